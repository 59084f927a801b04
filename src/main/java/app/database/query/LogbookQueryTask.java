/*
 * Reads at most one row from a Room query and maps it to an entity object, choosing the target
 * type by variant. Variant 0 looks up every needed column by name before touching data and builds
 * a CatalogItemRecord; other variants read columns by fixed position into a CatalogDraft. Both
 * paths map only the first row, return null when the cursor is empty, and close the cursor in a
 * finally block. The caller supplies the compiled query and an optional cancellation signal, and
 * the DAO supplies the database.
 */
package app.database.query;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.catalog.store.CatalogDraft;
import app.catalog.store.CatalogItemRecord;
import app.data.convert.Converters;

import java.util.concurrent.Callable;

/**
 * The call result is a CatalogItemRecord, a CatalogDraft or null, so callers must cast according
 * to the variant they passed.
 */
public final class LogbookQueryTask implements Callable {
    // 0 reads a CatalogItemRecord, any other value a CatalogDraft
    public final int variant;
    public final ReminderDao dao;
    public final RoomSQLiteQuery query;
    /**
     * Passed to DBUtil.query so a caller can cancel the read while it runs.
     */
    public final CancellationSignal signal;

    public LogbookQueryTask(ReminderDao reminderDao, RoomSQLiteQuery roomSQLiteQuery, CancellationSignal cancellationSignal, int i) {
        this.variant = i;
        this.dao = reminderDao;
        this.query = roomSQLiteQuery;
        this.signal = cancellationSignal;
    }

    @Override
    public final Object call() {
        CatalogDraft catalogDraft;
        // Any variant other than 0 takes the default branch, so 1 and -5 both produce a
        // CatalogDraft.
        switch (this.variant) {
            case 0:
                // The false argument tells Room not to copy the result into an in-memory cursor,
                // so rows are read straight from the database cursor.
                Cursor query = DBUtil.query(this.dao.database, this.query, false, this.signal);
                try {
                    // Each index lookup throws if the result lacks that column, so a mismatch
                    // between the SELECT and this mapping fails before any row is read instead of
                    // producing a wrong value.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_rid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "r0");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "vid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "cid");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "r9");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "r10");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "r11");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "r12");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "r21");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "r20");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "r30");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "r40");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "r41");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "r42");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "r43");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "r50");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "r51");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "r52");
                    CatalogItemRecord catalogItemRecord = null;
                    // Only the first row is mapped; extra rows are ignored and an empty result
                    // leaves the record null.
                    if (query.moveToFirst()) {
                        // The vid column is passed to the constructor; every other value is
                        // assigned to the object afterwards.
                        long j = query.getLong(columnIndexOrThrow3);
                        CatalogItemRecord obj = new CatalogItemRecord(j);
                        obj.sequence = query.getLong(columnIndexOrThrow);
                        // Nullable columns are tested with isNull first because getLong returns a
                        // primitive and cannot report a missing value; this keeps NULL distinct
                        // from zero.
                        Long valueOf = query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2));
                        if (valueOf == null) {
                            obj.serverId = null;
                        } else {
                            obj.serverId = valueOf;
                        }
                        Long valueOf2 = query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4));
                        if (valueOf2 == null) {
                            obj.version = null;
                        } else {
                            obj.version = valueOf2;
                        }
                        String string = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        if (string == null) {
                            obj.uuid = null;
                        } else {
                            obj.uuid = string;
                        }
                        Long valueOf3 = query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6));
                        // Date columns are stored as long values and passed, possibly null, to
                        // Converters.toDate.
                        obj.createdAt = Converters.toDate(valueOf3);
                        Double valueOf4 = query.isNull(columnIndexOrThrow7) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow7));
                        // Amount columns are read as double and handed to Converters.toBigDecimal,
                        // so the stored value carries only double precision.
                        obj.amount = Converters.toBigDecimal(valueOf4);
                        // Flag columns are read as integers and any nonzero value becomes true.
                        obj.pinned = query.getInt(columnIndexOrThrow8) != 0;
                        Long valueOf5 = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                        obj.updatedAt = Converters.toDate(valueOf5);
                        obj.synced = query.getInt(columnIndexOrThrow10) != 0;
                        String string2 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                        if (string2 == null) {
                            obj.label = null;
                        } else {
                            obj.label = string2;
                        }
                        obj.deleted = query.getInt(columnIndexOrThrow12) != 0;
                        Long valueOf6 = query.isNull(columnIndexOrThrow13) ? null : Long.valueOf(query.getLong(columnIndexOrThrow13));
                        obj.scheduledAt = Converters.toDate(valueOf6);
                        // Rank and priority stay boxed Integers so a NULL column gives null
                        // instead of 0.
                        Integer valueOf7 = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                        if (valueOf7 == null) {
                            obj.rank = null;
                        } else {
                            obj.rank = valueOf7;
                        }
                        Integer valueOf8 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                        if (valueOf8 == null) {
                            obj.priority = null;
                        } else {
                            obj.priority = valueOf8;
                        }
                        obj.archived = query.getInt(columnIndexOrThrow16) != 0;
                        // r51 and r52 go through the same double to BigDecimal conversion as r11.
                        Double valueOf9 = query.isNull(columnIndexOrThrow17) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow17));
                        obj.total = Converters.toBigDecimal(valueOf9);
                        Double valueOf10 = query.isNull(columnIndexOrThrow18) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow18));
                        obj.balance = Converters.toBigDecimal(valueOf10);
                        catalogItemRecord = obj;
                    }
                    // Null here means the cursor had no rows.
                    return catalogItemRecord;
                } finally {
                    // Closing in finally releases the cursor even if a lookup or conversion
                    // throws.
                    query.close();
                }
            default:
                // This path reads by position, so the query's SELECT list must supply these twelve
                // values in exactly the order 0 to 11; there is no name check, and a reordered
                // query may map values to the wrong fields.
                Cursor query2 = DBUtil.query(this.dao.database, this.query, false, this.signal);
                try {
                    if (query2.moveToFirst()) {
                        CatalogDraft obj2 = new CatalogDraft();
                        // Column 0 becomes the id; columns 2 and 5 hold dates, 3 and 10 amounts, 4
                        // and 6 flags, and 7, 8, 9 and 11 text.
                        obj2.id = query2.getLong(0);
                        query2.getLong(1);
                        Long valueOf11 = query2.isNull(2) ? null : Long.valueOf(query2.getLong(2));
                        obj2.createdAt = Converters.toDate(valueOf11);
                        Double valueOf12 = query2.isNull(3) ? null : Double.valueOf(query2.getDouble(3));
                        obj2.amount = Converters.toBigDecimal(valueOf12);
                        obj2.hidden = query2.getInt(4) != 0;
                        Long valueOf13 = query2.isNull(5) ? null : Long.valueOf(query2.getLong(5));
                        obj2.expiresAt = Converters.toDate(valueOf13);
                        obj2.archived = query2.getInt(6) != 0;
                        String string3 = query2.isNull(7) ? null : query2.getString(7);
                        if (string3 == null) {
                            obj2.sku = null;
                        } else {
                            obj2.sku = string3;
                        }
                        String string4 = query2.isNull(8) ? null : query2.getString(8);
                        if (string4 == null) {
                            obj2.title = null;
                        } else {
                            obj2.title = string4;
                        }
                        String string5 = query2.isNull(9) ? null : query2.getString(9);
                        if (string5 == null) {
                            obj2.description = null;
                        } else {
                            obj2.description = string5;
                        }
                        Double valueOf14 = query2.isNull(10) ? null : Double.valueOf(query2.getDouble(10));
                        obj2.price = Converters.toBigDecimal(valueOf14);
                        String string6 = query2.isNull(11) ? null : query2.getString(11);
                        if (string6 == null) {
                            obj2.currency = null;
                        } else {
                            obj2.currency = string6;
                        }
                        catalogDraft = obj2;
                    } else {
                        catalogDraft = null;
                    }
                    // Null means the query returned no rows.
                    return catalogDraft;
                } finally {
                    query2.close();
                }
        }
    }
}
