/*
 * Runs VehicleSqlQueries.buildPeriodQuery and the monthly odometer columns against hand-made vle,
 * vve, vca and vse tables in an in-memory database. The fixture gives vehicle 1 two odometer
 * readings 427 days apart, rising 10 per day. The expected mileage of any period between them is
 * therefore its day count times 10. The default time zone is set to UTC, the same zone day()
 * builds its timestamps in.
 */
package app.query;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mileage per period (buildPeriodQuery): the odometer interpolated at the period starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MileageSqlTest {

    private static long day(int year, int month, int day) {
        // clear() zeroes every field, so the result is midnight UTC; Calendar months count from
        // zero, hence month - 1.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    private static SQLiteDatabase database() {
        // Sets the JVM-wide default zone, not just this database's, to match the UTC midnights
        // from day().
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE vle (_lid INTEGER PRIMARY KEY, vid INTEGER, cid INTEGER, l10 INTEGER, l11 REAL)");
        db.execSQL("CREATE TABLE vve (_vid INTEGER PRIMARY KEY, v2 INTEGER)");
        db.execSQL("CREATE TABLE vca (_cid INTEGER PRIMARY KEY, c3 INTEGER, c11 INTEGER)");
        db.execSQL("CREATE TABLE vse (vid INTEGER, s10 INTEGER, s20 TEXT, s21 TEXT)");
        // Vehicle 1 gets v2 = 1; the test with vehicle 2 expects that column back as _vud.
        db.execSQL("INSERT INTO vve VALUES (1, 1)");
        db.execSQL("INSERT INTO vca VALUES (1, 1, -65536)");
        // 10 a day from December 1, 2022 (1000) to February 1, 2024 (427 days later)
        db.execSQL("INSERT INTO vle (vid, cid, l10, l11) VALUES (1, 1, " + day(2022, 12, 1) + ", 1000)");
        // 427 days at 10 a day is the 4270 between 1000 and 5270.
        db.execSQL("INSERT INTO vle (vid, cid, l10, l11) VALUES (1, 1, " + day(2024, 2, 1) + ", 5270)");
        return db;
    }

    @Test
    public void yearlyMileageIsTheOdometerDifferenceBetweenYearStarts() {
        SQLiteDatabase db = database();
        // With no month year and a range from 2022 to 2024, the query returns one row per year
        // starting with 2022.
        try (Cursor c = db.rawQuery(VehicleSqlQueries.buildPeriodQuery("1", null, "2022", "2024"), null)) {
            // one row per year, from 2022
            c.moveToPosition(1);
            assertEquals(2023, c.getInt(c.getColumnIndexOrThrow("_y")));
            // 2023 has 365 days at 10 a day, giving 3650; both year starts lie between the
            // readings, so both odometer values are interpolated.
            assertEquals(3650, c.getDouble(c.getColumnIndexOrThrow("_mi")), 0.001);
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("_sgh")));
        }
    }

    @Test
    public void monthlyMileageInterpolatesBetweenEntries() {
        SQLiteDatabase db = database();
        try (Cursor c = db.rawQuery(VehicleSqlQueries.buildPeriodQuery("1", "2023", null, null), null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("_m")));
            // January has 31 days, so 31 × 10 = 310; December gives the same, measured up to the
            // interpolated reading at the next year's start.
            assertEquals(310, c.getDouble(c.getColumnIndexOrThrow("_mi")), 0.001);
            c.moveToLast();
            assertEquals(12, c.getInt(c.getColumnIndexOrThrow("_m")));
            assertEquals(310, c.getDouble(c.getColumnIndexOrThrow("_mi")), 0.001);
        }
    }

    @Test
    public void eachVehicleHasItsOwnDistanceUnit() {
        SQLiteDatabase db = database();
        // a second vehicle, with another distance unit, logged through 2023
        db.execSQL("INSERT INTO vve VALUES (2, 2)");
        db.execSQL("INSERT INTO vle (vid, cid, l10, l11) VALUES (2, 1, " + day(2023, 1, 1) + ", 100)");
        db.execSQL("INSERT INTO vle (vid, cid, l10, l11) VALUES (2, 1, " + day(2023, 12, 31) + ", 3750)");
        try (Cursor c = db.rawQuery(VehicleSqlQueries.buildPeriodQuery("2", "2023", null, null), null)) {
            c.moveToFirst();
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("_vud")));
        }
        // the monthly odometer columns, as the statistics screen puts them over its month rows
        String monthly = SQLiteQueryBuilder.buildQueryString(false, "(SELECT 2 AS _vid, 6 AS _m, 2023 AS _y, '+1 month' AS _mod) AS tl1",
                VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.monthlyOdometerColumns, "$PARAM_YEAR$", "2023"), null, null, null, null, null);
        try (Cursor c = db.rawQuery(monthly, null)) {
            c.moveToFirst();
            // The monthly columns must also take the unit from vehicle 2.
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("_vud")));
        }
    }
}
