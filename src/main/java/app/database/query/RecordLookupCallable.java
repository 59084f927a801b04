/*
 * Runs a prepared Room query on the owning DAO's database and turns the cursor into a result,
 * passing the cancellation signal through to DBUtil.query. Kind 0 maps only the first row onto an
 * ItemRecord, reading the trl columns RecordInsertAdapter writes for ItemRecord. It returns null
 * when no row comes back. Every other kind collects column 0 of each row into a list of nullable
 * Longs. Each path closes its cursor in a finally block, so a failed read still frees it.
 */
package app.database.query;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;
import app.items.model.ItemRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RecordLookupCallable implements Callable {
    public final int kind;
    public final RecurringLogbookDao owner;
    public final RoomSQLiteQuery query;
    public final CancellationSignal cancelSignal;

    public RecordLookupCallable(RecurringLogbookDao recurringLogbookDao, RoomSQLiteQuery roomSQLiteQuery, CancellationSignal cancellationSignal, int kind) {
        this.kind = kind;
        this.owner = recurringLogbookDao;
        this.query = roomSQLiteQuery;
        this.cancelSignal = cancellationSignal;
    }

    @Override
    public final Object call() {
        ArrayList ids;
        switch (this.kind) {
            case 0: {
                RoomDatabase database = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                // false tells DBUtil.query not to copy the cursor. cancelSignal lets the caller
                // stop the read while it runs.
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, this.cancelSignal);
                try {
                    // getColumnIndexOrThrow fails at once if any of these names is missing from
                    // the result, before any row is read.
                    int sequenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_rlid");
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl0");
                    // vid feeds the ItemRecord constructor and cid feeds lastVersion. This mirrors
                    // positions 4 and 5 of RecordInsertAdapter's ItemRecord binding.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
                    int lastVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl9");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl10");
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl11");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl12");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl13");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl14");
                    int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl20");
                    int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl21");
                    int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl22");
                    ItemRecord result = null;
                    // Only the first row is mapped and any later rows are ignored. An empty cursor
                    // leaves result as null.
                    if (cursor.moveToFirst()) {
                        ItemRecord record = new ItemRecord(cursor.getLong(idIndex));
                        record.sequence = cursor.getLong(sequenceIndex);
                        if (cursor.isNull(serverIdIndex)) {
                            record.serverId = null;
                        } else {
                            record.serverId = Long.valueOf(cursor.getLong(serverIdIndex));
                        }
                        if (cursor.isNull(lastVersionIndex)) {
                            record.lastVersion = null;
                        } else {
                            record.lastVersion = Long.valueOf(cursor.getLong(lastVersionIndex));
                        }
                        if (cursor.isNull(uuidIndex)) {
                            record.uuid = null;
                        } else {
                            record.uuid = cursor.getString(uuidIndex);
                        }
                        record.state = cursor.getInt(stateIndex);
                        record.priority = cursor.getInt(priorityIndex);
                        // Each time column is read as a nullable Long and passed to
                        // Converters.toDate, so a NULL column gives a null value.
                        Long createdMillis = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                        record.createdAt = Converters.toDate(createdMillis);
                        Long updatedMillis = cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex));
                        record.updatedAt = Converters.toDate(updatedMillis);
                        Integer enabledValue = cursor.isNull(enabledIndex) ? null : Integer.valueOf(cursor.getInt(enabledIndex));
                        // A stored 1, 0 or NULL becomes TRUE, FALSE or null. Any other nonzero
                        // value, such as 2, also reads as TRUE.
                        record.enabled = enabledValue == null ? null : Boolean.valueOf(enabledValue.intValue() != 0);
                        Double amountValue = cursor.isNull(amountIndex) ? null : Double.valueOf(cursor.getDouble(amountIndex));
                        record.amount = Converters.toBigDecimal(amountValue);
                        if (cursor.isNull(labelIndex)) {
                            record.label = null;
                        } else {
                            record.label = cursor.getString(labelIndex);
                        }
                        if (cursor.isNull(noteIndex)) {
                            record.note = null;
                        } else {
                            record.note = cursor.getString(noteIndex);
                        }
                        result = record;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                RoomDatabase database = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, this.cancelSignal);
                try {
                    // Sizing the list to getCount avoids regrowth. An empty result gives an empty
                    // list, not null.
                    ids = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // SQL NULL in column 0 becomes a null entry, so the list can hold nulls
                        // alongside ids.
                        ids.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                }
                break;
            }
            // Collects column 0 of each row the same way as kind 1.
            default: {
                RoomDatabase database = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, this.cancelSignal);
                try {
                    ids = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ids.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                }
                break;
            }
        }
        // Only the list-collecting kinds reach this line. Kind 0 returns from inside its own
        // branch.
        return ids;
    }
}
