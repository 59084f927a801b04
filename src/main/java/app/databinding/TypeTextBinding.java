/*
 * Sets a section heading label from an IdItem. setEntry stores the item and marks bit 0,
 * invalidateAll marks bit 1, and executeBindings picks a string resource from the item's itemId
 * whenever either bit is set. The heading is the ended, running or upcoming section string, or
 * empty text when itemId matches none of them.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.items.model.IdItem;

import app.util.FlagUtils;

public final class TypeTextBinding extends SingleTextBinding2 {

    public long pendingFlags;

        public TypeTextBinding(DataBindingComponent bindingComponent, View root, TextView label) {
        super(bindingComponent, root, label);
        }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        IdItem entry = mEntry;

        String typeTextX = null;

        // A null entry leaves typeTextX null, and that null reaches the label; a non-null entry
        // that matches nothing gives an empty string instead.
        if ((dirtyFlags & 3) != 0 && entry != null) {
            // The strings are resolved through the root view's context resources.
            Context context = getRoot().getContext();
            int itemId = entry.itemId;
            // The tests run in the order 1, 2, 3 and the first that FlagUtils.matches accepts
            // wins, so if an itemId matches both 1 and 2, the ended string is shown.
            typeTextX = FlagUtils.matches(itemId, 1) ? context.getResources().getString(R.string.rl_section_ended)
                    : FlagUtils.matches(itemId, 2) ? context.getResources().getString(R.string.rl_section_running)
                    : FlagUtils.matches(itemId, 3) ? context.getResources().getString(R.string.rl_section_upcoming) : "";
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.label, typeTextX);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A full rebind sets bit 1, distinct from setEntry's bit 0; mask 3 in executeBindings
            // accepts either one.
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object localFieldObject, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Uses variable id 36, the same id that PlainTextBinding answers to.
        if (36 == variableId) {
            setEntry((IdItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setEntry(IdItem Entry) {
        this.mEntry = Entry;
        synchronized(this) {
            pendingFlags |= 1;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
}
