/*
 * Shows or hides three views of a list screen from two booleans, loading and empty: the progress
 * indicator, titleView and the recycler list. setLoading marks bit 0x1, setEmpty marks 0x4, and
 * invalidateAll marks 0x8. executeBindings takes and clears these bits under the lock and updates
 * only the views whose inputs changed. The masks are 0xd for the progress indicator, 0xc for the
 * title and 0x9 for the list.
 */
package app.databinding;

import de.garlavik.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.viewmodel.VehicleViewModel;

public final class ToggleVisibilityBinding extends ListBaseBinding {

    /**
     * Maps the note view id to binding slot 4 for view lookup. executeBindings never writes to
     * that view.
     */
    public static final SparseIntArray bindingIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        bindingIds.put(R.id.vehiclelist_note, 4);
    }

    public ToggleVisibilityBinding(final DataBindingComponent bindingComponent, final View root,
            final MaterialTextView titleView, final CircularProgressIndicator progressIndicator,
            final RecyclerView recyclerView, final CoordinatorLayout container) {
        super(bindingComponent, root, titleView, progressIndicator, recyclerView, container);
    }

    @Override
    public final void executeBindings() {
        long currentDirtyFlags;
        synchronized (this) {
            currentDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both inputs are read once per pass, so a setter running during the pass affects only the
        // next one.
        final boolean loading = this.loading;
        final boolean listEmpty = this.empty;
        int progressVisibility = View.GONE;
        int recyclerVisibility;
        if ((currentDirtyFlags & 0xdL) != ((long) 0)) {
            if ((currentDirtyFlags & 0x9L) != ((long) 0)) {
                if (loading) {
                    currentDirtyFlags |= 0x80L;
                } else {
                    currentDirtyFlags |= 0x40L;
                }
            }
            if ((currentDirtyFlags & 0xdL) != ((long) 0)) {
                if (loading) {
                    currentDirtyFlags |= 0x200L;
                } else {
                    currentDirtyFlags |= 0x100L;
                }
            }
            // Example: loading true with 0x1 or 0x8 dirty gives GONE, and loading false gives
            // VISIBLE. The value is applied only under the 0x9 mask.
            recyclerVisibility = (currentDirtyFlags & 0x9L) != ((long) 0) && loading ? View.GONE : View.VISIBLE;
        } else {
            recyclerVisibility = 0;
        }
        int titleVisibility;
        if ((currentDirtyFlags & 0xcL) != ((long) 0)) {
            if ((currentDirtyFlags & 0xcL) != ((long) 0)) {
                if (listEmpty) {
                    currentDirtyFlags |= 0x800L;
                } else {
                    currentDirtyFlags |= 0x400L;
                }
            }
            // Example: empty true shows the title view, and empty false hides it.
            titleVisibility = listEmpty ? View.VISIBLE : View.GONE;
        } else {
            titleVisibility = 0;
        }
        // the progress indicator shows only while loading and the list is not empty
        boolean showProgress;
        // Bit 0x200 is set above only when loading is true and 0x1, 0x4 or 0x8 is dirty.
        if ((currentDirtyFlags & 0x200L) != ((long) 0)) {
            if ((currentDirtyFlags & 0xcL) != ((long) 0)) {
                if (listEmpty) {
                    currentDirtyFlags |= 0x800L;
                } else {
                    currentDirtyFlags |= 0x400L;
                }
            }
            showProgress = !listEmpty;
        } else {
            showProgress = false;
        }
        // Examples: loading true and empty false give VISIBLE, loading true and empty true give
        // GONE, and loading false gives GONE whatever empty is.
        if ((currentDirtyFlags & 0xdL) != ((long) 0)) {
            if (!loading) {
                showProgress = false;
            }
            if ((currentDirtyFlags & 0xdL) != ((long) 0)) {
                currentDirtyFlags |= showProgress ? 0x20L : 0x10L;
            }
            if (showProgress) {
                progressVisibility = View.VISIBLE;
            }
        } else {
            progressVisibility = 0;
        }
        if ((currentDirtyFlags & 0xdL) != ((long) 0)) {
            this.progressIndicator.setVisibility(progressVisibility);
        }
        // Only setEmpty or invalidateAll update the title, so a loading change alone leaves it as
        // it was.
        if ((currentDirtyFlags & 0xcL) != ((long) 0)) {
            this.titleView.setVisibility(titleVisibility);
        }
        // Only setLoading or invalidateAll touch the list, so a change in empty alone never hides
        // or shows it.
        if ((currentDirtyFlags & 0x9L) != ((long) 0)) {
            this.recyclerView.setVisibility(recyclerVisibility);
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
            // 0x8 lies inside all three masks, so a full invalidate refreshes every view.
            dirtyFlags = 0x8L;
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
        if (10 == variableId) {
            // Ids 10 and 11 route to setLoading and setEmpty. The unboxing cast throws on a null
            // or non-Boolean value.
            setLoading((boolean) variable);
        } else if (62 == variableId) {
            // accepted, but not bound by this layout
            final VehicleViewModel viewModel = (VehicleViewModel) variable;
        } else if (11 == variableId) {
            setEmpty((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setLoading(final boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // 0x1 is in the 0xd and 0x9 masks, so loading updates the progress indicator and the
            // list.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void setEmpty(final boolean empty) {
        this.empty = empty;
        synchronized (this) {
            // 0x4 is in the 0xd and 0xc masks, so empty updates the progress indicator and the
            // title, but not the list.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
