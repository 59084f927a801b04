/*
 * Binding for a toolbar-and-title layout with no variables; it only tracks whether a rebind is
 * pending and has nothing to copy into views. invalidateAll marks the binding dirty and requests a
 * rebind, and executeBindings just clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.MaterialToolbar;

import de.garlavik.android.R;

public final class ChangelogBinding extends ToolbarBinding {

    /**
     * Maps four view resource ids to binding indexes 1 to 4, the form mapBindings takes to locate
     * views that have ids.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.menu_list, 2);
        VIEW_IDS.put(R.id.titleView, 3);
        VIEW_IDS.put(R.id.actions, 4);
    }

    public long pendingFlags;

    
        public ChangelogBinding(DataBindingComponent bindingComponent, View root, MaterialToolbar toolbar, TextView title) {
        super(bindingComponent, root, toolbar, title);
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
            // Reads under the same lock that invalidateAll and executeBindings write under, so the
            // answer is consistent across threads.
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
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id although nothing is stored, since this binding holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }
}
