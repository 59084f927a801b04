/*
 * Shared base for text input field bindings. It holds the edit text and its layout as final views,
 * plus public fields for position, callback, hint, text, suffix, start icon and read-only state;
 * InputFieldBinding fills these from its setters and reads them when binding or clicking. It
 * passes 0 local fields, so it watches no observable values.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.form.FormEventListener;

public abstract class BaseInputFieldBinding extends ViewDataBinding {

    public Integer mPosition;
    public FormEventListener mCallback;
    public CharSequence mHint;
    public CharSequence mText;
    public String mSuffixText;
    public Integer mStartIconRes;
    public boolean mReadOnly;
    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;

    public BaseInputFieldBinding(
            DataBindingComponent bindingComponent, View root, TextInputEditText editText, TextInputLayout inputLayout) {
        super((Object) bindingComponent, root, 0);
        this.editText = editText;
        this.inputLayout = inputLayout;
    }
    public abstract void setText(java.lang.CharSequence Text);
    public abstract void setHint(java.lang.CharSequence Hint);
    public abstract void setPosition(java.lang.Integer Position);
    public abstract void setCallback(FormEventListener Callback);
}
