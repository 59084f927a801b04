/*
 * Base for a data binding over a text input field, holding its edit text and input layout views
 * along with the variables that subclasses bind to them. The abstract setters leave to each
 * subclass how a new value is stored and applied to the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.form.FormEventListener;

public abstract class FieldsBindingBase extends ViewDataBinding {

    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;
    public FormEventListener handler;
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence hint;
    public Integer count;
    public Integer strokeColor;
    /**
     * A primitive, so it starts as false until setExpanded changes it.
     */
    public boolean expanded;
    
    public FieldsBindingBase(final DataBindingComponent bindingComponent, final View view, final TextInputEditText editText, final TextInputLayout inputLayout) {
        // The last argument is the count of locally observed fields; zero means this binding
        // registers no observable fields.
        super((Object)bindingComponent, view, 0);
        this.editText = editText;
        this.inputLayout = inputLayout;
    }

    public abstract void setExpanded(boolean expanded);

    public abstract void setStrokeColor(Integer strokeColor);

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setHint(CharSequence hint);

    public abstract void setHandler(FormEventListener handler);
}
