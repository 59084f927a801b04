/*
 * Converts between the nullable boxed values stored in database columns and the BigDecimal and
 * Date values used in code. The int given to the constructor picks per-entity behaviour for column
 * aliases, default timestamps and the clock: 12 to 15 select the Vehicle, Category,
 * RecurringLogbook and Reminder cases, and any other value falls to the Setting case. The static
 * conversions need no instance, while getInstance shares one object built with type 0.
 */
package app.data.convert;

import app.database.query.DatabaseBackup;

import app.database.query.EntityHelper;

import android.os.SystemClock;

import de.garlavik.android.data.room.entities.Category;
import de.garlavik.android.data.room.entities.RecurringLogbook;
import de.garlavik.android.data.room.entities.Reminder;
import de.garlavik.android.data.room.entities.Setting;
import de.garlavik.android.data.room.entities.Vehicle;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public final class Converters implements EntityHelper {
    /**
     * Created lazily by getInstance, whose synchronized lock keeps two threads from each building
     * an instance on first use.
     */
    public static Converters instance;
    public final int type;

    public static synchronized Converters getInstance() {
        if (instance == null) {
            instance = new Converters(0);
        }
        return instance;
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 becomes exactly
     * 0.1, not the long binary expansion that new BigDecimal(0.1) gives; null stays null.
     */
    public static BigDecimal toBigDecimal(Double d) {
        return d == null ? null : BigDecimal.valueOf(d.doubleValue());
    }

    public static Date toDate(Long l) {
        return l == null ? null : new Date(l.longValue());
    }

    public static Double toDouble(BigDecimal bigDecimal) {
        return bigDecimal != null ? Double.valueOf(bigDecimal.doubleValue()) : null;
    }

    public static Long toMillis(Date date) {
        return date != null ? Long.valueOf(date.getTime()) : null;
    }

    @Override
    public HashMap getColumnAliases(int i) {
        switch (this.type) {
            case 12:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id"}, new String[]{"_vid"}) : null;
            case 13:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id"}, new String[]{"_cid"}) : null;
            case 14:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id", "rl1", "rl2"}, new String[]{"_rlid", "vid", "cid"}) : null;
            case 15:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id", "r1", "r2"}, new String[]{"_rid", "vid", "cid"}) : null;
            default:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id", "s1"}, new String[]{"_sid", "vid"}) : null;
        }
    }

    @Override
    public void prepare(Object obj) {
        switch (this.type) {
            case 12:
                Vehicle vehicle = (Vehicle) obj;
                if (vehicle.timestamp == null) {
                    vehicle.timestamp = 1L;
                    return;
                }
                return;
            case 13:
                Category category = (Category) obj;
                if (category.timestamp == null) {
                    category.timestamp = 1L;
                    return;
                }
                return;
            case 14:
                RecurringLogbook recurringLogbook = (RecurringLogbook) obj;
                if (recurringLogbook.timestamp == null) {
                    recurringLogbook.timestamp = 1L;
                    return;
                }
                return;
            case 15:
                Reminder reminder = (Reminder) obj;
                if (reminder.timestamp == null) {
                    reminder.timestamp = 1L;
                    return;
                }
                return;
            default:
                Setting setting = (Setting) obj;
                if (setting.timestamp == null) {
                    setting.timestamp = 1L;
                    return;
                }
                return;
        }
    }

    /**
     * Type 2 uses time since boot, which keeps rising when the wall clock is changed but restarts
     * after a reboot; every other type, including the shared instance, uses epoch milliseconds.
     */
    public long now() {
        switch (this.type) {
            case 2:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    public Converters(int type) {
        this.type = type;
    }
}
