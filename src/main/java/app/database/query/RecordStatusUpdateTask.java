/*
 * Sets column r8 to 1 (variant 0) or 0 (any other variant) and clears r0 for every row of table tr
 * whose _rid is in the given id list, returning the number of changed rows. The SQL is built per
 * call with one placeholder per id, compiled on the database, bound in list order and run inside a
 * transaction.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class RecordStatusUpdateTask implements Callable {
    // 0 sets r8 to 1, any other value sets it to 0
    public final int variant;
    public final ReminderDao dao;
    /**
     * Entries may be null; each is bound as NULL, which never compares equal to a _rid in SQL, so
     * it matches no row.
     */
    public final ArrayList ids;

    public RecordStatusUpdateTask(ReminderDao reminderDao, ArrayList arrayList, int i) {
        this.variant = i;
        this.dao = reminderDao;
        this.ids = arrayList;
    }

    @Override
    public final Object call() {
        Integer valueOf;
        switch (this.variant) {
            case 0:
                StringBuilder newStringBuilder = StringUtil.newStringBuilder();
                newStringBuilder.append("UPDATE tr SET r8=1, r0=null WHERE _rid IN (");
                ArrayList arrayList = this.ids;
                // appendPlaceholders writes one ? per id separated by commas; for ids [5, 9] the
                // text becomes UPDATE tr SET r8=1, r0=null WHERE _rid IN (?,?) with 5 bound at 1
                // and 9 at 2.
                StringUtil.appendPlaceholders(newStringBuilder, arrayList.size());
                newStringBuilder.append(")");
                String sb = newStringBuilder.toString();
                RoomDatabase roomDatabase = this.dao.database;
                SupportSQLiteStatement compileStatement = roomDatabase.compileStatement(sb);
                // SQLite parameter indexes start at 1, so the counter starts there and advances
                // once per id, keeping placeholder count and bind count equal.
                int i = 1;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Long l = (Long) it.next();
                    if (l == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindLong(i, l.longValue());
                    }
                    i++;
                }
                // Binding happens before the transaction starts; only the execution runs inside
                // it, and an exception rolls it back because setTransactionSuccessful is skipped.
                roomDatabase.beginTransaction();
                try {
                    Integer valueOf2 = Integer.valueOf(compileStatement.executeUpdateDelete());
                    roomDatabase.setTransactionSuccessful();
                    valueOf = valueOf2;
                    return valueOf;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                StringBuilder newStringBuilder2 = StringUtil.newStringBuilder();
                // Mirrors the variant 0 branch except that r8 is set to 0.
                newStringBuilder2.append("UPDATE tr SET r8=0, r0=null WHERE _rid IN (");
                ArrayList arrayList2 = this.ids;
                StringUtil.appendPlaceholders(newStringBuilder2, arrayList2.size());
                newStringBuilder2.append(")");
                String sb2 = newStringBuilder2.toString();
                RoomDatabase roomDatabase2 = this.dao.database;
                SupportSQLiteStatement compileStatement2 = roomDatabase2.compileStatement(sb2);
                int i2 = 1;
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    Long l2 = (Long) it2.next();
                    if (l2 == null) {
                        compileStatement2.bindNull(i2);
                    } else {
                        compileStatement2.bindLong(i2, l2.longValue());
                    }
                    i2++;
                }
                roomDatabase2.beginTransaction();
                try {
                    Integer valueOf3 = Integer.valueOf(compileStatement2.executeUpdateDelete());
                    roomDatabase2.setTransactionSuccessful();
                    valueOf = valueOf3;
                    return valueOf;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
