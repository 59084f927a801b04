/*
 * Shared helper for the backup tests. It holds the app's database, inserts rows straight into its
 * tables with SQL, and dumps the user rows as strings for comparison. It also hosts preference
 * screens in a themed activity and reads the state of unique work from WorkManager. Each
 * construction starts WorkManager and resets settings when the application is new. The WorkManager
 * queries block on their futures and turn any exception into an AssertionError.
 */
package de.garlavik.android.ui.prefs;

import static testing.AppTestSupport.startWorkManager;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.AppTestSupport;

/** The app's database with a few vehicles and entries, the backup screens in an activity, and WorkManager running the work. */
final class BackupTestSupport {

    final Application app = RuntimeEnvironment.getApplication();
    final GarlavikDatabase db = GarlavikDatabase.getInstance(app);
    /**
     * Raw writable handle, which the inserts and the tests' own DELETE and UPDATE statements run
     * against.
     */
    final SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();

    /** The app of the last test: the app's settings and file helpers are made once per JVM, each test makes a new app. */
    private static Application lastApp;

    BackupTestSupport() {
        // The check is by identity: the first instance in a test resets settings, and a second
        // instance in the same test keeps them.
        if (lastApp != app) {
            lastApp = app;
            AppTestSupport.freshSettings();
        }
        startWorkManager();
    }

    long vehicle(String name) {
        ContentValues v = new ContentValues();
        v.put("v20", name);
        v.put("v21", "");
        v.put("v2", 1);
        v.put("v5", "EUR");
        // A fresh UUID on each call keeps same-named rows apart and gives data() a fixed order
        // within one run.
        v.put("v9", UUID.randomUUID().toString());
        // The returned row id is what entries take as their vehicle or category key.
        return sql.insert("tv", SQLiteDatabase.CONFLICT_ABORT, v);
    }

    long category(String name) {
        ContentValues c = new ContentValues();
        c.put("c10", name);
        c.put("c11", 0xFF50C0E9);
        c.put("c1", 2);
        c.put("c9", UUID.randomUUID().toString());
        return sql.insert("tc", SQLiteDatabase.CONFLICT_ABORT, c);
    }

    /**
     * Odometer and cost are doubles, so an int argument such as 12000 widens and later dumps in
     * SQLite's real form.
     */
    long entry(long vehicleId, long categoryId, long date, double odometer, double cost) {
        ContentValues e = new ContentValues();
        e.put("vid", vehicleId);
        e.put("cid", categoryId);
        e.put("l10", date);
        e.put("l11", odometer);
        e.put("l12", cost);
        e.put("l9", UUID.randomUUID().toString());
        return sql.insert("tl", SQLiteDatabase.CONFLICT_ABORT, e);
    }

    /** The user data of the backed-up tables (names, dates, odometers, costs), in a stable order. */
    List<String> data() {
        List<String> rows = new ArrayList<>();
        // IS NOT 1 keeps rows whose column is NULL, which != 1 would drop.
        query(rows, "SELECT 'v', v20, v9 FROM tv WHERE v8 IS NOT 1 ORDER BY v9");
        query(rows, "SELECT 'c', c10, c9 FROM tc WHERE c8 IS NOT 1 ORDER BY c9");
        // The subqueries swap the numeric keys for the vehicle and category UUIDs, so rows still
        // compare equal if a restore renumbers ids. A missing parent dumps as "null".
        query(rows, "SELECT 'l', l10, l11, l12, l9, (SELECT v9 FROM tv WHERE _vid=vid), (SELECT c9 FROM tc WHERE _cid=cid) FROM tl WHERE l8 IS NOT 1 ORDER BY l9");
        return rows;
    }

    private void query(List<String> rows, String select) {
        try (Cursor c = sql.query(select)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                // Each column is followed by '|' and a NULL appends as "null", for example
                // "v|Car|<uuid>|".
                for (int i = 0; i < c.getColumnCount(); i++) row.append(c.getString(i)).append('|');
                rows.add(row.toString());
            }
        }
    }

    /** Opens a preference screen of the app in an activity. */
    <T extends PreferenceFragmentCompat> T open(Class<T> screen, AppCompatActivity[] host) {
        // setup drives the activity through create, start and resume, so fragments can be added at
        // once.
        AppCompatActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        host[0] = activity;
        try {
            // The screen class needs an accessible no-argument constructor; any reflection failure
            // becomes an AssertionError.
            T fragment = screen.getDeclaredConstructor().newInstance();
            // commitNow attaches the fragment synchronously, and the idle call after it runs the
            // main-looper work it posted.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            AppTestSupport.idle();
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    boolean finished(String uniqueWork) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get();
            // Only the first record is read. No record yet counts as not finished, so waitFor
            // keeps polling; SUCCEEDED, FAILED and CANCELLED all count as finished.
            return !infos.isEmpty() && infos.get(0).getState().isFinished();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    boolean enqueued(String uniqueWork) {
        try {
            // True once any work exists under the name, whatever its state.
            return !WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get().isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    WorkInfo workInfo(String uniqueWork) {
        try {
            // With no record, get(0) throws, and the exception is rethrown as an AssertionError.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get().get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screens' host: an activity with the app's Material theme. */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // setTheme has to come before super.onCreate for the theme to apply to the window and
            // the views that AppCompat sets up.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }
}
