/*
 * Seeds three categories and one reminder straight into the database, opens the category list
 * through the drawer and reads its rows through the shared rows helper. It then drives the
 * fragment's selection tracker and action-mode callback directly. The test expects a delete that
 * includes a category with c1 set to be refused with a message. A long-press-then-tap selection of
 * the two other rows should be deleted after the dialog's positive button, which the test checks
 * through the c8 flag and the shrinking adapter.
 */
package vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static vehicles.VehicleJobsSupport.*;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.drawer;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.startFromLauncher;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import de.garlavik.android.ui.fragments.CategoryListFragment;

import androidx.fragment.app.FragmentActivity;

import de.garlavik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The category list and its selection. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CategoryListJobsTest {

    // Job 5: the category list from the drawer, with its separators; typed categories are refused for deletion, others
    // go after the confirmation (soft delete).
    @Test
    public void categoryListSelectionDeletes() throws Exception {
        // Fuel is the only row given c1=1, so it is the one the refusal below must catch; Parking
        // and Tolls carry 0 and may be deleted.
        db().execSQL("INSERT INTO tc (c10, c1) VALUES ('Fuel', 1), ('Parking', 0), ('Tolls', 0)");
        addVehicle("Rover", "75", 0, null);
        // Vehicle 1 is the Rover added on the next line up, the first row in tv. The reminder is
        // what puts "1 reminder" on Parking's row.
        db().execSQL("INSERT INTO tr (vid, cid, r10) VALUES (1, (SELECT _cid FROM tc WHERE c10='Parking'), 0)");
        FragmentActivity activity = startFromLauncher();
        // the drawer's entries item (the entry count) opens the category list
        drawer(activity, R.id.nav_menu_fillup);
        // The list lives as the primary navigation fragment in the nav host's child manager, not
        // as a direct child of the activity.
        CategoryListFragment f = (CategoryListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Six rows are two headers plus Fuel, Trip, Parking and Tolls. Trip is not inserted here,
        // so it is already in tc when the test starts.
        waitFor(() -> f.adapter.getItemCount() == 6, 10_000);
        assertEquals("[Fill-up and trip categories, Fuel, Trip, Cost categories, Parking 1 reminder, Tolls]", rows(f.binding.itemList).toString());

        // Only Fuel is selected, so the delete action has one typed category to refuse.
        f.selectionTracker.select(longQuery("SELECT _cid FROM tc WHERE c10='Fuel'"));
        f.callback.onActionItemClicked(f.actionMode, f.actionMode.getMenu().findItem(R.id.action_delete_all));
        idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains(app().getString(R.string.category_typed_not_deletable)));
        // The selection is cleared so the delete further down holds just the two rows pressed
        // next, not Fuel as well.
        f.selectionTracker.clearSelection();
        // a long press selects without opening the editor; a tap then adds a card
        shadowOf(activity).clearNextStartedActivities();
        // Row 4 is "Parking 1 reminder" and row 5 is Tolls, counting the headers at 0 and 3.
        press(f.binding.itemList, 4, 1000);
        press(f.binding.itemList, 5, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        f.callback.onActionItemClicked(f.actionMode, f.actionMode.getMenu().findItem(R.id.action_delete_all));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Two rows flagged c8=1 are Parking and Tolls. They are still in tc, only marked.
        waitFor(() -> longQuery("SELECT count(*) FROM tc WHERE c8=1") == 2, 10_000);
        // Three rows remain: the first header, Fuel and Trip. The cost header goes with its last
        // category.
        waitFor(() -> f.adapter.getItemCount() == 3, 10_000);
        // No deleted row has c1 other than 0, so Fuel was not swept up with the others.
        assertEquals(0, longQuery("SELECT count(*) FROM tc WHERE c8=1 AND c1<>0"));
    }
}
