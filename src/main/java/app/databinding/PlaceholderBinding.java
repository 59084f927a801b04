/*
 * Binds a layout with one mapped view and no variables, keeping a single dirty bit that
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;

public final class PlaceholderBinding extends LayoutBinding {
    /**
     * Gives the fitCenter view slot index 1 for the binding framework's view mapping.
     */
    public static final SparseIntArray sIdsMap;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sIdsMap = sparseIntArray;
        sparseIntArray.put(R.id.fitCenter, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Accepts any variable id without storing it.
        return true;
    }

    public PlaceholderBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
