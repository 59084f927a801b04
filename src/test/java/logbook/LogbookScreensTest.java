/*
 * Works the logbook screens as a user does, under Robolectric with native graphics. A test taps
 * views, types on the number pad and clicks menus, follows the intents they start by building
 * EditActivity from them, and then checks the editor shown or the rows saved. Helpers give views a
 * fixed 1080 by 1920 layout, find the first EditText of a field, type digits on the pad, and save
 * a screenshot. setUp inserts a fresh vehicle and waits for its seeded categories before any test
 * runs.
 */
package logbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.startProviders;
import static testing.AppTestSupport.waitFor;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.chart.ui.NumberPadDialog;
import app.dialog.CategoryPickerSheet;
import app.dialog.CostDetailSheet;
import app.dialog.LogbookSheet;
import app.jobs.ShortcutScheduler;
import app.ui.listeners.EntryFormFragment;
import app.ui.listeners.ExpenseEditFragment;
import app.ui.listeners.RecordEditFragment;
import contracts.IntentActions;
import contracts.LogbookContract;
import contracts.VehicleContract;
import de.garlavik.android.DashboardActivity;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.LogbookListFragment;

/** The logbook screens as a user works them: the chooser, the fields and their number pad, the row sheet, the filter. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogbookScreensTest {
    /**
     * Set in setUp to the id of the vehicle that setUp inserts.
     */
    long vehicleId;

    @Before
    public void setUp() {
        startProviders();
        // A car with a 45 l tank, in the same columns as LogbookJobsTest uses.
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5, v3, v4, v25, v26) VALUES ('Opel', 'Corsa', 1, 'EUR', 10, 100, 1, 45)");
        vehicleId = longQuery("SELECT max(_vid) FROM tv");
        // Waits for exactly one fuel category (c3=1) and at least one cost category (c1=0) for the
        // vehicle.
        waitFor(() -> longQuery("SELECT count(*) FROM vca WHERE c3=1") == 1 && longQuery("SELECT count(*) FROM vca WHERE c1=0") > 0, 10_000);
    }

    /**
     * EDIT on the vehicle's lb/<id> URI opens the vehicle's logbook list.
     */
    ActivityController<EditActivity> openList() {
        Intent intent = new Intent(IntentActions.editAction,
                ContentUris.withAppendedId(Uri.withAppendedPath(VehicleContract.contentUri, "lb"), vehicleId))
                .setClass(app(), EditActivity.class);
        return Robolectric.buildActivity(EditActivity.class, intent).setup();
    }

    /**
     * Delegates to LogbookJobsTest so the cast to the wanted fragment type happens at the caller.
     */
    static <T extends Fragment> T shown(ActivityController<EditActivity> c) {
        return LogbookJobsTest.shown(c);
    }

    /**
     * A view gets no size and a RecyclerView binds no children until it is measured and laid out.
     * This gives both a fixed phone-sized frame.
     */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Clicks the text field of an included field layout, as a tap on the form does. */
    static void tapField(View form, int includeId) {
        // The include id must exist in the form, or the test fails here.
        View field = form.findViewById(includeId);
        assertNotNull(field);
        EditText text = firstEditText(field);
        (text != null ? text : field).performClick();
        // Idling lets the click open the number pad before typing starts.
        idle();
    }

    /**
     * Searches depth-first in child order and returns the first EditText, or null when the subtree
     * has none.
     */
    static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types digits on the number pad that the field opened and confirms. */
    public static void typeOnPad(Fragment editor, String digits) {
        // The pad is looked up by its "decimalDialog" tag in the editor's parent fragment manager,
        // where the field's click opens it.
        NumberPadDialog pad = (NumberPadDialog) editor.getParentFragmentManager().findFragmentByTag("decimalDialog");
        assertNotNull("no number pad", pad);
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char d : digits.toCharArray()) {
            // '.' presses the separator key and each digit d presses keys[d - '0']. For example,
            // "2500" presses two, five, zero, zero. An empty string presses nothing and only
            // confirms the value the pad already holds.
            pad.contentBinding.getRoot().findViewById(d == '.' ? R.id.separator : keys[d - '0']).performClick();
        }
        ((AlertDialog) pad.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Job 1 as the user does it: the chooser's fill-up row, the fields through the number pad, the toolbar's save.
    @Test
    public void chooserFillupThroughNumberPadAndSave() throws Exception {
        ActivityController<EditActivity> lc = openList();
        LogbookListFragment list = shown(lc);
        // Refreshing opens the category chooser sheet in the list's parent fragment manager.
        list.refresh(); // what the dashboard's FAB does on the resumed list
        idle();
        CategoryPickerSheet chooser = null;
        // If more than one chooser is present, the last one in the list is used.
        for (Fragment f : list.getParentFragmentManager().getFragments()) if (f instanceof CategoryPickerSheet) chooser = (CategoryPickerSheet) f;
        assertNotNull(chooser);
        RecyclerView rows = chooser.requireView().findViewById(R.id.recyclerView);
        // The rows exist only after a layout. The first row is the fill-up row, as the catTypeId
        // check below shows.
        layout(rows);
        rows.getChildAt(0).performClick();
        Intent sent = shadowOf(lc.get()).getNextStartedActivity();
        assertEquals(IntentActions.insertAction, sent.getAction());
        assertEquals(LogbookContract.contentUri, sent.getData());
        assertEquals(1, sent.getIntExtra("catTypeId", -1));
        assertEquals(vehicleId, sent.getLongExtra("vehId", -1));

        // The intent is started for real by building EditActivity from it, with its class set to
        // EditActivity.
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, sent.setClass(app(), EditActivity.class)).setup();
        ExpenseEditFragment f = shown(c);
        waitFor(() -> f.viewModel.vehicle.getValue() != null && f.viewModel.resultData.getValue() != null, 10_000);
        View form = f.requireView();
        tapField(form, R.id.fu_odometer);
        typeOnPad(f, "2500");
        tapField(form, R.id.fu_total);
        typeOnPad(f, "90");
        tapField(form, R.id.fu_quantity);
        typeOnPad(f, "60");
        // A total of 90 over a quantity of 60 gives a price per unit of 1.5.
        assertEquals(0, new java.math.BigDecimal("1.5").compareTo(f.viewModel.pricePerUnit.getValue()));
        // Pending bindings run now so the EditText shows the value before its text is read.
        f.binding.executePendingBindings();
        // the field shows its value as text, its label above and its unit after it
        assertEquals("2,500", firstEditText(form.findViewById(R.id.fu_odometer)).getText().toString());
        // the switch labelled partial fill-up empties the tank level; the missed flag stays off
        testing.AppTestSupport.withText(form, c.get().getResources().getStringArray(R.array.fill_partial_label)[0]).performClick();
        // Saves a picture of the filled form for inspection. The test checks nothing about it.
        writePng(c.get(), "target/logbook-fillup.png");

        // Saves through the toolbar's menu item instead of confirmClose.
        shadowOf(c.get()).clickMenuItem(R.id.action_save);
        waitFor(() -> longQuery("SELECT count(*) FROM tl WHERE vid=?", vehicleId) == 1, 10_000);
        assertEquals(2500, longQuery("SELECT l11 FROM tl WHERE vid=?", vehicleId));
        assertEquals(90, longQuery("SELECT l12 FROM tl WHERE vid=?", vehicleId));
        assertEquals(60, longQuery("SELECT l20 FROM tl WHERE vid=?", vehicleId));
        assertEquals(0, longQuery("SELECT l22 FROM tl WHERE vid=?", vehicleId));
        assertEquals(0, longQuery("SELECT l27 FROM tl WHERE vid=?", vehicleId));
        // The editor finishes after the row is written, and a toast has been shown.
        waitFor(() -> c.get().isFinishing(), 10_000);
        assertNotNull(ShadowToast.getLatestToast());
    }

    // The number pad keeps a typed value over a recreation (a rotation): confirming it afterwards stores the value.
    @Test
    public void numberPadValueTypedBeforeARecreationIsStored() {
        ActivityController<EditActivity> c = LogbookJobsTest.open(IntentActions.insertAction, LogbookContract.contentUri, 1, vehicleId);
        ExpenseEditFragment f = shown(c);
        waitFor(() -> f.viewModel.vehicle.getValue() != null && f.viewModel.resultData.getValue() != null, 10_000);
        tapField(f.requireView(), R.id.fu_total);
        NumberPadDialog pad = (NumberPadDialog) f.getParentFragmentManager().findFragmentByTag("decimalDialog");
        // A single nine is typed and not confirmed before the activity is recreated.
        pad.contentBinding.getRoot().findViewById(R.id.nine).performClick();
        c.recreate();
        // After the recreation, the restored pad is found again through the new editor's fragment
        // manager.
        idle();
        ExpenseEditFragment g = shown(c);
        waitFor(() -> g.viewModel.vehicle.getValue() != null, 10_000);
        // Confirming with no new digits must store the nine typed before the recreation.
        typeOnPad(g, "");
        assertEquals(0, new java.math.BigDecimal("9").compareTo(g.viewModel.totalCosts.getValue()));
    }

    // Job 6: a tapped row opens the entry's sheet, whose edit item sends EDIT on logbook/<id>; the filter sheet narrows.
    @Test
    public void rowSheetEditsAndFilterSheetNarrows() {
        // Entries are inserted with SQL: a fill-up yesterday in the fuel category, and a cost
        // entry today in the first cost category.
        long fuel = longQuery("SELECT _cid FROM vca WHERE c3=1");
        long other = longQuery("SELECT _cid FROM vca WHERE c1=0 ORDER BY _cid LIMIT 1");
        long now = System.currentTimeMillis();
        db().execSQL("INSERT INTO tl (vid, cid, l10, l11, l12, l20) VALUES (?, ?, ?, 100, 50, 30)", new Object[]{vehicleId, fuel, now - 86_400_000L});
        long fillup = longQuery("SELECT max(_lid) FROM tl");
        db().execSQL("INSERT INTO tl (vid, cid, l10, l11, l12) VALUES (?, ?, ?, 150, 20)", new Object[]{vehicleId, other, now});
        ActivityController<EditActivity> c = openList();
        LogbookListFragment list = shown(c);
        waitFor(() -> LogbookJobsTest.rows(list) == 2, 10_000);
        // The list needs a layout before its rows have bound view holders.
        layout(list.binding.listView);
        app.databinding.DetailRowBinding fillupRow = null;
        for (int i = 0; i < list.binding.listView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.binding.listView.getChildViewHolder(list.binding.listView.getChildAt(i));
            // A holder is matched to its item by adapter position, and the fill-up row by the
            // Summary whose startMillis equals the entry id.
            Object item = list.adapter.snapshot().get(holder.getBindingAdapterPosition());
            if (item instanceof billing.Summary && ((billing.Summary) item).startMillis == fillup)
                fillupRow = (app.databinding.DetailRowBinding) ((app.list.DetailRowViewHolder) holder).binding;
        }
        assertNotNull(fillupRow);
        // the fill-up's result from the statistics cache: the vehicle's first fill-up has no consumption yet
        assertEquals(c.get().getString(R.string.fillup_status_first), fillupRow.statusText.getText().toString());
        // a tap on the card edits the entry, its icon opens the entry's sheet
        fillupRow.card.performClick();
        Intent edit = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(IntentActions.editAction, edit.getAction());
        assertEquals(ContentUris.withAppendedId(LogbookContract.contentUri, fillup), edit.getData());
        // The icon opens the entry's sheet under the "dlgLogbook" tag in the list's child fragment
        // manager.
        fillupRow.iconButton.performClick();
        idle();
        LogbookSheet sheet = (LogbookSheet) list.getChildFragmentManager().findFragmentByTag("dlgLogbook");
        assertNotNull(sheet);
        // The sheet's view and its toolbar menu are inflated later, so the test waits for each
        // before clicking edit.
        waitFor(() -> sheet.getView() != null && sheet.requireView().findViewById(R.id.toolbar) != null, 10_000);
        androidx.appcompat.widget.Toolbar toolbar = sheet.requireView().findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_edit) != null, 10_000);
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        Intent sent = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(IntentActions.editAction, sent.getAction());
        assertEquals(ContentUris.withAppendedId(LogbookContract.contentUri, fillup), sent.getData());

        // The filter menu item opens the "dlgFilter" sheet in the list's parent fragment manager.
        shadowOf(c.get()).clickMenuItem(R.id.filter);
        idle();
        CostDetailSheet filter = (CostDetailSheet) list.getParentFragmentManager().findFragmentByTag("dlgFilter");
        assertNotNull(filter);
        waitFor(() -> filter.binding.chipGroup.getChildCount() == 2, 10_000);
        String fuelName = testing.AppTestSupport.stringQuery("SELECT c10 FROM tc WHERE _cid=?", fuel);
        CompoundButton fuelCheck = null;
        for (int i = 0; i < filter.binding.chipGroup.getChildCount(); i++) {
            View row = filter.binding.chipGroup.getChildAt(i);
            // The fuel chip is found by its text, which contains the category name stored in c10.
            if (row instanceof TextView && ((TextView) row).getText().toString().contains(fuelName)) fuelCheck = (CompoundButton) row;
        }
        assertNotNull("no filter row for " + fuelName, fuelCheck);
        fuelCheck.performClick();
        filter.binding.toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        // With only the fuel category checked, the list keeps the fill-up row alone.
        waitFor(() -> LogbookJobsTest.rows(list) == 1, 10_000);
    }

    // Job 1's other ways in: the drawer's quick-add actions and the launcher shortcuts reach the logbook editors.
    @Test
    public void quickAddActionsAndShortcutsOpenEditors() {
        // the start provider made WorkManager without a process name, so it would run no work here (see startWorkManager)
        Configuration config = new Configuration.Builder().setDefaultProcessName(app().getPackageName())
                .setExecutor(Executors.newSingleThreadExecutor()).build();
        // The replacement WorkManager has the package as its process name and runs work on a
        // single thread, so the shortcut refresh below runs.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app(), config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<DashboardActivity> d = Robolectric.buildActivity(DashboardActivity.class, launch).setup();
        NavController nav = Navigation.findNavController(d.get(), R.id.nav_host_fragment);
        // The two arrays run in parallel: action i must open an editor of class editors[i].
        int[] actions = {R.id.action_insert_fillup_entry, R.id.action_insert_trip_entry, R.id.action_insert_logbook_entry};
        Class<?>[] editors = {ExpenseEditFragment.class, RecordEditFragment.class, EntryFormFragment.class};
        for (int i = 0; i < actions.length; i++) {
            nav.navigate(actions[i]);
            // Each navigation starts an intent instead of showing a destination, and that intent
            // is built into EditActivity.
            Intent sent = shadowOf(d.get()).getNextStartedActivity();
            ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, sent).setup();
            assertTrue(editors[i].getName(), editors[i].isInstance(shown(c)));
        }

        ShortcutScheduler.enqueueShortcutRefresh(app(), true);
        ShortcutManager sm = app().getSystemService(ShortcutManager.class);
        // Waits until the refresh has published four dynamic shortcuts.
        waitFor(() -> sm.getDynamicShortcuts().size() == 4, 10_000);
        for (ShortcutInfo s : sm.getDynamicShortcuts()) {
            // Only the fill-up shortcut is opened. The test's vehicle id is added to its intent,
            // and the editor must load that vehicle.
            if (!s.getId().equals("newFillUp")) continue;
            Intent intent = s.getIntent().setClass(app(), EditActivity.class).putExtra("vehId", vehicleId);
            ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, intent).setup();
            ExpenseEditFragment f = shown(c);
            waitFor(() -> f.viewModel.vehicle.getValue() != null, 10_000);
            assertEquals(vehicleId, f.viewModel.vehicle.getValue().id);
        }
    }

    /**
     * Draws the whole window at 1080 by 1920 into a bitmap of the same size and writes it as PNG.
     * PNG is lossless, so the quality argument of 100 has no effect. A relative path resolves
     * against the working directory, and its parent folders are created first.
     */
    static void writePng(EditActivity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(path);
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
