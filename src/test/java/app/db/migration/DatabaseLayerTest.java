/*
 * Opens the Room database GarlavikDatabase from a freshly deleted file and checks several paths:
 * creation with seeding, migration of version 8 and version 2 files, repair of built-in
 * categories, and the logbook rows that recurring entries produce. Seeding and cache work run on
 * GarlavikDatabase.singleThreadExecutor, so the helpers drain that executor before reading. DAO
 * calls and CacheRebuilder.refreshCache are also run on it. setUp clears the static instance and
 * the file so each test starts from nothing. tearDown drains queued work, then closes and clears
 * the instance again.
 */
package app.db.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.startWorkManager;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.database.query.CacheRebuilder;
import app.database.query.DatabaseRepairer;
import app.database.query.WriteTransactionCallable;
import app.items.model.ItemRecord;
import de.garlavik.android.data.room.database.GarlavikDatabase;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Room database as the app opens it: creation with seeding, migration of old files, recurring entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseLayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clearing the static instance together with deleting the file "db" means each test opens
        // a new database instead of the last test's.
        GarlavikDatabase.instance = null;
        app.deleteDatabase("db");
        startWorkManager();
    }

    @After
    public void tearDown() throws Exception {
        if (GarlavikDatabase.instance != null) {
            // Queued seeding or cache work is drained before closing, so nothing is still running
            // when the database closes.
            flushBackgroundTasks();
            GarlavikDatabase.instance.close();
            GarlavikDatabase.instance = null;
        }
    }

    @Test
    public void newDatabaseIsCreatedSeededAndValid() throws Exception {
        SupportSQLiteDatabase sql = open();

        // Version 12 is the schema the migration tests also end at; all fifteen tables in the IN
        // list must exist, plus six views and at least one trigger.
        assertEquals(12, sql.getVersion());
        assertEquals(15, count(sql, "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name IN "
                + "('tv','tl','trl','tc','tr','ts','stv','stl','strl','stc','str','sts','ctv','ctl','cts')"));
        assertEquals(6, count(sql, "SELECT COUNT(*) FROM sqlite_master WHERE type='view'"));
        assertTrue(count(sql, "SELECT COUNT(*) FROM sqlite_master WHERE type='trigger'") > 0);
        // Room's own check of every table and view against the schema it expects.
        assertTrue(new DatabaseSchemaCallback((GarlavikDatabase_Impl) GarlavikDatabase.instance).onValidateSchema(sql).isValid);
        // The built-in categories, both reference rows among them.
        assertEquals(3, count(sql, "SELECT COUNT(*) FROM tc"));
        // Of the three seeded tc rows, two must be the reference rows with exactly these c1, c3
        // and c9 values.
        assertEquals(2, count(sql, "SELECT COUNT(*) FROM tc WHERE (c1=1 AND c3=1 AND c9='15c286eb-c9de-4b06-afb1-7e3441e9b698')"
                + " OR (c1=2 AND c3=10 AND c9='56de56fc-f691-44fd-a272-cc02efa9c95f')"));
        // The insert trigger stamps the change time.
        assertEquals(0, count(sql, "SELECT COUNT(*) FROM tc WHERE c0 IS NULL OR c0=-1"));
    }

    @Test
    public void repairRestoresAMissingBuiltInCategoryOnly() throws Exception {
        SupportSQLiteDatabase sql = open();
        // Removing the c3=10 built-in row leaves the repairer exactly one row to restore.
        sql.execSQL("DELETE FROM tc WHERE c3=10");

        // Seeding twice checks that repair adds nothing the second time: the first pass restores
        // the row, the second finds it present, leaving three rows.
        for (int i = 0; i < 2; i++) {
            inBackground(() -> {
                DatabaseRepairer.seedFromResources(GarlavikDatabase.instance.databaseRepairer(), app);
                return null;
            });
        }

        assertEquals(3, count(sql, "SELECT COUNT(*) FROM tc"));
        // The restored row carries its c10 text from resources, and only one such row exists.
        assertEquals(1, count(sql, "SELECT COUNT(*) FROM tc WHERE c1=2 AND c3=10 AND c10='Trip'"));
    }

    @Test
    public void databaseOfVersion8IsMigratedTo12() throws Exception {
        // The old file is built with plain SQLiteDatabase before Room touches it, so Room finds
        // version 8 and migrates instead of creating a new schema.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("db"), null);
        old.execSQL("CREATE TABLE tv (_id INTEGER PRIMARY KEY, v0,v8,v9,v20,v21,v2,v5,v3,v4,v25,v26,v50,v51,v52,v53,v54,v1,"
                + "v22,v23,v24,v27,v35,v36,v28,v29,v30,v31,v32,v33,v34,v10,v12,v11,v40)");
        old.execSQL("CREATE TABLE tc (_id INTEGER PRIMARY KEY, c0,c8,c9,c1,c3,c2,c10,c11)");
        old.execSQL("CREATE TABLE ts (_id INTEGER PRIMARY KEY, s0,s8,s9,s1,s10,s20,s21)");
        old.execSQL("CREATE TABLE tr (_id INTEGER PRIMARY KEY, r0,r8,r9,r1,r2,r10,r11,r12,r20,r21,r30,r40,r41,r42,r43,r50,r51,r52)");
        old.execSQL("CREATE TABLE trl (_id INTEGER PRIMARY KEY, rl0,rl8,rl9,rl1,rl2,rl10,rl11,rl12,rl13,rl14,rl20,rl21,rl22)");
        old.execSQL("CREATE TABLE tl (_id INTEGER PRIMARY KEY, l0,l8,l9,l1,l2,l3,l10,l11,l14,l12,l23,l13,l20,l21 NUMERIC,l22,l24,l25,l26,"
                + "l30,l31,l33,l34,l40)");
        // One vehicle (7), one category (3) and one logbook row (5) that points at both through l1
        // and l2 and has l21=1.
        old.execSQL("INSERT INTO tv (_id,v20,v21,v2,v5) VALUES (7,'Old','Car',1,'EUR')");
        old.execSQL("INSERT INTO tc (_id,c9,c1,c3,c10) VALUES (3,'15c286eb-c9de-4b06-afb1-7e3441e9b698',1,1,'Fuel')");
        old.execSQL("INSERT INTO tl (_id,l9,l1,l2,l10,l11,l12,l20,l21) VALUES (5,'a1b2',7,3,1600000000000,12000,50.5,40,1)");
        // setVersion writes the SQLite user version, which Room reads to choose the first
        // migration to run.
        old.setVersion(8);
        old.close();

        // Room runs 8->9 ... 11->12 and then validates the result, throwing on any difference.
        SupportSQLiteDatabase sql = open();

        assertEquals(12, sql.getVersion());
        // The test expects the vve view to join v20 and v21 with a space, so 'Old' and 'Car' give
        // 'Old Car'.
        assertEquals(1, count(sql, "SELECT COUNT(*) FROM vve WHERE _vid=7 AND _displayName='Old Car'"));
        // Rows without a sync key got one.
        assertEquals(0, count(sql, "SELECT COUNT(*) FROM tv WHERE v9 IS NULL"));
        // The partial fill-up of version 8 (l21=1) became a fill level of 0 in version 9.
        assertEquals(1, count(sql, "SELECT COUNT(*) FROM vle WHERE _lid=5 AND vid=7 AND cid=3 AND l12=50.5 AND l27=0"));
        // No table named new_tv or new_tl may remain once migration has finished.
        assertEquals(0, count(sql, "SELECT COUNT(*) FROM sqlite_master WHERE name IN ('new_tv','new_tl')"));
    }

    @Test
    public void databaseOfVersion2IsMigratedTo12() throws Exception {
        // A version 2 file has fewer columns and extra tcl and tcv tables; the same vehicle,
        // category and logbook row must come out of migration unchanged.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("db"), null);
        old.execSQL("CREATE TABLE tv (_id INTEGER PRIMARY KEY, v0,v9,v20,v21,v2,v5,v3,v4,v25,v26,v1,v22,v23,v24,v27,v28,v29,v30,"
                + "v31,v32,v33,v34,v10,v11)");
        old.execSQL("CREATE TABLE tc (_id INTEGER PRIMARY KEY, c0,c9,c1,c2,c10,c11)");
        old.execSQL("CREATE TABLE tr (_id INTEGER PRIMARY KEY, r0,r9,r1,r2,r10,r11,r12,r20,r21,r30)");
        old.execSQL("CREATE TABLE tl (_id INTEGER PRIMARY KEY, l0,l9,l1,l2,l10,l11,l12,l13,l23,l20,l21,l22,l24,l30,l33,l31)");
        old.execSQL("CREATE TABLE tcl (_id INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE tcv (_id INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO tv (_id,v20,v21,v2,v5) VALUES (7,'Old','Car',1,'EUR')");
        old.execSQL("INSERT INTO tc (_id,c9,c1,c10) VALUES (3,'15c286eb-c9de-4b06-afb1-7e3441e9b698',1,'Fuel')");
        old.execSQL("INSERT INTO tl (_id,l9,l1,l2,l10,l11,l12,l20,l21) VALUES (5,'a1b2',7,3,1600000000000,12000,50.5,40,1)");
        old.setVersion(2);
        old.close();

        // Room runs 2->3 ... 11->12; 2->3 rebuilds tl and adds trl, each with its change-time triggers.
        SupportSQLiteDatabase sql = open();

        assertEquals(12, sql.getVersion());
        // Same expectation as for version 8: the row keeps vehicle 7, category 3 and 50.5 in l12,
        // and l27 becomes 0.
        assertEquals(1, count(sql, "SELECT COUNT(*) FROM vle WHERE _lid=5 AND vid=7 AND cid=3 AND l12=50.5 AND l27=0"));
    }

    @Test
    public void savedRecurringEntryCreatesItsDueLogbookRows() throws Exception {
        SupportSQLiteDatabase sql = open();
        GarlavikDatabase db = GarlavikDatabase.instance;
        sql.execSQL("INSERT INTO tv (v20,v21,v2,v5) VALUES ('Test','Car',1,'EUR')");
        // count reads column 0 of the first row, so it serves for MAX(_vid) and for the _cid of
        // the first c1=0 category as well as for counts.
        long vehicleId = count(sql, "SELECT MAX(_vid) FROM tv");
        long costs = count(sql, "SELECT _cid FROM tc WHERE c1=0");

        // Monthly, starting two months and a day ago: due on the start date and one and two months later.
        Calendar start = Calendar.getInstance();
        // Going a day past two months back puts the third due date a day before today, so the
        // rebuild must create all three rows however late in the day the test runs.
        start.add(Calendar.MONTH, -2);
        start.add(Calendar.DAY_OF_MONTH, -1);
        ItemRecord recurring = new ItemRecord(vehicleId);
        recurring.lastVersion = costs;
        recurring.state = 2;
        recurring.priority = 1;
        recurring.createdAt = start.getTime();
        recurring.updatedAt = null;
        recurring.amount = new BigDecimal("25");
        recurring.label = "Parking permit";
        // The returned Long is the new recurring record's id, which the created logbook rows carry
        // in rlid.
        Long id = (Long) inBackground(new WriteTransactionCallable(db.getRecurringLogbookDao(), recurring, 1));
        assertNotNull(id);

        // The logbook rows are checked only after rebuild has run refreshCache and drained what it
        // queued.
        rebuild(db);

        // All three due rows copy vehicle, category, amount and label from the recurring record
        // and have l7=1.
        assertEquals(3, count(sql, "SELECT COUNT(*) FROM vle WHERE rlid=" + id + " AND vid=" + vehicleId + " AND cid=" + costs
                + " AND l12=25 AND l13='Parking permit' AND l7=1"));
        // The earliest created row falls exactly on the start time in milliseconds.
        assertEquals(start.getTimeInMillis(), count(sql, "SELECT MIN(l10) FROM tl WHERE rlid=" + id));
        // Row 1 of cts must have a cs10 value once a rebuild has run.
        assertEquals(1, count(sql, "SELECT COUNT(*) FROM cts WHERE _csid=1 AND cs10 IS NOT NULL"));
        // Nothing changed since: the checksum matches, no rebuild, no second set of rows.
        assertFalse(rebuild(db));
        // The second rebuild call left the count at three.
        assertEquals(3, count(sql, "SELECT COUNT(*) FROM tl WHERE rlid=" + id));
    }

    @Test
    public void recurringEntryStopsAtItsEndDate() throws Exception {
        SupportSQLiteDatabase sql = open();
        sql.execSQL("INSERT INTO tv (v20,v21,v2,v5) VALUES ('Test','Car',1,'EUR')");
        long vehicleId = count(sql, "SELECT MAX(_vid) FROM tv");
        Calendar start = Calendar.getInstance();
        // Start is ten weeks back and the end fifteen days after it, so due days 0, 7 and 14 fit
        // and day 21 does not.
        start.add(Calendar.WEEK_OF_YEAR, -10);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 15);
        ItemRecord weekly = new ItemRecord(vehicleId);
        weekly.lastVersion = null;
        weekly.state = 3;
        weekly.priority = 1;
        weekly.createdAt = start.getTime();
        // The end time goes into updatedAt; the monthly test leaves it null and gets every due row
        // up to today.
        weekly.updatedAt = end.getTime();
        Long id = (Long) inBackground(new WriteTransactionCallable(GarlavikDatabase.instance.getRecurringLogbookDao(), weekly, 1));

        rebuild(GarlavikDatabase.instance);

        // Start, +1 and +2 weeks lie within the 15 days.
        assertEquals(3, count(sql, "SELECT COUNT(*) FROM tl WHERE rlid=" + id));
    }

    @Test
    public void calculatedOdometerWithNoEntryToInterpolateFromKeepsTheRebuildGoing() throws Exception {
        SupportSQLiteDatabase sql = open();
        sql.execSQL("INSERT INTO tv (v20,v21,v2,v5) VALUES ('Test','Car',1,'EUR')");
        long vehicleId = count(sql, "SELECT MAX(_vid) FROM tv");
        // The vehicle's only entry, its odometer left empty to be calculated (l14=1) from entries it doesn't have.
        sql.execSQL("INSERT INTO tl (vid,l10,l11,l14,l12) VALUES (" + vehicleId + ",1600000000000,NULL,1,20)");

        // The rebuild must run to its end even though no other entry gives a value to interpolate
        // from.
        rebuild(GarlavikDatabase.instance);

        // The lone entry still shows in vle, and cts row 1 is stamped just as after a normal
        // rebuild.
        assertEquals(1, count(sql, "SELECT COUNT(*) FROM vle WHERE vid=" + vehicleId));
        assertEquals(1, count(sql, "SELECT COUNT(*) FROM cts WHERE _csid=1 AND cs10 IS NOT NULL"));
    }

    /** Runs a DAO call off the main thread, as the app's futures do. */
    private static <T> T inBackground(Callable<T> call) throws Exception {
        // get() blocks until the task ends and rethrows any failure wrapped in an
        // ExecutionException.
        return GarlavikDatabase.singleThreadExecutor.submit(call).get();
    }

    private SupportSQLiteDatabase open() throws Exception {
        // Asking for the writable database is what creates or migrates the file; the flush then
        // lets the seeding queued on the executor finish before any assertion reads.
        SupportSQLiteDatabase sql = GarlavikDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        flushBackgroundTasks();
        return sql;
    }

    /** Runs the cache rebuild on the database's single-thread executor, after the tasks the table observer queued. */
    private boolean rebuild(GarlavikDatabase db) throws Exception {
        // The first flush lets tasks queued after the test's own writes run first, so refreshCache
        // sees a settled database.
        flushBackgroundTasks();
        boolean rebuilt = GarlavikDatabase.singleThreadExecutor
                .submit(() -> CacheRebuilder.refreshCache(db.getCacheRebuilder(), app)).get();
        // The second flush waits for any work refreshCache queued in turn.
        flushBackgroundTasks();
        return rebuilt;
    }

    /** Waits for the seeding and the cache refreshes queued on the database's single-thread executor. */
    private static void flushBackgroundTasks() throws Exception {
        // The sleep gives tasks submitted from other threads time to arrive; the empty task then
        // queues behind them, and on the single thread its get() returns only after all of them
        // have run.
        Thread.sleep(100);
        GarlavikDatabase.singleThreadExecutor.submit(() -> { }).get();
    }

    private static long count(SupportSQLiteDatabase sql, String query) {
        // Reads column 0 of the first row; a query that returns no rows would make getLong throw.
        try (Cursor c = sql.query(query)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }
}
