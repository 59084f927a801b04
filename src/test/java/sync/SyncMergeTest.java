/*
 * Checks AppUtils.syncEntities, which merges the local tables tv and tl with the sync tables stv
 * and stl for SyncTask.ENTITIES. Each test starts on an empty database and inserts rows straight
 * into the tables through the helpers. It then runs the merge inside one transaction and reads the
 * tables back as "|"-joined strings. Vehicles are matched across the two sides by their v9 value,
 * and v0 is the time that is compared.
 */
package sync;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cache.AppUtils;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merge of the app's tables with the sync tables that the sync runs (AppUtils.syncEntities). */
@RunWith(RobolectricTestRunner.class)
public class SyncMergeTest {

    /**
     * Field initializers run in the order they are written, so app must come before sql, because
     * freshDatabase reads it; JUnit makes a new instance for each test, so each test gets its own
     * database.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SupportSQLiteDatabase sql = freshDatabase();

    /** The database singleton outlives a test in this JVM; each test starts on an empty database. */
    private SupportSQLiteDatabase freshDatabase() {
        // The reference is dropped before the file is deleted, so getInstance builds a new
        // instance and doesn't hand back the one left open by an earlier test.
        GarlavikDatabase.instance = null;
        app.deleteDatabase("db");
        return GarlavikDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    /**
     * One helper fills either side, since the table is a parameter. The returned row id is what an
     * entry on the same side stores in vid.
     */
    private long vehicle(String table, String uuid, long time, String name, int deleted) {
        ContentValues v = new ContentValues();
        v.put("v9", uuid);
        v.put("v0", time);
        v.put("v8", deleted);
        v.put("v20", name);
        // These columns get the same fixed values for every row, so sides differ only in uuid,
        // time, name and deleted flag.
        v.put("v21", "");
        v.put("v2", 1);
        v.put("v5", "EUR");
        return sql.insert(table, SQLiteDatabase.CONFLICT_ABORT, v);
    }

    /**
     * vehicleId must be a row id from the same side as the table, as the merge must map the sync
     * side's id to the local one.
     */
    private void entry(String table, String uuid, long vehicleId, double cost) {
        ContentValues e = new ContentValues();
        e.put("l9", uuid);
        e.put("l0", 100);
        e.put("vid", vehicleId);
        e.put("l10", 1_700_000_000_000L);
        e.put("l11", 1000);
        e.put("l12", cost);
        sql.insert(table, SQLiteDatabase.CONFLICT_ABORT, e);
    }

    /**
     * Joins the columns of each row with "|" and adds none after the last one, so "a" and "Only
     * here" give "a|Only here"; a NULL column appears as "null", because appending a null String
     * writes that word.
     */
    private List<String> rows(String select) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = sql.query(select)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) row.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "|" : "");
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /**
     * setTransactionSuccessful is reached only if syncEntities returns; if it throws,
     * endTransaction rolls the whole merge back and the exception fails the test.
     */
    private void merge() {
        sql.beginTransaction();
        try {
            AppUtils.syncEntities(sql, SyncTask.ENTITIES);
            sql.setTransactionSuccessful();
        } finally {
            sql.endTransaction();
        }
    }

    /** New rows go both ways, the newer version of a row wins on both sides, and entries follow their vehicle by its key. */
    @Test
    public void newRowsGoBothWaysAndTheNewerVersionWins() {
        // a exists only locally, and c only on the sync side; b is newer locally (300 > 200), and
        // d is newer on the sync side (500 > 400).
        vehicle("tv", "a", 100, "Only here", 0);
        vehicle("tv", "b", 300, "Changed here later", 0);
        vehicle("stv", "b", 200, "Changed there", 0);
        vehicle("tv", "d", 400, "Changed here", 0);
        vehicle("stv", "d", 500, "Changed there later", 0);
        long remote = vehicle("stv", "c", 100, "Only there", 0);
        // The entry points at the stv row id of c, not at any tv row.
        entry("stl", "e1", remote, 42.5);

        merge();

        List<String> expected = List.of("a|Only here", "b|Changed here later", "c|Only there", "d|Changed there later");
        assertEquals(expected, rows("SELECT v9, v20 FROM tv ORDER BY v9"));
        assertEquals(expected, rows("SELECT v9, v20 FROM stv ORDER BY v9"));
        // The subquery turns tl.vid back into the vehicle's v9 through tv._vid, so "e1|c|42.5"
        // proves the entry now points at the local copy of c.
        assertEquals(List.of("e1|c|42.5"), rows("SELECT l9, (SELECT v9 FROM tv WHERE _vid=vid), l12 FROM tl"));
    }

    /** A vehicle deleted on the other side (flagged, newer) is flagged here too, and its entries go with it. */
    @Test
    public void aDeletionFromTheOtherSideRemovesTheEntriesOfTheVehicle() {
        long local = vehicle("tv", "v", 100, "Car", 0);
        entry("tl", "e1", local, 10);
        // The same v and e1 exist on both sides; the sync copy is newer (200 > 100) and has v8 =
        // 1.
        long remote = vehicle("stv", "v", 200, "Car", 1);
        entry("stl", "e1", remote, 10);

        merge();

        assertEquals(List.of("v|1"), rows("SELECT v9, v8 FROM tv"));
        // The local entry e1 is removed, not just flagged, even though it is identical on the sync
        // side.
        assertEquals(List.of(), rows("SELECT l9 FROM tl"));
    }
}
