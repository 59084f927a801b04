/*
 * Binding for a layout with a toolbar and a chip group and no variables; it only tracks a
 * pending-rebind flag. invalidateAll sets the flag and requests a rebind, and executeBindings
 * clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

import de.garlavik.android.R;

public final class ChipGroupToolbarBinding extends ChipToolbarBinding {

    /**
     * Maps the toolbar, menu list and chip group resource ids to binding indexes 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.menu_list, 2);
        sViewsWithIds.put(R.id.chip_group, 3);
    }

    /**
     * Nonzero while a rebind is pending; it is read and written only while holding this binding's
     * lock.
     */
    public long mDirtyFlags;

    
        public ChipGroupToolbarBinding(DataBindingComponent bindingComponent, View root, ChipGroup chip, MaterialToolbar title) {
        super(bindingComponent, root, chip, title);
        }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object localFieldObject, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id with true, though no variable is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
