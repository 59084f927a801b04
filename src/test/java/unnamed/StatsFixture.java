package unnamed;

import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.startWorkManager;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.database.query.CacheRebuilder;
import contracts.IntentActions;
import contracts.VehicleContract;
import de.garlavik.android.EditActivity;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.util.Calendar;
import java.util.TimeZone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A vehicle with entries in the app's database, and the statistics screens opened for it. */
final class StatsFixture {

    final Application app = RuntimeEnvironment.getApplication();
    final GarlavikDatabase db;
    final SupportSQLiteDatabase sql;
    final long vehicleId;
    final long fuelId;

    StatsFixture() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // the platform starts WorkManager through the manifest's startup provider; Robolectric doesn't
        startWorkManager();
        db = GarlavikDatabase.getInstance(app);
        sql = db.getOpenHelper().getWritableDatabase();
        ContentValues vehicle = new ContentValues();
        vehicle.put("v20", "Test car");
        vehicle.put("v21", "");
        vehicle.put("v2", 1);
        vehicle.put("v5", "EUR");
        // the first drivetrain in litres, consumption in l/100 km (the vehicle editor always sets them)
        vehicle.put("v3", 10);
        vehicle.put("v4", 100);
        vehicleId = sql.insert("tv", SQLiteDatabase.CONFLICT_ABORT, vehicle);
        fuelId = category("Fuel", 1);
    }

    /** The fill-up category (c1 = 1) the database has, or a new category of the given type. */
    long category(String name, int type) {
        if (type == 1) {
            try (Cursor c = sql.query("SELECT _cid FROM tc WHERE c1=1 ORDER BY _cid LIMIT 1")) {
                if (c.moveToFirst()) {
                    return c.getLong(0);
                }
            }
        }
        ContentValues category = new ContentValues();
        category.put("c10", name);
        category.put("c11", type == 1 ? 0xFFFF5F5F : 0xFF50C0E9);
        category.put("c1", type);
        if (type == 1) {
            category.put("c3", 1);
        }
        // the app adds its own fill-up category (INSERT OR IGNORE) on a background thread; whichever comes first stays
        long id = sql.insert("tc", type == 1 ? SQLiteDatabase.CONFLICT_IGNORE : SQLiteDatabase.CONFLICT_ABORT, category);
        if (id == -1) {
            try (Cursor c = sql.query("SELECT _cid FROM tc WHERE c3=1")) {
                c.moveToFirst();
                id = c.getLong(0);
            }
        }
        return id;
    }

    static long day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** A full fill-up of tank 1. */
    void fillUp(long date, double odometer, double volume, double cost) {
        ContentValues entry = entry(fuelId, date, odometer, cost);
        entry.put("l20", volume);
        entry.put("l26", 0);
        entry.put("l27", 100);
        sql.insert("tl", SQLiteDatabase.CONFLICT_ABORT, entry);
    }

    void cost(long categoryId, long date, double odometer, double cost) {
        sql.insert("tl", SQLiteDatabase.CONFLICT_ABORT, entry(categoryId, date, odometer, cost));
    }

    ContentValues entry(long categoryId, long date, double odometer, double cost) {
        ContentValues entry = new ContentValues();
        entry.put("vid", vehicleId);
        entry.put("cid", categoryId);
        entry.put("l10", date);
        entry.put("l11", odometer);
        entry.put("l12", cost);
        return entry;
    }

    /** Runs the cache rebuild that computes consumptions and costs per distance. */
    void rebuildCache() {
        // off the main thread, as DatabaseCacheWorker runs it
        Thread worker = new Thread(() -> CacheRebuilder.refreshCache(db.getCacheRebuilder(), app));
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a page of the vehicle (st statistics, rp cost report) as the app does, through EditActivity. */
    Fragment open(String page) {
        Intent intent = new Intent(IntentActions.editAction, Uri.withAppendedPath(VehicleContract.contentUri, page + "/" + vehicleId));
        intent.setClass(app, EditActivity.class);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return activity.getSupportFragmentManager().getFragments().get(0);
    }
}
