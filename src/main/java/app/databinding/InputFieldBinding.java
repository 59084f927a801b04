/*
 * Binds one input row made of a TextInputEditText inside a TextInputLayout. Setters store values
 * in the base fields, mark a dirty bit and request a rebind. executeBindings writes only the
 * changed values to the two views. The edit text takes no typed input: a tap goes through
 * mCallback0 to onClick, which passes the row position to the current FormEventListener.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.form.FormEventListener;

public final class InputFieldBinding extends BaseInputFieldBinding implements ClickHandler {

    /**
     * Bits: 0x1 start icon, 0x2 suffix, 0x4 text, 0x8 read-only, 0x10 position, 0x20 callback,
     * 0x40 hint, 0x80 full rebind.
     */
    public long dirtyFlags = -1L;
    /**
     * Built once with this class as handler and id 1. onClick ignores that id.
     */
    public final ClickListener mCallback0;

    public InputFieldBinding(View view, DataBindingComponent componentBinding) {
        // Two slots: 0 holds the layout and 1 holds the edit text.
        this(componentBinding, view, ViewDataBinding.mapBindings(componentBinding, view, 2, null, null));
    }

    private InputFieldBinding(DataBindingComponent componentBinding, View view, Object[] bindings) {
        super(componentBinding,
                view,
                (TextInputEditText) bindings[1],
                (TextInputLayout) bindings[0]);
        editText.setTag(null);
        inputLayout.setTag(null);
        setRootTag(view);
        // Created before invalidateAll, so the first pass can install it on the edit text.
        mCallback0 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Integer startIconRes = this.mStartIconRes;
        final String suffixText = this.mSuffixText;
        final CharSequence text = this.mText;
        final boolean readOnly = this.mReadOnly;
        final CharSequence hint = this.mHint;
        // The icon id is unboxed only when bit 0x1 or 0x80 is set. A null Integer becomes 0.
        final int unbox = (dirtyFlags & 0x81L) != 0 ? ViewDataBinding.safeUnbox(startIconRes) : 0;
        final boolean readOnly2;
        // Enabled is the inverse of read-only: mReadOnly true gives setEnabled(false).
        if ((dirtyFlags & 0x88L) != 0) {
            // read readOnly == false
            readOnly2 = (readOnly) == (false);
        } else {
            readOnly2 = false;
        }
        // Only a full rebind sets input type 0 and the click listener. They are applied once after
        // construction or invalidateAll, not on every change.
        if ((dirtyFlags & 0x80L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                this.editText.setInputType(0);
            }
            this.editText.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.editText, text);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.editText.setEnabled(readOnly2);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.inputLayout.setHint(hint);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.inputLayout.setSuffixText(suffixText);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.inputLayout.setStartIconDrawable(unbox);
        }
    }

    /**
     * Reads callback and position at click time, which is why executeBindings never checks bits
     * 0x10 or 0x20. With no callback the click is dropped. A null position is passed on as is.
     */
    @Override
    public final void onClick(int callbackArg, View callbackArg_0) {
        FormEventListener callback = this.mCallback;
        java.lang.Integer position = this.mPosition;

        if (callback != null) {
            callback.onFieldClick(position);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Always returns false, since the base passes 0 local fields and nothing is observed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 22 stores the icon inline and marks 0x1 itself, as there is no separate setter.
        if (22 == variableId) {
            this.mStartIconRes = (Integer) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(22);
            super.requestRebind();
        }
        else if (23 == variableId) {
            setSuffixText((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setText((CharSequence) variable);
        }
        else if (19 == variableId) {
            // The cast to Boolean is unboxed into setReadOnly's boolean, so a null variable for id
            // 19 throws NullPointerException.
            setReadOnly((Boolean) variable);
        }
        else if (20 == variableId) {
            setPosition((Integer) variable);
        }
        else if (30 == variableId) {
            setCallback((FormEventListener) variable);
        }
        else if (25 == variableId) {
            setHint((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setSuffixText(java.lang.String SuffixText) {
        this.mSuffixText = SuffixText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public final void setText(java.lang.CharSequence Text) {
        this.mText = Text;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public final void setReadOnly(boolean ReadOnly) {
        this.mReadOnly = ReadOnly;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public final void setPosition(java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public final void setCallback(FormEventListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public final void setHint(java.lang.CharSequence Hint) {
        this.mHint = Hint;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

}
