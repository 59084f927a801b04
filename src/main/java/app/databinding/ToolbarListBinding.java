/*
 * Binding for a toolbar above a RecyclerView, with no variables to bind. It keeps only a pending
 * flag: invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import de.garlavik.android.R;

public final class ToolbarListBinding extends ToolbarRecyclerBinding {

    /**
     * Maps the toolbar, menu list and list resource ids to indexes 1 to 3 for use with
     * mapBindings.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.menu_list, 2);
        VIEW_IDS.put(R.id.list, 3);
    }

    public long pendingFlags;

    
        public ToolbarListBinding(DataBindingComponent bindingComponent, View root, MaterialToolbar toolbar, RecyclerView list) {
        super(bindingComponent, root, toolbar, list);
        }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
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
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object localFieldObject, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
