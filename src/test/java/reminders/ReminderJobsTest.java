/*
 * Drives the reminder and recurring-entry features end to end under Robolectric. Each test opens
 * EditActivity with an insert or edit intent, works the shown fragment through its callbacks and
 * view-model fields, and then polls the database with waitFor until the background write lands.
 * setUp installs a WorkManager with a single-thread executor and inserts the vehicle and category
 * that the helpers attach rows to. enterReminder and enterRecurring create rows in tr and trl and
 * return the newest id, and later steps read or change that row by id. Work, alarms, notifications
 * and shortcuts are checked through Robolectric shadows.
 */
package reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.db;
import static reminders.ReminderTestSupport.insertCategory;
import static reminders.ReminderTestSupport.insertVehicle;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.stringQuery;
import static testing.AppTestSupport.withText;
import static logbook.LogbookScreensTest.typeOnPad;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.db.entity.CheckedItem;
import app.db.entity.ListItem;
import app.dialog.CostDetailSheet;
import app.jobs.NotificationScheduler;
import app.jobs.ShortcutScheduler;
import app.ui.listeners.EditRecurringFragment;
import app.ui.listeners.RecurringLogbookEditFragment;
import contracts.IntentActions;
import contracts.RecurringLogbookContract;
import contracts.ReminderContract;
import contracts.VehicleContract;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;
import de.garlavik.android.receiver.NotificationReceiver;
import de.garlavik.android.work.DatabaseCacheWorker;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;
import unnamed.ReminderListFragment;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** One test per job, each started through the app's intents, editors and workers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReminderJobsTest {
    /**
     * Row id of the vehicle inserted in setUp; new reminders and recurring entries get it through
     * the vehId extra, and the list intents append it to the vehicle URI.
     */
    private long vehicleId;
    /**
     * Category id from setUp, handed to the editors by category() and checked against the filter
     * sheet's entries.
     */
    private long categoryId;

    /**
     * Runs before every test, so each test gets a new WorkManager delegate and inserts its own
     * vehicle and category.
     */
    @Before
    public void setUp() {
        // the platform starts this manifest provider with the app; Robolectric starts providers only on first use
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Robolectric leaves ApplicationInfo.processName null, so WorkManager would take this for a secondary process
        Configuration config = new Configuration.Builder().setDefaultProcessName(app().getPackageName())
                .setExecutor(Executors.newSingleThreadExecutor()).build();
        // setDelegate replaces the WorkManager singleton, so WorkManager.getInstance returns this
        // instance; its single-thread executor runs workers off the test thread, which is why
        // results are awaited with waitFor.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // Both ids are read back as the maximum primary key, so they are the rows just inserted.
        vehicleId = insertVehicle("Rover");
        categoryId = insertCategory("Inspection");
    }

    /**
     * Aims an intent with the given action and content URI at EditActivity and runs the activity
     * through create, start and resume with setup(). The extra is put only when vehId is non-null,
     * and the cast unboxes it so the long overload of putExtra is used rather than the
     * Serializable one.
     */
    private ActivityController<EditActivity> open(String action, android.net.Uri uri, Long vehId) {
        Intent intent = new Intent(action, uri).setClass(app(), EditActivity.class);
        if (vehId != null) intent.putExtra("vehId", (long) vehId);
        return Robolectric.buildActivity(EditActivity.class, intent).setup();
    }

    /**
     * Returns the fragment EditActivity placed in fragmentHolder; callers cast it to the editor or
     * list the intent should select, so a wrong screen fails the test with a ClassCastException.
     */
    private static Fragment shown(ActivityController<EditActivity> c) {
        return c.get().getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /**
     * A ListItem with only its id set to categoryId, passed to the editors' onResult as the picked
     * category.
     */
    private ListItem category() {
        ListItem item = new ListItem();
        item.id = categoryId;
        return item;
    }

    /**
     * Current time moved by whole calendar days, negative values giving past dates; the time of
     * day is kept.
     */
    private static long daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** Enters a reminder through the reminder editor (insert intent, picker results, save). */
    private long enterReminder(long due, boolean notify, boolean repeatMonthly, BigDecimal odometer) throws Exception {
        // Counting first lets the save be detected as the count rising by exactly one, since the
        // write finishes off the test thread.
        long before = longQuery("SELECT count(*) FROM tr");
        // The vehId extra presets the vehicle, so only the category, dates and switches have to be
        // supplied.
        ActivityController<EditActivity> c = open(IntentActions.insertAction, ReminderContract.contentUri, vehicleId);
        RecurringLogbookEditFragment f = (RecurringLogbookEditFragment) shown(c);
        f.onResult(category());
        // onLongChanged with a field id is the date picker's result path; here it sets the due
        // date.
        f.onLongChanged(R.id.textDue, due);
        // The due odometer is set only when given, so addAndEditReminder saves a reminder with a
        // date and no odometer.
        if (odometer != null) f.apply(R.id.textDueOdo, odometer, true, false, 0);
        // Switches with no picker callback are set directly on the view model; done is forced
        // false so the saved row is an open reminder.
        f.viewModel4.showNotificationData.setValue(notify);
        f.viewModel4.doneData.setValue(false);
        f.viewModel4.recDateEnabledData.setValue(repeatMonthly);
        f.viewModel4.recOdometerEnabledData.setValue(false);
        // Repetition type 2 with a step of 1 makes the monthly repeat that
        // markDoneAdvancesAndDeleteFlags and the alarm test depend on.
        if (repeatMonthly) {
            f.viewModel4.recDateTypeIdData.setValue(2);
            f.onIntChanged(R.id.textRepeatDateDays, 1);
        }
        // Waiting for both LiveData values before confirmClose means the save runs with the
        // vehicle and category loaded.
        waitFor(() -> f.viewModel4.vehicleLive.getValue() != null && f.viewModel4.categoryLive.getValue() != null);
        // confirmClose(false) saves without asking; the row appears later, hence the count wait
        // below.
        f.confirmClose(false);
        waitFor(() -> longQuery("SELECT count(*) FROM tr") == before + 1);
        // The new row is taken as the highest _rid, which holds while no other reminder is
        // inserted meanwhile.
        return longQuery("SELECT max(_rid) FROM tr");
    }

    // Job 1: the vehicle's reminder list shows paged cards in sections; a tap opens the reminder.
    @Test
    public void reminderListShowsCardsAndOpensOne() throws Exception {
        // A due date ten days ahead with a due odometer of 15000, which the card must show
        // formatted in the vehicle's unit.
        long id = enterReminder(daysFromNow(10), false, false, new BigDecimal("15000"));
        // The reminder list is reached by an edit intent on the vehicle URI with the path segment
        // rl and the vehicle id appended.
        ActivityController<EditActivity> c = open(IntentActions.editAction,
                ContentUris.withAppendedId(android.net.Uri.withAppendedPath(VehicleContract.contentUri, "rl"), vehicleId), null);
        ReminderListFragment list = (ReminderListFragment) shown(c);
        waitFor(() -> list.adapter.getItemCount() == 2); // section "upcoming" and the card
        // Measuring and laying out the RecyclerView by hand makes it create its child views, which
        // withText and getChildAt need.
        list.binding.recyclerView.measure(0, 0);
        list.binding.recyclerView.layout(0, 0, 1000, 2000);
        assertNotNull(withText(list.binding.recyclerView, "15,000 km")); // the due odometer in the vehicle's unit
        // Child 0 is the section header and child 1 the card; clicking the card must start
        // EditActivity with the edit action on this reminder's URI.
        list.binding.recyclerView.getChildAt(1).performClick();
        // getNextStartedActivity returns the intent the click passed to startActivity without
        // launching it.
        Intent started = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(IntentActions.editAction, started.getAction());
        assertEquals(ContentUris.withAppendedId(ReminderContract.contentUri, id), started.getData());
    }

    // Job 2: add a reminder (insert intent), edit it (edit intent) and ask before discarding.
    @Test
    public void addAndEditReminder() throws Exception {
        long due = daysFromNow(30);
        // Notification on, no repetition and no odometer.
        long id = enterReminder(due, true, false, null);
        // The saved row carries the vehicle from the vehId extra and the exact due time in r10.
        assertEquals(vehicleId, longQuery("SELECT vid FROM tr WHERE _rid=?", id));
        assertEquals(due, longQuery("SELECT r10 FROM tr WHERE _rid=?", id));

        ActivityController<EditActivity> c = open(IntentActions.editAction,
                ContentUris.withAppendedId(ReminderContract.contentUri, id), null);
        RecurringLogbookEditFragment f = (RecurringLogbookEditFragment) shown(c);
        // Waiting for dueDateData makes sure the notes change below is made to the loaded
        // reminder.
        waitFor(() -> f.viewModel4.dueDateData.getValue() != null);
        f.viewModel4.notesData.setValue("oil");
        // Back with an unsaved change must open a dialog instead of closing; the test then saves
        // anyway and expects the notes in r30.
        c.get().onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
        f.confirmClose(false);
        waitFor(() -> "oil".equals(stringQuery("SELECT r30 FROM tr WHERE _rid=?", id)));
    }

    // Job 3: mark done advances a monthly reminder; delete flags it and undo brings it back.
    @Test
    public void markDoneAdvancesAndDeleteFlags() throws Exception {
        // Due three days ago and repeating monthly, so marking it done must move the due date past
        // now.
        long due = daysFromNow(-3);
        long id = enterReminder(due, false, true, null);
        ActivityController<EditActivity> c = open(IntentActions.editAction,
                ContentUris.withAppendedId(android.net.Uri.withAppendedPath(VehicleContract.contentUri, "rl"), vehicleId), null);
        ReminderListFragment list = (ReminderListFragment) shown(c);
        waitFor(() -> list.adapter.getItemCount() == 2);
        // Selecting through the tracker gives the action mode whose menu items are clicked through
        // the callback, as a toolbar tap would.
        list.selectionTracker.select(id);
        list.callback.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.menu_item_toggle_done));
        // The done toggle keeps the row and moves r10 forward by the monthly step.
        waitFor(() -> longQuery("SELECT r10 FROM tr WHERE _rid=?", id) > System.currentTimeMillis());

        list.selectionTracker.select(id);
        // Delete asks first; the positive button confirms, and r8 turning 1 while the row can
        // still be read by id shows it is flagged rather than removed.
        list.callback.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.menu_item_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> longQuery("SELECT r8 FROM tr WHERE _rid=?", id) == 1);
        // the snackbar's undo brings the reminder back
        waitFor(() -> c.get().findViewById(com.google.android.material.R.id.snackbar_action) != null);
        c.get().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> longQuery("SELECT r8 FROM tr WHERE _rid=?", id) == 0);
    }

    // Job 4: the refresh work sets an alarm, the alarm posts the notification, Done and Snooze act.
    @Test
    public void alarmPostsNotificationAndActionsWork() throws Exception {
        // Notifications are allowed first so the receiver can post; the reminder is due yesterday
        // with notification and monthly repetition on, so its alarm time is already past.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        long id = enterReminder(daysFromNow(-1), true, true, null);
        // The refresh runs on the WorkManager executor from setUp, so the alarm appears later and
        // is polled for.
        NotificationScheduler.enqueueNotificationRefresh(app(), true);
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        // a past alarm fires (and leaves the list) as soon as the clock moves, so it is taken when first seen
        ShadowAlarmManager.ScheduledAlarm[] seen = new ShadowAlarmManager.ScheduledAlarm[1];
        // The one-element array lets the lambda hand out the alarm it saw, since a local captured
        // by a lambda must be effectively final.
        waitFor(() -> (seen[0] = alarms.getNextScheduledAlarm()) != null);
        PendingIntent show = seen[0].operation;
        // The alarm's PendingIntent keeps the intent it wraps; delivering it straight to a new
        // NotificationReceiver plays the alarm firing.
        Intent alarmIntent = shadowOf(show).getSavedIntent();
        assertEquals(NotificationReceiver.ACTION_REMINDER_SHOW, alarmIntent.getAction());
        new NotificationReceiver().onReceive(app(), alarmIntent);

        NotificationManager nm = app().getSystemService(NotificationManager.class);
        // The notification is looked up under the reminder's row id narrowed to int.
        waitFor(() -> shadowOf(nm).getNotification((int) id) != null);
        Notification n = shadowOf(nm).getNotification((int) id);
        // The title joins the vehicle's v20 make and the v21 value 'Test' that insertVehicle
        // writes.
        assertEquals("Rover Test", shadowOf(n).getContentTitle().toString());

        // Action 1 is Snooze; it must move r21 more than 23 hours past now, a bound an hour short
        // of a day to leave slack for timing.
        Intent snooze = shadowOf(n.actions[1].actionIntent).getSavedIntent();
        new NotificationReceiver().onReceive(app(), snooze);
        waitFor(() -> longQuery("SELECT r21 FROM tr WHERE _rid=?", id) > System.currentTimeMillis() + 23 * 3600_000L);

        Intent done = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        // Done on a monthly reminder advances r10, so the check compares with the value read just
        // before.
        long dueBefore = longQuery("SELECT r10 FROM tr WHERE _rid=?", id);
        new NotificationReceiver().onReceive(app(), done);
        waitFor(() -> longQuery("SELECT r10 FROM tr WHERE _rid=?", id) > dueBefore);

        // After a reboot the refresh work is enqueued again.
        new NotificationReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        // get() blocks until WorkManager returns the work infos recorded under
        // refresh_notification.
        assertTrue(!WorkManager.getInstance(app()).getWorkInfosForUniqueWork("refresh_notification").get().isEmpty());
    }

    /** Enters a recurring entry through its editor (insert intent, picker results, save). */
    private long enterRecurring(long start, long end, String cost) throws Exception {
        // Same count-before pattern as enterReminder, on trl.
        long before = longQuery("SELECT count(*) FROM trl");
        ActivityController<EditActivity> c = open(IntentActions.insertAction, RecurringLogbookContract.contentUri, vehicleId);
        EditRecurringFragment f = (EditRecurringFragment) shown(c);
        f.onResult(category());
        f.onLongChanged(R.id.textRlStart, start);
        f.onLongChanged(R.id.textRlEnd, end);
        // Repeating type 2 with a step of 1 through textRlEach; the numbers in
        // addRecurringEntryWithPreview follow a monthly repeat.
        f.viewModel3.repeatingTypeId.setValue(2);
        f.onIntChanged(R.id.textRlEach, 1);
        waitFor(() -> f.viewModel3.vehicle.getValue() != null && f.viewModel3.category.getValue() != null);
        // Clicking the cost field opens the number pad; idle() runs the main looper so the pad
        // exists before typeOnPad types the digits.
        f.onFieldClick(R.id.textRlCost);
        idle();
        typeOnPad(f, cost);
        f.confirmClose(false);
        waitFor(() -> longQuery("SELECT count(*) FROM trl") == before + 1);
        // The newest _rlid is the entry just saved.
        return longQuery("SELECT max(_rlid) FROM trl");
    }

    // Job 5: the entry list's menu (vehicle/lb route) lists the vehicle's recurring entries under its name; the
    // category filter offers their categories; search filters; delete flags them.
    @Test
    public void recurringListSearchAndDelete() throws Exception {
        // The cost typed as 9.50 is stored in rl20 as 9.5, without the trailing zero.
        long id = enterRecurring(daysFromNow(-40), daysFromNow(40), "9.50");
        assertEquals("9.5", stringQuery("SELECT rl20 FROM trl WHERE _rlid=?", id));
        // The entry list opens on the vehicle URI with the path segment lb; its rtLog menu item
        // starts the recurring list, which is built from the started intent because Robolectric
        // does not launch it.
        ActivityController<EditActivity> entries = open(IntentActions.editAction,
                ContentUris.withAppendedId(android.net.Uri.withAppendedPath(VehicleContract.contentUri, "lb"), vehicleId), null);
        shadowOf(entries.get()).clickMenuItem(R.id.rtLog);
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class,
                shadowOf(entries.get()).getNextStartedActivity()).setup();
        RecurringLogbookListFragment list = (RecurringLogbookListFragment) shown(c);
        waitFor(() -> list.adapter.getItemCount() == 2); // section "running" and the card
        // The toolbar title is the vehicle's make and v21 value, the same text as the notification
        // title.
        waitFor(() -> "Rover Test".contentEquals(((Toolbar) c.get().findViewById(R.id.toolbar)).getTitle()));
        // The filter item shows a CostDetailSheet under the tag dlgFilter; idle() lets the
        // fragment transaction run so findFragmentByTag finds it.
        shadowOf(c.get()).clickMenuItem(R.id.filter);
        idle();
        CostDetailSheet sheet = (CostDetailSheet) list.getParentFragmentManager().findFragmentByTag("dlgFilter");
        waitFor(() -> sheet.viewModel.entries.getValue() != null);
        List<CheckedItem> categories = (List<CheckedItem>) sheet.viewModel.entries.getValue();
        // The sheet offers exactly the one category the entry uses, with a count of one entry.
        assertEquals(1, categories.size());
        assertEquals(categoryId, categories.get(0).id);
        assertEquals(1, categories.get(0).count);
        sheet.dismiss();
        // A query matching nothing empties the adapter, section header included; a null query
        // brings back the section and the card.
        list.onQueryTextChange("nothing like it");
        waitFor(() -> list.adapter.getItemCount() == 0);
        list.onQueryTextChange(null);
        waitFor(() -> list.adapter.getItemCount() == 2);
        // Delete flags rl8 and the snackbar undo clears it, as r8 behaves for reminders.
        list.selectionTracker.select(id);
        list.callback.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> longQuery("SELECT rl8 FROM trl WHERE _rlid=?", id) == 1);
        waitFor(() -> c.get().findViewById(com.google.android.material.R.id.snackbar_action) != null);
        c.get().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> longQuery("SELECT rl8 FROM trl WHERE _rlid=?", id) == 0);
    }

    // Job 6: add a recurring entry; the form previews occurrences and costs; save writes trl.
    @Test
    public void addRecurringEntryWithPreview() throws Exception {
        // Start 70 days back, end 50 ahead, monthly: occurrences fall at about -70, -40, -9 and
        // +21 days and the next, about +52, is past the end, giving 4 occurrences and 4 x 20 = 80
        // in cost.
        long start = daysFromNow(-70);
        long id = enterRecurring(start, daysFromNow(50), "20");
        // rl12 holds the start exactly as picked, and rl10 reads back as 2, the repeatingTypeId
        // set in enterRecurring.
        assertEquals(start, longQuery("SELECT rl12 FROM trl WHERE _rlid=?", id));
        assertEquals(2, longQuery("SELECT rl10 FROM trl WHERE _rlid=?", id));

        ActivityController<EditActivity> c = open(IntentActions.editAction,
                ContentUris.withAppendedId(RecurringLogbookContract.contentUri, id), null);
        EditRecurringFragment f = (EditRecurringFragment) shown(c);
        // occurrenceCount is filled after loading, so it is awaited first; totalCost is compared
        // with compareTo so its scale does not matter.
        waitFor(() -> f.viewModel3.occurrenceCount.getValue() != null);
        assertEquals(Integer.valueOf(4), f.viewModel3.occurrenceCount.getValue());
        assertEquals(0, new BigDecimal("80").compareTo(f.viewModel3.totalCost.getValue()));
    }

    // Job 8: the timed cache refresh (unique work refresh_dbcache) makes the recurring entries that fell due and
    // queues its next run.
    @Test
    public void timedRefreshMakesDueRecurringEntries() throws Exception {
        // The three past monthly dates of a new entry give three tl rows linked by rlid, awaited
        // before the deletion below.
        long id = enterRecurring(daysFromNow(-70), daysFromNow(50), "20");
        waitFor(() -> longQuery("SELECT count(*) FROM tl WHERE rlid=?", id) == 3);
        // the last slot's entry is missing, as when its date fell due after the last run (made entries change no checksum)
        db().execSQL("DELETE FROM tl WHERE _lid=(SELECT max(_lid) FROM tl WHERE rlid=?)", new Object[]{id});
        // REPLACE on the unique name refresh_dbcache cancels any run already queued under it and
        // runs this request instead.
        OneTimeWorkRequest run = new OneTimeWorkRequest.Builder(DatabaseCacheWorker.class).build();
        WorkManager.getInstance(app()).enqueueUniqueWork("refresh_dbcache", ExistingWorkPolicy.REPLACE, run);
        // The worker makes the deleted entry again, bringing the count back to 3.
        waitFor(() -> longQuery("SELECT count(*) FROM tl WHERE rlid=?", id) == 3);
        // Passes once a request other than this run is ENQUEUED under the same name, which is the
        // worker's next run; the checked exceptions of get() become an AssertionError to fit the
        // lambda.
        waitFor(() -> {
            try {
                for (WorkInfo w : WorkManager.getInstance(app()).getWorkInfosForUniqueWork("refresh_dbcache").get())
                    if (!w.getId().equals(run.getId()) && w.getState() == WorkInfo.State.ENQUEUED) return true;
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    // Job 7: the shortcut work publishes the four shortcuts while a vehicle exists; each opens its editor.
    @Test
    public void shortcutsFollowVehicles() throws Exception {
        // With the setUp vehicle present, the refresh publishes four dynamic shortcuts.
        ShortcutScheduler.enqueueShortcutRefresh(app(), true);
        ShortcutManager sm = app().getSystemService(ShortcutManager.class);
        waitFor(() -> sm.getDynamicShortcuts().size() == 4);
        ShortcutInfo reminder = null; // the shortcut manager keeps no order
        // newReminder is found by id; its intent gets EditActivity as target and the vehicle id
        // before launch, and must open the reminder editor.
        for (ShortcutInfo s : sm.getDynamicShortcuts()) if ("newReminder".equals(s.getId())) reminder = s;
        Intent intent = reminder.getIntent().setClass(app(), EditActivity.class).putExtra("vehId", vehicleId);
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, intent).setup();
        assertTrue(shown(c) instanceof RecurringLogbookEditFragment);

        // Deleting every vehicle row and refreshing again must remove all dynamic shortcuts.
        db().execSQL("DELETE FROM tv");
        ShortcutScheduler.enqueueShortcutRefresh(app(), true);
        waitFor(() -> sm.getDynamicShortcuts().isEmpty());
    }
}
