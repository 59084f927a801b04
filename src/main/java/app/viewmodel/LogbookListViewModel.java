/*
 * Loads, once at construction, the categories from table vca together with a per-category count of
 * entries from the table chosen by filterMode: vle, vrle or vre. Each branch binds the optional
 * vehicle id and runs the query through GuavaRoom as a cancellable future. On the database query
 * executor it then passes the rows to a ListCallback whose mode matches the branch. ListCallback
 * marks the items against filterIds and posts them to the main thread. hasCheckedEntries reads
 * entries to tell whether any item is checked.
 */
package app.viewmodel;

import android.app.Application;
import android.os.CancellationSignal;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import com.google.common.util.concurrent.ListenableFuture;

import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.RoomQueryCallable2;
import app.database.query.VehicleDao;
import app.db.entity.CheckedItem;
import app.repository.AbstractRepository;
import app.repository.PurchaseRepository;
import app.task.TaskRunnable;
import app.ui.listeners.MultiTypeCallback;
import app.util.FlagUtils;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class LogbookListViewModel extends AndroidViewModel {
    /**
     * Holds the marked category list; its value is null until a result has been set.
     */
    public final MutableLiveData entries;
    public final int mode;

    public LogbookListViewModel(Application application, int mode, Long vehicleId, int filterMode, ArrayList filterIds, Boolean reservedOnly) {
        super(application);
        this.mode = mode;
        this.entries = new MutableLiveData();
        AbstractRepository repository = PurchaseRepository.getInstance(application);
        // An index other than 0, 1 or 2 matches no case, so no query runs and entries keeps no
        // value.
        int mode1 = FlagUtils.ordinalOf(filterMode);
        switch (mode1) {
            case 0:
                ListCallback callback0 = new ListCallback(this, filterIds, 0);
                // A null reservedOnly counts as false and binds 0.
                int isReserved = reservedOnly != null && reservedOnly.booleanValue() ? 1 : 0;
                GarlavikDatabase database = repository.database;
                VehicleDao logbookDao = database.getVehicleDao();
                logbookDao.getClass();
                // Seven placeholders, in order: 1 and 2 limit the count subquery to the vehicle, 3
                // and 4 keep only categories with at least one vle row for it, 5 switches on the
                // SUM(l12) test, and 6 and 7 limit that sum. A null vehicle makes each ? IS NULL
                // true, so all vehicles count. With flag 1, a category with no matching rows is
                // dropped, since SUM over no rows is NULL and NULL<>0 is not true. For example,
                // vehicle 5 with flag 0 lists only the categories used by vehicle 5, ordered by
                // c10.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_cid`, `c1`, `c2`, `c10`, `c11`, `logbookEntriesCount` FROM (SELECT *, \n                (SELECT COUNT(*) FROM vle WHERE cid=vca._cid AND CASE WHEN (? IS NULL) THEN 0=0 ELSE vid=? END) AS logbookEntriesCount \n            FROM vca \n            WHERE CASE WHEN (? IS NULL) THEN 0=0 ELSE _cid IN (SELECT cid FROM vle WHERE vid=? GROUP BY cid) END \n                AND (CASE WHEN (?=1) THEN (SELECT SUM(l12) FROM vle WHERE cid=vca._cid AND CASE WHEN (? IS NULL) THEN 0=0 ELSE vid=? END)<>0 ELSE 0=0 END)\n            ORDER BY c10)", 7);
                // Each vehicle slot needs bindNull when there is no vehicle; binding the same id
                // to every vehicle slot keeps each IS NULL test in step with its comparison.
                if (vehicleId == null) {
                    query.bindNull(1);
                } else {
                    query.bindLong(1, vehicleId);
                }
                if (vehicleId == null) {
                    query.bindNull(2);
                } else {
                    query.bindLong(2, vehicleId);
                }
                if (vehicleId == null) {
                    query.bindNull(3);
                } else {
                    query.bindLong(3, vehicleId);
                }
                if (vehicleId == null) {
                    query.bindNull(4);
                } else {
                    query.bindLong(4, vehicleId);
                }
                // Slot 5 is the only one not tied to the vehicle; the value 1 turns on the
                // non-zero sum filter.
                query.bindLong(5, isReserved);
                if (vehicleId == null) {
                    query.bindNull(6);
                } else {
                    query.bindLong(6, vehicleId);
                }
                if (vehicleId == null) {
                    query.bindNull(7);
                } else {
                    query.bindLong(7, vehicleId);
                }
                // The same signal goes to the callable and to the future, so cancelling the future
                // can abort the running query.
                CancellationSignal signal = DBUtil.createCancellationSignal();
                RoomQueryCallable2 callable0 = new RoomQueryCallable2(logbookDao, query, signal, 1);
                // Not run in a transaction; releaseQuery is true, so the query object goes back to
                // Room's pool when done and must not be bound again.
                ListenableFuture future = GuavaRoom.createListenableFuture(logbookDao.database, false, callable0, query, true, signal);
                MultiTypeCallback multiTypeCallback = new MultiTypeCallback(callback0, 12);
                Executor databaseExecutor = database.getQueryExecutor();
                // The listener runs on the database query executor, off the main thread, which is
                // why ListCallback posts its result to the main looper.
                future.addListener(new TaskRunnable(0, future, multiTypeCallback), databaseExecutor);
            break;
            case 1:
                ListCallback callback1 = new ListCallback(this, filterIds, 1);
                GarlavikDatabase database1 = repository.database;
                VehicleDao logbookDao1 = database1.getVehicleDao();
                logbookDao1.getClass();
                // Same shape as the first query but over vrle, with four placeholders and no
                // reserved filter, so reservedOnly has no effect in this branch.
                RoomSQLiteQuery query1 = RoomSQLiteQuery.acquire("SELECT `_cid`, `c1`, `c2`, `c10`, `c11`, `logbookEntriesCount` FROM (SELECT *, \n                (SELECT COUNT(*) FROM vrle WHERE cid=vca._cid AND CASE WHEN (? IS NULL) THEN 0=0 ELSE vid=? END) AS logbookEntriesCount \n            FROM vca \n            WHERE CASE WHEN (? IS NULL) THEN 0=0 ELSE _cid IN (SELECT cid FROM vrle WHERE vid=? GROUP BY cid) END\n            ORDER BY c10)", 4);
                if (vehicleId == null) {
                    query1.bindNull(1);
                } else {
                    query1.bindLong(1, vehicleId);
                }
                if (vehicleId == null) {
                    query1.bindNull(2);
                } else {
                    query1.bindLong(2, vehicleId);
                }
                if (vehicleId == null) {
                    query1.bindNull(3);
                } else {
                    query1.bindLong(3, vehicleId);
                }
                if (vehicleId == null) {
                    query1.bindNull(4);
                } else {
                    query1.bindLong(4, vehicleId);
                }
                CancellationSignal signal1 = DBUtil.createCancellationSignal();
                RoomQueryCallable2 callable1 = new RoomQueryCallable2(logbookDao1, query1, signal1, 2);
                ListenableFuture future1 = GuavaRoom.createListenableFuture(logbookDao1.database, false, callable1, query1, true, signal1);
                CallbackDispatcher dispatcher0 = new CallbackDispatcher(callback1, 14);
                Executor databaseExecutor1 = database1.getQueryExecutor();
                future1.addListener(new TaskRunnable(0, future1, dispatcher0), databaseExecutor1);
                break;
            case 2:
                ListCallback callback2 = new ListCallback(this, filterIds, 2);
                GarlavikDatabase database2 = repository.database;
                VehicleDao logbookDao2 = database2.getVehicleDao();
                logbookDao2.getClass();
                // Same as the vrle query, but it counts rows of vre.
                RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire("SELECT `_cid`, `c1`, `c2`, `c10`, `c11`, `logbookEntriesCount` FROM (SELECT *, \n                (SELECT COUNT(*) FROM vre WHERE cid=vca._cid AND CASE WHEN (? IS NULL) THEN 0=0 ELSE vid=? END) AS logbookEntriesCount \n            FROM vca \n            WHERE CASE WHEN (? IS NULL) THEN 0=0 ELSE _cid IN (SELECT cid FROM vre WHERE vid=? GROUP BY cid) END\n            ORDER BY c10)", 4);
                if (vehicleId == null) {
                    query2.bindNull(1);
                } else {
                    query2.bindLong(1, vehicleId);
                }
                if (vehicleId == null) {
                    query2.bindNull(2);
                } else {
                    query2.bindLong(2, vehicleId);
                }
                if (vehicleId == null) {
                    query2.bindNull(3);
                } else {
                    query2.bindLong(3, vehicleId);
                }
                if (vehicleId == null) {
                    query2.bindNull(4);
                } else {
                    query2.bindLong(4, vehicleId);
                }
                CancellationSignal signal2 = DBUtil.createCancellationSignal();
                RoomQueryCallable2 callable2 = new RoomQueryCallable2(logbookDao2, query2, signal2, 3);
                ListenableFuture future2 = GuavaRoom.createListenableFuture(logbookDao2.database, false, callable2, query2, true, signal2);
                CallbackAdapter adapter = new CallbackAdapter(callback2, 16);
                Executor databaseExecutor2 = database2.getQueryExecutor();
                future2.addListener(new TaskRunnable(0, future2, adapter), databaseExecutor2);
                break;
        }
    }

    /**
     * Returns false when entries has no value yet or holds an empty list, and true as soon as one
     * item is checked.
     */
    public final boolean hasCheckedEntries() {
        LiveData entryData = this.entries;
        if (entryData.getValue() != null) {
            for (CheckedItem checkedItem : (List<CheckedItem>) entryData.getValue()) {
                if (checkedItem.checked) {
                    return true;
                }
            }
        }
        return false;
    }
}
