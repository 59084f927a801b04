/*
 * Drives the contextual action bar shown while vehicles are selected in the list fragment. It
 * inflates the bar's menu and opens the edit screen for a single selected vehicle. It asks for
 * confirmation before removing the selected vehicles, and it clears the fragment's action mode and
 * selection when the bar closes. It reads and writes the fragment's selectionTracker and
 * actionMode fields directly, sharing them with VehicleSelectionObserver, which starts this mode.
 */
package app.ui.listeners;

import android.content.ContentUris;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import contracts.IntentActions;
import contracts.VehicleContract;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import java.util.Iterator;

public final class VehicleActionModeCallback implements ActionMode.Callback {
    public final VehicleListFragment fragment;

    public VehicleActionModeCallback(VehicleListFragment target) {
        this.fragment = target;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int iItemId = menuItem.getItemId();
        VehicleListFragment vehicleListFragment = this.fragment;
        if (iItemId == R.id.edit_vehicle) {
            if (vehicleListFragment.selectionTracker.getSelection().size() == 1) {
                Iterator it = vehicleListFragment.selectionTracker.getSelection().iterator();
                // Edit needs exactly one selected id; -1 stands for an empty iterator and skips
                // the launch.
                long longValue = it.hasNext() ? ((Long) it.next()).longValue() : -1L;
                if (longValue != -1) {
                    // The edit URI is the vehicle content URI with the id appended as a path
                    // segment, so id 42 ends in /42; setPackage limits the intent to this app's
                    // own package.
                    Intent vehicleEditIntent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(VehicleContract.contentUri, longValue));
                    vehicleEditIntent.setPackage(vehicleListFragment.requireContext().getPackageName());
                    vehicleListFragment.requireContext().startActivity(vehicleEditIntent);
                }
            }
            // The bar closes after edit whether or not an activity was started.
            vehicleListFragment.actionMode.finish();
            return true;
        }
        if (iItemId == R.id.remove_vehicle) {
            int selectedItemCount = vehicleListFragment.selectionTracker.getSelection().size();
            if (selectedItemCount > 0 && vehicleListFragment.getContext() != null) {
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(vehicleListFragment.getContext());
                builder.setTitle(R.string.remove);
                builder.setMessage(vehicleListFragment.getResources().getQuantityString(R.plurals.selected_vehicles_delete_message, selectedItemCount, selectedItemCount));
                builder.setNegativeButton(R.string.cancel, null);
                // Removal happens only if the user confirms; the positive button hands this
                // callback to SelectionActionListener.
                builder.setPositiveButton(R.string.remove, new SelectionActionListener(this, 6));
                builder.create().show();
            }
            // The click counts as handled even when nothing is selected or the fragment has no
            // context and no dialog appears.
            return true;
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.fragment_vehicle_ac, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        VehicleListFragment vehicleListFragment = this.fragment;
        // actionMode is cleared before the selection, so an observer reacting to the emptied
        // selection finds no mode left to finish.
        vehicleListFragment.actionMode = null;
        vehicleListFragment.selectionTracker.clearSelection();
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returns false because the menu is not changed here; item visibility is set by the
        // selection observer.
        return false;
    }
}
