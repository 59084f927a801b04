/*
 * Declares the views and bound values of a text input, an edit text inside a TextInputLayout with
 * icon, suffix, text, hint, click id and click handler, applied by a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.form.FormEventListener;

public abstract class TextInputBinding extends ViewDataBinding {

    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;

    public Integer startIconRes;

    /**
     * Unlike the other texts this is a String, and it has no abstract setter; the implementation
     * sets it through setVariable.
     */
    public String suffixText;

    public CharSequence text;

    public CharSequence hint;

    /**
     * Handed to handler.onFieldClick when the field is clicked.
     */
    public Integer selectedId;

    public FormEventListener handler;

    public TextInputBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            TextInputEditText editText,
            TextInputLayout inputLayout
    ) {
        super((Object) _bindingComponent, _root, 0);
        this.editText = editText;
        this.inputLayout = inputLayout;
    }
    public abstract void setStartIconRes(@Nullable Integer Id);

    public abstract void setHint(CharSequence title);
    public abstract void setText(@Nullable CharSequence title);
    public abstract void setHandler(FormEventListener listener);
    public abstract void setSelectedId(Integer id);

}
