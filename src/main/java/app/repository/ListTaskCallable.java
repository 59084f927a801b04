package app.repository;

import app.database.query.LocationDao;
import app.database.query.RecordStatusUpdateTask;
import app.database.query.ReminderDao;
import app.task.FutureHandle;

import androidx.room.RoomDatabase;
import androidx.room.guava.GuavaRoom;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Kind 0 inserts the list in one transaction and returns insertAll's result. Any other kind
 * schedules a reminder status update and returns its future.
 */
public final class ListTaskCallable implements Callable {

    public final int kind;
    public final AbstractRepository repository;
    public final ArrayList list;

    public ListTaskCallable(AbstractRepository repository, ArrayList list, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.list = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (kind) {
            case 0:
                // The casts require an EntityInserter for kind 0 and a CacheCleaner otherwise. A
                // mismatched repository throws ClassCastException.
                final LocationDao dao = ((EntityInserter) repository).database.getLocationDao();
                RoomDatabase _db = dao.database;
                _db.beginTransaction();
                int i;
                try {
                    i = LocationDao.insertAll(dao, list);
                    _db.setTransactionSuccessful();
                } finally {
                    _db.endTransaction();
                }
                return i;
            default:
                final ReminderDao dao2 = ((CacheCleaner) repository).database.getReminderDao();
                RecordStatusUpdateTask instance = new RecordStatusUpdateTask(dao2, list, 1);
                FutureHandle a2 = GuavaRoom.createListenableFuture(dao2.database, true, instance);
                return a2;
        }
    }
}
