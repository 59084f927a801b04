/*
 * Builds a small ts table, and a vse view over it, in an in-memory SQLite database. It then
 * evaluates, as a one-column SELECT, the SQL expression that n_2.b returns for a setting id, a
 * vehicle id and a fallback text. The assertions pin down when a stored s21 value comes back and
 * when the fallback does.
 */
package app.query;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.auth.n_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chart settings as the statistics SQL reads them (n_2.b over vse). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartSettingSqlTest {

    private static String read(SQLiteDatabase db, long vid, int settingId, String fallback) {
        // The vehicle id is passed as text, and the single result column is read as a string.
        try (Cursor c = db.rawQuery("SELECT " + n_2.b(settingId, String.valueOf(vid), fallback), null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void storedSettingOfTheVehicleWinsOverTheDefault() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE ts (_sid INTEGER PRIMARY KEY, s8 INTEGER NOT NULL DEFAULT 0, vid INTEGER NOT NULL, s10 INTEGER NOT NULL, s20 TEXT DEFAULT '-1', s21 TEXT)");
        // The view drops rows with s8 = 1, so the second insert exists in ts but not in vse.
        db.execSQL("CREATE VIEW vse AS SELECT _sid, vid, s10, s20, s21 FROM ts WHERE s8 IS NOT 1");
        db.execSQL("INSERT INTO ts (vid, s10, s21) VALUES (1, 10000, '0')");
        db.execSQL("INSERT INTO ts (vid, s10, s21, s8) VALUES (1, 10001, '1', 1)");

        assertEquals("0", read(db, 1, 10000, "1"));
        // another vehicle and another chart keep their defaults; deleted settings (s8 = 1) do not count
        assertEquals("1", read(db, 2, 10000, "1"));
        assertEquals("1", read(db, 1, 10020, "1"));
        // Setting 10001 exists only as a deleted row, so the fallback '0' comes back rather than
        // its stored '1'.
        assertEquals("0", read(db, 1, 10001, "0"));
    }
}
