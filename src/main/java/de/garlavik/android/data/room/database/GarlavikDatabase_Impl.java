/*
 * Implements the Room database. It builds the SQLite open helper, tells the invalidation tracker
 * which views read which tables, empties every table on request, and hands out one lazily created
 * instance of each DAO or helper type. Every getter uses double-checked locking on this object,
 * with a volatile field as the shared cache, so concurrent first calls build only one instance.
 * The fifteen table names passed to the tracker are the same fifteen that clearAllTables deletes
 * from. Two static accessors and a public override expose Room's protected state to code outside
 * the class.
 */
package de.garlavik.android.data.room.database;

import app.database.query.CacheRebuilder;
import app.database.query.DatabaseBackup;
import app.database.query.DatabaseRepairer;
import app.database.query.LocationDao;
import app.database.query.RecordDao;
import app.database.query.RecurringLogbookDao;
import app.database.query.ReminderDao;
import query.SyncDao;
import app.database.query.VehicleDao;
import app.database.query.VehicleVersionDao;

import app.db.migration.DatabaseSchemaCallback;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GarlavikDatabase_Impl extends GarlavikDatabase {
  /**
   * Each field below caches the instance for the getter that returns its type. volatile lets the
   * unlocked first read in that getter see a fully constructed object.
   */
  public volatile RecordDao noteDao;

  public volatile VehicleVersionDao vehicleImageDao;

  public volatile DatabaseRepairer vehicleDao;

  public volatile SyncDao recurringLogbookDao;

  public volatile RecurringLogbookDao tripDao;

  public volatile DatabaseBackup logbookDao;

  public volatile ReminderDao statisticsDao;

  public volatile VehicleDao vehicleViewDao;

  public volatile CacheRebuilder categoryDao;

  public volatile LocationDao fuelDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the two hash strings with the identity stored in the database file
    // on open, to detect a schema that differs from this build. DatabaseSchemaCallback receives
    // this database and acts as the delegate RoomOpenHelper calls for creation, opening and
    // migration checks.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new DatabaseSchemaCallback(this), "a0b03f0cda626660d5df74e9aaee4517", "363b5fa37da8b944c8f599dec33fc2ee");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder decides the concrete SQLite implementation; a null name gives
    // an in-memory database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables, so this map stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Maps each view to the tables it reads, so observers of a view are notified when those tables
    // change; for example, a write to ctv invalidates queries on vve.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(6);
    _viewTables.put("vve", new HashSet<String>(2));
    _viewTables.put("vle", new HashSet<String>(2));
    _viewTables.put("vrle", new HashSet<String>(1));
    _viewTables.put("vca", new HashSet<String>(1));
    _viewTables.put("vre", new HashSet<String>(1));
    _viewTables.put("vse", new HashSet<String>(1));
    _viewTables.get("vve").add("tv");
    _viewTables.get("vve").add("ctv");
    _viewTables.get("vle").add("tl");
    _viewTables.get("vle").add("ctl");
    _viewTables.get("vrle").add("trl");
    _viewTables.get("vca").add("tc");
    _viewTables.get("vre").add("tr");
    _viewTables.get("vse").add("ts");
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tv","tl","trl","tc","tr","ts","stv","stl","strl","stc","str","sts","ctv","ctl","cts");
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks until commit, so the deletes below can run in any order without
      // a parent row failing while its children still exist.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `tv`");
      _db.execSQL("DELETE FROM `tl`");
      _db.execSQL("DELETE FROM `trl`");
      _db.execSQL("DELETE FROM `tc`");
      _db.execSQL("DELETE FROM `tr`");
      _db.execSQL("DELETE FROM `ts`");
      _db.execSQL("DELETE FROM `stv`");
      _db.execSQL("DELETE FROM `stl`");
      _db.execSQL("DELETE FROM `strl`");
      _db.execSQL("DELETE FROM `stc`");
      _db.execSQL("DELETE FROM `str`");
      _db.execSQL("DELETE FROM `sts`");
      _db.execSQL("DELETE FROM `ctv`");
      _db.execSQL("DELETE FROM `ctl`");
      _db.execSQL("DELETE FROM `cts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it committed or not. The checkpoint writes the
      // write-ahead log back into the main file, and the result cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller was already in one,
      // endTransaction closed only the nested level, and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO class maps to an empty list, so none of them requires a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VehicleVersionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DatabaseRepairer.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SyncDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecurringLogbookDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DatabaseBackup.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ReminderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VehicleDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CacheRebuilder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocationDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, like the list returned below, because this database declares no auto migrations and
    // Room has no specs to instantiate.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public final RecordDao getRecordDao() {
    // Fast path: the volatile field is read without locking. Only a first call takes the lock on
    // this and checks again, so two racing threads receive the same instance. The other getters
    // repeat this pattern, each with its own field.
    if (noteDao != null) {
      return noteDao;
    } else {
      synchronized(this) {
        if(noteDao == null) {
          noteDao = new RecordDao(this);
        }
        return noteDao;
      }
    }
  }

  @Override
  public final VehicleVersionDao getVehicleVersionDao() {
    if (vehicleImageDao != null) {
      return vehicleImageDao;
    } else {
      synchronized(this) {
        if(vehicleImageDao == null) {
          vehicleImageDao = new VehicleVersionDao(this);
        }
        return vehicleImageDao;
      }
    }
  }

  @Override
  public final DatabaseRepairer databaseRepairer() {
    if (vehicleDao != null) {
      return vehicleDao;
    } else {
      synchronized(this) {
        if(vehicleDao == null) {
          vehicleDao = new DatabaseRepairer(this);
        }
        return vehicleDao;
      }
    }
  }

  @Override
  public final SyncDao getSyncDao() {
    if (recurringLogbookDao != null) {
      return recurringLogbookDao;
    } else {
      synchronized(this) {
        if(recurringLogbookDao == null) {
          recurringLogbookDao = new SyncDao(this);
        }
        return recurringLogbookDao;
      }
    }
  }

  @Override
  public final RecurringLogbookDao getRecurringLogbookDao() {
    if (tripDao != null) {
      return tripDao;
    } else {
      synchronized(this) {
        if(tripDao == null) {
          tripDao = new RecurringLogbookDao(this);
        }
        return tripDao;
      }
    }
  }

  @Override
  public final DatabaseBackup getDatabaseBackup() {
    if (logbookDao != null) {
      return logbookDao;
    } else {
      synchronized(this) {
        if(logbookDao == null) {
          logbookDao = new DatabaseBackup(this);
        }
        return logbookDao;
      }
    }
  }

  @Override
  public final ReminderDao getReminderDao() {
    if (statisticsDao != null) {
      return statisticsDao;
    } else {
      synchronized(this) {
        if(statisticsDao == null) {
          statisticsDao = new ReminderDao(this);
        }
        return statisticsDao;
      }
    }
  }

  @Override
  public final VehicleDao getVehicleDao() {
    if (vehicleViewDao != null) {
      return vehicleViewDao;
    } else {
      synchronized(this) {
        if(vehicleViewDao == null) {
          vehicleViewDao = new VehicleDao(this);
        }
        return vehicleViewDao;
      }
    }
  }

  @Override
  public final CacheRebuilder getCacheRebuilder() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CacheRebuilder(this);
        }
        return categoryDao;
      }
    }
  }

  @Override
  public final LocationDao getLocationDao() {
    if (fuelDao != null) {
      return fuelDao;
    } else {
      synchronized(this) {
        if(fuelDao == null) {
          fuelDao = new LocationDao(this);
        }
        return fuelDao;
      }
    }
  }

  /**
   * The callbacks registered on the builder (Room's protected list), for DatabaseSchemaCallback.
   */
  public static List<? extends Callback> getCallbacks(GarlavikDatabase_Impl db) {
    // Returns the field itself, not a copy, so the caller sees the list Room holds.
    return db.mCallbacks;
  }

  /**
   * Sets Room's protected open-database field, as the generated onOpen does.
   */
  public static void setDatabase(GarlavikDatabase_Impl db, SupportSQLiteDatabase database) {
    // Overwrites the field unconditionally; passing null clears it.
    db.mDatabase = database;
  }

  @Override
  public void internalInitInvalidationTracker(@NonNull SupportSQLiteDatabase db) {
    // Declared public so callers outside Room's package can reach it. It adds nothing to the
    // superclass's setup of the invalidation tracker on db.
    super.internalInitInvalidationTracker(db);
  }
}
