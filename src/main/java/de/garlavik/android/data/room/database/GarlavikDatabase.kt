/*
 * Declares the Room database with fifteen entity tables and six views at schema version 12, and
 * hands out one shared instance per process. getInstance first reads the volatile instance without
 * locking. Only when it is null does it lock on factory, check again and build the database
 * through DatabaseFactory. Before the new database is published, a TableObserver is registered on
 * its invalidation tracker for seven tables, so callers get a database that already reports
 * changes to them. Each instance owns its own four-thread pool, while the companion holds one
 * single-thread executor shared by all callers.
 */
package de.garlavik.android.data.room.database

import app.database.query.CacheRebuilder
import app.database.query.DatabaseBackup
import app.database.query.DatabaseRepairer
import app.database.query.LocationDao
import app.database.query.RecordDao
import app.database.query.RecurringLogbookDao
import app.database.query.ReminderDao
import app.database.query.VehicleDao
import app.database.query.VehicleVersionDao
import query.SyncDao
import app.db.migration.DatabaseFactory
import app.db.migration.TableObserver
import app.data.convert.Converters

import android.app.Application

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import de.garlavik.android.data.room.entities.Category
import de.garlavik.android.data.room.entities.Logbook
import de.garlavik.android.data.room.entities.RecurringLogbook
import de.garlavik.android.data.room.entities.Reminder
import de.garlavik.android.data.room.entities.Setting
import de.garlavik.android.data.room.entities.Vehicle
import de.garlavik.android.data.room.entities.cache.LogbookCache
import de.garlavik.android.data.room.entities.cache.StatusCache
import de.garlavik.android.data.room.entities.cache.VehicleCache
import de.garlavik.android.data.room.entities.sync.SyncCategory
import de.garlavik.android.data.room.entities.sync.SyncLogbook
import de.garlavik.android.data.room.entities.sync.SyncRecurringLogbook
import de.garlavik.android.data.room.entities.sync.SyncReminder
import de.garlavik.android.data.room.entities.sync.SyncSetting
import de.garlavik.android.data.room.entities.sync.SyncVehicle
import de.garlavik.android.data.room.views.CategoryView
import de.garlavik.android.data.room.views.LogbookView
import de.garlavik.android.data.room.views.RecurringLogbookView
import de.garlavik.android.data.room.views.ReminderView
import de.garlavik.android.data.room.views.SettingView
import de.garlavik.android.data.room.views.VehicleView

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Room compares the stored schema with these entity and view lists when it opens the file, so
 * changing a listed class's columns without raising version 12 is caught at open.
 */
@Database(
    entities =
    [
        Vehicle::class,
        Logbook::class,
        RecurringLogbook::class,
        Category::class,
        Reminder::class,
        Setting::class,
        SyncVehicle::class,
        SyncLogbook::class,
        SyncRecurringLogbook::class,
        SyncCategory::class,
        SyncReminder::class,
        SyncSetting::class,
        VehicleCache::class,
        LogbookCache::class,
        StatusCache::class
    ],
    views = [
        VehicleView::class,
        LogbookView::class,
        RecurringLogbookView::class,
        CategoryView::class,
        ReminderView::class,
        SettingView::class,
    ],
    version = 12
)
/**
 * Converters applies to every entity, view and DAO of this database, covering field types Room
 * cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class GarlavikDatabase : RoomDatabase() {

    /*
     * The Room database.
     */

    /*
     * The singleton Room database instance.
     */
    companion object {

        /**
         * Volatile so that a value written inside the lock is seen by threads taking the unlocked
         * fast path in getInstance; it is public and mutable, so other code can replace or clear
         * it.
         */
        @JvmField
        @Volatile
        var instance: GarlavikDatabase? = null
        /**
         * Serves only as the lock monitor in getInstance; it is the DatabaseFactory object itself,
         * so any other code synchronizing on DatabaseFactory contends for the same lock.
         */
        @JvmField
        val factory = DatabaseFactory
        @JvmField
        val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * Example: two threads call this at startup and both read null; the first takes the lock
         * and builds the database, and the second then finds instance set inside the lock and
         * returns that same object.
         */
        @JvmStatic
        fun getInstance(context: Application): GarlavikDatabase =
            instance ?: synchronized(factory) {
                instance ?: DatabaseFactory.createDatabase(context).also { db ->
                    db.invalidationTracker.addObserver(
                        TableObserver(context, db, arrayOf("tl", "trl", "tr", "tc", "ctl", "ctv", "cts"))
                    )
                    // Assigned last, after the observer is added, so the unlocked fast path never
                    // returns a database without it.
                    instance = db
                }
            } /* execute in single threaded mode */
    }

    /*
     * A pool of four threads for database requests.
     */
    @JvmField
    val threadPool: ExecutorService =
        Executors.newFixedThreadPool(4)

    /*
     * Vehicles (tv, vve).
     */
    abstract fun getVehicleVersionDao(): VehicleVersionDao

    /*
     * Logbook entries (tl, vle).
     */
    abstract fun getLocationDao(): LocationDao

    /*
     * Recurring logbook entries (trl, vrle).
     */
    abstract fun getRecurringLogbookDao(): RecurringLogbookDao

    /*
     * Categories (tc, vca).
     */
    abstract fun getVehicleDao(): VehicleDao

    /*
     * Reminders (tr, vre).
     */
    abstract fun getReminderDao(): ReminderDao

    /*
     * Settings (ts, vse).
     */
    abstract fun getRecordDao(): RecordDao

    /*
     * Sync staging tables (st*).
     */
    abstract fun getSyncDao(): SyncDao

    /*
     * Cache (ctl, ctv, cts) and recurring entry generation.
     */
    abstract fun getCacheRebuilder(): CacheRebuilder

    /*
     * Seeding and repair.
     */
    abstract fun databaseRepairer(): DatabaseRepairer

    /*
     * Backup export and restore.
     */
    abstract fun getDatabaseBackup(): DatabaseBackup
}
