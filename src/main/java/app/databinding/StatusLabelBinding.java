/*
 * Binds icon, subtitle, title, label and hint to three text views, with the inputs crossed: hint
 * goes to titleView, title to subtitleView, and subtitle and the icon both go to hintView. The
 * label selects a style attribute for hintView: "red" gives popEnterAnim, "green" gives exitAnim
 * and any other value gives enterAnim. The setters set bits 0x1 icon, 0x2 subtitle, 0x4 title, 0x8
 * label and 0x10 hint, and invalidateAll sets 0x20, which falls inside every mask.
 */
package app.databinding;

import de.garlavik.android.R;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.format.BindingAdapters;

import com.google.android.material.textview.MaterialTextView;

public final class StatusLabelBinding extends TextTripleBinding {
    /**
     * Starts at 0 and the constructor does not call invalidateAll, so nothing is bound until a
     * setter or invalidateAll marks a bit.
     */
    public long mDirtyFlags;

    public StatusLabelBinding(DataBindingComponent bindingComponent, View root, MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView hintText) {
        super(bindingComponent, root, titleText, subtitleText, hintText);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Drawable iconDrawable = icon;
        CharSequence subtitleText = subtitle;
        CharSequence titleText = title;
        String labelString = label;
        CharSequence hintText = hint;

        // This is the label bit or the full-rebind bit, the only inputs to the style choice.
        long labelFlags = dirtyFlags & 0x28L;
        boolean isRed;
        if (labelFlags != 0L) {
            if (labelString != null) {
                // equals is case-sensitive and null-safe here, so "Red" or a null label counts as
                // not red.
                isRed = labelString.equals("red");
            } else {
                isRed = false;
            }
            if (labelFlags != 0L) {
                if (isRed) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            isRed = false;
        }

        // 0x40 is set only when the label is not red, so the green test runs only after red is
        // ruled out. For example, "green" gives isRed false, then 0x40, then isGreen true, and so
        // exitAnim.
        long greenFlags = dirtyFlags & 0x40L;
        int greenOrDefaultAttr;
        if (greenFlags != 0L) {
            boolean isGreen;
            if (labelString != null) {
                isGreen = labelString.equals("green");
            } else {
                isGreen = false;
            }
            if (greenFlags != 0L) {
                dirtyFlags |= isGreen ? 512L : 256L;
            }
            greenOrDefaultAttr = isGreen ? R.attr.exitAnim : R.attr.enterAnim;
        } else {
            greenOrDefaultAttr = 0;
        }

        long styleFlags = 0x28L & dirtyFlags;
        // style attribute picked from the label: "red", "green" or any other value
        int statusAttr = styleFlags != 0L ? isRed ? R.attr.popEnterAnim : greenOrDefaultAttr : 0;

        if ((0x30L & dirtyFlags) != 0L) {
            // The hint variable fills titleView whenever the hint or a full rebind is pending.
            TextViewBindingAdapter.setText(this.titleView, hintText);
        }
        if ((0x24L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, titleText);
        }
        if ((0x21L & dirtyFlags) != 0L) {
            // The icon and the subtitle text both target hintView under separate bits, so changing
            // one leaves the other in place.
            TextViewBindingAdapter.setDrawableStart(this.hintView, iconDrawable);
        }
        if ((dirtyFlags & 0x22L) != 0L) {
            TextViewBindingAdapter.setText(this.hintView, subtitleText);
        }
        if (styleFlags != 0L) {
            BindingAdapters.setStatusStyle(this.hintView, statusAttr);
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
            mDirtyFlags = 0x20L;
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
        // Ids 53, 51, 50, 52 and 55 match the notifyPropertyChanged ids in the setters. Any other
        // id returns false.
        if (53 == variableId) {
            setIcon((Drawable) variable);
        } else if (51 == variableId) {
            setSubtitle((CharSequence) variable);
        } else if (50 == variableId) {
            setTitle((CharSequence) variable);
        } else if (52 == variableId) {
            setLabel((String) variable);
        } else if (55 == variableId) {
            setHint((CharSequence) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public final void setHint(CharSequence hint) {
        this.hint = hint;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
}
