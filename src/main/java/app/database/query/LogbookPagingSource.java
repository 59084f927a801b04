/*
 * Serves one page of a vehicle's recurring logbook rows straight from the database, using SQL that
 * pages with LIMIT and OFFSET. loadPage chooses between two queries depending on whether a
 * category list was supplied. It binds the vehicle id, an optional search pattern and the page
 * bounds, then hands the statement to Room's coroutine executor along with a RecurringLogbookQuery
 * that reads the cursor. Both queries rank rows by a computed _rltf value: rows whose rl12 day is
 * still ahead come first and rows whose rl13 day has arrived come last. All fields are final, so a
 * different filter or search text needs a new instance.
 */
package app.database.query;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.database.paging.OffsetPagingSource;
import text.StringJoiner;
import de.garlavik.android.data.room.database.GarlavikDatabase;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class LogbookPagingSource extends OffsetPagingSource {
    /**
     * Category ids matched against cid. When null, loadPage uses the query without a category
     * filter. Each entry is cast to Long, and a null entry is bound as NULL, which equals no cid.
     */
    public final List categoryIds;
    public final RecurringLogbookDao dao;
    public final long vehicleId;
    /**
     * Free text matched with LIKE against c10, rl21 and rl22. When null, the text filter is off.
     */
    public final String searchText;

    public LogbookPagingSource(GarlavikDatabase database, List categoryIds, RecurringLogbookDao dao, long vehicleId, String searchText, String[] tableNames) {
        super(database, tableNames);
        this.categoryIds = categoryIds;
        this.dao = dao;
        this.vehicleId = vehicleId;
        this.searchText = searchText;
    }

    /**
     * The limit and offset go unchanged into the SQL's LIMIT and OFFSET, so the caller's offset
     * arithmetic alone decides which rows a page holds. The result is produced by suspending
     * through CoroutinesRoom.execute.
     */
    @Override
    public final Object loadPage(int limit, int offset, Continuation continuation) throws Exception {
        RecurringLogbookDao dao = this.dao;
        String pattern = null;
        String searchText = this.searchText;
        long vehicleId = this.vehicleId;
        GarlavikDatabase_Impl database = dao.database;
        List categoryIds = this.categoryIds;
        // With a category list the SQL text depends on the list's length, so it is assembled here
        // on every call instead of being a constant.
        if (categoryIds != null) {
            if (searchText != null) {
                pattern = StringJoiner.wrap("%", searchText, "%");
            }
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT `_rlid`, `vid`, `cid`, `rl10`, `rl11`, `rl12`, `rl13`, `rl14`, `rl20`, `rl21`, `rl22`, `c1`, `c2`, `c10`, `c11`, `v5`, `v32` FROM (SELECT *,");
            builder.append("\n");
            // rl13 and rl12 are divided by 1000 before 'unixepoch', so they are read as
            // millisecond timestamps and compared by local calendar day. _rltf is -1 when the rl13
            // day is today or earlier, otherwise 1 when the rl12 day is after today, otherwise 0.
            // ORDER BY _rltf DESC therefore lists 1, then 0, then -1.
            builder.append("                        (CASE WHEN (julianday(date(rl13/1000, 'unixepoch','localtime')) <= julianday(date('now','localtime'))) THEN -1 ELSE ");
            builder.append("\n");
            builder.append("                            (CASE WHEN (julianday(date(rl12/1000, 'unixepoch','localtime')) > julianday(date('now','localtime'))) THEN 1 ELSE 0 END ) END ) AS _rltf");
            builder.append("\n").append("                    FROM vrle").append("\n").append("                         LEFT JOIN vca");
            builder.append("\n").append("                         ON vca._cid = vrle.cid").append("\n").append("                         INNER JOIN vve");
            builder.append("\n").append("                         ON vve._vid = vrle.vid ").append("\n").append("                    WHERE ");
            builder.append("\n").append("                        vid=").append("?").append(" AND");
            builder.append("\n");
            // The IN list gets one placeholder per category id. With an empty list no placeholder
            // is written and argCount drops to 7.
            builder.append("                        cid IN (");
            int size = categoryIds.size();
            StringUtil.appendPlaceholders(builder, size);
            // The same pattern fills four placeholders. The first one, tested with IS NOT NULL,
            // decides whether to filter at all; when it is NULL the CASE yields 1 and every row
            // passes.
            builder.append(") AND").append("\n").append("                        CASE WHEN ").append("?");
            builder.append(" IS NOT NULL THEN (c10 LIKE ").append("?").append(" OR rl21 LIKE ").append("?");
            builder.append(" OR rl22 LIKE ").append("?").append(") ELSE 1 END").append("\n");
            builder.append("                    ORDER BY _rltf DESC ").append("\n").append("                    LIMIT ").append("?");
            String sql = builder.append(" OFFSET ").append("?").append(")").toString();
            // Count of arguments: vid, one per id, four pattern slots, limit and offset. Example
            // with 3 ids: 1 + 3 + 4 + 2 = 10, so the ids sit at 2..4, the pattern at 5..8, the
            // limit at 9 and the offset at 10.
            int argCount = size + 7;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
            query.bindLong(1, vehicleId);
            // Binding indices start at 1 and vid takes index 1, so the ids begin at 2 in list
            // order.
            int index = 2;
            for (Iterator it = categoryIds.iterator(); it.hasNext(); ++index) {
                Long categoryId = (Long) it.next();
                if (categoryId == null) {
                    query.bindNull(index);
                } else {
                    query.bindLong(index, categoryId);
                }
            }
            int nullCheckIndex = size + 2;
            if (pattern == null) {
                query.bindNull(nullCheckIndex);
            } else {
                query.bindString(nullCheckIndex, pattern);
            }
            int likeIndex1 = size + 3;
            if (pattern == null) {
                query.bindNull(likeIndex1);
            } else {
                query.bindString(likeIndex1, pattern);
            }
            int likeIndex2 = size + 4;
            if (pattern == null) {
                query.bindNull(likeIndex2);
            } else {
                query.bindString(likeIndex2, pattern);
            }
            int likeIndex3 = size + 5;
            if (pattern == null) {
                query.bindNull(likeIndex3);
            } else {
                query.bindString(likeIndex3, pattern);
            }
            query.bindLong(size + 6, limit);
            // argCount is the highest index, so the offset lands on the last placeholder.
            query.bindLong(argCount, offset);
            // Passing false runs the read outside a transaction. The cancellation signal from
            // DBUtil lets the query stop when the coroutine is cancelled.
            return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new RecurringLogbookQuery(dao, query, 0), continuation);
        }
        if (searchText != null) {
            pattern = StringJoiner.wrap("%", searchText, "%");
        }
        // Same query as above, minus the cid IN filter, so its 7 positions are fixed: vid at 1,
        // pattern at 2 to 5, limit at 6, offset at 7.
        RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire("SELECT `_rlid`, `vid`, `cid`, `rl10`, `rl11`, `rl12`, `rl13`, `rl14`, `rl20`, `rl21`, `rl22`, `c1`, `c2`, `c10`, `c11`, `v5`, `v32` FROM (SELECT *,\n                        (CASE WHEN (julianday(date(rl13/1000, 'unixepoch','localtime')) <= julianday(date('now','localtime'))) THEN -1 ELSE \n                            (CASE WHEN (julianday(date(rl12/1000, 'unixepoch','localtime')) > julianday(date('now','localtime'))) THEN 1 ELSE 0 END ) END ) AS _rltf\n                    FROM vrle\n                         LEFT JOIN vca\n                         ON vca._cid = vrle.cid\n                         INNER JOIN vve\n                         ON vve._vid = vrle.vid \n                    WHERE \n                        vid=? AND\n                        CASE WHEN ? IS NOT NULL THEN (c10 LIKE ? OR rl21 LIKE ? OR rl22 LIKE ?) ELSE 1 END\n                    ORDER BY _rltf DESC \n                    LIMIT ? OFFSET ?)",
                7);
        query2.bindLong(1, vehicleId);
        if (pattern == null) {
            query2.bindNull(2);
        } else {
            query2.bindString(2, pattern);
        }
        if (pattern == null) {
            query2.bindNull(3);
        } else {
            query2.bindString(3, pattern);
        }
        if (pattern == null) {
            query2.bindNull(4);
        } else {
            query2.bindString(4, pattern);
        }
        if (pattern == null) {
            query2.bindNull(5);
        } else {
            query2.bindString(5, pattern);
        }
        query2.bindLong(6, limit);
        query2.bindLong(7, offset);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new RecurringLogbookQuery(dao, query2, 1), continuation);
    }
}
