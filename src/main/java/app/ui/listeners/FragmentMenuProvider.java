/*
 * Supplies the options menu for several kinds of host screen. menuKind, fixed at construction,
 * picks both the menu resource to inflate and the handling of its items. onMenuItemSelected casts
 * host to the class that kind expects, so a provider must be created with a matching fragment, or
 * the cast throws. Kind 3 also connects the vehicle list's filter LiveData to ObserverDispatcher
 * kind 5, so the checked filter item follows the stored filter. Kind 3 handles seven items: three
 * set the sort order and four set that filter. Any menuKind other than 0 to 3 is treated as the
 * logbook sheet.
 */
package app.ui.listeners;

import android.content.ContentUris;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.dialog.LogbookSheet;
import contracts.IntentActions;
import contracts.LogbookContract;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.ChangeLogFragment;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import unnamed.VehicleInfoFragment;

// One menu provider for several hosts; menuKind selects the menu and its actions.
public final class FragmentMenuProvider implements MenuProvider {
    /**
     * Values 0 to 3 select specific menus. Every other value uses the logbook sheet menu and its
     * edit action.
     */
    public final int menuKind;

    /**
     * Cast per kind in both callbacks: PickerHostFragment for 0, ChangeLogFragment for 1,
     * VehicleInfoFragment for 2, VehicleListFragment for 3 and LogbookSheet otherwise.
     */
    public final Fragment host;

    public FragmentMenuProvider(Fragment fragment, int kind) {
        this.menuKind = kind;
        this.host = fragment;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        switch (this.menuKind) {
            case 0:
                menuInflater.inflate(R.menu.fragment_menu_picker, menu);
                break;
            case 1:
                menuInflater.inflate(R.menu.fragment_menu_change_log, menu);
                break;
            case 2:
                menuInflater.inflate(R.menu.fragment_menu_reminders, menu);
                break;
            case 3:
                menuInflater.inflate(R.menu.fragment_menu_vehicles, menu);
                // Observed with the view lifecycle, so the observer is dropped with the view.
                // ObserverDispatcher kind 5 checks the filter item that matches the current value.
                VehicleListFragment fragment = (VehicleListFragment) this.host;
                // A new observer is added each time the menu is created. Each one is bound to the
                // current view lifecycle, so it ends with that view.
                fragment.viewModel.filterLiveData.observe(fragment.getViewLifecycleOwner(), new ObserverDispatcher(menu, 5));
                break;
            default:
                menuInflater.inflate(R.menu.logbook_sheet_menu, menu);
                break;
        }
    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {
        // No extra preparation is needed, so the interface default is kept.
        MenuProvider.super.onPrepareMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // The same item id can mean different things per kind, so the id is only interpreted
        // inside the matching case.
        int id = menuItem.getItemId();
        switch (this.menuKind) {
            case 0:
                // Passing false means "save" rather than "navigate up". confirmClose then closes
                // an unchanged editor, or validates and saves a changed one.
                if (id == R.id.action_save) {
                    ((PickerHostFragment) this.host).confirmClose(false);
                    return true;
                }
                break;

            case 1:
                if (id == R.id.action_save) {
                    // The change log's save item writes nothing. It only pops this screen off the
                    // navigation back stack.
                    NavHostFragment.findNavController((ChangeLogFragment) this.host).popBackStack();
                    return true;
                }
                break;

            case 2:
                if (id == R.id.action_edit) {
                    ((VehicleInfoFragment) this.host).openVehicle();
                    return true;
                }
                break;

            case 3:
                VehicleListFragment fragment = (VehicleListFragment) this.host;
                // The first three items set the sort order. The rest set the filter, where 0
                // to 3 match the items ObserverDispatcher kind 5 checks.
                if (id == R.id.menu_item_sort_order_asc) {
                    fragment.viewModel.setSortOrder(0);
                    return true;
                } else if (id == R.id.menu_item_sort_order_desc) {
                    fragment.viewModel.setSortOrder(1);
                    return true;
                } else if (id == R.id.menu_item_sort_order_cost_desc) {
                    fragment.viewModel.setSortOrder(2);
                    return true;
                } else if (id == R.id.menu_item_sort_order_distance) {
                    fragment.viewModel.setFilter(0);
                    return true;
                } else if (id == R.id.menu_item_sort_order_distance_desc) {
                    fragment.viewModel.setFilter(1);
                    return true;
                } else if (id == R.id.menu_item_sort_order_distance_total) {
                    fragment.viewModel.setFilter(2);
                    return true;
                } else if (id == R.id.menu_item_sort_distance_asc) {
                    fragment.viewModel.setFilter(3);
                    return true;
                }
                break;

            default:
                if (id == R.id.action_edit) {
                    LogbookSheet ls = (LogbookSheet) this.host;
                    // A null logbook id is replaced by -1, so the intent still carries a URI, with
                    // -1 appended as its id segment.
                    Intent intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(LogbookContract.contentUri, ls.viewModel.logbookId.getValue() != null ? ls.viewModel.logbookId.getValue() : -1L));
                    // Setting the package makes the edit action resolve only to activities in this
                    // app.
                    intent.setPackage(ls.requireContext().getPackageName());
                    ls.requireContext().startActivity(intent);
                    // The sheet is dismissed after the activity is started, so it is not left open
                    // behind the editor.
                    ls.dismiss();
                    return true;
                }
                break;
        }
        // Returning false leaves unhandled items to other menu providers or to the host.
        return false;
    }

    /**
     * Nothing to clean up when the menu closes.
     */
    @Override
    public void onMenuClosed(@NonNull Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }
}
