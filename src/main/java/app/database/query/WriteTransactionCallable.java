/*
 * Runs one write through the recurring logbook DAO inside a database transaction and returns its
 * result: kind 0 updates the entity, and any other kind inserts it. Each branch marks the
 * transaction successful only after the write returns. If the write throws, that step is skipped
 * and endTransaction rolls the write back.
 */
package app.database.query;

import androidx.room.RoomDatabase;

import app.items.model.ItemRecord;

import java.util.concurrent.Callable;

public final class WriteTransactionCallable implements Callable {
    /**
     * 0 selects the update path, which returns the update adapter's handle result as an Integer.
     * Any other value selects the insert path, which returns the Long from insertAndReturnId.
     */
    public final int kind;
    public final RecurringLogbookDao dao;
    public final ItemRecord entity;

    public WriteTransactionCallable(RecurringLogbookDao recurringLogbookDao, ItemRecord recurringLogbook, int i) {
        this.kind = i;
        this.dao = recurringLogbookDao;
        this.entity = recurringLogbook;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                RecurringLogbookDao recurringLogbookDao = this.dao;
                RoomDatabase roomDatabase = recurringLogbookDao.database;
                roomDatabase.beginTransaction();
                try {
                    int handle = recurringLogbookDao.updateAdapter.handle(entity) + 0;
                    roomDatabase.setTransactionSuccessful();
                    return Integer.valueOf(handle);
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                RecurringLogbookDao recurringLogbookDao2 = this.dao;
                RoomDatabase roomDatabase2 = recurringLogbookDao2.database;
                roomDatabase2.beginTransaction();
                try {
                    Long newId = recurringLogbookDao2.insertAdapter.insertAndReturnId(entity);
                    roomDatabase2.setTransactionSuccessful();
                    return newId;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
