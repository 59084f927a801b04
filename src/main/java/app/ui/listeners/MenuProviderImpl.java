/*
 * Supplies the logbook list's options menu, wiring its search item to the list fragment and
 * reacting to the filter and rtLog items. State lives in the owning fragment, which receives the
 * search view, its menu item and the filter dialog's result. For rtLog, the list opens as a new
 * EditActivity when the host is EditActivity, and through navigation otherwise.
 */
package app.ui.listeners;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

import app.dialog.CostDetailSheet;
import contracts.IntentActions;
import contracts.VehicleContract;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;
import unnamed.LogbookListFragment;

public final class MenuProviderImpl implements MenuProvider {

    public final LogbookListFragment owner;

    public MenuProviderImpl(LogbookListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.options_base, menu);
        // A SearchWidget item (contains an actionView)
        owner.searchMenuItem = menu.findItem(R.id.search);
        // The view and its item are stored on the fragment so that other observers can check
        // whether the search is expanded and post to it.
        owner.searchView = (SearchView) owner.searchMenuItem.getActionView();
        owner.searchView.setOnQueryTextListener(owner);
        owner.searchView.setIconifiedByDefault(true);
        // Restores the last search query
        if (!TextUtils.isEmpty(owner.viewModel.currentParam().label)) {
            String lastQuery = owner.viewModel.currentParam().label;
            owner.searchMenuItem.expandActionView();
            owner.searchView.post(new TaskRunnable(1, this, lastQuery));
        }
    }

    /**
     * Opens the filter dialog or navigates to the list of the selected vehicle.
     *
     * @param menuItem The clicked menu item.
     * @return True if this class consumes the event, false otherwise.
     */
    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.filter) {
            ArrayList cList = owner.viewModel.currentParam().entries;
            // The sheet starts from the current key and entry list, and the fragment, set as
            // listener, receives the result.
            CostDetailSheet dlgFilter = CostDetailSheet.newInstance(0,
                    owner.getResources().getString(R.string.mnFilter),
                    owner.viewModel.currentParam().key,
                    0, cList, null
            );
            dlgFilter.listener = owner;
            dlgFilter.show(owner.getParentFragmentManager(), "dlgFilter");
            return true;
        } else if (menuItem.getItemId() == R.id.rtLog) {
            // With no current key nothing opens, but the item still counts as consumed.
            if (owner.viewModel.currentParam().key != null) {
                // EditActivity (its vehicle/lb route) has no navigation host: the list opens as the vehicle's other pages do
                if (owner.requireActivity() instanceof EditActivity) {
                    // The key is appended as an id to the content URI path, so key 7 gives
                    // .../rlb/7, and EditActivity is started with the edit action.
                    Uri uri = ContentUris.withAppendedId(Uri.withAppendedPath(VehicleContract.contentUri, "rlb"), owner.viewModel.currentParam().key);
                    owner.startActivity(new Intent(IntentActions.editAction, uri).setClass(owner.requireContext(), EditActivity.class));
                    return true;
                }
                NavController navController = NavHostFragment.findNavController(owner);
                long vehicleId = owner.viewModel.currentParam().key;
                navController.navigate(new OpenRecurringLogbookListDirections(vehicleId));
            }
            return true;
        } else
            return false;
    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }
}
