/*
 * Checks the reminder editor's validateInput rules and the due-date advance applied when reminders
 * are marked done. setUp opens the editor with an insert intent for a new vehicle, picks a
 * category and switches off done and both repetitions, so each validation test starts from a form
 * with no due date or odometer. The done tests bypass the form: reminder() inserts tr rows with
 * repetition settings and markDone runs TaskRunnable on its own thread, after which results are
 * polled with waitFor.
 */
package reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static logbook.LogbookScreensTest.typeOnPad;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static reminders.ReminderTestSupport.insertCategory;
import static reminders.ReminderTestSupport.insertVehicle;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.waitFor;

import android.content.Intent;

import app.db.entity.ListItem;
import app.format.ValueFormatter;
import app.repository.ReminderRepositoryImpl;
import app.ui.listeners.RecurringLogbookEditFragment;
import app.ui.listeners.TaskRunnable;
import contracts.IntentActions;
import contracts.ReminderContract;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reminder form's validation rules and the advance of repeating reminders marked done. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReminderRulesTest {
    /**
     * Vehicle passed as vehId to the form and written into rows made by reminder().
     */
    private long vehicleId;
    /**
     * The editor fragment that setUp opens and the validation tests drive.
     */
    private RecurringLogbookEditFragment form;

    @Before
    public void setUp() throws Exception {
        // the platform starts this manifest provider with the app; Robolectric starts providers only on first use
        Robolectric.setupContentProvider(PicassoProvider.class);
        vehicleId = insertVehicle("Rover");
        long categoryId = insertCategory("Inspection");
        Intent intent = new Intent(IntentActions.insertAction, ReminderContract.contentUri)
                .setClass(app(), EditActivity.class).putExtra("vehId", vehicleId);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        form = (RecurringLogbookEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        ListItem category = new ListItem();
        category.id = categoryId;
        form.onResult(category);
        form.viewModel4.doneData.setValue(false);
        form.viewModel4.recDateEnabledData.setValue(false);
        form.viewModel4.recOdometerEnabledData.setValue(false);
        // Waiting for both LiveData values lets each test start after the form has loaded.
        waitFor(() -> form.viewModel4.vehicleLive.getValue() != null && form.viewModel4.categoryLive.getValue() != null);
    }

    /**
     * Now plus n calendar days, keeping the time of day.
     */
    private static long days(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return c.getTimeInMillis();
    }

    @Test
    public void dueDateOrOdometerIsRequired() {
        // A new form has neither due date nor odometer and fails; a future due date alone makes it
        // pass.
        assertFalse(form.validateInput());
        form.onLongChanged(R.id.textDue, days(5));
        assertTrue(form.validateInput());
    }

    @Test
    public void pastDueDateIsRefusedUnlessRepeating() {
        // Five days back fails with the error text 5 days on the due date field; date repetition
        // clears the error, and a repeat end six days back, before the due date, fails again.
        form.onLongChanged(R.id.textDue, days(-5));
        assertFalse(form.validateInput());
        assertEquals("5 days", form.binding.dueDateField.inputLayout.getError().toString());
        form.viewModel4.recDateEnabledData.setValue(true);
        assertTrue(form.validateInput());
        assertNull(form.binding.dueDateField.inputLayout.getError());
        form.onLongChanged(R.id.textRepeatDateTill, days(-6));
        assertFalse(form.validateInput());
    }

    /** The form's span text counts whole months from a month's end: 31 January to 31 March is two months, no days. */
    @Test
    public void wholeMonthsFromAMonthEndReadAsMonths() {
        Date from = new GregorianCalendar(2025, Calendar.JANUARY, 31).getTime();
        Date to = new GregorianCalendar(2025, Calendar.MARCH, 31).getTime();
        // Fixed dates keep the result independent of the day the test runs.
        assertEquals("2 months", ValueFormatter.formatDateRange(app(), from, to, true).toString());
    }

    @Test
    public void odometerRepetitionNeedsPositiveStep() {
        // With a due odometer of 15000 and odometer repetition on, the step must be above zero: 0
        // fails, 5000 passes.
        form.apply(R.id.textDueOdo, new BigDecimal("15000"), true, false, 0);
        form.viewModel4.recOdometerEnabledData.setValue(true);
        form.apply(R.id.textRepeatedEach, BigDecimal.ZERO, true, false, 0);
        assertFalse(form.validateInput());
        form.apply(R.id.textRepeatedEach, new BigDecimal("5000"), true, false, 0);
        assertTrue(form.validateInput());
        // the pad opens on the whole number, its zeros kept: a digit typed after 15000 gives 150005
        form.onFieldClick(R.id.textDueOdo);
        // idle() lets the pad open before typing.
        idle();
        typeOnPad(form, "5");
        // compareTo ignores scale, so any scale of 150005 matches.
        assertEquals(0, new BigDecimal("150005").compareTo(form.viewModel4.dueOdometerData.getValue()));
    }

    /**
     * Inserts straight into tr with the category taken as the highest _cid, the one setUp
     * inserted; r40 gets 1 or 0 for repeating, r41 the end or NULL, r42 the repetition type and
     * r43 its step.
     */
    private long reminder(long due, int type, int every, Long end, boolean repeating) {
        db().execSQL("INSERT INTO tr (vid, cid, r10, r40, r41, r42, r43) VALUES (?, (SELECT max(_cid) FROM tc), ?, ?, ?, ?, ?)",
                new Object[]{vehicleId, due, repeating ? 1 : 0, end, type, every});
        return longQuery("SELECT max(_rid) FROM tr");
    }

    /** Marks the reminders done the way the list's action mode does (TaskRunnable 12). */
    private void markDone(long... ids) throws Exception {
        // TaskRunnable takes the ids as an ArrayList of boxed Longs, so the varargs are copied in
        // one by one.
        ArrayList<Long> list = new ArrayList<>();
        for (long id : ids) list.add(id);
        // Running it on its own thread and joining waits for run() to return before the checks
        // begin.
        Thread t = new Thread(new TaskRunnable(12, ReminderRepositoryImpl.getInstance(app()), list));
        t.start();
        t.join();
    }

    @Test
    public void monthlyReminderAdvancesToFirstDateNotPast() throws Exception {
        // Due 40 days back, monthly with step 1: the expected date adds months to the old due date
        // until it is not before now, so -40 days moves two months to about +21.
        long due = days(-40);
        long id = reminder(due, 2, 1, null, true);
        markDone(id);
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(due);
        while (expected.getTimeInMillis() < System.currentTimeMillis()) expected.add(Calendar.MONTH, 1);
        waitFor(() -> longQuery("SELECT r10 FROM tr WHERE _rid=?", id) == expected.getTimeInMillis());
        // A repeating reminder stays open, with r20 still 0.
        assertEquals(0, longQuery("SELECT r20 FROM tr WHERE _rid=?", id));
    }

    @Test
    public void repetitionEndedOrNoneMarksDone() throws Exception {
        long end = days(-1);
        // Type 3 every 2 with an end yesterday, and a non-repeating reminder; both get r20 = 1,
        // and the ended one's r10 is set to its end date, which lies in the past.
        long ended = reminder(days(-10), 3, 2, end, true);
        long single = reminder(days(-2), 1, 1, null, false);
        markDone(ended, single);
        waitFor(() -> longQuery("SELECT r20 FROM tr WHERE _rid=?", single) == 1);
        assertEquals(end, longQuery("SELECT r10 FROM tr WHERE _rid=?", ended));
        assertEquals(1, longQuery("SELECT r20 FROM tr WHERE _rid=?", ended));
        assertTrue(new Date(end).before(new Date()));
    }
}
