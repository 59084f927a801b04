package reminders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.util.concurrent.Callable;

/** Database set-up and waiting for the app's background work, shared by the reminder tests. */
final class ReminderTestSupport {
    private ReminderTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SupportSQLiteDatabase db() {
        return GarlavikDatabase.getInstance(app()).getOpenHelper().getWritableDatabase();
    }

    /** A vehicle, the test's fixture; vehicles are entered by the vehicle area's editor. */
    static long insertVehicle(String make) {
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5) VALUES (?, 'Test', 1, 'EUR')", new Object[]{make});
        return longQuery("SELECT max(_vid) FROM tv");
    }

    /** A cost category (c1=0). */
    static long insertCategory(String name) {
        db().execSQL("INSERT INTO tc (c10, c1) VALUES (?, 0)", new Object[]{name});
        return longQuery("SELECT max(_cid) FROM tc");
    }

    static long longQuery(String sql, Object... args) {
        try (Cursor c = db().query(sql, args)) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : -1;
        }
    }

    static String stringQuery(String sql, Object... args) {
        try (Cursor c = db().query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Runs the main looper until the condition holds (the database work runs on Room's threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }
}
