package app.database.query;

import android.text.TextUtils;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.database.paging.OffsetPagingSource;
import app.query.VehicleSqlQueries;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import kotlin.coroutines.Continuation;

/**
 * Pages the reminders (CatalogItem rows) of one vehicle, or of all vehicles for a null or 0 id, in the
 * order of the reminder list: open before done, then by days and distance left.
 */
public final class SyncLogbookPagingSource extends OffsetPagingSource {
    public static final String SQL = "SELECT " + TextUtils.join(", ", VehicleSqlQueries.reminderColumns)
            + " FROM vre LEFT JOIN vca ON vre.cid = vca._cid LEFT JOIN vve ON vve._vid = vre.vid"
            + " WHERE CASE WHEN ? > 0 THEN vre.vid=? ELSE 1 END"
            + " ORDER BY r20, IFNULL(_queryDays,-1), IFNULL(_queryTrip,-1) LIMIT ? OFFSET ?";

    public final ReminderDao dao;
    public final Long vehicleId;

    public SyncLogbookPagingSource(GarlavikDatabase database, ReminderDao dao, Long vehicleId, String[] tables) {
        super(database, tables);
        this.dao = dao;
        this.vehicleId = vehicleId;
    }

    @Override
    public final Object loadPage(int limit, int offset, Continuation continuation) {
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(SQL, new Object[]{vehicleId, vehicleId, limit, offset});
        return CoroutinesRoom.execute(dao.database, false, DBUtil.createCancellationSignal(),
                new RecordQueryCallable(dao, query, 0), continuation);
    }
}
