/*
 * Runs one UPDATE on table trl that sets rl8 and clears rl0 for each row whose _rlid is in the
 * given list, and returns how many rows changed. Kind 0 writes rl8=1 and any other kind writes
 * rl8=0. The owning DAO supplies the database. The statement is compiled and bound first, then run
 * inside its own transaction.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class RecordFlagUpdate implements Callable {
    /**
     * Picks the SQL. rl8 is the column RecordInsertAdapter fills from sync_deleted for kind 0, and
     * rl0 is the one it fills from the timestamp.
     */
    public final int kind;
    public final RecurringLogbookDao owner;
    public final ArrayList ids;

    public RecordFlagUpdate(RecurringLogbookDao recurringLogbookDao, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.owner = recurringLogbookDao;
        this.ids = arrayList;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("UPDATE trl SET rl8=1, rl0=null WHERE _rlid IN (");
                ArrayList idList = this.ids;
                // Writes one comma-separated ? per id. For example, three ids give IN (?,?,?). An
                // empty list writes no placeholder, which leaves IN ().
                StringUtil.appendPlaceholders(builder, idList.size());
                builder.append(")");
                RoomDatabase database = this.owner.database;
                SupportSQLiteStatement statement = database.compileStatement(builder.toString());
                // SQLite bind indexes start at 1. Each id takes the next index in list order, so
                // it lines up with its placeholder.
                int index = 1;
                Iterator it = idList.iterator();
                while (it.hasNext()) {
                    Long id = (Long) it.next();
                    // A null id is bound as SQL NULL. NULL never equals an _rlid under IN, so that
                    // entry updates no row.
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, id.longValue());
                    }
                    index++;
                }
                // The transaction starts only after binding. If executeUpdateDelete throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the change back.
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows the UPDATE changed. That
                    // count is boxed and becomes the call result.
                    Integer updated = Integer.valueOf(statement.executeUpdateDelete());
                    database.setTransactionSuccessful();
                    return updated;
                } finally {
                    database.endTransaction();
                }
            }
            // Same steps as kind 0, except that rl8 is set to 0.
            default: {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("UPDATE trl SET rl8=0, rl0=null WHERE _rlid IN (");
                ArrayList idList = this.ids;
                StringUtil.appendPlaceholders(builder, idList.size());
                builder.append(")");
                RoomDatabase database = this.owner.database;
                SupportSQLiteStatement statement = database.compileStatement(builder.toString());
                int index = 1;
                Iterator it = idList.iterator();
                while (it.hasNext()) {
                    Long id = (Long) it.next();
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, id.longValue());
                    }
                    index++;
                }
                database.beginTransaction();
                try {
                    Integer updated = Integer.valueOf(statement.executeUpdateDelete());
                    database.setTransactionSuccessful();
                    return updated;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
