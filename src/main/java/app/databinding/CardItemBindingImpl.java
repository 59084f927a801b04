/*
 * Pushes the card's icon, title, value and two suffix texts into their views, redrawing only what
 * changed since the last pass. Each setter stores its value, sets one bit in dirtyFlags under the
 * object's lock and asks for a rebind. executeBindings later takes and clears the bits in one
 * locked step and updates just the views whose bits are set. Empty titles and suffixes hide their
 * label, a null value shows a fixed string, and invalidateAll marks everything for redraw.
 */
package app.databinding;

import de.garlavik.android.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class CardItemBindingImpl extends CardItemBinding {
    /**
     * Pending-change bits: 1 icon, 2 suffixBottom, 4 suffix, 8 value, 16 title and 32 for a full
     * rebind; read and written only inside synchronized (this).
     */
    public long dirtyFlags;
    public CardItemBindingImpl(DataBindingComponent _bindingComponent, View root, ImageView icon, ConstraintLayout container, TextView suffixLabel, TextView suffixBottomLabel, TextView titleLabel, TextView valueLabel) {
        super(_bindingComponent, root, icon, container, suffixLabel, suffixBottomLabel, titleLabel, valueLabel);
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the bits under one lock means a setter that runs during the pass
        // sets a fresh bit and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Fields are read once into locals so every view in this pass is fed from the same
        // snapshot.
        java.lang.Integer cIconRes = iconRes;
        java.lang.CharSequence cSuffixBottom = suffixBottom;
        java.lang.CharSequence cSuffix = suffix;
        java.lang.CharSequence cValue = value;
        java.lang.CharSequence cTitle = title;
        boolean valueNotNull = false;
        int suffixBottomLabelVisibility = 0;
        int suffixLabelVisibility = 0;
        int titleLabelVisibility = 0;
        java.lang.CharSequence valueText = null;
        // Bit 32 is the full-rebind bit: 34 = 32 | 2 suffixBottom, 36 = 32 | 4 suffix, 40 = 32 | 8
        // value, 48 = 32 | 16 title, 33 = 32 | 1 icon.
        long suffixBottomFlag = dirtyFlags & 34;

        if (suffixBottomFlag != 0) {
            boolean suffixBottomBoolean = android.text.TextUtils.isEmpty(cSuffixBottom);
            if (suffixBottomFlag != 0) {
                if (suffixBottomBoolean) {
                    dirtyFlags |= 128;
                }
                else {
                    dirtyFlags |= 64;
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so either hides the bottom suffix label
            // with GONE, which also frees its layout space; any text, even a single space, makes
            // it VISIBLE.
            suffixBottomLabelVisibility = ((suffixBottomBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        long suffixFlag = dirtyFlags & 36;

        if (suffixFlag != 0) {
            boolean suffixBoolean = android.text.TextUtils.isEmpty(cSuffix);
            if (suffixFlag != 0) {
                if (suffixBoolean) {
                    dirtyFlags |= 512;
                }
                else {
                    dirtyFlags |= 256;
                }
            }
            suffixLabelVisibility = ((suffixBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        long valueFlag = dirtyFlags & 40;

        if (valueFlag != 0) {
            // Value is checked only for null. Empty text is shown as empty, while null falls
            // back to a fixed string resource.
            valueNotNull = (cValue) != (null);
            if (valueFlag != 0) {
                if (valueNotNull) {
                    dirtyFlags |= 8192;
                }
                else {
                    dirtyFlags |= 4096;
                }
            }
            if (valueNotNull) {
                valueText = cValue;
            }
            else {
                // For example, setValue(null) puts the null_value string into valueLabel, while
                // setValue("") leaves the label blank.
                valueText = valueLabel.getResources().getString(R.string.null_value);
            }
        }
        long titleFlag = dirtyFlags & 48;

        if (titleFlag != 0) {
            boolean titleCTitleBoolean = android.text.TextUtils.isEmpty(cTitle);
            if (titleFlag != 0) {
                if (titleCTitleBoolean) {
                    dirtyFlags |= 2048;
                }
                else {
                    dirtyFlags |= 1024;
                }
            }
            // Title follows the same rule as the suffixes: title "" gives GONE, title "Fuel" gives
            // VISIBLE.
            titleLabelVisibility = ((titleCTitleBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 33) != 0) {
             {
                // Both null and 0 count as no icon and clear the drawable, so an earlier icon does
                // not stay on screen; any other id is loaded as a resource.
                if ((cIconRes != null) && (cIconRes != 0)) {
                     {
                        icon.setImageResource(cIconRes);
                    }
                }
                else {
                     {
                        icon.setImageDrawable(null);
                    }
                }
            }
        }
        if ((dirtyFlags & 36) != 0) {
             {
                TextViewBindingAdapter.setText(suffixLabel, cSuffix);
                suffixLabel.setVisibility(suffixLabelVisibility);
            }
        }
        if ((dirtyFlags & 34) != 0) {
             {
                TextViewBindingAdapter.setText(suffixBottomLabel, cSuffixBottom);
                suffixBottomLabel.setVisibility(suffixBottomLabelVisibility);
            }
        }
        if ((dirtyFlags & 48) != 0) {
             {
                TextViewBindingAdapter.setText(titleLabel, cTitle);
                titleLabel.setVisibility(titleLabelVisibility);
            }
        }
        if ((dirtyFlags & 40) != 0) {
             {
                TextViewBindingAdapter.setText(valueLabel, valueText);
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including bits set after the last executeBindings began.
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
                // Assigns rather than ORs, which loses no pending change because every mask tested
                // in executeBindings includes 32.
                dirtyFlags = 32;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id not listed, which lets the caller know this layout has no such
        // variable.
        boolean variableSet = true;
            if (9 == variableId) {
                setIconRes((java.lang.Integer) variable);
            }
            else if (49 == variableId) {
                setSuffixBottom((java.lang.CharSequence) variable);
            }
            else if (48 == variableId) {
                // suffix is assigned in place rather than through a setter, but it still marks bit
                // 4.
                suffix = (java.lang.CharSequence) variable;
                synchronized(this) {
                        dirtyFlags |= 4;
                }
                notifyPropertyChanged(48);
                super.requestRebind();
            }
            else if (51 == variableId) {
                setValue((java.lang.CharSequence) variable);
            }
            else if (50 == variableId) {
                setTitle((java.lang.CharSequence) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    @Override
    public void setIconRes(@Nullable java.lang.Integer IconRes) {
        // The value is stored before its bit is set under the lock, so a pass that sees the bit
        // reads this value.
        this.iconRes = IconRes;
        synchronized(this) {
                dirtyFlags |= 1;
        }
        // notifyPropertyChanged informs registered property-change callbacks; requestRebind then
        // schedules a later executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSuffixBottom(@Nullable java.lang.CharSequence SuffixBottom) {
        this.suffixBottom = SuffixBottom;
        synchronized(this) {
                dirtyFlags |= 2;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setValue(@Nullable java.lang.CharSequence Value) {
        this.value = Value;
        synchronized(this) {
                dirtyFlags |= 8;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.CharSequence Title) {
        this.title = Title;
        synchronized(this) {
                dirtyFlags |= 16;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
}
