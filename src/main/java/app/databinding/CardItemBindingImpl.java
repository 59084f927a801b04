package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Applies the icon, the texts and their visibility to a card row.
 */
public final class CardItemBindingImpl extends CardItemBinding {
    public long dirtyFlags;
    /**
     * dirtyFlags starts at 0 here, so nothing reaches the views until a setter or invalidateAll
     * marks a bit.
     */
    public CardItemBindingImpl(DataBindingComponent _bindingComponent, View root, ImageView icon, ConstraintLayout container, TextView titleLabel, TextView detailLabel, TextView footerLabel, TextView subtitleLabel) {
        super(_bindingComponent, root, icon, container, titleLabel, detailLabel, footerLabel, subtitleLabel);
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        java.lang.Integer cIconRes = iconRes;
        java.lang.CharSequence cDetail = detail;
        java.lang.CharSequence cFooter = footer;
        java.lang.CharSequence cSubtitle = subtitle;
        java.lang.CharSequence cTitle = title;
        boolean cSubtitleJavaLangObjectNull = false;
        int detailLabelVisibility = 0;
        int footerLabelVisibility = 0;
        int titleLabelVisibility = 0;
        java.lang.CharSequence subtitleCSubtitle = null;
        // Bit 32 is the full-rebind bit: 34 = 32 | 2 detail, 36 = 32 | 4 footer, 40 = 32 | 8
        // subtitle, 48 = 32 | 16 title, 33 = 32 | 1 icon.
        long detailFlag = dirtyFlags & 34;

        if (detailFlag != 0) {
            boolean detailBoolean = android.text.TextUtils.isEmpty(cDetail);
            if (detailFlag != 0) {
                if (detailBoolean) {
                    dirtyFlags |= 128;
                }
                else {
                    dirtyFlags |= 64;
                }
            }
            // TextUtils.isEmpty is true for both null and zero-length text, so either one hides
            // the label with GONE instead of leaving blank space.
            detailLabelVisibility = ((detailBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        long footerFlag = dirtyFlags & 36;

        if (footerFlag != 0) {
            boolean footerBoolean = android.text.TextUtils.isEmpty(cFooter);
            if (footerFlag != 0) {
                if (footerBoolean) {
                    dirtyFlags |= 512;
                }
                else {
                    dirtyFlags |= 256;
                }
            }
            footerLabelVisibility = ((footerBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        long subtitleFlag = dirtyFlags & 40;

        if (subtitleFlag != 0) {
            // Subtitle is checked only for null. Empty text is shown as empty, while null falls
            // back to a fixed string resource.
            cSubtitleJavaLangObjectNull = (cSubtitle) != (null);
            if (subtitleFlag != 0) {
                if (cSubtitleJavaLangObjectNull) {
                    dirtyFlags |= 8192;
                }
                else {
                    dirtyFlags |= 4096;
                }
            }
            if (cSubtitleJavaLangObjectNull) {
                subtitleCSubtitle = cSubtitle;
            }
            else {
                subtitleCSubtitle = subtitleLabel.getResources().getString(2131886798);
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
            titleLabelVisibility = ((titleCTitleBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 33) != 0) {
             {
                // Both null and 0 clear the image, since 0 is never a valid resource id.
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
                TextViewBindingAdapter.setText(titleLabel, cFooter);
                titleLabel.setVisibility(footerLabelVisibility);
            }
        }
        if ((dirtyFlags & 34) != 0) {
             {
                TextViewBindingAdapter.setText(detailLabel, cDetail);
                detailLabel.setVisibility(detailLabelVisibility);
            }
        }
        if ((dirtyFlags & 48) != 0) {
             {
                TextViewBindingAdapter.setText(footerLabel, cTitle);
                footerLabel.setVisibility(titleLabelVisibility);
            }
        }
        if ((dirtyFlags & 40) != 0) {
             {
                TextViewBindingAdapter.setText(subtitleLabel, subtitleCSubtitle);
            }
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
                // 32 alone matches every mask in executeBindings, so all five fields are
                // reapplied.
                dirtyFlags = 32;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (9 == variableId) {
                setIconRes((java.lang.Integer) variable);
            }
            else if (49 == variableId) {
                setDetail((java.lang.CharSequence) variable);
            }
            else if (48 == variableId) {
                // footer is assigned in place rather than through a setter, but it still marks bit
                // 4.
                footer = (java.lang.CharSequence) variable;
                synchronized(this) {
                        dirtyFlags |= 4;
                }
                notifyPropertyChanged(48);
                super.requestRebind();
            }
            else if (51 == variableId) {
                setSubtitle((java.lang.CharSequence) variable);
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
        this.iconRes = IconRes;
        synchronized(this) {
                dirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable java.lang.CharSequence Detail) {
        this.detail = Detail;
        synchronized(this) {
                dirtyFlags |= 2;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.CharSequence Subtitle) {
        this.subtitle = Subtitle;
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
