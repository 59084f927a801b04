/*
 * Binds one entity's fields to the positional parameters of an INSERT OR ABORT into table trl.
 * Room calls createQuery to get the SQL and bind once per row. The kind fixed at construction
 * picks both the SQL and the entity type, so the two switches must stay in step. Kind 0 maps a
 * RecurringLogbook onto 14 columns, and any other kind maps an ItemRecord onto 13. Dates and
 * amounts pass through static Converters methods before binding.
 */
package app.database.query;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import app.items.model.ItemRecord;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.RecurringLogbook;

public final class RecordInsertAdapter extends EntityInsertionAdapter {
    /**
     * Set once per adapter. bind and createQuery branch on it the same way, so one adapter only
     * ever binds the entity type its SQL expects.
     */
    public final int kind;
    public final RecurringLogbookDao owner;

    public RecordInsertAdapter(RecurringLogbookDao recurringLogbookDao, GarlavikDatabase_Impl garlavikDatabase_Impl, int kind) {
        super(garlavikDatabase_Impl);
        this.kind = kind;
        this.owner = recurringLogbookDao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0: {
                RecurringLogbook recurringLogbook = (RecurringLogbook) obj;
                // Position 1 feeds nullif(?, 0) for _rlid, so an id of 0 reaches the table as NULL
                // rather than 0.
                supportSQLiteStatement.bindLong(1, recurringLogbook.id);
                // Positions 2 to 14 follow createQuery's list: rl9, rl0, rl8, vid, cid, rl10,
                // rl11, rl12, rl13, rl14, rl20, rl21, rl22. Each nullable field binds SQL NULL
                // when it is null.
                String uuid = recurringLogbook.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uuid);
                }
                Long timestamp = recurringLogbook.timestamp;
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, timestamp.longValue());
                }
                // The boolean is stored in rl8 as 1 or 0. RecordFlagUpdate later rewrites this
                // same column to 1 or 0.
                supportSQLiteStatement.bindLong(4, recurringLogbook.sync_deleted ? 1L : 0L);
                supportSQLiteStatement.bindLong(5, recurringLogbook.vehicleId);
                Long categoryId = recurringLogbook.categoryId;
                if (categoryId == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, categoryId.longValue());
                }
                supportSQLiteStatement.bindLong(7, recurringLogbook.repeating_typeId);
                supportSQLiteStatement.bindLong(8, recurringLogbook.repeating_each);
                Converters converters = this.owner.converters;
                // Converters.toMillis turns the start date into a nullable Long for rl12. A null
                // result binds NULL instead of a number.
                Long startMillis = Converters.toMillis(recurringLogbook.startDate);
                if (startMillis == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, startMillis.longValue());
                }
                Long endMillis = Converters.toMillis(recurringLogbook.endDate);
                if (endMillis == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, endMillis.longValue());
                }
                Boolean endsWhenSold = recurringLogbook.endsWhenSold;
                // A nullable Boolean is stored as 1, 0 or NULL. For example, TRUE binds 1, FALSE
                // binds 0, and null leaves position 11 NULL.
                Integer endsWhenSoldValue = endsWhenSold == null ? null : Integer.valueOf(endsWhenSold.booleanValue() ? 1 : 0);
                if (endsWhenSoldValue == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, endsWhenSoldValue.intValue());
                }
                Double entryCosts = Converters.toDouble(recurringLogbook.entryCosts);
                if (entryCosts == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindDouble(12, entryCosts.doubleValue());
                }
                String notes = recurringLogbook.notes;
                if (notes == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, notes);
                }
                String location = recurringLogbook.location;
                if (location == null) {
                    supportSQLiteStatement.bindNull(14);
                    return;
                } else {
                    supportSQLiteStatement.bindString(14, location);
                    return;
                }
            }
            default: {
                // For ItemRecord, positions follow the second list: rl0, rl9, _rlid, vid, cid,
                // rl10, rl11, rl12, rl13, rl14, rl20, rl21, rl22. RecordLookupCallable kind 0
                // reads these same columns back into these fields.
                ItemRecord itemRecord = (ItemRecord) obj;
                Long serverId = itemRecord.serverId;
                if (serverId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, serverId.longValue());
                }
                String uuid = itemRecord.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uuid);
                }
                // sequence fills position 3, the nullif(?, 0) slot for _rlid, so a sequence of 0
                // inserts NULL. id goes to vid.
                supportSQLiteStatement.bindLong(3, itemRecord.sequence);
                supportSQLiteStatement.bindLong(4, itemRecord.id);
                // lastVersion is stored in cid, the column RecordLookupCallable reads back into
                // lastVersion.
                Long lastVersion = itemRecord.lastVersion;
                if (lastVersion == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, lastVersion.longValue());
                }
                supportSQLiteStatement.bindLong(6, itemRecord.state);
                supportSQLiteStatement.bindLong(7, itemRecord.priority);
                Converters converters = this.owner.converters;
                Long createdMillis = Converters.toMillis(itemRecord.createdAt);
                if (createdMillis == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, createdMillis.longValue());
                }
                Long updatedMillis = Converters.toMillis(itemRecord.updatedAt);
                if (updatedMillis == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, updatedMillis.longValue());
                }
                Boolean enabled = itemRecord.enabled;
                // enabled is stored the same way as endsWhenSold: TRUE gives 1, FALSE gives 0 and
                // null gives NULL.
                Integer enabledValue = enabled == null ? null : Integer.valueOf(enabled.booleanValue() ? 1 : 0);
                if (enabledValue == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, enabledValue.intValue());
                }
                Double amount = Converters.toDouble(itemRecord.amount);
                if (amount == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindDouble(11, amount.doubleValue());
                }
                String label = itemRecord.label;
                if (label == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, label);
                }
                String note = itemRecord.note;
                if (note == null) {
                    supportSQLiteStatement.bindNull(13);
                    return;
                } else {
                    supportSQLiteStatement.bindString(13, note);
                    return;
                }
            }
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Must match bind for the same kind: 14 placeholders for kind 0 and 13 otherwise. OR ABORT
        // makes a constraint conflict, such as a duplicate key, abort this statement and back out
        // its changes. Earlier changes in the same transaction are kept.
        switch (this.kind) {
            case 0:
                return "INSERT OR ABORT INTO `trl` (`_rlid`,`rl9`,`rl0`,`rl8`,`vid`,`cid`,`rl10`,`rl11`,`rl12`,`rl13`,`rl14`,`rl20`,`rl21`,`rl22`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `trl` (`rl0`,`rl9`,`_rlid`,`vid`,`cid`,`rl10`,`rl11`,`rl12`,`rl13`,`rl14`,`rl20`,`rl21`,`rl22`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
