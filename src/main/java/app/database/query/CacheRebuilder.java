/*
 * Rebuilds a derived logbook cache from Room tables on the calling thread. refreshCache drives it:
 * checkChecksumState decides whether any work is needed, and a change query may narrow the work to
 * one vehicle. Each recurring schedule is then expanded into log rows up to the current time
 * through queryMovingCost and insertRecord, and a unique WorkManager job is set for the earliest
 * next occurrence. recalculateCosts then rewrites stored values that changed, and resyncCache
 * deletes and rebuilds cache rows from loadLogbookRows with running averages. All methods share
 * one database and the statement holders built in the constructor, and each write runs in its own
 * transaction.
 */
package app.database.query;

import android.app.Application;
import android.database.Cursor;

import androidx.room.AmbiguousColumnResolver;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.data.convert.Converters;
import app.query.VehicleSqlQueries;
import app.text.StringJoiner;
import app.units.UnitRegistry;
import billing.Subscription;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.cache.LogbookCache;
import de.garlavik.android.work.DatabaseCacheWorker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

/**
 * Recomputes the logbook cache after data edits.
 *
 * Orchestrates the cache rebuild: checksum validation, recurring entry
 * processing, odometer recalculation, and full cache resync.
 */
public final class CacheRebuilder {

    /**
     * Every query and write below goes through this database, and the constructor builds the
     * insert adapters and statement holders against this same instance.
     */
    public final GarlavikDatabase_Impl database;
    /**
     * Writes the LogbookCache rows produced by resyncCache; the adapter on the next line writes
     * the Subscription rows passed to insertRecord.
     */
    public final EntityInserter __insertAdapterOfLogbookCache;
    public final EntityInserter __insertAdapterOfRecord;
    /**
     * Statement holders that are acquired and released around each single execution in
     * refreshCache and resyncCache; the SQL each one runs is defined by MultiStatement and the
     * index passed in the constructor.
     */
    public final MultiStatement __preparedStmtOfInsertDefault;
    public final MultiStatement __preparedStmtOfClearTrip;
    public final MultiStatement __preparedStmtOfDeleteAll;
    public final MultiStatement __preparedStmtOfDeleteById;
    public final MultiStatement __preparedStmtOfDeleteRecord;
    public final MultiStatement __preparedStmtOfDeleteLink;
    public final MultiStatement __preparedStmtOfClearTemp;
    public final MultiStatement __preparedStmtOfClearRecord;
    public final MultiStatement __preparedStmtOfClearLink;
    public final MultiStatement __preparedStmtOfInsert;

    public final Converters valueCache = new Converters(10);

    /**
     * Builds every adapter and statement holder once, so repeated refreshCache calls on the same
     * instance reuse them instead of creating new ones.
     */
    public CacheRebuilder(GarlavikDatabase_Impl database) {
        this.database = database;
        __insertAdapterOfLogbookCache = new EntityInserter(this, database, 0);
        __insertAdapterOfRecord = new EntityInserter(this, database, 1);
        __preparedStmtOfInsertDefault = new MultiStatement(database, 12);
        __preparedStmtOfClearTrip = new MultiStatement(database, 13);
        __preparedStmtOfDeleteAll = new MultiStatement(database, 14);
        __preparedStmtOfDeleteById = new MultiStatement(database, 15);
        new MultiStatement(database, 16);
        __preparedStmtOfDeleteRecord = new MultiStatement(database, 17);
        __preparedStmtOfDeleteLink = new MultiStatement(database, 18);
        __preparedStmtOfClearTemp = new MultiStatement(database, 8);
        __preparedStmtOfClearRecord = new MultiStatement(database, 9);
        __preparedStmtOfClearLink = new MultiStatement(database, 10);
        __preparedStmtOfInsert = new MultiStatement(database, 11);
    }

    /**
     * Rebuild the logbook data cache unless the stored checksum still matches
     * the data.
     *
     * @return {@code true} if the cache was rebuilt.
     */
    public static boolean refreshCache(final CacheRebuilder rebuilder, final Application application) {
        // Checksum codes decide the whole run: 0 returns false at once without touching any data,
        // while -1 and -2 both run the full pipeline below and return true.
        final RoomDatabase database = rebuilder.database;
        final int checksum = rebuilder.checkChecksumState();
        // With no stored checksum (-2) there is no reference value to compare against, so the
        // rebuild always covers every vehicle.
        boolean newChecksum = (checksum == -2);
        boolean rebuilt;

        if (checksum != 0) {
            Long cacheVehicleId;

            // With an existing checksum, narrow the rebuild to a single changed vehicle
            if (!newChecksum) {
                final ArrayList<Long> results;
                {
                    // Collects vehicle ids from four tables whose l0, r0, rl0 or v0 value is
                    // greater than cs0 of row _csid=1 in cts; UNION drops duplicate ids, so a
                    // vehicle changed in several tables appears only once.
                    final String _sql = "SELECT vid FROM tl WHERE l0 > (SELECT cs0 FROM cts WHERE _csid=1)    UNION    SELECT vid FROM tr WHERE r0 > (SELECT cs0 FROM cts WHERE _csid=1)    UNION    SELECT vid FROM trl WHERE rl0 > (SELECT cs0 FROM cts WHERE _csid=1)    UNION    SELECT _vid AS vid FROM tv WHERE v0 > (SELECT cs0 FROM cts WHERE _csid=1)    GROUP BY vid";
                    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
                    database.assertNotSuspendingTransaction();
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        final ArrayList<Long> _result = new ArrayList<Long>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Long _item;
                            if (_cursor.isNull(0)) {
                                _item = null;
                            } else {
                                _item = _cursor.getLong(0);
                            }
                            _result.add(_item);
                        }
                        results = _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                }
                // Only a single changed vehicle narrows the work. Example: ids [7] give
                // cacheVehicleId 7, while [3, 7] or an empty list give null, and null means every
                // vehicle in all of the later steps.
                if (results.size() == 1) {
                    cacheVehicleId = results.get(0);
                } else {
                    cacheVehicleId = null;
                }
            } else {
                cacheVehicleId = null;
            }

            // Process recurring entries
            final ArrayList<DateRecord> recordItems;
            {
                // Loads each recurring entry together with its vehicle's v32 value from the LEFT
                // JOIN. The CASE filter matches every row when the bound value is NULL and
                // otherwise only rows of that vehicle, so both placeholders must receive the same
                // value.
                final String _sql = "SELECT `_rlid`, `vid`, `cid`, `rl10`, `rl11`, `rl12`, `rl13`, `rl14`, `rl20`, `rl21`, `rl22`, `v32` FROM (SELECT * FROM vrle LEFT JOIN vve ON vrle.vid=_vid WHERE (CASE WHEN ? IS NULL THEN 0=0 ELSE vrle.vid=? END))";
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
                int _argIndex = 1;
                if (cacheVehicleId == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindLong(_argIndex, cacheVehicleId);
                }
                _argIndex = 2;
                if (cacheVehicleId == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindLong(_argIndex, cacheVehicleId);
                }
                database.assertNotSuspendingTransaction();
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final ArrayList<DateRecord> _result = new ArrayList<DateRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DateRecord _item;
                        // Columns are mapped by their fixed position in the SELECT list above, so
                        // reordering that list requires changing these indexes as well.
                        _item = new DateRecord();
                        _item.id = _cursor.getLong(0);
                        _item.vehicleId = _cursor.getLong(1);
                        _item.categoryId = _cursor.isNull(2) ? null : _cursor.getLong(2);
                        _item.cycleUnit = _cursor.getInt(3);
                        _item.cycleLength = _cursor.getInt(4);
                        _item.startDate = Converters.toDate(_cursor.isNull(5) ? null : _cursor.getLong(5));
                        _item.endDate = Converters.toDate(_cursor.isNull(6) ? null : _cursor.getLong(6));
                        final Integer _tmp;
                        if (_cursor.isNull(7)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(7);
                        }
                        // Keeps the flag three-valued: NULL stays null, and the end-date choice
                        // below treats null the same as false.
                        _item.useVehicleEnd = _tmp == null ? null : _tmp != 0;
                        _item.price = Converters.toBigDecimal(_cursor.isNull(8) ? null : _cursor.getDouble(8));
                        _item.title = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _item.description = _cursor.isNull(10) ? null : _cursor.getString(10);
                        _item.vehicleEndDate = Converters.toDate(_cursor.isNull(11) ? null : _cursor.getLong(11));
                        _result.add(_item);
                    }
                    recordItems = _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }

            // Existing log entries of each recurring entry, keyed by the recurring entry id
            final LinkedHashMap<Long, List<Subscription>> records;
            {
                // SELECT * over this join returns the columns of both views, some of them with the
                // same name, which is why column positions are resolved below instead of being
                // looked up by name.
                final String _sql = "SELECT * FROM vrle LEFT JOIN vle ON _rlid=rlid WHERE rlid IS NOT NULL AND (CASE WHEN ? IS NULL THEN 0=0 ELSE vle.vid=? END)";
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
                int _argIndex = 1;
                if (cacheVehicleId == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindLong(_argIndex, cacheVehicleId);
                }
                _argIndex = 2;
                if (cacheVehicleId == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindLong(_argIndex, cacheVehicleId);
                }
                database.assertNotSuspendingTransaction();
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Resolves positions for two groups: group 0 holds the recurring entry's
                    // _rlid, and group 1 holds the fourteen log-entry columns in the listed order,
                    // which the reads below rely on.
                    final int[][] _columnIndicesArray = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][]{{"_rlid"},{"vid", "cid", "_lid", "l0", "rlid", "l7", "l9", "l10", "l11", "l14", "l12", "l23", "l13", "l40"}});
                    final LinkedHashMap<Long, List<Subscription>> _map = new LinkedHashMap<Long, List<Subscription>>();
                    while (_cursor.moveToNext()) {
                        final Long _key;
                        if (_cursor.isNull(_columnIndicesArray[0][0])) {
                            _key = null;
                        } else {
                            _key = _cursor.getLong(_columnIndicesArray[0][0]);
                        }
                        List<Subscription> _collection_1 = null;
                        // Rows are grouped by _rlid in a LinkedHashMap. Each list keeps the order
                        // in which the cursor returned its rows, and that order decides which
                        // existing entry is reused for which slot below.
                        if (_map.containsKey(_key)) {
                            _collection_1 = _map.get(_key);
                        } else {
                            _collection_1 = new ArrayList<Subscription>();
                            _map.put(_key,_collection_1);
                        }
                        // A row whose log-entry columns are all NULL creates the key but adds no
                        // Subscription to its list.
                        if (!_cursor.isNull(_columnIndicesArray[1][0]) || !_cursor.isNull(_columnIndicesArray[1][1]) || !_cursor.isNull(_columnIndicesArray[1][2]) || !_cursor.isNull(_columnIndicesArray[1][3]) || !_cursor.isNull(_columnIndicesArray[1][4]) || !_cursor.isNull(_columnIndicesArray[1][5]) || !_cursor.isNull(_columnIndicesArray[1][6]) || !_cursor.isNull(_columnIndicesArray[1][7]) || !_cursor.isNull(_columnIndicesArray[1][8]) || !_cursor.isNull(_columnIndicesArray[1][9]) || !_cursor.isNull(_columnIndicesArray[1][10]) || !_cursor.isNull(_columnIndicesArray[1][11]) || !_cursor.isNull(_columnIndicesArray[1][12]) || !_cursor.isNull(_columnIndicesArray[1][13])) {
                            final Subscription _item;
                            _item = new Subscription(_cursor.getLong(_columnIndicesArray[1][0]));
                            _item.cycles = _cursor.isNull(_columnIndicesArray[1][1]) ? null : _cursor.getLong(_columnIndicesArray[1][1]);
                            _item.startTime = _cursor.getLong(_columnIndicesArray[1][2]);
                            _item.planId = _cursor.isNull(_columnIndicesArray[1][3]) ? null : _cursor.getLong(_columnIndicesArray[1][3]);
                            _item.renewals = _cursor.isNull(_columnIndicesArray[1][4]) ? null : _cursor.getLong(_columnIndicesArray[1][4]);
                            _item.trial = _cursor.getInt(_columnIndicesArray[1][5]) != 0;
                            _item.uuid = _cursor.isNull(_columnIndicesArray[1][6]) ? null : _cursor.getString(_columnIndicesArray[1][6]);
                            _item.expires = Converters.toDate(_cursor.isNull(_columnIndicesArray[1][7]) ? null : _cursor.getLong(_columnIndicesArray[1][7]));
                            _item.cost = Converters.toBigDecimal(_cursor.isNull(_columnIndicesArray[1][8]) ? null : _cursor.getDouble(_columnIndicesArray[1][8]));
                            _item.autoRenew = _cursor.getInt(_columnIndicesArray[1][9]) != 0;
                            _item.creditAmount = Converters.toBigDecimal(_cursor.isNull(_columnIndicesArray[1][10]) ? null : _cursor.getDouble(_columnIndicesArray[1][10]));
                            _item.region = _cursor.isNull(_columnIndicesArray[1][11]) ? null : _cursor.getString(_columnIndicesArray[1][11]);
                            _item.tierName = _cursor.isNull(_columnIndicesArray[1][12]) ? null : _cursor.getString(_columnIndicesArray[1][12]);
                            _item.slot = _cursor.isNull(_columnIndicesArray[1][13]) ? null : _cursor.getInt(_columnIndicesArray[1][13]);
                            _collection_1.add(_item);
                        }
                    }
                    records = _map;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }

            // now is reused as a moving calendar position for every schedule, while nowMillis
            // stays fixed as the cutoff for every item in this pass.
            Calendar now = Calendar.getInstance();
            long nowMillis = now.getTimeInMillis();

            // Create or update the log entries of each recurring entry up to now
            Date refreshTimer = null;

            // refreshTimer collects the earliest next occurrence over all recurring entries. Each
            // item walks its existing log entries, or none when billings is null, through a single
            // ListIterator that is advanced by both the reuse step and the deletion step.
            for (DateRecord item : recordItems) {
                List<Subscription> billings = records.get(item.id);
                ListIterator<Subscription> bi = billings != null ?
                        billings.listIterator() : null;

                // The vehicle's end date is used only when useVehicleEnd is TRUE; a missing end
                // date means the schedule runs up to nowMillis.
                Date end = Boolean.TRUE.equals(item.useVehicleEnd) ? item.vehicleEndDate : item.endDate;
                if (end == null) end = new Date(nowMillis);

                schedule:
                {
                    // A start after the end skips creation entirely, so every existing entry of
                    // this item falls through to the deletion loop below.
                    if (item.startDate.getTime() <= end.getTime()) {
                        now.setTimeInMillis(item.startDate.getTime());

                        // Slots are numbered from 1 in schedule order, and each entry stores its
                        // slot number.
                        int slot = 0;

                        // Example: a monthly schedule (cycleUnit 2, cycleLength 1) starting at S,
                        // with now at S plus 2 months and 5 days and no end, writes entries for S,
                        // S+1 and S+2 months as slots 1 to 3. now then reaches S+3 months, which
                        // is past nowMillis, and the loop ends. The first pass never breaks,
                        // because start is at most end.
                        do {
                            // Past the end date: no further entries and no rescheduling
                            if (now.getTimeInMillis() > end.getTime()) break schedule;
                            slot++;

                            // Existing entries are reused in list order before any new ones are
                            // created, so a schedule that grew keeps its old rows and adds fresh
                            // ones for the extra slots.
                            Subscription billing = (bi != null && bi.hasNext()) ?
                                    bi.next() : new Subscription(item.vehicleId);

                            // The hash taken before the fields are reassigned is compared
                            // afterwards. insertRecord runs only when hashCode() differs, so a
                            // reused entry whose fields come out the same is not written again.
                            int eqHash = billing.hashCode();

                            billing.trial = true;
                            billing.term = item.vehicleId;
                            billing.renewals = item.id;
                            billing.cycles = item.categoryId;
                            billing.expires = new Date(now.getTimeInMillis());
                            billing.creditAmount = item.price;
                            billing.region = item.description;
                            billing.tierName = item.title;
                            billing.slot = slot;
                            // The cost value is looked up through queryMovingCost from the entry's
                            // vehicle, its new date and its own startTime, so it is computed for
                            // each slot separately.
                            billing.cost = rebuilder.queryMovingCost(billing.term, billing.expires, billing.startTime);
                            billing.planId = null;

                            if (eqHash != billing.hashCode()) rebuilder.insertRecord(billing);

                            // The default step, 1, is Calendar.YEAR, so any cycleUnit other than 2
                            // (months) or 3 (weeks) advances by years.
                            int rule = 1;
                            switch (item.cycleUnit) {
                                case 2: rule = Calendar.MONTH; break;
                                case 3: rule = Calendar.WEEK_OF_YEAR; break;
                            }

                            // A cycleLength of zero or below is treated as 1, which keeps now
                            // moving forward so the loop ends.
                            now.add(rule, item.cycleLength > 0 ? item.cycleLength : 1);
                        } while (now.getTimeInMillis() <= nowMillis);

                        // This is reached only when the loop ended by passing nowMillis; a
                        // schedule stopped by break schedule sets no timer. The smallest next
                        // occurrence across all items is kept; for example, next dates 3 and 10
                        // days ahead keep the 3-day one.
                        if (refreshTimer == null || (now.getTimeInMillis() < refreshTimer.getTime()))
                            refreshTimer = now.getTime();
                    }
                }

                // Log entries beyond the schedule are removed
                if (bi != null) {
                    // Each leftover entry is deleted twice: once through the record statement and
                    // once through the link statement. Both statements are bound to the entry's
                    // startTime, and each runs in its own transaction.
                    while (bi.hasNext()) {
                        Subscription r = bi.next();
                        long lid = r.startTime;

                        database.assertNotSuspendingTransaction();
                        final SupportSQLiteStatement _stmt = rebuilder.__preparedStmtOfDeleteRecord.acquire();
                        int _argIndex = 1;
                        _stmt.bindLong(_argIndex, lid);
                        try {
                            database.beginTransaction();
                            try {
                                _stmt.executeUpdateDelete();
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            rebuilder.__preparedStmtOfDeleteRecord.release(_stmt);
                        }

                        database.assertNotSuspendingTransaction();
                        final SupportSQLiteStatement _stmt_1 = rebuilder.__preparedStmtOfDeleteLink.acquire();
                        int _argIndex_1 = 1;
                        _stmt_1.bindLong(_argIndex_1, lid);
                        try {
                            database.beginTransaction();
                            try {
                                _stmt_1.executeUpdateDelete();
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            rebuilder.__preparedStmtOfDeleteLink.release(_stmt_1);
                        }
                    }
                }
            }

            // Reaching this point means the checksum was -1 or -2, so the method reports a rebuild
            // even when no schedule changed.
            rebuilt = true;

            // Schedule the next refresh for the earliest upcoming recurring entry.
            if (refreshTimer != null) {
                // The delay is measured against the current time at this point rather than
                // nowMillis, and a delay that is not positive enqueues nothing.
                final long triggerAt = refreshTimer.getTime();
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DatabaseCacheWorker.class);
                Data.Builder data = new Data.Builder();
                long delayMillis = triggerAt - (new Date()).getTime();
                if (delayMillis > 0) {
                    builder.setInitialDelay(delayMillis, TimeUnit.MILLISECONDS);
                    builder.setInputData(data.build());
                    final WorkManager workManager = WorkManager.getInstance(application);
                    // REPLACE under this fixed unique name makes a later call cancel any pending
                    // refresh job, so at most one refresh stays queued.
                    workManager.enqueueUniqueWork("refresh_dbcache",ExistingWorkPolicy.REPLACE,builder.build());
                }
            }

            // Recalculate odometers and rebuild the cache
            database.assertNotSuspendingTransaction();
            // The two clearing statements run before recalculateCosts and resyncCache, each in its
            // own transaction.
            final SupportSQLiteStatement _stmt_2 = rebuilder.__preparedStmtOfClearTemp.acquire();
            try {
                database.beginTransaction();
                try {
                    _stmt_2.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                rebuilder.__preparedStmtOfClearTemp.release(_stmt_2);
            }

            database.assertNotSuspendingTransaction();
            final SupportSQLiteStatement _stmt_3 = rebuilder.__preparedStmtOfClearRecord.acquire();
            try {
                database.beginTransaction();
                try {
                    _stmt_3.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                rebuilder.__preparedStmtOfClearRecord.release(_stmt_3);
            }

            // recalculateCosts runs before resyncCache, so the cache is rebuilt from values that
            // are already updated. Both receive the same vehicle id, or null for every vehicle.
            rebuilder.recalculateCosts(cacheVehicleId);
            rebuilder.resyncCache(application,cacheVehicleId);

            database.assertNotSuspendingTransaction();
            // These last three statements run only after the cache rows are rebuilt, in a fixed
            // order: one update-or-delete statement, then two inserts.
            final SupportSQLiteStatement _stmt_4 = rebuilder.__preparedStmtOfClearLink.acquire();
            try {
                database.beginTransaction();
                try {
                    _stmt_4.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                rebuilder.__preparedStmtOfClearLink.release(_stmt_4);
            }

            database.assertNotSuspendingTransaction();
            final SupportSQLiteStatement _stmt_5 = rebuilder.__preparedStmtOfInsert.acquire();
            try {
                database.beginTransaction();
                try {
                    _stmt_5.executeInsert();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                rebuilder.__preparedStmtOfInsert.release(_stmt_5);
            }

            database.assertNotSuspendingTransaction();
            final SupportSQLiteStatement _stmt_6 = rebuilder.__preparedStmtOfInsertDefault.acquire();
            try {
                database.beginTransaction();
                try {
                    _stmt_6.executeInsert();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                rebuilder.__preparedStmtOfInsertDefault.release(_stmt_6);
            }
        } else {
            // A matching checksum (0) leaves all tables and any scheduled job untouched.
            rebuilt = false;
        }

        return rebuilt;
    }

    /**
     * Returns the first column of the first row of the query that VehicleSqlQueries builds for
     * this vehicle, date and entry id. It returns null when there is no row or the value is NULL.
     * date must be non-null, because its millisecond value is read, and all three values are
     * written into the SQL text instead of being bound.
     */
    public final BigDecimal queryMovingCost(final long vehicleId, final Date date,
            final long entryId) {
        final String _sql = VehicleSqlQueries.buildLogbookQuery(String.valueOf(vehicleId), String.valueOf(date.getTime()), String.valueOf(entryId));
        final SimpleSQLiteQuery _statement = new SimpleSQLiteQuery(_sql);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final BigDecimal _result;
            if (_cursor.moveToFirst()) {
                final Double _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getDouble(0);
                }
                _result = Converters.toBigDecimal(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Writes one Subscription through the record adapter inside its own transaction; refreshCache
     * and recalculateCosts call it once for each changed entry.
     */
    public final void insertRecord(final Subscription records) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            __insertAdapterOfRecord.insert(records);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * @return {@code 0} if the stored checksum matches the data, {@code -1} if it
     * differs and {@code -2} if none is stored.
     */
    public final int checkChecksumState() {
        // Builds a fingerprint string from six tables. For each table it takes the average plus
        // the count of one column, or 0 when there are no rows, and joins the parts with ';'.
        // Example: two tl rows with rlid NULL and l0 values 100 and 200 give 150 + 2 = 152 for
        // that part. The result is 0 only when row _csid=1 of cts holds exactly this string in
        // cs10.
        final String _sql = "SELECT CASE WHEN (SELECT COUNT(*) FROM cts WHERE _csid=1 AND cs10 IS NOT NULL AND cs10=(SELECT DISTINCT (SELECT IFNULL(AVG(l0)+COUNT(l0),0) FROM tl WHERE rlid IS NULL) ||';'||(SELECT IFNULL(AVG(rl0)+COUNT(rl0),0) FROM trl) ||';'||(SELECT IFNULL(AVG(v0)+COUNT(v0),0) FROM tv) ||';'||(SELECT IFNULL(AVG(c0)+COUNT(c0),0) FROM tc) ||';'||(SELECT IFNULL(AVG(r0)+COUNT(r0),0) FROM tr) ||';'||(SELECT IFNULL(AVG(s0)+COUNT(s0),0) FROM ts)  AS chksum) = 1) THEN 0 ELSE (CASE WHEN (SELECT COUNT(*) FROM cts WHERE _csid=1=1 AND cs10 IS NOT NULL) THEN -1 ELSE -2 END) END";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // A missing result row yields 0, which refreshCache treats as up to date.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Recompute the odometer of all entries whose odometer is calculated
     * (for one vehicle, or all vehicles), storing those that changed.
     *
     * @param vehicleId Vehicle ID, or null for all vehicles.
     */
    public final void recalculateCosts(final Long vehicleId) {
        // Loads only rows with l14=1, for the given vehicle or, with the same NULL-matches-all
        // filter used in refreshCache, for every vehicle. Columns are read by their position in
        // this SELECT list.
        final ArrayList<Subscription> records;
        {
            final String _sql = "SELECT `_lid`, `l0`, `vid`, `cid`, `rlid`, `l7`, `l9`, `l10`, `l11`, `l14`, `l12`, `l23`, `l13`, `l40` FROM (SELECT * FROM vle WHERE l14=1 AND (CASE WHEN ? IS NULL THEN 0=0 ELSE vid=? END))";
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
            int _argIndex = 1;
            if (vehicleId == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, vehicleId);
            }
            _argIndex = 2;
            if (vehicleId == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, vehicleId);
            }
            database.assertNotSuspendingTransaction();
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                final ArrayList<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Subscription _item;
                    // The constructor receives the vid column, while startTime holds _lid, which
                    // queryMovingCost later receives as the entry id.
                    _item = new Subscription(_cursor.getLong(2));
                    _item.startTime = _cursor.getLong(0);
                    _item.planId = _cursor.isNull(1) ? null : _cursor.getLong(1);
                    _item.cycles = _cursor.isNull(3) ? null : _cursor.getLong(3);
                    _item.renewals = _cursor.isNull(4) ? null : _cursor.getLong(4);
                    _item.trial = _cursor.getInt(5) != 0;
                    _item.uuid = _cursor.isNull(6) ? null : _cursor.getString(6);
                    _item.expires = Converters.toDate(_cursor.isNull(7) ? null : _cursor.getLong(7));
                    _item.cost = Converters.toBigDecimal(_cursor.isNull(8) ? null : _cursor.getDouble(8));
                    _item.autoRenew = _cursor.getInt(9) != 0;
                    _item.creditAmount = Converters.toBigDecimal(_cursor.isNull(10) ? null : _cursor.getDouble(10));
                    _item.region = _cursor.isNull(11) ? null : _cursor.getString(11);
                    _item.tierName = _cursor.isNull(12) ? null : _cursor.getString(12);
                    _item.slot = _cursor.isNull(13) ? null : _cursor.getInt(13);
                    _result.add(_item);
                }
                records = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }

        // Entries are handled one at a time, so a value written for one entry is already stored
        // when the query for the next entry runs.
        for (Subscription item : records) {
            BigDecimal distance = queryMovingCost(item.term, item.expires, item.startTime);

            // An entry is written only when its value really changed. null against null skips the
            // write, and null against a value writes it. Two values are compared with compareTo,
            // so 12.5 and 12.50 count as equal and are not rewritten.
            if (distance == null ? item.cost != null : item.cost == null || distance.compareTo(item.cost) != 0) {
                item.cost = distance;
                insertRecord(item);
            }
        }
    }

    /**
     * Rebuilds cache rows for one vehicle, or for every vehicle when the id is null. The old rows
     * are deleted first, and then one LogbookCache row per logbook row is inserted in l10 order,
     * carrying running averages.
     */
    public final void resyncCache(final Application application,
            final Long vehicleId) {
        if (vehicleId != null) {
            database.assertNotSuspendingTransaction();
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, vehicleId);
            try {
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                __preparedStmtOfDeleteById.release(_stmt);
            }
        } else {
            database.assertNotSuspendingTransaction();
            final SupportSQLiteStatement _stmt_1 = __preparedStmtOfDeleteAll.acquire();
            try {
                database.beginTransaction();
                try {
                    _stmt_1.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                __preparedStmtOfDeleteAll.release(_stmt_1);
            }
        }

        // With no logbook rows the method stops right after the deletion, leaving no cache rows
        // for that scope.
        final ArrayList<PriceRecord> maps = loadLogbookRows(vehicleId);
        if (maps.size() == 0) return;

        final UnitRegistry registry = UnitRegistry.getInstance(application);

        // startOdometers and costSums are keyed by vehicle id, and the other maps by the
        // vehicle#tank key, so each tank keeps separate counts and sums.
        final HashMap<Long, BigDecimal> startOdometers = new HashMap<>();
        final HashMap<Long, BigDecimal> costSums = new HashMap<>();
        final HashMap<String, Integer> costPerDistanceCounts = new HashMap<>();
        final HashMap<String, BigDecimal> costPerDistanceSums = new HashMap<>();
        final HashMap<String, Integer> costPerVolumeCounts = new HashMap<>();
        final HashMap<String, Integer> costPerVolumeNonZeroCounts = new HashMap<>();
        final HashMap<String, BigDecimal> costPerVolumeSums = new HashMap<>();
        final HashMap<String, Integer> consumptionCounts = new HashMap<>();
        final HashMap<String, BigDecimal> consumptionSums = new HashMap<>();
        final HashMap<String, Integer> boardConsumptionCounts = new HashMap<>();
        final HashMap<String, BigDecimal> boardConsumptionSums = new HashMap<>();

        // Rows arrive ordered by l10, so every moving average below covers the current row and all
        // earlier rows with the same key. A null tank forms a key of its own; for example, vehicle
        // 4 gives "4#null".
        for (PriceRecord item : maps) {
            // Running averages are kept per vehicle and tank
            String sid = item.vehicleId + "#" + item.tank;
            // Only the id is set here, so every cache field that the branches below do not set
            // stays unset for this row.
            LogbookCache destination = new LogbookCache();
            destination.setId(item.id);

            // Each map entry is seeded with zero the first time its key appears, so the get calls
            // below never return null.
            if (!costSums.containsKey(item.vehicleId))
                costSums.put(item.vehicleId, BigDecimal.ZERO);
            if (!costPerDistanceSums.containsKey(sid))
                costPerDistanceSums.put(sid, BigDecimal.ZERO);
            if (!costPerDistanceCounts.containsKey(sid))
                costPerDistanceCounts.put(sid, 0);
            if (!costPerVolumeCounts.containsKey(sid))
                costPerVolumeCounts.put(sid, 0);
            if (!costPerVolumeNonZeroCounts.containsKey(sid))
                costPerVolumeNonZeroCounts.put(sid, 0);
            if (!costPerVolumeSums.containsKey(sid))
                costPerVolumeSums.put(sid, BigDecimal.ZERO);
            if (!consumptionCounts.containsKey(sid))
                consumptionCounts.put(sid, 0);
            if (!consumptionSums.containsKey(sid))
                consumptionSums.put(sid, BigDecimal.ZERO);
            if (!boardConsumptionCounts.containsKey(sid))
                boardConsumptionCounts.put(sid, 0);
            if (!boardConsumptionSums.containsKey(sid))
                boardConsumptionSums.put(sid, BigDecimal.ZERO);

            // Fill-up result: 0 when consumption can be calculated, otherwise the reason
            int status;
            // The checks run in this order and the first match wins; for example, an entry that is
            // both out of sequence and a duplicate gets 1. Only categoryType 1 can receive codes
            // other than 0 and 1.
            if (item.notInSequence) {
                status = 1;
            } else if (item.categoryType == 1) {
                boolean useNext = item.calculateForward != null && item.calculateForward;
                BigDecimal fillPercent = item.fillPercent;
                // More than one entry at the same odometer gives 2. Codes 10 and 11 apply only
                // when calculating from the previous entry, and 12 and 14 only when
                // calculateForward is TRUE.
                if (item.sameOdometerCount > 1) {
                    status = 2;
                } else if (!useNext && item.prevOdometer == null && item.prevDate == null) {
                    status = 10;
                } else if (!useNext && Boolean.TRUE.equals(item.missedFillup)) {
                    status = 11;
                } else if (useNext && item.nextMissedFillup) {
                    status = 12;
                } else if (item.tankCapacity == null
                        ? fillPercent != null && fillPercent.compareTo(BigDecimal.valueOf(100L)) != 0
                        : fillPercent != null && fillPercent.signum() == 0) {
                    // Whether an entry gets 13 depends on tankCapacity. Without a capacity, any
                    // fillPercent other than exactly 100 gives 13; compareTo is used, so 100.0
                    // passes. With a capacity, only a fillPercent of zero gives 13. A null
                    // fillPercent never gives 13.
                    status = 13;
                } else if (useNext && item.nextOdometer == null && item.nextDate == null) {
                    status = 14;
                } else if (!useNext ? item.prevCalcVolume == null || item.prevCalcDistance == null
                        : item.nextCalcVolume == null || item.nextCalcDistance == null) {
                    // Reached when the side chosen by calculateForward lacks its computed volume
                    // or its computed distance.
                    status = 20;
                } else {
                    status = 0;
                }
            } else {
                status = 0;
            }

            // Status 1 skips every cache value, so the row stores only its id and, for
            // non-recurring entries, the code itself.
            if (status != 1) {
                // Stores the distance since the previous entry. Without a previous odometer the
                // distance is null, and a missing own odometer gives zero instead of a difference.
                // Example: 10500 after 10000 gives 500.
                if (item.categoryType == 0) {
                    BigDecimal prevOdometer = item.prevOdometer;
                    BigDecimal sub;
                    if (prevOdometer == null) {
                        sub = null;
                    } else {
                        sub = item.odometer != null ? item.odometer.subtract(prevOdometer) : BigDecimal.ZERO;
                    }
                    destination.setCacheDistance(sub);
                    destination.setCacheDatePrevious(item.prevDate);
                }

                if (item.categoryType == 1) {
                    BigDecimal cost;
                    // Cost per volume needs a positive volume; a zero, negative or missing volume
                    // leaves cost null and clears both per-volume fields.
                    if (item.volume != null && item.volume.signum() == 1) {
                        cost = UnitRegistry.divideSafe(item.price, item.volume);
                    } else {
                        cost = null;
                    }

                    if (cost != null) {
                        destination.setCacheFuelCostsPerVolume(cost);
                        costPerVolumeCounts.put(sid, costPerVolumeCounts.get(sid) + 1);
                        costPerVolumeSums.put(sid, costPerVolumeSums.get(sid).add(cost));

                        // Each average is the running sum divided by the count, to 3 decimals with
                        // HALF_UP rounding. Example: costs 1.5 and 1.6 give 3.1 / 2 = 1.550.
                        BigDecimal avg = costPerVolumeCounts.get(sid) > 0 ? costPerVolumeSums.get(sid).
                                divide(BigDecimal.valueOf(costPerVolumeCounts.get(sid)),
                                        3, RoundingMode.HALF_UP) : BigDecimal.ZERO;

                        destination.setCacheFuelCostsPerVolumeMovingAvg(avg);

                        // The no-zero average divides the same running sum by the count of
                        // positive costs only. Example: costs 0, 1.5 and 1.5 give a plain average
                        // of 3.0 / 3 = 1.000 and a no-zero average of 3.0 / 2 = 1.500. It is not
                        // set on rows whose own cost is not positive.
                        if (cost.signum() == 1) {
                            costPerVolumeNonZeroCounts.put(sid, costPerVolumeNonZeroCounts.get(sid) + 1);
                            destination.setCacheFuelCostsPerVolumeMovingAvgWithoutZero(costPerVolumeNonZeroCounts.get(sid) > 0 ?
                                    costPerVolumeSums.get(sid).divide(BigDecimal.valueOf(costPerVolumeNonZeroCounts.
                                            get(sid)), 3, RoundingMode.HALF_UP) : BigDecimal.ZERO);
                        }
                    } else {
                        destination.setCacheFuelCostsPerVolume(null);
                        destination.setCacheFuelCostsPerVolumeMovingAvg(null);
                    }

                    // Board consumption values are averaged with their own counter; a row without
                    // a value leaves the field unset instead of repeating the last average.
                    if (item.boardConsumption != null) {
                        boardConsumptionCounts.put(sid, boardConsumptionCounts.get(sid) + 1);
                        boardConsumptionSums.put(sid, boardConsumptionSums.get(sid).add(item.boardConsumption));
                        destination.setCacheFuelConsumptionBCMovingAvg(boardConsumptionCounts.get(sid) > 0 ?
                                boardConsumptionSums.get(sid).divide(BigDecimal.valueOf(boardConsumptionCounts.
                                        get(sid)), 3, RoundingMode.HALF_UP) : BigDecimal.ZERO);
                    }

                    // Trip distance is set for codes 0, 12, 13, 14 and 20. It comes from the
                    // previous or the next side, as calculateForward chooses, and is null when
                    // that side's odometer is missing. Codes 2, 10 and 11 leave it unset.
                    if (status == 0 || status > 11) {
                        boolean useNext = item.calculateForward != null && item.calculateForward;
                        BigDecimal tripDistance;
                        if (!useNext) {
                            tripDistance = item.prevOdometer != null ? item.prevTripDistance : null;
                        } else {
                            tripDistance = item.nextOdometer != null ? item.nextTripDistance : null;
                        }
                        destination.setCacheDistance(tripDistance);

                        // Consumption and cost per distance are computed only for status 0, the
                        // only case in which both the computed volume and the computed distance of
                        // the chosen side are known.
                        if (status == 0) {
                            BigDecimal calcDistance = !useNext ? item.prevCalcDistance : item.nextCalcDistance;
                            BigDecimal calcVolume = !useNext ? item.prevCalcVolume : item.nextCalcVolume;
                            destination.setCacheFuelConsumption(registry.convert(item.consumptionUnitId,
                                    item.volumeUnitId, calcVolume, item.distanceUnitId, calcDistance));

                            // registry.convert receives the three unit ids together with the
                            // volume and distance; when it returns null, the consumption average
                            // is not updated.
                            if (destination.getCacheFuelConsumption() != null) {
                                consumptionCounts.put(sid, consumptionCounts.get(sid) + 1);
                                consumptionSums.put(sid, consumptionSums.get(sid).add(destination.getCacheFuelConsumption()));
                                destination.setCacheFuelConsumptionMovingAvg(consumptionCounts.get(sid) > 0 ?
                                        consumptionSums.get(sid).divide(BigDecimal.valueOf(consumptionCounts.
                                                get(sid)), 3, RoundingMode.HALF_UP) : BigDecimal.ZERO);
                            }

                            // Cost per distance is volume times cost per volume, divided by
                            // distance. Example: a volume of 40 at 1.5 over a distance of 500
                            // gives 60 / 500 = 0.12.
                            if (calcVolume != null && (cost != null && calcDistance != null)) {
                                destination.setCacheFuelCostsPerDistance(UnitRegistry.divideSafe(calcVolume.
                                        multiply(cost), calcDistance));
                            }

                            if (destination.getCacheFuelCostsPerDistance() != null) {
                                costPerDistanceCounts.put(sid, costPerDistanceCounts.get(sid) + 1);
                                costPerDistanceSums.put(sid, costPerDistanceSums.get(sid).add(destination.getCacheFuelCostsPerDistance()));
                                destination.setCacheFuelCostsPerDistanceMovingAvg(costPerDistanceCounts.get(sid) > 0 ?
                                        costPerDistanceSums.get(sid).divide(BigDecimal.valueOf(costPerDistanceCounts.
                                                get(sid)), 3, RoundingMode.HALF_UP) : BigDecimal.ZERO);
                            }
                        }
                    }
                }

                // Stores the distance since tripStartOdometer. A missing value on either side
                // gives zero, and a negative difference is stored as null.
                if (item.categoryType == 2) {
                    BigDecimal diff = item.odometer != null && item.tripStartOdometer != null ?
                            item.odometer.subtract(item.tripStartOdometer) : BigDecimal.ZERO;
                    if (diff.signum() < 0) diff = null;
                    destination.setCacheDistance(diff);
                }

                // The first row of each vehicle in date order sets the baseline odometer and the
                // opening cost sum, and it gets no average. Later rows add their price and divide
                // the sum by the distance from that baseline. Example: a first row at 10000 with
                // price 50 and a next row at 10500 with price 40 give 90 / 500 = 0.180.
                if (startOdometers.get(item.vehicleId) != null) {
                    if (item.price != null)
                        costSums.put(item.vehicleId, costSums.get(item.vehicleId).add(item.price));

                    BigDecimal driven = item.odometer != null ? item.odometer.subtract(startOdometers.get(item.vehicleId)) : BigDecimal.ZERO;

                    // A distance of zero or less gives null, and a cost sum that is not positive
                    // over a positive distance gives zero.
                    if (driven.signum() == 1) {
                        if (costSums.get(item.vehicleId).signum() == 1) {
                            destination.setCacheCostsPerDistanceMovingAvg(costSums.get(item.vehicleId).
                                    divide(driven, 3, RoundingMode.HALF_UP));
                        } else {
                            destination.setCacheCostsPerDistanceMovingAvg(BigDecimal.ZERO);
                        }
                    } else {
                        destination.setCacheCostsPerDistanceMovingAvg(null);
                    }
                } else {
                    // A null odometer stores a null baseline, so the next row of that vehicle is
                    // again treated as its first row.
                    costSums.put(item.vehicleId, item.price != null ? item.price : BigDecimal.ZERO);
                    startOdometers.put(item.vehicleId, item.odometer);
                    destination.setCacheCostsPerDistanceMovingAvg(null);
                }
            }

            // Rows generated from a recurring schedule (recurringId set) store no fill-up result.
            if (status != -1 && item.recurringId == null) {
                destination.setCacheFillupResult(status);
            }

            // Each cache row is inserted in its own transaction as soon as it is computed.
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                __insertAdapterOfLogbookCache.insert(destination);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Runs one query over log entries joined with their category and vehicle, and returns one
     * PriceRecord per entry, ordered by l10. resyncCache depends on that order for its running
     * values, and a null vehicleId loads every vehicle.
     */
    public final ArrayList<PriceRecord> loadLogbookRows(final Long vehicleId) {
        // Unit ids and tank capacity switch per row on l26: when it is 1, the v51, v52 and v54
        // columns are used, otherwise v3, v4 and v26. The remaining entries are subqueries built
        // by VehicleSqlQueries, each aliased so the cursor lookups below can find it by name.
        final String[] columns = {"_lid", "vid", "rlid", "v2",
                "case when (l26=1) then v51 else v3 end  AS _uvId",
                "case when (l26=1) then v52 else v4 end  AS _ucId",
                "case when (l26=1) then v54 else v26 end  AS _tc",
                "v10", "l12", "l11", "l14", "l26", "l20", "l27", "l22", "l25", "l30", "c1",
                StringJoiner.concat(VehicleSqlQueries.buildSameDayLogCount("vle.cid", "vle.l26", "vve._vid", "vle.l11", null), " AS _qCOdo"),
                StringJoiner.concat(VehicleSqlQueries.buildAdjacentLogCount("vve._vid", "vle.l11", "vle.l10", "vle._lid"), " AS _qNIS"),
                StringJoiner.concat(VehicleSqlQueries.buildPreviousLogValue("l10", "vle.cid", "vle.l26", "vve._vid", "vle.l11", "vle.l10", null), " AS _q_p_dt"),
                StringJoiner.concat(VehicleSqlQueries.buildPreviousLogValue("l11", "vle.cid", "vle.l26", "vve._vid", "vle.l11", "vle.l10", null), " AS _q_p_odo"),
                VehicleSqlQueries.buildFillupCase("c1", String.valueOf(0), VehicleSqlQueries.buildPreviousDistanceExpression("vle.cid", "vle.l26", "vle.vid", "vle.l11", "vle.l10", "vle.l20", "vle.l27", "vle.l22", null)) + " AS _q_p_conCal",
                VehicleSqlQueries.buildFillupCase("c1", String.valueOf(0), VehicleSqlQueries.buildOdometerDeltaExpression("vle.cid", "vle.l26", "vle.vid", "vle.l11", "vle.l10", "vle.l27", "vle.l22", "vle.l28", null, null)) + " AS _q_p_tpCal",
                StringJoiner.concat(VehicleSqlQueries.buildOdometerCase("vle.cid", "vle.l26", "vle.vid", "vle.l11", "vle.l10", "vle.l28", null), " AS _q_p_tp"),
                StringJoiner.concat(VehicleSqlQueries.buildLogValueSubquery("l10", "vle.cid", "vle.l26", "vve._vid", "vle.l11", "vle.l10", null), " AS _q_n_dt"),
                StringJoiner.concat(VehicleSqlQueries.buildLogValueSubquery("l11", "vle.cid", "vle.l26", "vve._vid", "vle.l11", "vle.l10", null), " AS _q_n_odo"),
                VehicleSqlQueries.buildFillupCase("c1", String.valueOf(1), VehicleSqlQueries.buildFuelShareExpression("vle.cid", "vle.l26", "vle.vid", "vle.l11", "vle.l10", "vle.l27", null)) + " AS _q_n_conCal",
                VehicleSqlQueries.buildFillupCase("c1", String.valueOf(1), VehicleSqlQueries.buildTripExpression("vle.cid", "vle.l26", "vle.vid", "vle.l11", "vle.l27", null)) + " AS _q_n_tpCal",
                StringJoiner.concat(VehicleSqlQueries.buildDistanceExpression("vle.cid", "vle.l26", "vle.vid", "vle.l11", "vle.l10", null), " AS _q_n_tp"),
                StringJoiner.concat(VehicleSqlQueries.buildLogValueSubquery("l22", "vle.cid", "vle.l26", "vle.vid", "vle.l11", "vle.l10", null), " AS _q_n_mi")};
        // The vehicle id is written into the selection text, and a null id gives no WHERE clause.
        String str = vehicleId != null ? "vid=" + vehicleId : null;
        // The LEFT JOIN keeps entries without a matching category, while the INNER JOIN drops
        // entries whose vehicle has no vve row.
        SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder("vle LEFT JOIN vca ON vle.cid = vca._cid INNER JOIN vve ON vve._vid=vle.vid");
        builder.columns(columns);
        builder.selection(str, null);
        builder.orderBy("l10");
        SimpleSQLiteQuery _statement = new SimpleSQLiteQuery(builder.create().getSql());

        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each index is -1 when the column is absent from the cursor, and the matching field
            // then keeps its default value.
            final int _cursorIndexOfLid = CursorUtil.getColumnIndex(_cursor, "_lid");
            final int _cursorIndexOfVId = CursorUtil.getColumnIndex(_cursor, "vid");
            final int _cursorIndexOfRlid = CursorUtil.getColumnIndex(_cursor, "rlid");
            final int _cursorIndexOfL11 = CursorUtil.getColumnIndex(_cursor, "l11");
            final int _cursorIndexOfL14 = CursorUtil.getColumnIndex(_cursor, "l14");
            final int _cursorIndexOfL12 = CursorUtil.getColumnIndex(_cursor, "l12");
            final int _cursorIndexOfL26 = CursorUtil.getColumnIndex(_cursor, "l26");
            final int _cursorIndexOfL20 = CursorUtil.getColumnIndex(_cursor, "l20");
            final int _cursorIndexOfL27 = CursorUtil.getColumnIndex(_cursor, "l27");
            final int _cursorIndexOfL22 = CursorUtil.getColumnIndex(_cursor, "l22");
            final int _cursorIndexOfL25 = CursorUtil.getColumnIndex(_cursor, "l25");
            final int _cursorIndexOfL30 = CursorUtil.getColumnIndex(_cursor, "l30");
            final int _cursorIndexOfC1 = CursorUtil.getColumnIndex(_cursor, "c1");
            final int _cursorIndexOfV2 = CursorUtil.getColumnIndex(_cursor, "v2");
            final int _cursorIndexOfUvId = CursorUtil.getColumnIndex(_cursor, "_uvId");
            final int _cursorIndexOfUcId = CursorUtil.getColumnIndex(_cursor, "_ucId");
            final int _cursorIndexOfTc = CursorUtil.getColumnIndex(_cursor, "_tc");
            final int _cursorIndexOfV10 = CursorUtil.getColumnIndex(_cursor, "v10");
            final int _cursorIndexOfQCOdo = CursorUtil.getColumnIndex(_cursor, "_qCOdo");
            final int _cursorIndexOfQNIS = CursorUtil.getColumnIndex(_cursor, "_qNIS");
            final int _cursorIndexOfQPDt = CursorUtil.getColumnIndex(_cursor, "_q_p_dt");
            final int _cursorIndexOfQPOdo = CursorUtil.getColumnIndex(_cursor, "_q_p_odo");
            final int _cursorIndexOfQPConCal = CursorUtil.getColumnIndex(_cursor, "_q_p_conCal");
            final int _cursorIndexOfQPTpCal = CursorUtil.getColumnIndex(_cursor, "_q_p_tpCal");
            final int _cursorIndexOfQPTp = CursorUtil.getColumnIndex(_cursor, "_q_p_tp");
            final int _cursorIndexOfQNDt = CursorUtil.getColumnIndex(_cursor, "_q_n_dt");
            final int _cursorIndexOfQNOdo = CursorUtil.getColumnIndex(_cursor, "_q_n_odo");
            final int _cursorIndexOfQNConCal = CursorUtil.getColumnIndex(_cursor, "_q_n_conCal");
            final int _cursorIndexOfQNTpCal = CursorUtil.getColumnIndex(_cursor, "_q_n_tpCal");
            final int _cursorIndexOfQNTp = CursorUtil.getColumnIndex(_cursor, "_q_n_tp");
            final int _cursorIndexOfQNMi = CursorUtil.getColumnIndex(_cursor, "_q_n_mi");
            final ArrayList<PriceRecord> _result = new ArrayList<PriceRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PriceRecord _item;
                _item = new PriceRecord();
                if (_cursorIndexOfLid != -1) {
                    _item.id = _cursor.getLong(_cursorIndexOfLid);
                }
                if (_cursorIndexOfVId != -1) {
                    _item.vehicleId = _cursor.getLong(_cursorIndexOfVId);
                }
                if (_cursorIndexOfRlid != -1) {
                    if (_cursor.isNull(_cursorIndexOfRlid)) {
                        _item.recurringId = null;
                    } else {
                        _item.recurringId = _cursor.getLong(_cursorIndexOfRlid);
                    }
                }
                if (_cursorIndexOfL11 != -1) {
                    _item.odometer = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfL11) ? null : _cursor.getDouble(_cursorIndexOfL11));
                }
                if (_cursorIndexOfL14 != -1) {
                    _cursor.getInt(_cursorIndexOfL14);
                }
                if (_cursorIndexOfL12 != -1) {
                    _item.price = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfL12) ? null : _cursor.getDouble(_cursorIndexOfL12));
                }
                if (_cursorIndexOfL26 != -1) {
                    if (_cursor.isNull(_cursorIndexOfL26)) {
                        _item.tank = null;
                    } else {
                        _item.tank = _cursor.getInt(_cursorIndexOfL26);
                    }
                }
                if (_cursorIndexOfL20 != -1) {
                    _item.volume = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfL20) ? null : _cursor.getDouble(_cursorIndexOfL20));
                }
                if (_cursorIndexOfL27 != -1) {
                    _item.fillPercent = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfL27) ? null : _cursor.getDouble(_cursorIndexOfL27));
                }
                if (_cursorIndexOfL22 != -1) {
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfL22)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfL22);
                    }
                    _item.missedFillup = _tmp == null ? null : _tmp != 0;
                }
                if (_cursorIndexOfL25 != -1) {
                    _item.boardConsumption = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfL25) ? null : _cursor.getDouble(_cursorIndexOfL25));
                }
                if (_cursorIndexOfL30 != -1) {
                    _item.tripStartOdometer = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfL30) ? null : _cursor.getDouble(_cursorIndexOfL30));
                }
                if (_cursorIndexOfC1 != -1) {
                    // categoryType selects the distance logic in resyncCache: 0, 1 and 2 each have
                    // a branch of their own, and any other value gets none.
                    _item.categoryType = _cursor.getInt(_cursorIndexOfC1);
                }
                if (_cursorIndexOfV2 != -1) {
                    _item.distanceUnitId = _cursor.getInt(_cursorIndexOfV2);
                }
                if (_cursorIndexOfUvId != -1) {
                    if (_cursor.isNull(_cursorIndexOfUvId)) {
                        _item.volumeUnitId = null;
                    } else {
                        _item.volumeUnitId = _cursor.getInt(_cursorIndexOfUvId);
                    }
                }
                if (_cursorIndexOfUcId != -1) {
                    if (_cursor.isNull(_cursorIndexOfUcId)) {
                        _item.consumptionUnitId = null;
                    } else {
                        _item.consumptionUnitId = _cursor.getInt(_cursorIndexOfUcId);
                    }
                }
                if (_cursorIndexOfTc != -1) {
                    _item.tankCapacity = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfTc) ? null : _cursor.getDouble(_cursorIndexOfTc));
                }
                if (_cursorIndexOfV10 != -1) {
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfV10)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfV10);
                    }
                    // A NULL here stays null, and resyncCache treats null the same as false, so
                    // such a row calculates from the previous entry.
                    _item.calculateForward = _tmp_1 == null ? null : _tmp_1 != 0;
                }
                if (_cursorIndexOfQCOdo != -1) {
                    // More than one entry at the same odometer gives status 2 in resyncCache.
                    _item.sameOdometerCount = _cursor.getInt(_cursorIndexOfQCOdo);
                }
                if (_cursorIndexOfQNIS != -1) {
                    // Any non-zero count marks the entry as out of sequence, which gives status 1
                    // and skips all of its cache values.
                    _item.notInSequence = _cursor.getInt(_cursorIndexOfQNIS) != 0;
                }
                if (_cursorIndexOfQPDt != -1) {
                    // When prevDate and prevOdometer are both null, a fill-up calculated from the
                    // previous entry gets status 10.
                    _item.prevDate = Converters.toDate(_cursor.isNull(_cursorIndexOfQPDt) ? null : _cursor.getLong(_cursorIndexOfQPDt));
                }
                if (_cursorIndexOfQPOdo != -1) {
                    _item.prevOdometer = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfQPOdo) ? null : _cursor.getDouble(_cursorIndexOfQPOdo));
                }
                if (_cursorIndexOfQPConCal != -1) {
                    _item.prevCalcVolume = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfQPConCal) ? null : _cursor.getDouble(_cursorIndexOfQPConCal));
                }
                if (_cursorIndexOfQPTpCal != -1) {
                    _item.prevCalcDistance = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfQPTpCal) ? null : _cursor.getDouble(_cursorIndexOfQPTpCal));
                }
                if (_cursorIndexOfQPTp != -1) {
                    _item.prevTripDistance = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfQPTp) ? null : _cursor.getDouble(_cursorIndexOfQPTp));
                }
                if (_cursorIndexOfQNDt != -1) {
                    _item.nextDate = Converters.toDate(_cursor.isNull(_cursorIndexOfQNDt) ? null : _cursor.getLong(_cursorIndexOfQNDt));
                }
                if (_cursorIndexOfQNOdo != -1) {
                    _item.nextOdometer = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfQNOdo) ? null : _cursor.getDouble(_cursorIndexOfQNOdo));
                }
                if (_cursorIndexOfQNConCal != -1) {
                    _item.nextCalcVolume = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfQNConCal) ? null : _cursor.getDouble(_cursorIndexOfQNConCal));
                }
                if (_cursorIndexOfQNTpCal != -1) {
                    _item.nextCalcDistance = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfQNTpCal) ? null : _cursor.getDouble(_cursorIndexOfQNTpCal));
                }
                if (_cursorIndexOfQNTp != -1) {
                    _item.nextTripDistance = Converters.toBigDecimal(_cursor.isNull(_cursorIndexOfQNTp) ? null : _cursor.getDouble(_cursorIndexOfQNTp));
                }
                if (_cursorIndexOfQNMi != -1) {
                    // Any non-zero value counts as true. resyncCache reads this flag only when
                    // calculating from the next entry, where it gives status 12.
                    _item.nextMissedFillup = _cursor.getInt(_cursorIndexOfQNMi) != 0;
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
