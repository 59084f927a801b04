/*
 * Fills statusView with a label chosen from the id of the bound IdItem. setState marks bit 0x1 and
 * invalidateAll marks bit 0x2. executeBindings clears both under the lock and, when either was
 * set, picks one of two separator strings by flags of that id, or an empty string.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.db.entity.IdItem;
import app.util.FlagUtils;

public final class StatusTextBinding extends TextBindingBase {

    public long dirtyFlags;

    public StatusTextBinding(final DataBindingComponent bindingComponent, final View root,
            final TextView statusView) {
        super(bindingComponent, root, statusView);
    }

    @Override
    public final void executeBindings() {
        long currentDirtyFlags;
        synchronized (this) {
            currentDirtyFlags = this.dirtyFlags;
            // Taking and clearing the bits under the lock keeps a concurrent setState from being
            // lost; it marks the next pass instead.
            this.dirtyFlags = 0L;
        }
        final IdItem value = state;
        String status = null;
        // A null state leaves status null, and that null is passed to setText as is.
        if ((currentDirtyFlags & 0x3L) != ((long) 0)) {
            if (value != null) {
                final Context context = getRoot().getContext();
                final int code = value.id;
                // Flag 1 is tested first, so an id that passes both checks shows the
                // categories_separator_other string. If neither passes, the text becomes empty.
                if (FlagUtils.hasFlag(code, 1)) {
                    status = context.getResources().getString(R.string.categories_separator_other);
                } else if (FlagUtils.hasFlag(code, 2)) {
                    status = context.getResources().getString(R.string.categories_separator_typed);
                } else {
                    status = "";
                }
            }
        }
        if ((currentDirtyFlags & 0x3L) != ((long) 0)) {
            TextViewBindingAdapter.setText(statusView, status);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits. 0x2 falls inside the 0x3 mask, so the text is rewritten
            // even when the state is unchanged.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only id 36 is accepted. A value of another type fails the IdItem cast.
        if (36 == variableId) {
            setState((IdItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setState(final IdItem value) {
        this.state = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
}
