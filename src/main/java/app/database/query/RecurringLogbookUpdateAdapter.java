/*
 * Binds an entity into a compiled UPDATE on table trl, with variant 0 writing a RecurringLogbook
 * and any other variant writing an ItemRecord. Room compiles the SQL from createQuery and calls
 * bind for each entity, so the parameter positions in bind must match the column order of the
 * matching SQL string. Each SQL ends with WHERE `_rlid` = ?, which bind fills last with the same
 * key it wrote to `_rlid`, so the row keeps its key. Nullable fields are bound as SQL NULL,
 * leaving every placeholder set.
 */
package app.database.query;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import app.items.model.ItemRecord;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.RecurringLogbook;

public final class RecurringLogbookUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 binds a RecurringLogbook, any other value an ItemRecord
    public final int variant;
    public final RecurringLogbookDao dao;

    public RecurringLogbookUpdateAdapter(RecurringLogbookDao recurringLogbookDao, GarlavikDatabase_Impl garlavikDatabase_Impl, int i) {
        super(garlavikDatabase_Impl);
        this.variant = i;
        this.dao = recurringLogbookDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.variant) {
            case 0:
                RecurringLogbook recurringLogbook = (RecurringLogbook) obj;
                // Parameters 1 to 14 follow the SET list of the variant 0 SQL: id, uuid,
                // timestamp, sync_deleted, vehicleId, categoryId, repeating_typeId,
                // repeating_each, startDate, endDate, endsWhenSold, entryCosts, notes and
                // location.
                supportSQLiteStatement.bindLong(1, recurringLogbook.id);
                String str = recurringLogbook.uuid;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                Long l = recurringLogbook.timestamp;
                if (l == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, l.longValue());
                }
                // The primitive flag is stored as 1 or 0.
                supportSQLiteStatement.bindLong(4, recurringLogbook.sync_deleted ? 1L : 0L);
                supportSQLiteStatement.bindLong(5, recurringLogbook.vehicleId);
                Long l2 = recurringLogbook.categoryId;
                if (l2 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, l2.longValue());
                }
                supportSQLiteStatement.bindLong(7, recurringLogbook.repeating_typeId);
                supportSQLiteStatement.bindLong(8, recurringLogbook.repeating_each);
                Converters converters = this.dao.converters;
                // Dates are bound as the millisecond values from Converters.toMillis, or NULL when
                // it returns null.
                Long millis = Converters.toMillis(recurringLogbook.startDate);
                if (millis == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, millis.longValue());
                }
                Long millis2 = Converters.toMillis(recurringLogbook.endDate);
                if (millis2 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, millis2.longValue());
                }
                Boolean bool = recurringLogbook.endsWhenSold;
                // The nullable Boolean keeps three states: true becomes 1, false 0 and null NULL.
                Integer valueOf = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
                if (valueOf == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, valueOf.intValue());
                }
                // entryCosts is converted to a Double and bound with bindDouble, so the stored
                // value carries only double precision.
                Double double_ = Converters.toDouble(recurringLogbook.entryCosts);
                if (double_ == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindDouble(12, double_.doubleValue());
                }
                String str2 = recurringLogbook.notes;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, str2);
                }
                String str3 = recurringLogbook.location;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, str3);
                }
                // The id is bound a second time for the WHERE clause; with id 7 the statement sets
                // `_rlid` to 7 and updates only the row whose `_rlid` is 7.
                supportSQLiteStatement.bindLong(15, recurringLogbook.id);
                return;
            default:
                ItemRecord itemRecord = (ItemRecord) obj;
                // This branch fills 13 SET parameters plus the WHERE key: serverId goes to rl0,
                // uuid to rl9, sequence to `_rlid`, id to vid, lastVersion to cid, state to rl10,
                // priority to rl11, the two dates to rl12 and rl13, enabled to rl14, amount to
                // rl20, label to rl21 and note to rl22.
                Long l3 = itemRecord.serverId;
                if (l3 == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, l3.longValue());
                }
                String str4 = itemRecord.uuid;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str4);
                }
                supportSQLiteStatement.bindLong(3, itemRecord.sequence);
                supportSQLiteStatement.bindLong(4, itemRecord.id);
                Long l4 = itemRecord.lastVersion;
                if (l4 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, l4.longValue());
                }
                supportSQLiteStatement.bindLong(6, itemRecord.state);
                supportSQLiteStatement.bindLong(7, itemRecord.priority);
                Converters converters3 = this.dao.converters;
                Long millis3 = Converters.toMillis(itemRecord.createdAt);
                if (millis3 == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, millis3.longValue());
                }
                Long millis4 = Converters.toMillis(itemRecord.updatedAt);
                if (millis4 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, millis4.longValue());
                }
                Boolean bool2 = itemRecord.enabled;
                // enabled uses the same mapping as endsWhenSold: true 1, false 0, null NULL.
                Integer valueOf2 = bool2 == null ? null : Integer.valueOf(bool2.booleanValue() ? 1 : 0);
                if (valueOf2 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, valueOf2.intValue());
                }
                Double double2 = Converters.toDouble(itemRecord.amount);
                if (double2 == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindDouble(11, double2.doubleValue());
                }
                String str5 = itemRecord.label;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, str5);
                }
                String str6 = itemRecord.note;
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, str6);
                }
                // sequence is bound again as the WHERE key, matching the value written to `_rlid`
                // at position 3.
                supportSQLiteStatement.bindLong(14, itemRecord.sequence);
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // OR ABORT makes a constraint violation fail this statement and undo its changes,
                // raising an error to the caller.
                return "UPDATE OR ABORT `trl` SET `_rlid` = ?,`rl9` = ?,`rl0` = ?,`rl8` = ?,`vid` = ?,`cid` = ?,`rl10` = ?,`rl11` = ?,`rl12` = ?,`rl13` = ?,`rl14` = ?,`rl20` = ?,`rl21` = ?,`rl22` = ? WHERE `_rlid` = ?";
            default:
                // OR REPLACE instead resolves a uniqueness conflict by deleting the conflicting
                // rows before the update is applied; this string has one fewer placeholder than
                // the variant 0 one, matching the 14 values bound for an ItemRecord.
                return "UPDATE OR REPLACE `trl` SET `rl0` = ?,`rl9` = ?,`_rlid` = ?,`vid` = ?,`cid` = ?,`rl10` = ?,`rl11` = ?,`rl12` = ?,`rl13` = ?,`rl14` = ?,`rl20` = ?,`rl21` = ?,`rl22` = ? WHERE `_rlid` = ?";
        }
    }
}
