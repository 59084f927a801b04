/*
 * Writes one Attachment through the dao inside its own transaction, choosing the update or insert
 * adapter by operation and returning that adapter's result.
 */
package app.database.query;

import androidx.room.RoomDatabase;

import app.model.Attachment;

import java.util.concurrent.Callable;

/*
0 : update the entity
otherwise : insert the entity and return its row id
 */
public final class WriteCallable implements Callable { // call() with attachment
    public final int operation;
    public final VehicleVersionDao dao;
    public final Attachment entity;

    public WriteCallable(VehicleVersionDao vehicleVersionDao, Attachment attachment, int i) {
        this.operation = i;
        this.dao = vehicleVersionDao;
        this.entity = attachment;
    }

    @Override
    public final Object call() {
        switch (this.operation) {
            case 0:
                VehicleVersionDao wAtt = dao;
                RoomDatabase updateDatabase = wAtt.database;
                updateDatabase.beginTransaction();
                try {
                    // The int from handle is boxed to Integer as the return value.
                    int WimplementationId = wAtt.updateAdapter.handle(entity);
                    // Reached only if the write returned; a throw skips it, so endTransaction
                    // rolls the write back.
                    updateDatabase.setTransactionSuccessful();
                    return WimplementationId;
                } finally {
                    updateDatabase.endTransaction();
                }
            default:
                VehicleVersionDao l = dao;
                RoomDatabase database = l.database;
                database.beginTransaction();
                Long rowId;
                try {
                    // Holds the insert adapter's returned row id.
                    rowId = l.insertAdapter.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returned only after endTransaction; a thrown insert propagates instead of
                // reaching here.
                return rowId;
        }
    }
}
