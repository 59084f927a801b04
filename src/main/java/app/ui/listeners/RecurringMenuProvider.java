/*
 * Builds the options menu of the recurring-entry list and connects its search and filter actions
 * to the fragment. onCreateMenu stores the search item and view in fragment fields and makes the
 * fragment the query listener. If the view model's current parameter has a title, the search is
 * expanded and the title is put back into it. onMenuItemSelected opens the category filter sheet
 * for that parameter's vehicle and tags, with the fragment as its listener.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;

import app.dialog.CostDetailSheet;
import app.viewmodel.VehicleRef;
import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;

/**
 * Options of the recurring-entry list: search (restored from the filter) and the category filter
 * sheet "dlgFilter".
 */
public final class RecurringMenuProvider implements MenuProvider {
    public final RecurringLogbookListFragment fragment;

    public RecurringMenuProvider(RecurringLogbookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.recurring_options, menu);
        fragment.menuItem = menu.findItem(R.id.search);
        fragment.searchView = (SearchView) fragment.menuItem.getActionView();
        fragment.searchView.setOnQueryTextListener(fragment);
        fragment.searchView.setIconifiedByDefault(true);
        VehicleRef param = fragment.viewModel.getRlbParam();
        if (param != null && !TextUtils.isEmpty(param.title)) {
            fragment.menuItem.expandActionView();
            // Posting defers the title until the view's queue runs, after expandActionView has
            // taken effect; TaskRunnable kind 2 carries the title.
            fragment.searchView.post(new TaskRunnable(2, this, param.title));
        }
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.filter) {
            VehicleRef param = fragment.viewModel.getRlbParam();
            // With no parameter nothing opens, but the item is still reported as handled.
            if (param != null) {
                CostDetailSheet dlgFilter = CostDetailSheet.newInstance(0,
                        fragment.getResources().getString(R.string.ttl_categoryselect),
                        param.vehicleId, 2, param.tags, null);
                dlgFilter.listener = fragment;
                dlgFilter.show(fragment.getParentFragmentManager(), "dlgFilter");
            }
            return true;
        }
        // Returning false lets other menu handlers deal with items this provider does not own.
        return false;
    }
}
