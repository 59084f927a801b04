/*
 * Declares the views and bound values of an outlined text input: a TextInputEditText inside a
 * TextInputLayout, with icon, suffix, text, hint, click id, read-only flag and click handler. The
 * values are applied to the views by a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.form.FormEventListener;

public abstract class OutlinedTextInputBinding extends ViewDataBinding {

    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;

    public Integer startIconRes;

    public CharSequence suffixText;

    public CharSequence text;

    public CharSequence hint;

    /**
     * Handed to handler.onFieldClick when the field is clicked.
     */
    public Integer selectedId;

    /**
     * Has no abstract setter; it and startIconRes are set through setVariable in the
     * implementation.
     */
    public boolean readOnly;

    public FormEventListener handler;

    public OutlinedTextInputBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            TextInputEditText editText,
            TextInputLayout inputLayout
    ) {
        super((Object) _bindingComponent, _root, 0);
        this.editText = editText;
        this.inputLayout = inputLayout;
    }
    public abstract void setSuffixText(@Nullable CharSequence text);
    public abstract void setHint(CharSequence title);
    public abstract void setText(@Nullable CharSequence title);
    public abstract void setHandler(FormEventListener listener);
    public abstract void setSelectedId(Integer id);

}
