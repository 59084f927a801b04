/*
 * Binds a label and a value to two text views, replacing a null label with the important_title
 * string resource. The setters set bits 0x1 value and 0x2 label, and invalidateAll sets 0x4.
 * mDirtyFlags starts at 0 and the constructor requests no rebind, so the views stay unbound until
 * a setter or invalidateAll runs.
 */
package app.databinding;

import de.garlavik.android.R;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class TextPairBindingImpl extends TextPairBinding2 {

    public long mDirtyFlags;

    public TextPairBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatTextView labelText, AppCompatTextView valueText) {
        super(bindingComponent, root, labelText, valueText);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CharSequence value = mValue;
        CharSequence label = mLabel;
        boolean labelMissing = false;

        // This is the label bit or the full-rebind bit. A change that touches only the value skips
        // the null check.
        long labelFlags = dirtyFlags & 0x6L;
        if (labelFlags != 0L) {
            if (label == null) {
                labelMissing = true;
            }
            if (labelFlags != 0L) {
                dirtyFlags |= labelMissing ? 16L : 8L;
            }
        }

        long labelTextFlags = 0x6L & dirtyFlags;
        if (labelTextFlags != 0L) {
            // a missing label falls back to a default string resource
            if (labelMissing) {
                // For example, setLabel(null) marks 0x2, labelMissing becomes true, and labelText
                // shows the resource string instead of being cleared.
                label = this.labelText.getResources().getString(R.string.important_title);
            }
        } else {
            // Left null when the label is not dirty; the write below uses the same mask, so
            // labelText keeps its earlier text.
            label = null;
        }

        if (labelTextFlags != 0L) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            // 0x5 is the value bit or a full rebind. The value is written as given, so a null
            // value is not replaced by a default.
            TextViewBindingAdapter.setText(this.valueText, value);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setValue(CharSequence value) {
        this.mValue = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 24 for the value and 25 for the label match the ids that setVariable
        // dispatches on.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void setLabel(CharSequence label) {
        this.mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            setValue((CharSequence) variable);
        } else if (25 == variableId) {
            setLabel((CharSequence) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
