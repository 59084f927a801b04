/*
 * Runs one Order write through the LocationDao's adapters inside a database transaction, as a
 * Callable an executor can run. The kind given to the constructor picks the path: zero inserts and
 * returns the new row id as a Long, and any other value updates and returns the int count from the
 * update adapter.
 */
package app.database.query;

import androidx.room.RoomDatabase;

import billing.Order;

import java.util.concurrent.Callable;

public final class CacheWriteCallable implements Callable {
    // 0 inserts the entity, any other value updates it
    public final int kind;
    public final LocationDao dao;
    public final Order entity;

    public CacheWriteCallable(final LocationDao dao, final Order entity, final int i) {
        this.kind = i;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        final int kind = this.kind;
        if (kind != 0) {
            final LocationDao dao = this.dao;
            final RoomDatabase database = dao.database;
            database.beginTransaction();
            try {
                final int n = dao.orderUpdateAdapter.handle(this.entity);
                // This is marked only after the adapter returns. If the adapter throws, the
                // finally block still ends the transaction without this mark, so nothing is
                // committed.
                database.setTransactionSuccessful();
                return n;
            } finally {
                database.endTransaction();
            }
        }
        final LocationDao dao2 = this.dao;
        final RoomDatabase database2 = dao2.database;
        database2.beginTransaction();
        try {
            final Long andReturnId = dao2.orderInsertionAdapter.insertAndReturnId(this.entity);
            database2.setTransactionSuccessful();
            return andReturnId;
        } finally {
            database2.endTransaction();
        }
    }
}
