/*
 * Keeps the contextual action bar in step with the vehicle list selection. On each item state
 * change, the bar is finished once nothing is selected. Otherwise it is started if needed and
 * updated to show the count. Starting uses the fragment's callback, and the new mode is stored in
 * the fragment's actionMode field so later changes reuse it.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.selection.SelectionTracker;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

public final class VehicleSelectionObserver extends SelectionTracker.SelectionObserver<Long> {
    public final VehicleListFragment fragment;

    public VehicleSelectionObserver(VehicleListFragment target) {
        super();
        this.fragment = target;
    }

    @Override
    public final void onItemStateChanged(@NonNull Long key, boolean selected) {
        super.onItemStateChanged(key, selected);
        VehicleListFragment vehicleListFragment = this.fragment;
        if (!vehicleListFragment.selectionTracker.hasSelection()) {
            ActionMode actionMode = vehicleListFragment.actionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
        } else {
            if (vehicleListFragment.actionMode == null) {
                // No mode starts while the fragment has no activity, and the update below is then
                // skipped.
                AppCompatActivity requireActivity = (AppCompatActivity) vehicleListFragment.getActivity();
                if (requireActivity != null) {
                    vehicleListFragment.actionMode = requireActivity.startSupportActionMode(vehicleListFragment.callback);
                }
            }
            if (vehicleListFragment.actionMode != null) {
                int selectionSize = vehicleListFragment.selectionTracker.getSelection().size();
                // Example: two selected vehicles give the title "2", hide edit and keep remove
                // visible.
                vehicleListFragment.actionMode.setTitle(String.valueOf(selectionSize));
                vehicleListFragment.actionMode.getMenu().findItem(R.id.edit_vehicle).setVisible(selectionSize == 1);
                vehicleListFragment.actionMode.getMenu().findItem(R.id.remove_vehicle).setVisible(selectionSize > 0);
            }
        }
    }
}
