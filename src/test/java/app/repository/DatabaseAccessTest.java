/*
 * Exercises DatabaseAccess.getOdometerAt and checkOdometerOrder, which report through a
 * FailureCallback rather than a return value. Each callback completes a SettableFuture, and the
 * test waits on it for at most five seconds, so an answer that never arrives ends in a timeout.
 * setUp gives every test a new database holding vehicle 1 with readings of 1000 on day 0 and 2000
 * on day 9. tearDown drains the database executor before closing.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.task.FailureCallback;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import com.google.common.util.concurrent.SettableFuture;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The editors' odometer look-ups: the odometer at a date and the odometer/date order check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseAccessTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long START = 1_700_000_000_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private DatabaseAccess access;

    @Before
    public void setUp() {
        // Clearing both static instances along with the file makes each test start without the
        // previous test's objects or rows.
        GarlavikDatabase.instance = null;
        DatabaseAccess.instance = null;
        app.deleteDatabase("db");
        // getInstance throws IllegalStateException when WorkManager was never initialised; only
        // then is it initialised with a default configuration.
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException e) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        access = DatabaseAccess.getInstance(app);
        // Opening the writable database creates the schema before the inserts below need it.
        SupportSQLiteDatabase sql = access.database.getOpenHelper().getWritableDatabase();
        sql.execSQL("INSERT INTO tv (_vid, v20, v21, v2, v5) VALUES (1, 'Make', 'Model', 1, 'EUR')");
        // 1000 on day 0, 2000 on day 9
        sql.execSQL("INSERT INTO tl (vid, l10, l11) VALUES (1, ?, 1000)", new Object[]{START});
        sql.execSQL("INSERT INTO tl (vid, l10, l11) VALUES (1, ?, 2000)", new Object[]{START + 9 * DAY});
    }

    @After
    public void tearDown() throws Exception {
        // The empty task waits for work already queued on the executor before the database is
        // closed.
        GarlavikDatabase.singleThreadExecutor.submit(() -> { }).get();
        access.database.close();
        GarlavikDatabase.instance = null;
        DatabaseAccess.instance = null;
    }

    @Test
    public void odometerAtADateIsInterpolatedBetweenTheNeighbouringEntries() throws Exception {
        SettableFuture<Object> result = SettableFuture.create();
        // Four days after the first reading, between both entries.
        access.getOdometerAt(callback(result), 1L, START + 4 * DAY);
        // 1000 + 4/9 of 1000, cut to an integer
        assertEquals(0, new BigDecimal("1444").compareTo((BigDecimal) result.get(5, TimeUnit.SECONDS)));
    }

    @Test
    public void odometerMustFitTheOrderOfTheDates() throws Exception {
        // On day 4, 1500 lies between 1000 before and 2000 after, so it fits.
        assertTrue(check(new BigDecimal("1500"), START + 4 * DAY));
        // more than the later entry shows, less than the earlier one
        assertFalse(check(new BigDecimal("2500"), START + 4 * DAY));
        assertFalse(check(new BigDecimal("900"), START + 4 * DAY));
        // after the last entry only the earlier one counts
        assertTrue(check(new BigDecimal("2500"), START + 20 * DAY));
    }

    private boolean check(BigDecimal odometer, long date) throws Exception {
        SettableFuture<Object> result = SettableFuture.create();
        access.checkOdometerOrder(callback(result), 1L, odometer, date, -1L);
        // The callback's value is cast to Boolean; if onFailure ran instead, get throws an
        // ExecutionException.
        return (Boolean) result.get(5, TimeUnit.SECONDS);
    }

    private static FailureCallback callback(SettableFuture<Object> result) {
        // Either branch completes the future, so a blocked result.get returns the value or throws
        // the failure.
        return new FailureCallback() {
            @Override
            public void onSuccess(Object value) {
                result.set(value);
            }

            @Override
            public void onFailure(Throwable t) {
                result.setException(t);
            }
        };
    }
}
