package logbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.startProviders;
import static testing.AppTestSupport.stringQuery;
import static testing.AppTestSupport.waitFor;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.databinding.SummaryBinding;
import app.db.entity.ListItem;
import app.dialog.LogbookSheet;
import app.ui.listeners.EditRecurringFragment;
import app.ui.listeners.EntryFormFragment;
import app.ui.listeners.ExpenseEditFragment;
import app.ui.listeners.RecordEditFragment;
import billing.Summary;
import contracts.IntentActions;
import contracts.LogbookContract;
import contracts.VehicleContract;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LogbookListFragment;

/** One test per job, each started through EditActivity's intents as the app sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LogbookJobsTest {
    static final long DAY = 86_400_000L;
    public long vehicleId;

    @Before
    public void setUp() {
        startProviders();
        // a petrol car in km, litres and l/100 km with a 50 l tank; the categories are seeded with the database
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5, v3, v4, v25, v26) VALUES ('Skoda', 'Fabia', 1, 'EUR', 10, 100, 1, 50)");
        vehicleId = longQuery("SELECT max(_vid) FROM tv");
        waitFor(() -> longQuery("SELECT count(*) FROM vca WHERE c3=1") == 1 && longQuery("SELECT count(*) FROM vca WHERE c1=0") > 0, 10_000);
    }

    static ActivityController<EditActivity> open(String action, Uri uri, int catTypeId, long vehId) {
        Intent intent = new Intent(action, uri).setClass(app(), EditActivity.class);
        if (catTypeId != -2) intent.putExtra("catTypeId", catTypeId);
        if (vehId > 0) intent.putExtra("vehId", vehId);
        return Robolectric.buildActivity(EditActivity.class, intent).setup();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(ActivityController<EditActivity> c) {
        return (T) c.get().getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    static BigDecimal dec(String value) {
        return new BigDecimal(value);
    }

    /** Adds a fill-up as the chooser does: INSERT on the logbook URI with catTypeId 1 and the vehicle. */
    public long addFillup(long date, String odometer, String total, String quantity) {
        long before = entries();
        ActivityController<EditActivity> c = open(IntentActions.insertAction, LogbookContract.contentUri, 1, vehicleId);
        ExpenseEditFragment f = shown(c);
        waitFor(() -> f.viewModel.vehicle.getValue() != null && f.viewModel.resultData.getValue() != null, 10_000);
        f.onLongChanged(R.id.date, date);
        f.apply(R.id.odometer, dec(odometer), true, false, -1);
        f.apply(R.id.total_costs, dec(total), true, false, -1);
        f.apply(R.id.quantity, dec(quantity), true, false, -1);
        f.binding.executePendingBindings();
        // save waits, as a user does, for the answer of the odometer check
        waitFor(() -> Boolean.FALSE.equals(f.viewModel.isOdoDateInSync.getValue()), 10_000);
        f.confirmClose(false);
        waitFor(() -> entries() == before + 1, 10_000);
        return longQuery("SELECT max(_lid) FROM tl");
    }

    /** Adds a cost entry as the chooser's cost row does: INSERT with catTypeId 0; the category comes from its sheet. */
    long addCost(long categoryId, long date, String odometer, String cost, String notes) {
        long before = entries();
        ActivityController<EditActivity> c = open(IntentActions.insertAction, LogbookContract.contentUri, 0, vehicleId);
        EntryFormFragment f = shown(c);
        // the odometer is typed, not looked up at the date: the switch goes off first and a lookup started with the
        // vehicle's arrival lands before the typing
        f.viewModel2.odometerAuto.setValue(false);
        waitFor(() -> f.viewModel2.vehicleResult.getValue() != null, 10_000);
        settle();
        ListItem category = new ListItem();
        category.id = categoryId;
        f.onResult(category);
        f.onLongChanged(R.id.date, date);
        f.apply(R.id.odometer, dec(odometer), true, false, -1);
        f.apply(R.id.total_costs, dec(cost), true, false, -1);
        f.viewModel2.notes.setValue(notes);
        waitFor(() -> f.viewModel2.categoryResult.getValue() != null && Boolean.FALSE.equals(f.viewModel2.dateInvalid.getValue()), 10_000);
        f.confirmClose(false);
        waitFor(() -> entries() == before + 1, 10_000);
        return longQuery("SELECT max(_lid) FROM tl");
    }

    /** The test's vehicle is new in each test; the database outlives the tests of the class. */
    long entries() {
        return longQuery("SELECT count(*) FROM tl WHERE vid=?", vehicleId);
    }

    /** Runs the main looper a moment, for background lookups whose end nothing shows. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Uri entry(long id) {
        return ContentUris.withAppendedId(LogbookContract.contentUri, id);
    }

    long costCategory() {
        return longQuery("SELECT _cid FROM vca WHERE c1=0 ORDER BY _cid LIMIT 1");
    }

    // Job 1: add a fill-up; price per unit follows from total and quantity, the row holds what was typed.
    @Test
    public void addFillupWritesRow() {
        // the date picker answers with midnight (UTC) of the picked day; the form keeps its time of day
        long date = (System.currentTimeMillis() / DAY - 2) * DAY;
        long id = addFillup(date, "12345", "60", "40");
        assertEquals(vehicleId, longQuery("SELECT vid FROM tl WHERE _lid=?", id));
        assertEquals(1, longQuery("SELECT c3 FROM tc WHERE _cid=(SELECT cid FROM tl WHERE _lid=?)", id));
        Calendar picked = Calendar.getInstance(), saved = Calendar.getInstance(), now = Calendar.getInstance();
        picked.setTimeInMillis(date);
        saved.setTimeInMillis(longQuery("SELECT l10 FROM tl WHERE _lid=?", id));
        assertEquals(picked.get(Calendar.DAY_OF_YEAR), saved.get(Calendar.DAY_OF_YEAR));
        assertEquals(now.get(Calendar.HOUR_OF_DAY), saved.get(Calendar.HOUR_OF_DAY));
        assertEquals(12345, longQuery("SELECT l11 FROM tl WHERE _lid=?", id));
        assertEquals(60, longQuery("SELECT l12 FROM tl WHERE _lid=?", id));
        assertEquals(40, longQuery("SELECT l20 FROM tl WHERE _lid=?", id));
    }

    // Job 2: edit a fill-up from its logbook/<id> URI: the fill-up editor opens loaded, save updates the row.
    @Test
    public void editFillupUpdatesRow() {
        long id = addFillup(System.currentTimeMillis() - DAY, "500", "30", "20");
        ActivityController<EditActivity> c = open(IntentActions.editAction, entry(id), -2, -1);
        waitFor(() -> shown(c) != null, 10_000);
        ExpenseEditFragment f = shown(c);
        waitFor(() -> f.viewModel.vehicle.getValue() != null && f.viewModel.odometer.getValue() != null, 10_000);
        assertEquals(0, dec("500").compareTo(f.viewModel.odometer.getValue()));
        assertEquals(0, dec("1.5").compareTo(f.viewModel.pricePerUnit.getValue()));
        f.apply(R.id.odometer, dec("520"), true, false, -1);
        f.viewModel.station.setValue("Aral");
        f.confirmClose(false);
        waitFor(() -> longQuery("SELECT l11 FROM tl WHERE _lid=?", id) == 520, 10_000);
        assertEquals("Aral", stringQuery("SELECT l23 FROM tl WHERE _lid=?", id));
        assertEquals(1, entries());
    }

    // Job 4: add a cost entry in a cost category, then edit it from its URI in the same editor.
    @Test
    public void addAndEditCostEntry() {
        long category = costCategory();
        long date = System.currentTimeMillis() - 3 * DAY;
        long id = addCost(category, date, "800", "25.5", "car wash");
        assertEquals(category, longQuery("SELECT cid FROM tl WHERE _lid=?", id));
        assertEquals(800, longQuery("SELECT l11 FROM tl WHERE _lid=?", id));
        assertEquals(0, longQuery("SELECT l14 FROM tl WHERE _lid=?", id));
        assertEquals("25.5", stringQuery("SELECT l12 FROM tl WHERE _lid=?", id));
        assertEquals("car wash", stringQuery("SELECT l13 FROM tl WHERE _lid=?", id));

        ActivityController<EditActivity> c = open(IntentActions.editAction, entry(id), -2, -1);
        waitFor(() -> shown(c) != null, 10_000);
        EntryFormFragment f = shown(c);
        waitFor(() -> f.viewModel2.categoryResult.getValue() != null && f.viewModel2.vehicleResult.getValue() != null, 10_000);
        assertEquals("car wash", f.viewModel2.notes.getValue());
        f.apply(R.id.total_costs, dec("30"), true, false, -1);
        f.confirmClose(false);
        waitFor(() -> longQuery("SELECT l12 FROM tl WHERE _lid=?", id) == 30, 10_000);
    }

    // Job 3: add an unfinished trip, then finish it: the end odometer and the finished flag are written.
    @Test
    public void addAndFinishTrip() {
        long start = System.currentTimeMillis() - DAY;
        ActivityController<EditActivity> c = open(IntentActions.insertAction, LogbookContract.contentUri, 2, vehicleId);
        RecordEditFragment f = shown(c);
        waitFor(() -> f.viewModel.vehicle.getValue() != null && f.viewModel.resultData.getValue() != null, 10_000);
        f.onLongChanged(R.id.date_start, start);
        f.apply(R.id.odometer_start, dec("1000"), true, false, -1);
        f.viewModel.tripNotFinished.setValue(true);
        f.viewModel.locationStart.setValue("Home");
        f.confirmClose(false);
        waitFor(() -> entries() == 1, 10_000);
        long id = longQuery("SELECT max(_lid) FROM tl");
        assertEquals(10, longQuery("SELECT c3 FROM tc WHERE _cid=(SELECT cid FROM tl WHERE _lid=?)", id));
        assertEquals(1000, longQuery("SELECT l30 FROM tl WHERE _lid=?", id));
        assertEquals(1, longQuery("SELECT l34 FROM tl WHERE _lid=?", id));
        assertEquals("Home", stringQuery("SELECT l31 FROM tl WHERE _lid=?", id));

        ActivityController<EditActivity> e = open(IntentActions.editAction, entry(id), -2, -1);
        waitFor(() -> shown(e) != null, 10_000);
        RecordEditFragment g = shown(e);
        waitFor(() -> g.viewModel.vehicle.getValue() != null && g.viewModel.odometerStart.getValue() != null, 10_000);
        g.viewModel.tripNotFinished.setValue(false);
        settle();
        // finished by typing the distance: the end follows from the start
        g.apply(R.id.dis_total, dec("150"), true, false, -1);
        g.confirmClose(false);
        waitFor(() -> longQuery("SELECT l34 FROM tl WHERE _lid=?", id) == 0, 10_000);
        assertEquals(1150, longQuery("SELECT l11 FROM tl WHERE _lid=?", id));
        assertEquals(1000, longQuery("SELECT l30 FROM tl WHERE _lid=?", id));
    }

    // Job 5: back on an unchanged editor closes it; on a changed one it asks, and discarding writes nothing.
    @Test
    public void backAsksBeforeDiscarding() {
        long id = addFillup(System.currentTimeMillis() - DAY, "700", "30", "20");
        ActivityController<EditActivity> c = open(IntentActions.editAction, entry(id), -2, -1);
        waitFor(() -> shown(c) != null, 10_000);
        ExpenseEditFragment f = shown(c);
        waitFor(() -> f.viewModel.vehicle.getValue() != null && f.viewModel.odometer.getValue() != null, 10_000);
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());

        ActivityController<EditActivity> d = open(IntentActions.editAction, entry(id), -2, -1);
        waitFor(() -> shown(d) != null, 10_000);
        ExpenseEditFragment g = shown(d);
        waitFor(() -> g.viewModel.vehicle.getValue() != null && g.viewModel.odometer.getValue() != null, 10_000);
        g.apply(R.id.odometer, dec("750"), true, false, -1);
        d.get().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(d.get().isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(d.get().isFinishing());
        assertEquals(700, longQuery("SELECT l11 FROM tl WHERE _lid=?", id));
    }

    // Job 4: an entry that a recurring entry made opens the recurring-entry editor.
    @Test
    public void recurringEntryOpensRecurringEditor() {
        db().execSQL("INSERT INTO trl (vid, cid, rl10, rl11, rl20) VALUES (?, ?, 1, 1, 20)", new Object[]{vehicleId, costCategory()});
        long rlid = longQuery("SELECT max(_rlid) FROM trl");
        db().execSQL("INSERT INTO tl (vid, cid, rlid, l10, l11, l12) VALUES (?, ?, ?, ?, 0, 20)",
                new Object[]{vehicleId, costCategory(), rlid, System.currentTimeMillis()});
        long id = longQuery("SELECT max(_lid) FROM tl");
        ActivityController<EditActivity> c = open(IntentActions.editAction, entry(id), -2, -1);
        waitFor(() -> shown(c) != null, 10_000);
        assertTrue(shown(c) instanceof EditRecurringFragment);
        assertEquals(rlid, shown(c).requireArguments().getLong("id"));
    }

    // Job 6: the vehicle's list shows the entries; search and the category filter narrow it; delete and undo.
    @Test
    public void listSearchFilterDeleteUndo() {
        long fill = addFillup(System.currentTimeMillis() - 40 * DAY, "1000", "60", "40");
        long cost = addCost(costCategory(), System.currentTimeMillis() - DAY, "1500", "12", "car wash");
        ActivityController<EditActivity> c = open(IntentActions.editAction,
                ContentUris.withAppendedId(Uri.withAppendedPath(VehicleContract.contentUri, "lb"), vehicleId), -2, -1);
        LogbookListFragment list = shown(c);
        waitFor(() -> rows(list) == 2, 10_000);

        list.searchMenuItem.expandActionView();
        list.searchView.setQuery("wash", false);
        waitFor(() -> rows(list) == 1, 10_000);
        // clearing the text closes the search view
        list.searchView.setQuery("", false);
        waitFor(() -> rows(list) == 2, 10_000);
        assertFalse(list.searchMenuItem.isActionViewExpanded());

        ArrayList<Long> categories = new ArrayList<>();
        categories.add(longQuery("SELECT cid FROM tl WHERE _lid=?", fill));
        list.onSelected(categories, 1);
        waitFor(() -> rows(list) == 1, 10_000);
        list.onSelected(null, 0);
        waitFor(() -> rows(list) == 2, 10_000);
        // the search opened after filtering stays open
        list.searchMenuItem.expandActionView();
        settle();
        assertTrue(list.searchMenuItem.isActionViewExpanded());
        list.searchMenuItem.collapseActionView();

        list.selectionTracker.select(cost);
        list.callback.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.deleteAction));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> longQuery("SELECT l8 FROM tl WHERE _lid=?", cost) == 1, 10_000);
        waitFor(() -> rows(list) == 1, 10_000);
        // the snackbar's undo brings the entry back
        waitFor(() -> c.get().findViewById(com.google.android.material.R.id.snackbar_action) != null, 10_000);
        c.get().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> longQuery("SELECT l8 FROM tl WHERE _lid=?", cost) == 0, 10_000);
        waitFor(() -> rows(list) == 2, 10_000);
    }

    // Job 6: a fill-up's sheet (what the row's icon opens) shows its odometer, quantity and price per unit.
    @Test
    public void fillupSheetShowsOdometerQuantityPrice() {
        addFillup(System.currentTimeMillis() - 3 * DAY, "1000", "40", "20");
        long id = addFillup(System.currentTimeMillis() - DAY, "1500", "57", "30");
        ActivityController<EditActivity> c = open(IntentActions.editAction,
                ContentUris.withAppendedId(Uri.withAppendedPath(VehicleContract.contentUri, "lb"), vehicleId), -2, -1);
        LogbookListFragment list = shown(c);
        waitFor(() -> rows(list) == 2, 10_000);
        for (Object item : list.adapter.snapshot()) if (item instanceof Summary && ((Summary) item).startMillis == id) list.showLogbookDialog((Summary) item);
        idle();
        SummaryBinding sheet = (SummaryBinding) ((LogbookSheet) list.getChildFragmentManager().findFragmentByTag("dlgLogbook")).binding;
        waitFor(() -> sheet.rowOdometer.subtitleView.getText().length() > 0, 10_000);
        assertEquals("1,500 km", sheet.rowOdometer.subtitleView.getText().toString());
        assertEquals("30 l", sheet.rowQuantity.subtitleView.getText().toString());
        assertEquals("1.90 EUR/l", sheet.rowPricePerUnit.subtitleView.getText().toString());
    }

    /** The entry rows the list shows (month separators left out). */
    static int rows(LogbookListFragment list) {
        int count = 0;
        for (Object item : list.adapter.snapshot()) if (item instanceof Summary) count++;
        return count;
    }
}
