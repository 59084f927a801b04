/*
 * Runs one prepared write statement borrowed from the DAO's SharedSQLiteStatement, binding a date
 * as parameter 1 and a numeric threshold as parameter 2, and returns the number of rows it changed
 * as an Integer. The statement is handed back after each call, so the same DAO statement can serve
 * repeated tasks.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;

import java.util.Date;
import java.util.concurrent.Callable;

public final class LogbookCleanupTask implements Callable {
    public final ReminderDao dao;
    public final Date date;
    public final long threshold;

    public LogbookCleanupTask(ReminderDao reminderDao, Date date, long j) {
        this.dao = reminderDao;
        this.date = date;
        this.threshold = j;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.statements;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null conversion result is bound as SQL NULL rather than a number, so parameter 1 is
        // always set before execution.
        Long millis = Converters.toMillis(this.date);
        if (millis == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, millis.longValue());
        }
        acquire.bindLong(2, this.threshold);
        // The outer finally releases the statement after the transaction has ended, so it goes
        // back for reuse even when the update throws.
        try {
            roomDatabase.beginTransaction();
            try {
                Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                roomDatabase.setTransactionSuccessful();
                return valueOf;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(acquire);
        }
    }
}
