/*
 * Maps a vehicle id to a Room LiveData query, built afresh for each id, for use as a switchMap
 * function. classId 0 gives per-year logbook statistics; any other value gives the vehicle's
 * drivetrain rows. Each LiveData re-runs when its observed tables change.
 */
package app.viewmodel;

import androidx.room.RoomSQLiteQuery;

import app.database.query.ItemQueryCallable;
import repository.DatabaseHolder2;
import app.repository.FuelRepository;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import kotlin.jvm.functions.Function1;

public final class FuelConsumptionQuery implements Function1 {
    public final int classId;
    public final FuelRepository repository;

    public FuelConsumptionQuery(FuelRepository fuelRepository, int classId) {
        this.classId = classId;
        this.repository = fuelRepository;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.classId) {
            default: // vehicleDrivetrains
                // Unboxing means a null id throws a NullPointerException.
                long vehicleId = (Long) arg;

                DatabaseHolder2 driveDao = repository.dao;
                driveDao.getClass();
                // Always yields a row for drivetrain 0 with v25, plus a row for drivetrain 1 with
                // v53 only when v50 is 1; both placeholders take the same id.
                RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT 0 AS drivetrainId,v25 AS powertrainId FROM vve WHERE _vid=? UNION ALL SELECT 1 AS drivetrainId,v53 AS powertrainId FROM vve WHERE _vid=? AND v50=1", 2);
                int _argIndex = 1;
                _statement.bindLong(_argIndex, vehicleId);
                _argIndex = 2;
                _statement.bindLong(_argIndex, vehicleId);
                return ((GarlavikDatabase_Impl) driveDao.target).getInvalidationTracker().createLiveData(new String[]{"vve"}, false, new ItemQueryCallable(driveDao, _statement, 1));
            case 0: // yearList
                long vehicleId2 = (Long) arg;

                DatabaseHolder2 cacheDao = repository.dao;
                cacheDao.getClass();
                // l10 is divided by 1000 before 'unixepoch', so it is read as milliseconds:
                // 86400000 is 1970-01-02 UTC, year 1970. The LEFT JOIN keeps entries without a vca
                // row in countAllEntries but leaves them out of countFillUpEntries.
                RoomSQLiteQuery _statement2 = RoomSQLiteQuery.acquire("SELECT CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS year, (SELECT MIN(CAST (strftime('%Y', date(vle1.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS vle1 WHERE vle1.vid=?) AS minYear, (SELECT MAX(CAST (strftime('%Y', date(vle2.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS vle2 WHERE vle2.vid=?) AS maxYear, COUNT(*) AS countAllEntries, COUNT(CASE WHEN l12>0 THEN 1 END) AS countCostsEntries, COUNT(CASE WHEN c1=1 THEN 1 END) AS countFillUpEntries FROM vle LEFT JOIN vca ON vca._cid = vle.cid WHERE vid=? GROUP BY year ORDER BY year DESC", 3);
                int _argIndex2 = 1;
                _statement2.bindLong(_argIndex2, vehicleId2);
                _argIndex2 = 2;
                _statement2.bindLong(_argIndex2, vehicleId2);
                _argIndex2 = 3;
                _statement2.bindLong(_argIndex2, vehicleId2);
                // Watches both vle and vca, since the counts depend on the join.
                return ((GarlavikDatabase_Impl) cacheDao.target).getInvalidationTracker().createLiveData(new String[]{"vle", "vca"}, false, new ItemQueryCallable(cacheDao, _statement2, 0));
        }

    }
}
