/*
 * Starts EditActivity under Robolectric with INSERT and EDIT intents on contract URIs. Each test
 * checks, by class name, which fragment lands in R.id.fragmentHolder and which id arguments it
 * carries. The static open helper starts the providers, builds the activity, drains the main
 * looper and keeps the activity in last, so tests here and in ShellJobsTest can inspect it
 * afterwards. The entry-edit tests seed tv, tc, trl and tl rows with raw SQL first. They then poll
 * with waitFor until a fragment appears.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.waitFor;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import contracts.CategoryContract;
import contracts.IntentActions;
import contracts.LogbookContract;
import contracts.RecurringLogbookContract;
import contracts.ReminderContract;
import contracts.VehicleContract;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTestSupport;

/** EditActivity opens the editor or list that an INSERT/EDIT intent's URI names. */
@RunWith(RobolectricTestRunner.class)
public class EditRoutesTest {

    /**
     * Holds the activity from the latest open call, and each call overwrites it. Tests read its
     * fragment manager, viewModel and finishing state through it.
     */
    static EditActivity last;

    /** Starts EditActivity with the intent as the platform does and returns the fragment it shows (null: none). */
    static Fragment open(Intent intent) {
        // This runs on every call, so the resolver finds the app's providers whichever test runs
        // first.
        AppTestSupport.startProviders();
        // setClass points the caller's intent, keeping its action, URI and extras, at
        // EditActivity. setup() then runs the activity through create, start and resume.
        last = Robolectric.buildActivity(EditActivity.class, intent.setClass(app(), EditActivity.class)).setup().get();
        // Runs pending main-looper work, so a fragment committed during start-up is attached
        // before the lookup.
        idle();
        // Returns null when the route commits nothing into fragmentHolder.
        return last.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    private static Fragment open(String action, Uri uri) {
        return open(new Intent(action, uri));
    }

    /**
     * Fragments are compared by their fully qualified class name as a string.
     */
    private static String name(Fragment f) {
        return f.getClass().getName();
    }

    @Test
    public void insertAndEditRoutesOpenTheirEditors() {
        String insert = IntentActions.insertAction, edit = IntentActions.editAction;
        // The same logbook URI reaches different editors by its extras. catTypeId 1 with vehId
        // gives ExpenseEditFragment, catTypeId 2 gives RecordEditFragment, and no extra gives
        // EntryFormFragment.
        assertEquals("app.ui.listeners.ExpenseEditFragment",
                name(open(new Intent(insert, LogbookContract.contentUri).putExtra("catTypeId", 1).putExtra("vehId", 1L))));
        assertEquals("app.ui.listeners.RecordEditFragment",
                name(open(new Intent(insert, LogbookContract.contentUri).putExtra("catTypeId", 2))));
        assertEquals("app.ui.listeners.EntryFormFragment", name(open(insert, LogbookContract.contentUri)));
        assertEquals("app.ui.listeners.EditRecurringFragment", name(open(insert, RecurringLogbookContract.contentUri)));
        // The trailing path segment 5 of the edit URI must arrive as the fragment's long id
        // argument.
        Fragment reminder = open(edit, Uri.withAppendedPath(ReminderContract.contentUri, "5"));
        assertEquals("app.ui.listeners.RecurringLogbookEditFragment", name(reminder));
        assertEquals(5L, reminder.requireArguments().getLong("id"));
        assertEquals("app.ui.listeners.CategoryEditFragment", name(open(insert, CategoryContract.contentUri)));
        Fragment vehicle = open(edit, Uri.withAppendedPath(VehicleContract.contentUri, "3"));
        assertEquals("app.ui.listeners.VehicleFormFragment", name(vehicle));
        assertEquals(3L, vehicle.requireArguments().getLong("id"));
        // An insert on the bare vehicle URI carries -1 as id, in contrast to the 3 parsed from the
        // edit URI above.
        assertEquals(-1L, open(insert, VehicleContract.contentUri).requireArguments().getLong("id"));
    }

    @Test
    public void pathsBelowTheVehicleOpenTheirScreens() {
        // Each row holds a path appended below the vehicle URI and the class of the fragment it
        // must show.
        String[][] routes = {
                {"if/1", "unnamed.VehicleInfoFragment"},
                {"lb/1", "unnamed.LogbookListFragment"},
                {"st/1", "unnamed.ServiceFragment"},
                {"rp/1", "unnamed.PaymentFragment"},
                {"rl/1", "unnamed.ReminderListFragment"},
                {"gp/1", "de.garlavik.android.ui.fragments.GetProFragment"},
                {"lb0", "unnamed.LogbookListFragment"},
        };
        // The routes end in vehicle id 1, so a tv row is inserted before any of them is opened.
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5) VALUES ('Rover', '75', 1, 'EUR')");
        for (String[] route : routes) {
            Fragment f = open(IntentActions.editAction, Uri.withAppendedPath(VehicleContract.contentUri, route[0]));
            // route[0] is the assertion message, so a failure names the path that misrouted.
            assertEquals(route[0], route[1], name(f));
        }
        // the "ac" screen is loaded through FragmentLoader, a gate that stays closed
        assertNull(open(IntentActions.editAction, Uri.withAppendedPath(VehicleContract.contentUri, "ac/1")));
    }

    @Test
    public void editingAnEntryOpensTheEditorOfItsCategory() {
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5) VALUES ('Rover', '75', 1, 'EUR')");
        db().execSQL("INSERT INTO tc (c10, c1) VALUES ('Fuel', 1)");
        // The generated _cid is queried back, so the tl row refers to the tc row just inserted.
        long cid = AppTestSupport.longQuery("SELECT _cid FROM tc WHERE c10='Fuel'");
        db().execSQL("INSERT INTO tl (vid, cid, l10, l11) VALUES (1, ?, 1700000000000, 1000)", new Object[]{cid});
        long lid = AppTestSupport.longQuery("SELECT MAX(_lid) FROM tl");
        open(IntentActions.editAction, Uri.withAppendedPath(LogbookContract.contentUri, String.valueOf(lid)));
        // This fragment is polled for up to 5000 ms instead of being read right after open, since
        // it may be committed after open's idle returns.
        waitFor(() -> last.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) != null, 5000);
        Fragment f = last.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        assertEquals("app.ui.listeners.ExpenseEditFragment", name(f));
        assertEquals(lid, f.requireArguments().getLong("id"));
        // vehicleId is expected to come from the tl row's vid, which is 1 here.
        assertEquals(1L, f.requireArguments().getLong("vehicleId"));
    }

    @Test
    public void editingAnEntryOfARecurringEntryOpensTheRecurringEditor() {
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5) VALUES ('Rover', '75', 1, 'EUR')");
        long vid = AppTestSupport.longQuery("SELECT MAX(_vid) FROM tv");
        db().execSQL("INSERT INTO tc (c10, c1) VALUES ('Tax', 0)");
        long cid = AppTestSupport.longQuery("SELECT MAX(_cid) FROM tc");
        // The tl row below gets an rlid that points at this trl row and no cid. That link is
        // expected to route the edit to EditRecurringFragment.
        db().execSQL("INSERT INTO trl (vid, cid, rl10, rl11, rl12, rl13) VALUES (?, ?, 1, 1, 1700000000000, 1800000000000)", new Object[]{vid, cid});
        long rlid = AppTestSupport.longQuery("SELECT MAX(_rlid) FROM trl");
        db().execSQL("INSERT INTO tl (vid, rlid, l10, l11) VALUES (?, ?, 1700000000000, 1000)", new Object[]{vid, rlid});
        long lid = AppTestSupport.longQuery("SELECT MAX(_lid) FROM tl");
        open(IntentActions.editAction, Uri.withAppendedPath(LogbookContract.contentUri, String.valueOf(lid)));
        waitFor(() -> last.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) != null, 5000);
        assertEquals("app.ui.listeners.EditRecurringFragment", name(last.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder)));
    }

    @Test
    public void upAndBackLeaveAnUnchangedEditor() {
        open(IntentActions.insertAction, CategoryContract.contentUri);
        // Up on an untouched new-category editor finishes the activity at once, with no dialog.
        shadowOf(last).clickMenuItem(android.R.id.home);
        assertTrue(last.isFinishing());
        // Back goes to the editor, which asks before it drops a new entry; "no" closes it
        open(IntentActions.insertAction, CategoryContract.contentUri);
        // Back is only sent once the view model's pickerHost is non-null.
        assertNotNull(last.viewModel.pickerHost);
        last.onBackPressed();
        idle();
        // After idle the activity must still be open, because the question dialog is pending.
        assertFalse(last.isFinishing());
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative button is what finally finishes the activity.
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(last.isFinishing());
    }

    /**
     * The URI is the vehicle content URI with "x" appended. open must return null for it, meaning
     * no fragment was committed.
     */
    @Test
    public void aUriThatOnlyBeginsLikeAContractOpensNothing() {
        // "…/vehiclex" is not below "…/vehicle"
        assertNull(open(IntentActions.insertAction, Uri.parse(VehicleContract.contentUri + "x")));
    }
}
