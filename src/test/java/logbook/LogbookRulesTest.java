/*
 * Drives the fill-up and trip editors through their fields and checks what confirmClose refuses or
 * derives. Each test opens EditActivity with LogbookJobsTest's open helper, types values through
 * apply, then saves. A refusal is read back as the snackbar text, and entries() proves that
 * nothing was written. The vehicle and its categories come from a LogbookJobsTest instance whose
 * setUp runs before each test.
 */
package logbook;

import static logbook.LogbookJobsTest.DAY;
import static logbook.LogbookJobsTest.dec;
import static logbook.LogbookJobsTest.open;
import static logbook.LogbookJobsTest.settle;
import static logbook.LogbookJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.waitFor;

import android.app.Activity;
import android.widget.TextView;

import app.ui.listeners.ExpenseEditFragment;
import app.ui.listeners.RecordEditFragment;
import contracts.IntentActions;
import contracts.LogbookContract;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The rules the logbook editors check before they save, and how a fill-up's third value follows from the other two. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LogbookRulesTest {
    final LogbookJobsTest jobs = new LogbookJobsTest();

    @Before
    public void setUp() {
        jobs.setUp();
    }

    /**
     * Waits until the vehicle and the form's result data have both loaded, so the test types only
     * into a ready form.
     */
    ExpenseEditFragment newFillup(ActivityController<EditActivity> c) {
        ExpenseEditFragment f = shown(c);
        waitFor(() -> f.viewModel.vehicle.getValue() != null && f.viewModel.resultData.getValue() != null, 10_000);
        return f;
    }

    /**
     * The looper idles first so that a snackbar posted by confirmClose is shown. Returns null when
     * no snackbar text view exists.
     */
    static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    // Price and quantity give the total; a typed price and total give the quantity.
    @Test
    public void thirdValueFollowsFromTheOtherTwo() {
        // catTypeId 1 opens the fill-up editor for the test vehicle.
        ExpenseEditFragment f = newFillup(open(IntentActions.insertAction, LogbookContract.contentUri, 1, jobs.vehicleId));
        f.apply(R.id.price_per_unit, dec("1.6"), true, false, -1);
        f.apply(R.id.quantity, dec("50"), true, false, -1);
        // A price of 1.6 times a quantity of 50 gives a total of 80.
        assertEquals(0, dec("80").compareTo(f.viewModel.totalCosts.getValue()));

        ExpenseEditFragment g = newFillup(open(IntentActions.insertAction, LogbookContract.contentUri, 1, jobs.vehicleId));
        g.apply(R.id.price_per_unit, dec("2"), true, false, -1);
        g.apply(R.id.total_costs, dec("50"), true, false, -1);
        // A total of 50 divided by a price of 2 gives a quantity of 25.
        assertEquals(0, dec("25").compareTo(g.viewModel.quantity.getValue()));
    }

    // A fill-up whose odometer is below an earlier entry's is refused with a message; so is a negative total.
    @Test
    public void fillupChecksOdometerOrderAndAmount() {
        // The earlier fill-up reads 5000 on the odometer, ten days ago.
        jobs.addFillup(System.currentTimeMillis() - 10 * DAY, "5000", "40", "30");
        ActivityController<EditActivity> c = open(IntentActions.insertAction, LogbookContract.contentUri, 1, jobs.vehicleId);
        ExpenseEditFragment f = newFillup(c);
        // The newer date with a lower odometer of 4000 breaks the order, and the odometer check
        // answers TRUE.
        f.onLongChanged(R.id.date, System.currentTimeMillis() - DAY);
        f.apply(R.id.odometer, dec("4000"), true, false, -1);
        f.apply(R.id.total_costs, dec("40"), true, false, -1);
        f.apply(R.id.quantity, dec("30"), true, false, -1);
        waitFor(() -> Boolean.TRUE.equals(f.viewModel.isOdoDateInSync.getValue()), 10_000);
        // Saving now is refused with the no_date_change message.
        f.confirmClose(false);
        assertEquals(c.get().getString(R.string.no_date_change), snackbar(c.get()));

        // typed in quick succession: the answer for the value the form holds stands
        f.apply(R.id.odometer, dec("4500"), true, false, -1);
        // 6000 lies above the earlier 5000. Whatever order the answers for 4500 and 6000 arrive
        // in, the one for the value the form holds must win and read FALSE.
        f.apply(R.id.odometer, dec("6000"), true, false, -1);
        settle();
        assertEquals(Boolean.FALSE, f.viewModel.isOdoDateInSync.getValue());
        // The total is set on the view model directly, so the negative value is not rejected by
        // the field itself.
        f.viewModel.totalCosts.setValue(dec("-1"));
        f.confirmClose(false);
        assertEquals(c.get().getString(R.string.no_amount), snackbar(c.get()));
        settle();
        // Both refusals leave the editor open, and only the first fill-up is in the table.
        assertFalse(c.get().isFinishing());
        assertEquals(1, jobs.entries());
    }

    // A finished trip must not end below its start odometer.
    @Test
    public void tripEndBelowStartIsRefused() {
        // catTypeId 2 opens the trip editor.
        ActivityController<EditActivity> c = open(IntentActions.insertAction, LogbookContract.contentUri, 2, jobs.vehicleId);
        RecordEditFragment f = shown(c);
        waitFor(() -> f.viewModel.vehicle.getValue() != null && f.viewModel.resultData.getValue() != null, 10_000);
        f.apply(R.id.odometer_start, dec("900"), true, false, -1);
        // The end of 800 lies below the start of 900.
        f.apply(R.id.odometer_end, dec("800"), true, false, -1);
        f.confirmClose(false);
        assertEquals(c.get().getString(2131887258), snackbar(c.get()));
        settle();
        // The refused trip writes no row for the vehicle.
        assertEquals(0, jobs.entries());
    }
}
