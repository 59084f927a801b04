package de.garlavik.android.data.room.database

import report.Report
import logbook.LogbookReport
import query.CacheDao
import query.CategoryDao
import query.LogbookDao
import query.LogbookDate
import app.database.query.RecurringLogbookDao
import app.database.query.ReminderDao
import query.SettingDao
import query.SyncCategoryDao
import query.SyncLogbookDao
import query.SyncRecurringLogbookDao
import query.SyncReminderDao
import query.SyncSettingDao
import query.SyncVehicleDao
import app.database.query.VehicleDao
import app.db.migration.DatabaseFactory
import app.db.migration.TableObserver
import app.data.convert.Converters

import android.app.Application

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.google.android.gms.internal.play_billing.q0_2
import com.google.android.gms.internal.auth.n_2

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

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Adding, removing or changing any entity or view here changes the schema, so the version number
 * must move with it.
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
        Report::class,
        LogbookReport::class,
        LogbookDate::class,
        Report::class,
        n_2::class,
        q0_2::class,
    ],
    version = 12
)
/**
 * Converters supplies the column mappings for field types SQLite cannot store directly.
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
         * Volatile so a database published by one thread is seen fully built by the others without
         * taking the lock.
         */
        @JvmField
        @Volatile
        var instance: GarlavikDatabase? = null
        /**
         * Also serves as the lock object in getInstance.
         */
        @JvmField
        val factory = DatabaseFactory()
        /**
         * Shared by every caller; tasks sent here run one at a time, in order of submission.
         */
        @JvmField
        val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * Double-checked: the fast path reads instance without locking, and only the first calls
         * race for the lock.
         */
        @JvmStatic
        fun getInstance(context: Application): GarlavikDatabase =
            instance ?: synchronized(factory) {
                // Checked again inside the lock, so a thread that waited does not build a second
                // database.
                instance ?: DatabaseFactory.createDatabase(context).also { db ->
                    db.invalidationTracker.addObserver(
                        TableObserver(context, db, arrayOf("tl", "trl", "tr", "tc", "ctl", "ctv", "cts"))
                    )
                    // Published only after the observer is attached, so no caller ever gets a
                    // database whose changes to these tables go unobserved.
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
     * Vehicle.
     */
    abstract fun getVehicleDao(): VehicleDao

    /*
     * Logbook.
     */
    abstract fun getLogbookDao(): LogbookDao

    /*
     * Recurring Logbook.
     */
    abstract fun getRecurringLogbookDao(): RecurringLogbookDao

    /*
     * Category.
     */
    abstract fun getCategoryDao(): CategoryDao

    /*
     * Reminder.
     */
    abstract fun getReminderDao(): ReminderDao

    /*
     * Setting.
     */
    abstract fun getSettingDao(): SettingDao

    /*
     * Sync.
     */
    abstract fun getSyncVehicleDao(): SyncVehicleDao

    abstract fun getSyncLogbookDao(): SyncLogbookDao

    abstract fun getSyncRecurringLogbookDao(): SyncRecurringLogbookDao

    abstract fun getSyncCategoryDao(): SyncCategoryDao

    abstract fun getSyncReminderDao(): SyncReminderDao

    abstract fun getSyncSettingDao(): SyncSettingDao

    /*
     * Cache.
     */
    abstract fun getCacheDao(): CacheDao
}
