/*
 * Fills a title text view and a subtitle text view from two char sequence variables, using a bit
 * mask of dirty flags. Each setter stores its value, sets a bit and requests a rebind.
 * executeBindings later takes and clears the mask under the lock and updates only the views whose
 * bits are set. A null title is replaced by a string resource.
 */
package app.databinding;

import de.garlavik.android.R;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ValueTextBinding extends TitleBinding {
    /**
     * Bit 0x1 marks the value stored in subtitleText, 0x2 marks titleText, and 0x4 is set by
     * invalidateAll. Bits 8 and 16 record which title branch was taken.
     */
    public long dirtyFlags;
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the mask in one locked step means a setter running meanwhile adds
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CharSequence subtitleText = this.subtitleText;
        CharSequence titleText = this.titleText;
        boolean titleMissing = false;
        // Mask 0x6 covers a titleText change or a full invalidation. For example, after
        // setVariable(25, null) the mask is 0x2, titleMissing is true, the title view gets the
        // resource string, and the subtitle view is left alone because 0x2 & 0x5 is zero.
        final long titleFlags = dirtyFlags & 0x6L;
        if (titleFlags != 0x0L) {
            if (titleText == null) {
                titleMissing = true;
            }
            if (titleFlags != 0x0L) {
                dirtyFlags |= titleMissing ? 16L : 8L;
            }
        }
        final long textFlags = 0x6L & dirtyFlags;
        if (textFlags != 0x0L) {
            // Fall back to a default text when no title is set.
            if (titleMissing) {
                titleText = this.titleView.getResources().getString(R.string.important_title);
            }
        }
        else {
            // The title view is only written under the same 0x6 mask, so this value is never
            // shown.
            titleText = null;
        }
        if (textFlags != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        // Bit 0x4 lies in both masks, so invalidateAll refreshes both views.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no field change ever requires a rebind.
        return false;
    }
    
    @Override
    public final void setTitle(final CharSequence charSequence) {
        // The value is stored in subtitleText and marks bit 0x1, so it ends up on the subtitle
        // view.
        this.subtitleText = charSequence;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(24);
        super.requestRebind();
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Id 24 goes through setTitle to the subtitle view and id 25 sets the title view's text.
        // Any other id returns false to show that it is not handled here.
        if (24 == variableId) {
            this.setTitle((CharSequence)variable);
        }
        else {
            if (25 != variableId) {
                return false;
            }
            this.titleText = (CharSequence)variable;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(25);
            super.requestRebind();
        }
        return true;
    }

    public ValueTextBinding(final DataBindingComponent bindingComponent, final View view, final AppCompatTextView titleView, final AppCompatTextView subtitleView) {
        super(bindingComponent, view, titleView, subtitleView);
    }
}
