/*
 * Loads one page of rows for an offset-based paging source. It picks a fixed SQL query from
 * queryKind, binds limit and offset, and hands the query with a cursor-mapping callable to Room's
 * coroutine executor. Kinds 0 to 3 read vve rows through a VehicleVersionDao and pass their SQL
 * through sorted(), so sortOrder reshapes their order. Any other kind reads vca rows through a
 * VehicleDao with no re-sorting. sortOrder is read on each loadPage call, so a change applies to
 * pages loaded afterwards.
 */
package app.database.query;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.cache.DaoBase;
import app.database.paging.OffsetPagingSource;

import de.garlavik.android.data.room.database.GarlavikDatabase;

import kotlin.coroutines.Continuation;

public final class EntryPagingSource extends OffsetPagingSource {
    /**
     * Picks the query in loadPage: 0 to 3 select vve rows, any other value selects vca rows.
     */
    public final int queryKind;
    /**
     * Cast in loadPage to VehicleVersionDao for kinds 0 to 3 and to VehicleDao otherwise, so a
     * mismatched pair throws ClassCastException on the first load.
     */
    public final DaoBase dao;
    // The vehicle list's sort order: 0 name ascending, 1 name descending, 2 costs descending;
    // any other value keeps each query's given ORDER BY.
    public int sortOrder = -1;
    /**
     * Indexed by sortOrder. The third term sums l12 over the vehicle's vle rows; a vehicle with
     * none yields NULL, which SQLite sorts last in a DESC order.
     */
    static final String[] SORT_TERMS = {"_displayName ASC", "_displayName DESC", "(SELECT SUM(l12) FROM vle WHERE vid=vve._vid) DESC"};

    public EntryPagingSource(GarlavikDatabase garlavikDatabase, DaoBase daoBase, String[] strArr, int i) {
        super(garlavikDatabase, strArr);
        this.queryKind = i;
        this.dao = daoBase;
    }

    public EntryPagingSource(GarlavikDatabase garlavikDatabase, DaoBase daoBase, String[] strArr, int i, int sortOrder) {
        this(garlavikDatabase, daoBase, strArr, i);
        this.sortOrder = sortOrder;
    }

    // Puts the chosen sort term after the sold/active grouping, ahead of the given terms.
    private String sorted(String sql) {
        // Only the first ORDER BY is rewritten, which in each query here is the inner SELECT's
        // own, ahead of the l10 subquery's ORDER BY, and the original terms stay as tie-breakers.
        // Example: sortOrder 1 turns "ORDER BY x" into "ORDER BY (CASE WHEN v32 IS NULL THEN 0
        // ELSE 1 END), _displayName DESC, x". The term is used as a regex replacement string, so a
        // new term containing $ or \ would be read specially.
        return sortOrder >= 0 && sortOrder < SORT_TERMS.length ? sql.replaceFirst("ORDER BY", "ORDER BY (CASE WHEN v32 IS NULL THEN 0 ELSE 1 END), " + SORT_TERMS[sortOrder] + ",") : sql;
    }

    @Override
    public final Object loadPage(int limit, int offset, Continuation continuation) throws Exception {
        // The mapper kind passed to RoomQueryCallable is not queryKind (0→2, 1→3, 2→4, 3→1), so
        // keep these pairs in step when adding or moving cases.
        switch (this.queryKind) {
            // Rows with v11 = 1: v32 NULL rows first, then v32 descending, then each vehicle's
            // largest l10 in vle descending, with vehicles lacking vle rows last.
            case 0:
                VehicleVersionDao activeDao = (VehicleVersionDao) dao;
                // ORDER BY and LIMIT ? OFFSET ? sit inside the subquery, so rows are ordered
                // before the page is cut; the 2 given to acquire is the count of ? placeholders.
                RoomSQLiteQuery activeQuery = RoomSQLiteQuery.acquire(sorted("SELECT `_vid`, `v1`, `v2`, `v5`, `v3`, `v4`, `v11`, `v12`, `v13`, `v14`, `v20`, `v21`, `_displayName`, `v25`, `v26`, `v50`, `v51`, `v52`, `v53`, `v54`, `v32`, `v40`, `cv2`, `cv9`, `cv3` FROM (SELECT * \n                    FROM vve \n                    WHERE v11 = 1 \n                    ORDER BY \n                        (CASE WHEN v32 IS NULL THEN 0 ELSE 1 END), \n                        v32 DESC, \n                        (SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) DESC \n                    LIMIT ? OFFSET ?)"), 2);
                // Placeholder 1 is LIMIT and 2 is OFFSET, matching their order in the SQL; for
                // example, limit 20 with offset 40 returns rows 41 to 60 of the ordered set.
                activeQuery.bindLong(1, limit);
                activeQuery.bindLong(2, offset);
                // A fresh signal per call lets Room cancel this query if the calling coroutine is
                // cancelled.
                CancellationSignal activeCancel = DBUtil.createCancellationSignal();
                RoomQueryCallable activeCallable = new RoomQueryCallable(activeDao, activeQuery, 2);
                return CoroutinesRoom.execute(activeDao.database, false, activeCancel, activeCallable, continuation);
            // Only rows with v32 NULL, so there is no grouping term; these rows are ordered by
            // each vehicle's largest l10, descending.
            case 1:
                VehicleVersionDao Vdao = (VehicleVersionDao) dao;
                RoomSQLiteQuery Limit = RoomSQLiteQuery.acquire(sorted("SELECT `_vid`, `v1`, `v2`, `v5`, `v3`, `v4`, `v11`, `v12`, `v13`, `v14`, `v20`, `v21`, `_displayName`, `v25`, `v26`, `v50`, `v51`, `v52`, `v53`, `v54`, `v32`, `v40`, `cv2`, `cv9`, `cv3` FROM (SELECT * \n                    FROM vve \n                    WHERE v32 IS NULL \n                    ORDER BY \n                        (SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) DESC \n                    LIMIT ? OFFSET ?)"), 2);
                Limit.bindLong(1, limit);
                Limit.bindLong(2, offset);
                CancellationSignal Co2 = DBUtil.createCancellationSignal();
                RoomQueryCallable LimitCallableQuery = new RoomQueryCallable(Vdao, Limit, 3);
                return CoroutinesRoom.execute(Vdao.database, false, Co2, LimitCallableQuery, continuation);
            // Only rows with v32 set; here the CASE term is constant and v32 DESC leads the order.
            case 2:
                VehicleVersionDao vVdao = (VehicleVersionDao) dao;
                RoomSQLiteQuery VehicleVersionRoomSQLQ = RoomSQLiteQuery.acquire(sorted("SELECT `_vid`, `v1`, `v2`, `v5`, `v3`, `v4`, `v11`, `v12`, `v13`, `v14`, `v20`, `v21`, `_displayName`, `v25`, `v26`, `v50`, `v51`, `v52`, `v53`, `v54`, `v32`, `v40`, `cv2`, `cv9`, `cv3` FROM (SELECT * \n                    FROM vve \n                    WHERE v32 IS NOT NULL \n                    ORDER BY \n                        (CASE WHEN v32 IS NULL THEN 0 ELSE 1 END), \n                        v32 DESC, \n                        (SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) DESC \n                    LIMIT ? OFFSET ?)"), 2);
                VehicleVersionRoomSQLQ.bindLong(1, limit);
                VehicleVersionRoomSQLQ.bindLong(2, offset);
                CancellationSignal Cancel = DBUtil.createCancellationSignal();
                RoomQueryCallable vvQueryCallable = new RoomQueryCallable(vVdao, VehicleVersionRoomSQLQ, 4);
                return CoroutinesRoom.execute(vVdao.database, false, Cancel, vvQueryCallable, continuation);
            case 3:
                VehicleVersionDao viewDao = (VehicleVersionDao) dao;
                RoomSQLiteQuery ViewRoomSQLQ = RoomSQLiteQuery.acquire(sorted("SELECT `_vid`, `v1`, `v2`, `v5`, `v3`, `v4`, `v11`, `v12`, `v13`, `v14`, `v20`, `v21`, `_displayName`, `v25`, `v26`, `v50`, `v51`, `v52`, `v53`, `v54`, `v32`, `v40`, `cv2`, `cv9`, `cv3` FROM (SELECT * \n                    FROM vve \n                    ORDER BY \n                        (CASE WHEN v32 IS NULL THEN 0 ELSE 1 END), \n                        v32 DESC, \n                        (SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) DESC \n                    LIMIT ? OFFSET ?)"), 2);
                ViewRoomSQLQ.bindLong(1, limit);
                ViewRoomSQLQ.bindLong(2, offset);
                CancellationSignal viewCancel = DBUtil.createCancellationSignal();
                RoomQueryCallable viewQueryCallable = new RoomQueryCallable(viewDao, ViewRoomSQLQ, 1);
                return CoroutinesRoom.execute(viewDao.database, false, viewCancel, viewQueryCallable, continuation);
            // This query is not passed through sorted(), so sortOrder has no effect here. Rows
            // with c1 = 1 come first, then c1 = 2, then the rest, each group ordered by c10.
            // Correlated subqueries add each vca row's vle and vre counts.
            default:
                VehicleDao vehicledao = (VehicleDao) dao;
                RoomSQLiteQuery Sql = RoomSQLiteQuery.acquire("SELECT `_cid`, `c1`, `c2`, `c10`, `c11`, `logbookEntriesCount`, `reminderEntriesCount` FROM (SELECT *, \n                    (SELECT COUNT(*) FROM vle WHERE cid=vca._cid) AS logbookEntriesCount,\n                    (SELECT COUNT(*) FROM vre WHERE cid=vca._cid) AS reminderEntriesCount \n                FROM vca \n                ORDER BY \n                    (CASE WHEN c1=1 THEN 1 ELSE 0 END) DESC, \n                    (CASE WHEN c1=2 THEN 1 ELSE 0 END) DESC, \n                    c10 \n                LIMIT ? OFFSET ?)", 2);
                Sql.bindLong(1, limit);
                Sql.bindLong(2, offset);
                CancellationSignal Co = DBUtil.createCancellationSignal();
                EntryQueryCallable EntryCallableQuery = new EntryQueryCallable(vehicledao, Sql, 0);
                return CoroutinesRoom.execute(vehicledao.database, false, Co, EntryCallableQuery, continuation);
        }
    }
}
