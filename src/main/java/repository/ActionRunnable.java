/*
 * Runs one reminder snooze update with the DAO's shared prepared statement. It binds the date in
 * epoch milliseconds and the reminder id, then executes the statement inside a transaction.
 */
package repository;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.query.ReminderDao;
import app.repository.DatabaseProvider;

import java.util.Date;

/**
 * Snoozes one reminder: stores the not-before date in r21 and clears the change stamp r0
 * (ReminderDao.statements, "UPDATE tr SET r21=?, r0=null WHERE _rid=?").
 */
public final class ActionRunnable implements Runnable {
    public final DatabaseProvider provider;
    public final long reminderId;
    public final Date snoozedTo;

    public ActionRunnable(DatabaseProvider provider, long reminderId, Date snoozedTo) {
        this.provider = provider;
        this.reminderId = reminderId;
        this.snoozedTo = snoozedTo;
    }

    @Override
    public void run() {
        ReminderDao dao = provider.database.getReminderDao();
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = dao.statements.acquire();
        // Parameter 1 is the snooze date in milliseconds since the epoch, and parameter 2 is the
        // reminder row id.
        stmt.bindLong(1, snoozedTo.getTime());
        stmt.bindLong(2, reminderId);
        try {
            dao.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran, so an exception
                // from the update rolls the change back.
                dao.database.endTransaction();
            }
        } finally {
            // Releasing the statement in finally returns it to the DAO even on failure, so later
            // snoozes can acquire it again.
            dao.statements.release(stmt);
        }
    }
}
