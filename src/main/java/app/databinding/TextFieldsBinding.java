/*
 * Binds four labels from five values. Three texts each fill one label and hide it when empty. A
 * fourth text fills the last label, with a placeholder when it is null, and an icon id goes to
 * that same label. Setters store a value, mark its bit and request a rebind. executeBindings
 * copies and clears the bits and updates only the labels whose bits are set.
 */
package app.databinding;

import de.garlavik.android.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.format.BindingAdapters;

public final class TextFieldsBinding extends LabelGroupBinding {

    /**
     * Bits: 0x1 icon, 0x2 value, 0x4 title, 0x8 unit, 0x10 subtitle, 0x20 full rebind. The field
     * starts at 0 and the constructor never calls invalidateAll, so nothing is pending until a
     * setter or invalidateAll runs.
     */
    public long dirtyFlags;

    public TextFieldsBinding(DataBindingComponent bindingComponent, View root, TextView firstLabel,
            TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
        super(bindingComponent, root, firstLabel,
            secondLabel,
            thirdLabel,
            fourthLabel);
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Integer iconRes = this.mIconRes;
        final CharSequence secondText = this.mSecondText;
        final CharSequence firstText = this.mFirstText;
        final CharSequence fourthText = this.mFourthText;
        final CharSequence thirdText = this.mThirdText;
        boolean secondTextNotNull = false;
        // A null test only: a value with no characters counts as present and gets no placeholder.
        if ((dirtyFlags & 0x22L) != 0) {
            // read secondText!=null
            secondTextNotNull = (secondText) != null;
            if ((dirtyFlags & 0x22L) != 0) {
                if (secondTextNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        int firstTextVisibility = 0;
        // TextUtils.isEmpty treats null and zero length alike, so both hide the label that shows
        // the title.
        if ((dirtyFlags & 0x24L) != 0) {
            // read TextUtils.isEmpty(firstText)
            boolean firstTextEmpty = TextUtils.isEmpty(firstText);
            if ((dirtyFlags & 0x24L) != 0) {
                if (firstTextEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read TextUtils.isEmpty(firstText) ? View.GONE : View.VISIBLE
            firstTextVisibility = ((firstTextEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        int fourthTextVisibility = 0;
        // Same rule for the unit: null or empty gives GONE.
        if ((dirtyFlags & 0x28L) != 0) {
            // read TextUtils.isEmpty(fourthText)
            boolean fourthTextEmpty = TextUtils.isEmpty(fourthText);
            if ((dirtyFlags & 0x28L) != 0) {
                if (fourthTextEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // read TextUtils.isEmpty(fourthText) ? View.GONE : View.VISIBLE
            fourthTextVisibility = ((fourthTextEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        int thirdTextVisibility = 0;
        // Same rule for the subtitle: null or empty gives GONE.
        if ((dirtyFlags & 0x30L) != 0) {
            // read TextUtils.isEmpty(thirdText)
            boolean thirdTextEmpty = TextUtils.isEmpty(thirdText);
            if ((dirtyFlags & 0x30L) != 0) {
                if (thirdTextEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // read TextUtils.isEmpty(thirdText) ? View.GONE : View.VISIBLE
            thirdTextVisibility = ((thirdTextEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        CharSequence secondTextOrPlaceholder = null;
        // The placeholder is fetched from fourthLabel's resources only when the value is null. For
        // example, setValue(null) shows the null_value string, while setValue of any text shows
        // that text.
        if ((dirtyFlags & 0x22L) != 0) {
            // read secondText!=null ? secondText : placeholder string
            secondTextOrPlaceholder = ((secondTextNotNull) ? (secondText) : (fourthLabel.getResources().getString(R.string.null_value)));
        }
        // Labels do not follow setter order. firstLabel shows the subtitle (mThirdText),
        // secondLabel the unit, thirdLabel the title and fourthLabel the value.
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, thirdText);
            this.firstLabel.setVisibility(thirdTextVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.secondLabel, fourthText);
            this.secondLabel.setVisibility(fourthTextVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.thirdLabel, firstText);
            this.thirdLabel.setVisibility(firstTextVisibility);
        }
        // fourthLabel is never hidden, unlike the other three.
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.fourthLabel, secondTextOrPlaceholder);
        }
        // The icon has its own mask, so a value change alone leaves the icon as is.
        if ((dirtyFlags & 0x21L) != 0) {
            BindingAdapters.setIconRes(this.fourthLabel, iconRes);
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
                // Replaces the flags, because 0x20 alone passes every mask in executeBindings.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setIcon((Integer) variable);
        }
        else if (51 == variableId) {
            setValue((CharSequence) variable);
        }
        else if (50 == variableId) {
            setTitle((CharSequence) variable);
        }
        else if (49 == variableId) {
            setUnit((CharSequence) variable);
        }
        else if (48 == variableId) {
            setSubtitle((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setIcon(Integer IconRes) {
        this.mIconRes = IconRes;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Stores into mThirdText and marks 0x10. That value ends up on firstLabel.
     */
    @Override
    public final void setSubtitle(CharSequence ThirdText) {
        this.mThirdText = ThirdText;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    /**
     * Stores into mFourthText and marks 0x8. That value ends up on secondLabel.
     */
    @Override
    public final void setUnit(CharSequence FourthText) {
        this.mFourthText = FourthText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Stores into mFirstText and marks 0x4. That value ends up on thirdLabel.
     */
    @Override
    public final void setTitle(CharSequence FirstText) {
        this.mFirstText = FirstText;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    /**
     * Stores into mSecondText and marks 0x2. That value ends up on fourthLabel, or the placeholder
     * does when it is null.
     */
    @Override
    public final void setValue(CharSequence SecondText) {
        this.mSecondText = SecondText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

}
