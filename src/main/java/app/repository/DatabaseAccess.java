package app.repository;

import android.app.Application;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import app.database.query.CursorQueryCallable;
import app.database.query.LocationDao;
import app.query.VehicleSqlQueries;
import app.task.FailureCallback;
import app.task.TaskRunnable;

import java.math.BigDecimal;

/**
 * The repository of the logbook editors. Besides the database it looks up the odometer of a vehicle
 * at a date and checks that an odometer reading fits the order of the vehicle's entries by date.
 * The query builders of VehicleSqlQueries put their arguments into the SQL text; they are handed
 * numbered parameters (?1, ?2, ...) here, so the values are bound.
 */
public final class DatabaseAccess extends AbstractRepository {
    public static DatabaseAccess instance;
    /**
     * The instance is created once under the class lock. The first application passed wins, and
     * later ones are ignored.
     */
    public static DatabaseAccess getInstance(Application application) {
        if (instance == null) {
            synchronized (DatabaseAccess.class) {
                if (instance == null) {
                    instance = new DatabaseAccess(application);
                }
            }
        }
        return instance;
    }
    public DatabaseAccess(Application application) {
        super(application);
    }

    /**
     * Delivers the vehicle's odometer at the date as a BigDecimal: the reading of an entry on that
     * very date, else the reading interpolated between the nearest entries before and after it
     * (the calculation of the automatic odometers), 0 when the vehicle has no entries.
     */
    public void getOdometerAt(FailureCallback callback, long vehicleId, long dateMillis) {
        LocationDao dao = database.getLocationDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(VehicleSqlQueries.buildLogbookQuery("?1", "?2", "?3"), 3);
        query.bindLong(1, vehicleId);
        query.bindLong(2, dateMillis);
        // no entry is left out
        query.bindLong(3, 0L);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 3);
        ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
        future.addListener(new TaskRunnable(0, future, callback), database.getQueryExecutor());
    }

    /**
     * Delivers true when the odometer fits the date: the vehicle's last entry on an earlier day
     * does not show more and its first entry on a later day does not show less. The entry being
     * edited (entryId) is left out. The checks run one after another (the transaction executor) and
     * answer on that thread, in the order they were asked, so the last answer judges the form's latest
     * values and an answer for an earlier value can't arrive after it.
     */
    public void checkOdometerOrder(FailureCallback callback, long vehicleId, BigDecimal odometer, long dateMillis, long entryId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT " + VehicleSqlQueries.buildAdjacentLogCount("?1", "?2", "?3", "?4"), 4);
        query.bindLong(1, vehicleId);
        query.bindDouble(2, odometer.doubleValue());
        query.bindLong(3, dateMillis);
        query.bindLong(4, entryId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        ListenableFuture future = GuavaRoom.createListenableFuture(database, true, () -> {
            try (Cursor cursor = DBUtil.query(database, query, false, signal)) {
                return !cursor.moveToFirst() || cursor.getInt(0) == 0;
            }
        }, query, true, signal);
        future.addListener(new TaskRunnable(0, future, callback), MoreExecutors.directExecutor());
    }
}
