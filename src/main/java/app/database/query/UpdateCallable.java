/*
 * Writes one row through the dao's shared statement held in deleteAdapter, inside a transaction,
 * and returns the number of rows changed. It binds the enabled flag as 1 or 0, then the id.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateCallable implements Callable { // Updates one row at a time, finally releases the statement
    public final VehicleVersionDao dao;
    public final boolean enabled;
    public final long id;

    public UpdateCallable(VehicleVersionDao vehicleVersionDao, boolean z, long j) {
        this.dao = vehicleVersionDao;
        this.enabled = z;
        this.id = j;
    }

    @Override
    public final Object call() {
        VehicleVersionDao version = this.dao;
        RoomDatabase roomDatabase = version.database;
        SharedSQLiteStatement sharedSQLiteStatement = version.deleteAdapter;
        // Released in the outer finally after the transaction ends, whether the update succeeded
        // or threw.
        SupportSQLiteStatement SupportId = sharedSQLiteStatement.acquire();
        SupportId.bindLong(1, this.enabled ? 1 : 0);
        SupportId.bindLong(2, this.id);
        try {
            roomDatabase.beginTransaction();
            Integer executeID = null;
            try {
                int updated = SupportId.executeUpdateDelete();
                executeID = Integer.valueOf(updated);
                // Marked successful only after the update returns, so a thrown update is rolled
                // back by endTransaction.
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
            // For example, 0 when no row has this id.
            return executeID;
        } finally {
            sharedSQLiteStatement.release(SupportId);
        }
    }
}
