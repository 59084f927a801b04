/*
 * Reads from and writes to the vve table through a Room database, holding insert, update and
 * cleanup adapters built against it. One query synchronously returns the non-null v40 values. The
 * other returns a LiveData that picks a single vve row and re-runs whenever vve or vle change.
 */
package app.database.query;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.cache.DaoBase;
import app.data.convert.Converters;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.util.ArrayList;

public final class VehicleVersionDao extends DaoBase {
    public final Converters cache = new Converters(10);
    public final GarlavikDatabase_Impl database;
    public final EntityInserter insertAdapter;
    public final EntityUpdateAdapter updateAdapter;
    public final TableCleanupStatement deleteAdapter;

    public VehicleVersionDao(GarlavikDatabase_Impl database) {
        this.database = database;
        new EntityInserter(this, database, 0);
        insertAdapter = new EntityInserter(this, database, 1);
        new EntityDeleteUpdateAdapter(database, 6);
        new EntityUpdateAdapter(this, database, 0);
        updateAdapter = new EntityUpdateAdapter(this, database, 1);
        deleteAdapter = new TableCleanupStatement(database, 11);
    }

    public final ArrayList getNonNullValues() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT v40 FROM vve WHERE v40 NOT NULL", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // The capacity is the row count, so the list never regrows. The WHERE clause already
            // drops NULLs, so the entries are strings.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            // The finally block closes the cursor and releases the pooled query even when reading
            // throws.
            query.close();
            acquire.release();
        }
    }

    public final LiveData observeLatestById(long j) {
        // When a row with _vid = j exists, the CASE keeps only that row. Otherwise _vid=_vid holds
        // for every non-null key and the whole table competes. Rows with a v32 value sort first,
        // then by v32 descending, then by their largest vle.l10. For example, j = 42 with no such
        // row yields the top-ranked row overall.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `_vid`, `v1`, `v2`, `v5`, `v3`, `v4`, `v11`, `v12`, `v13`, `v14`, `v20`, `v21`, `_displayName`, `v25`, `v26`, `v50`, `v51`, `v52`, `v53`, `v54`, `v32`, `v40`, `cv2`, `cv9`, `cv3` FROM (SELECT * \n                    FROM vve \n                    WHERE CASE WHEN (SELECT COUNT() FROM vve WHERE _vid=?)==0 THEN _vid=_vid ELSE _vid=? END \n                    ORDER BY \n                        (CASE WHEN v32 IS NULL THEN 0 ELSE 1 END), \n                        v32 DESC, \n                        (SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) DESC \n                    LIMIT 1)", 2);
        acquire.bindLong(1, j);
        acquire.bindLong(2, j);
        // Both tables are observed because the ordering reads vle.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"vve", "vle"}, false, new RoomQueryCallable(this, acquire, 5));
    }
}
