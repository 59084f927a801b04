/*
 * Shows one bound text in a MaterialTextView: setText stores it and marks bit 1, invalidateAll
 * marks bit 2, and executeBindings redraws the view when either bit is set. Bits are taken and
 * cleared under the object's lock so a change made during a pass triggers another pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

public final class TextViewBindingImpl extends TextBinding
{
    public long dirtyFlags;

    public TextViewBindingImpl(DataBindingComponent _bindingComponent,
                             View root,
                             MaterialTextView textView) {
        super(_bindingComponent, root, textView);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        java.lang.CharSequence cText = text;
        // 3 = 1 | 2, so both a text change and a full rebind reach the view; a null text is passed
        // on to the adapter as is.
        long textFlag = dirtyFlags & 3;

        if (textFlag != 0) {
            TextViewBindingAdapter.setText(textView, cText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; a pending text change is still drawn because the mask also
            // tests 2.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 24 is the only id accepted; any other returns false.
        if (24 == variableId) {
            setText((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.CharSequence Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/
}
