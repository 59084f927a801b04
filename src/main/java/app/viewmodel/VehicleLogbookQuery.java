/*
 * Maps a vehicle id to a Room LiveData query for switchMap in CostReportViewModel. classId 0 gives
 * per-year logbook statistics with the same SQL as FuelConsumptionQuery's year list; any other
 * value gives the vehicle's row from vve. Each call builds a new statement bound to that id.
 */
package app.viewmodel;

import androidx.room.RoomSQLiteQuery;

import app.database.query.CallbackAdapter;
import app.database.query.RoomQueryCallable;
import app.database.query.VehicleVersionDao;
import app.database.tasks.AsyncQueryTask;

import de.garlavik.android.data.room.database.GarlavikDatabase;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import kotlin.jvm.functions.Function1;

public final class VehicleLogbookQuery implements Function1 {
    public final int classId;
    public final CallbackAdapter repository;

    public VehicleLogbookQuery(CallbackAdapter repository, int classId) {
        this.classId = classId;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.classId) {
            case 0: // yearList
                // Unboxing means a null id throws a NullPointerException.
                long vehicleId = (Long) arg;

                CallbackAdapter cacheDao = repository;
                cacheDao.getClass();
                // Years come from l10 as milliseconds in local time, newest first; each row also
                // carries the vehicle's overall min and max year and counts of all entries, of
                // those with l12 above zero and of those whose category has c1 equal to 1.
                RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                        "SELECT CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS year, (SELECT MIN(CAST (strftime('%Y', date(vle1.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS vle1 WHERE vle1.vid=?) AS minYear, (SELECT MAX(CAST (strftime('%Y', date(vle2.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS vle2 WHERE vle2.vid=?) AS maxYear, COUNT(*) AS countAllEntries, COUNT(CASE WHEN l12>0 THEN 1 END) AS countCostsEntries, COUNT(CASE WHEN c1=1 THEN 1 END) AS countFillUpEntries FROM vle LEFT JOIN vca ON vca._cid = vle.cid WHERE vid=? GROUP BY year ORDER BY year DESC", 3);
                int _argIndex = 1;
                _statement.bindLong(_argIndex, vehicleId);
                _argIndex = 2;
                _statement.bindLong(_argIndex, vehicleId);
                _argIndex = 3;
                _statement.bindLong(_argIndex, vehicleId);
                // Observing vle and vca re-runs the query when entries or categories change.
                return ((GarlavikDatabase_Impl) cacheDao.target).getInvalidationTracker().createLiveData(new String[]{"vle", "vca"}, false, new AsyncQueryTask(5, cacheDao, _statement));
            default: // vehicle
                long vehicleId2 = (Long) arg;

                VehicleVersionDao driveVOsDao = ((GarlavikDatabase) repository.target).getVehicleVersionDao();
                driveVOsDao.getClass();
                // Selects twelve named columns of the vve row whose _vid is the bound id.
                RoomSQLiteQuery _statement2 = RoomSQLiteQuery.acquire("SELECT `_vid`, `v2`, `v5`, `v3`, `v4`, `v13`, `v14`, `v25`, `v50`, `v51`, `v52`, `v53` FROM (SELECT * FROM vve WHERE _vid=?)", 1);
                _statement2.bindLong(1, vehicleId2);
                // Only vve is observed, so only changes there re-emit the row.
                return driveVOsDao.database.getInvalidationTracker().createLiveData(new String[]{"vve"}, false, new RoomQueryCallable(driveVOsDao, _statement2, 12));
        }

    }
}
