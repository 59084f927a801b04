/*
 * Gives a sheet one LiveData list of vve rows that Room re-queries whenever the vve or vle table
 * changes. The activeOnly flag picks between two queries that differ only in the v50>-1 filter and
 * in the RoomQueryCallable kind. The query is chosen once, in the constructor.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.database.query.RoomQueryCallable;
import app.database.query.VehicleVersionDao;
import app.repository.AbstractRepository;
import app.repository.DatabaseAccess2;

/**
 * Lists vve rows, optionally only those with v50 above -1.
 */
public final class VehicleListSheetViewModel extends AndroidViewModel {
    public final LiveData entries;

    /**
     * Because of the extra boolean, the default AndroidViewModel factory, which passes only the
     * Application, cannot create this class, so activeOnly must be supplied by a custom factory.
     */
    public VehicleListSheetViewModel(Application application, boolean activeOnly) {
        super(application);
        Application app = application;
        AbstractRepository repository = DatabaseAccess2.getInstance(app);
        LiveData entryData;
        if (activeOnly) {
            VehicleVersionDao versionDao = repository.database.getVehicleVersionDao();
            // Throws a NullPointerException at once if the DAO is null, before any query is built.
            versionDao.getClass();
            // Rows with v32 NULL sort first, then by v32 descending, then by each vehicle's
            // largest l10, newest first. For example, v32 values NULL, 5 and 9 come out as NULL,
            // 9, 5.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_vid`, `v1`, `v2`, `v5`, `v3`, `v4`, `v11`, `v12`, `v13`, `v14`, `v20`, `v21`, `_displayName`, `v25`, `v26`, `v50`, `v51`, `v52`, `v53`, `v54`, `v32`, `v40`, `cv2`, `cv9`, `cv3` FROM (SELECT * \n                    FROM vve \n                    WHERE v50>-1 \n                    ORDER BY \n                        (CASE WHEN v32 IS NULL THEN 0 ELSE 1 END), \n                        v32 DESC, \n                        (SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) DESC)", 0);
            // The callable runs the acquired query each time the LiveData refreshes. Kind 8 is
            // used for the filtered query and kind 7 for the unfiltered one.
            RoomQueryCallable callable = new RoomQueryCallable(versionDao, query, 8);
            // Observes both vve and vle, because the order depends on vle rows as well.
            entryData = versionDao.database.getInvalidationTracker().createLiveData(new String[]{"vve", "vle"}, false, callable);
        } else {
            VehicleVersionDao versionDao2 = repository.database.getVehicleVersionDao();
            versionDao2.getClass();
            // Uses the same ordering as the active-only query but has no WHERE clause, so rows
            // with any v50 value, including -1 and below, are listed.
            RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire("SELECT `_vid`, `v1`, `v2`, `v5`, `v3`, `v4`, `v11`, `v12`, `v13`, `v14`, `v20`, `v21`, `_displayName`, `v25`, `v26`, `v50`, `v51`, `v52`, `v53`, `v54`, `v32`, `v40`, `cv2`, `cv9`, `cv3` FROM (SELECT * \n                    FROM vve \n                    ORDER BY \n                        (CASE WHEN v32 IS NULL THEN 0 ELSE 1 END), \n                        v32 DESC, \n                        (SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) DESC)", 0);
            RoomQueryCallable callable2 = new RoomQueryCallable(versionDao2, query2, 7);
            // The false argument means the query is not run inside a transaction. The vle table is
            // observed here as well, because its l10 values drive the order.
            entryData = versionDao2.database.getInvalidationTracker().createLiveData(new String[]{"vve", "vle"}, false, callable2);
        }
        // Set once. Observers receive a fresh list after each change to vve or vle while they
        // observe.
        this.entries = entryData;
    }
}
