package reminders;

import static testing.AppTestSupport.db;
import static testing.AppTestSupport.longQuery;

/** The reminder tests' fixtures. */
final class ReminderTestSupport {
    private ReminderTestSupport() {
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
}
