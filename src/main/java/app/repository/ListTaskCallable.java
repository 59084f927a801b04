package app.repository;

import app.database.query.LocationDao;
import app.database.query.RecordStatusUpdateTask;
import app.database.query.ReminderDao;

import androidx.room.RoomDatabase;
import androidx.room.guava.GuavaRoom;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Kind 0 restores the listed logbook entries (and their recurring entries) in one transaction and
 * returns the number of restored entries. Any other kind schedules the reminder status update that
 * restores the listed reminders and returns its future.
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
                final LocationDao dao = repository.database.getLocationDao();
                RoomDatabase _db = dao.database;
                _db.beginTransaction();
                int i;
                try {
                    i = LocationDao.markDisabled(dao, list);
                    _db.setTransactionSuccessful();
                } finally {
                    _db.endTransaction();
                }
                return i;
            default:
                final ReminderDao dao2 = repository.database.getReminderDao();
                RecordStatusUpdateTask instance = new RecordStatusUpdateTask(dao2, list, 1);
                ListenableFuture a2 = GuavaRoom.createListenableFuture(dao2.database, true, instance);
                return a2;
        }
    }
}
