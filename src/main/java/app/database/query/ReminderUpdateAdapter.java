/*
 * Writes entity updates through Room by pairing an UPDATE statement with a binder for one of two
 * entity types, chosen by the kind fixed at construction. Room compiles the text from createQuery
 * and then calls bind for each entity before running the update, so each query's placeholders must
 * match, one to one and in order, the indices that bind fills. Kind 0 handles Reminder rows and
 * any other kind handles CatalogItemRecord rows against the same table. Null fields become SQL
 * NULL, booleans become 0 or 1, and date and decimal fields pass through the static Converters
 * helpers first.
 */
package app.database.query;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import app.catalog.store.CatalogItemRecord;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.Reminder;

/**
 * Each instance serves one entity type for its whole life, since kind is final and both bind and
 * createQuery branch on it.
 */
public final class ReminderUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // Selects the entity type bound and the update statement used.
    public final int kind;
    public final ReminderDao owner;

    /**
     * The database goes to the Room base class, which compiles and runs the statement; kind must
     * suit the entities the caller will pass.
     */
    public ReminderUpdateAdapter(ReminderDao dao, GarlavikDatabase_Impl impl, int kind) {
        super(impl);
        this.kind = kind;
        this.owner = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity is cast to the type that kind selects, so passing the other type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                Reminder reminder = (Reminder) entity;
                // The id fills the first SET value here and the WHERE value at 20, so a reminder
                // with id 7 rewrites the row whose key is 7 and keeps that key at 7.
                statement.bindLong(1, reminder.id);
                String uuid = reminder.uuid;
                // Each nullable reference field is checked first, so a null is written as SQL NULL
                // through bindNull.
                if (uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid);
                }
                Long timestamp = reminder.timestamp;
                if (timestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, timestamp.longValue());
                }
                // Booleans are stored as integers: true binds 1 and false binds 0, as for every
                // flag below.
                statement.bindLong(4, reminder.sync_deleted ? 1L : 0L);
                statement.bindLong(5, reminder.vehicleId);
                statement.bindLong(6, reminder.categoryId);
                Converters reminderConverters = this.owner.converters;
                // Date fields go through Converters.toMillis and are bound as a long, or as NULL
                // when the result is null.
                Long dueDateMillis = Converters.toMillis(reminder.dueDate);
                if (dueDateMillis == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, dueDateMillis.longValue());
                }
                Double dueOdometer = Converters.toDouble(reminder.dueOdometer);
                if (dueOdometer == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, dueOdometer.doubleValue());
                }
                statement.bindLong(9, reminder.showNotification ? 1L : 0L);
                statement.bindLong(10, reminder.done ? 1L : 0L);
                Long snoozeDateMillis = Converters.toMillis(reminder.snoozeDate);
                if (snoozeDateMillis == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, snoozeDateMillis.longValue());
                }
                String notes = reminder.notes;
                if (notes == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, notes);
                }
                statement.bindLong(13, reminder.recurringDate_enabled ? 1L : 0L);
                Long recurringDateEndMillis = Converters.toMillis(reminder.recurringDate_end);
                if (recurringDateEndMillis == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, recurringDateEndMillis.longValue());
                }
                Integer recurringDateTypeId = reminder.recurringDate_typeId;
                if (recurringDateTypeId == null) {
                    statement.bindNull(15);
                } else {
                    // The Integer is unboxed and bound with bindLong, which is the only integer
                    // binder the statement offers.
                    statement.bindLong(15, recurringDateTypeId.intValue());
                }
                Integer recurringDateEach = reminder.recurringDate_each;
                if (recurringDateEach == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, recurringDateEach.intValue());
                }
                statement.bindLong(17, reminder.recurringOdometer_enabled ? 1L : 0L);
                Double recurringOdometerEnd = Converters.toDouble(reminder.recurringOdometer_end);
                if (recurringOdometerEnd == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, recurringOdometerEnd.doubleValue());
                }
                Double recurringOdometerRepeatingEach = Converters.toDouble(reminder.recurringOdometer_repeatingEach);
                if (recurringOdometerRepeatingEach == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindDouble(19, recurringOdometerRepeatingEach.doubleValue());
                }
                // This WHERE placeholder must stay last: the kind 0 query has 19 SET placeholders
                // before it, for 20 in all.
                statement.bindLong(20, reminder.id);
                return;
            default:
                // Any other kind binds a CatalogItemRecord into 19 parameters, 18 SET values
                // followed by the WHERE key.
                CatalogItemRecord catalogItemRecord = (CatalogItemRecord) entity;
                Long serverId = catalogItemRecord.serverId;
                if (serverId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, serverId.longValue());
                }
                String recordUuid = catalogItemRecord.uuid;
                if (recordUuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recordUuid);
                }
                // sequence is bound here as the third SET value, which the default query assigns
                // to `_rid`, and again at 19 for the WHERE clause, so the row matched is the one
                // whose `_rid` equals sequence.
                statement.bindLong(3, catalogItemRecord.sequence);
                statement.bindLong(4, catalogItemRecord.id);
                Long version = catalogItemRecord.version;
                if (version == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, version.longValue());
                }
                Converters recordConverters = this.owner.converters;
                Long createdAtMillis = Converters.toMillis(catalogItemRecord.createdAt);
                if (createdAtMillis == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, createdAtMillis.longValue());
                }
                Double amount = Converters.toDouble(catalogItemRecord.amount);
                if (amount == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, amount.doubleValue());
                }
                statement.bindLong(8, catalogItemRecord.pinned ? 1L : 0L);
                statement.bindLong(9, catalogItemRecord.synced ? 1L : 0L);
                Long updatedAtMillis = Converters.toMillis(catalogItemRecord.updatedAt);
                if (updatedAtMillis == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, updatedAtMillis.longValue());
                }
                String label = catalogItemRecord.label;
                if (label == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, label);
                }
                statement.bindLong(12, catalogItemRecord.deleted ? 1L : 0L);
                Long scheduledAtMillis = Converters.toMillis(catalogItemRecord.scheduledAt);
                if (scheduledAtMillis == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, scheduledAtMillis.longValue());
                }
                Integer rank = catalogItemRecord.rank;
                if (rank == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, rank.intValue());
                }
                Integer priority = catalogItemRecord.priority;
                if (priority == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, priority.intValue());
                }
                statement.bindLong(16, catalogItemRecord.archived ? 1L : 0L);
                Double total = Converters.toDouble(catalogItemRecord.total);
                if (total == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, total.doubleValue());
                }
                Double balance = Converters.toDouble(catalogItemRecord.balance);
                if (balance == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, balance.doubleValue());
                }
                // The WHERE key; its index must equal the default query's placeholder count of 19.
                statement.bindLong(19, catalogItemRecord.sequence);
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // OR ABORT makes a constraint conflict end this statement, undo its changes and
                // raise an error.
                return "UPDATE OR ABORT `tr` SET `_rid` = ?,`r9` = ?,`r0` = ?,`r8` = ?,`vid` = ?,`cid` = ?,`r10` = ?,`r11` = ?,`r12` = ?,`r20` = ?,`r21` = ?,`r30` = ?,`r40` = ?,`r41` = ?,`r42` = ?,`r43` = ?,`r50` = ?,`r51` = ?,`r52` = ? WHERE `_rid` = ?";
            default:
                // OR REPLACE instead deletes any row that conflicts on a unique key and then
                // applies the update, so such a conflict removes the other row rather than
                // failing.
                return "UPDATE OR REPLACE `tr` SET `r0` = ?,`r9` = ?,`_rid` = ?,`vid` = ?,`cid` = ?,`r10` = ?,`r11` = ?,`r12` = ?,`r20` = ?,`r21` = ?,`r30` = ?,`r40` = ?,`r41` = ?,`r42` = ?,`r43` = ?,`r50` = ?,`r51` = ?,`r52` = ? WHERE `_rid` = ?";
        }
    }
}
