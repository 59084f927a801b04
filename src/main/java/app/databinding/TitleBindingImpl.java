/*
 * Sets one TextView's text from a CatalogIdItem's itemId. setItem stores the item and marks bit
 * 0x1, and invalidateAll marks 0x2. executeBindings, gated on either bit, picks one of three
 * reminder section strings or an empty string. No observable fields are registered, so only
 * setItem or invalidateAll lead to new text.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.catalog.store.CatalogIdItem;
import app.util.FlagUtils;

public final class TitleBindingImpl extends TitleValueBinding  {

    public long mDirtyFlags;

    public TitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull TextView title) {
        super(bindingComponent, root, title
            );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ID 36 is the only variable this layout binds; any other ID returns false.
        if (36 == variableId) {
            setItem((CatalogIdItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable CatalogIdItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the item's fields are not observed. Changing itemId without
        // calling setItem again leaves the old text in place.
        return false;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CatalogIdItem item = this.mItem;
        long itemDirty = dirtyFlags & 0x3L;
        String title;

        // A null item yields a null title, which is still written. For example, setItem(null) sets
        // bit 0x1, and the pass passes null to setText.
        if (itemDirty != 0 && item != null) {
            Context context = getRoot().getContext();
            int id = item.itemId;
            // The checks run in order 1, 2, 3 and the first match wins, so an id matching more
            // than one gets the earliest string. When none match, the text is an empty string
            // rather than null.
            title = FlagUtils.matches(id, 1) ? context.getResources().getString(R.string.reminder_section_due)
                    : FlagUtils.matches(id, 2) ? context.getResources().getString(R.string.reminder_section_upcoming)
                    : FlagUtils.matches(id, 3) ? context.getResources().getString(R.string.reminder_section_done) : "";
        } else {
            title = null;
        }
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
