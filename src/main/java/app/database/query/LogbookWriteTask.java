/*
 * Performs one write of a CatalogItemRecord through the DAO's adapters inside a database
 * transaction and returns the adapter's result: for variant 0 the update adapter's handle result
 * boxed as an Integer, otherwise the id returned by the insert adapter boxed as a Long.
 */
package app.database.query;

import androidx.room.RoomDatabase;

import app.catalog.store.CatalogItemRecord;

import java.util.concurrent.Callable;

public final class LogbookWriteTask implements Callable {
    // 0 updates the entity, any other value inserts it
    public final int variant;
    public final ReminderDao dao;
    public final CatalogItemRecord entity;

    public LogbookWriteTask(ReminderDao reminderDao, CatalogItemRecord catalogItemRecord, int i) {
        this.variant = i;
        this.dao = reminderDao;
        this.entity = catalogItemRecord;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                RoomDatabase roomDatabase = this.dao.database;
                // If handle throws, setTransactionSuccessful is skipped and endTransaction in the
                // finally rolls the transaction back.
                roomDatabase.beginTransaction();
                try {
                    int handle = this.dao.updateAdapter.handle(this.entity);
                    roomDatabase.setTransactionSuccessful();
                    return Integer.valueOf(handle);
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                RoomDatabase roomDatabase2 = this.dao.database;
                roomDatabase2.beginTransaction();
                try {
                    // Same commit-or-roll-back pattern as the update branch; any variant other
                    // than 0 lands here.
                    Long valueOf = Long.valueOf(this.dao.insertAdapter.insertAndReturnId(this.entity));
                    roomDatabase2.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
