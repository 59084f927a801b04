/*
 * Starts a second lookup after a first result: a non-null, non-zero Integer launches an
 * asynchronous single-value query, while null or zero does nothing. The query runs as a Room
 * future, and on completion TaskRunnable hands it to a CallbackDispatcher for this callback on the
 * database query executor. A failure of the first step is ignored.
 */
package app.repository;

import app.database.query.CallbackDispatcher;
import app.database.query.CursorQueryCallable;
import app.database.query.LocationDao;
import app.task.FailureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import app.task.TaskRunnable;
import app.ui.listeners.MultiTypeCallback;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import java.util.concurrent.Executor;

public final class PriceLookupCallback implements FailureCallback {
    public final DatabaseAccess repository;
    public final long productId;
    public final int quantity;
    public final MultiTypeCallback callback;

    public PriceLookupCallback(DatabaseAccess repository, long productId, int quantity, MultiTypeCallback callback) {
        this.repository = repository;
        this.productId = productId;
        this.quantity = quantity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // the vehicle's flag v15, read as an int
        Integer p1 = (Integer) result;
        if (p1 != null && p1 != 0) {
            final LocationDao dao = repository.database.getLocationDao();
            // From vle rows joined with vca where c1 is 1, the row with the largest l10 wins and
            // its l12/l20 is returned as price; vid is bound to productId and l26 to quantity.
            final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(
                    "SELECT l12/l20 AS price \n"
                    + "            FROM vle LEFT JOIN vca ON vle.cid = vca._cid\n"
                    +     "            WHERE vid=? AND c1=1 AND l26=?\n"
                    +     "            ORDER BY l10 DESC LIMIT 1", 2);

            sql.bindLong(1, productId);
            sql.bindLong(2, quantity);
            final CancellationSignal cancellation = DBUtil.createCancellationSignal();

            final CursorQueryCallable callable = new CursorQueryCallable(dao, sql, cancellation, 3);

            // Passing the cancellation signal lets Room cancel the query along with the future,
            // and true releases the query object once it has run.
            final ListenableFuture future = GuavaRoom.createListenableFuture(
                    dao.database, false, callable, sql, true, cancellation);

            final CallbackDispatcher dispatcher = new CallbackDispatcher(this, 17);

            final Executor executor = repository.database.getQueryExecutor();
            future.addListener(new TaskRunnable(0, future, dispatcher), executor);
        }
    }

    @Override
    public void onFailure(Throwable p1) {
    }
}
