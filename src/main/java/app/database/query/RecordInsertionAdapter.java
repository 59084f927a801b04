/*
 * Supplies Room with the SQL text and the per-record parameter binding needed to insert one of two
 * entity kinds into table `tr`, chosen by the variant given to the constructor. Room prepares the
 * statement from createQuery and then calls bind for each record to insert. The positions bound in
 * bind must therefore line up one-to-one with the column list and placeholders of the query for
 * the same variant. Variant 0 handles Reminder objects with 19 parameters, and any other value
 * handles CatalogItemRecord objects with 18.
 */
package app.database.query;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.Reminder;
import app.catalog.store.CatalogItemRecord;

/**
 * One instance serves a single entity type, because bind casts every record by variant; passing a
 * record of the other type raises a ClassCastException.
 */
public final class RecordInsertionAdapter extends EntityInsertionAdapter {
    /**
     * 0 selects the Reminder insert, and every other value, negatives included, selects the
     * CatalogItemRecord insert, in both bind and createQuery.
     */
    public final int variant;

    public final ReminderDao owner;

    public RecordInsertionAdapter(ReminderDao owner, GarlavikDatabase_Impl database, int variant) {
        // The database is handed to Room, which compiles the statement from createQuery against
        // it.
        super(database);
        this.variant = variant;

        this.owner = owner;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object record) {
        // Positions are 1-based, as in SQLite. Each nullable field is tested first and sent to
        // bindNull when empty, so every position receives a value on each call.
        switch (variant) {
            case 0: {
                final Reminder entity = (Reminder)record;

                // This is the first placeholder, which the query wraps in nullif(?, 0), so an id
                // of 0 is stored as NULL while an id of 42 is stored as 42.
                statement.bindLong(1, entity.id);
                if (entity.uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.uuid);
                }
                if (entity.timestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.timestamp);
                }
                // Booleans are stored as integers, true as 1 and false as 0; positions 9, 10, 13
                // and 17 follow the same rule.
                statement.bindLong(4, entity.sync_deleted ? 1 : 0);
                statement.bindLong(5, entity.vehicleId);
                statement.bindLong(6, entity.categoryId);

                // Converters.toMillis turns the date field into a Long, and the column gets NULL
                // whenever that result is null.
                final Long dueDate = Converters.toMillis(entity.dueDate);
                if (dueDate == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, dueDate);
                }

                final Double dueOdometer = Converters.toDouble(entity.dueOdometer);
                if (dueOdometer == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, dueOdometer);
                }

                statement.bindLong(9, entity.showNotification ? 1 : 0);
                statement.bindLong(10, entity.done ? 1 : 0);

                final Long snoozeDate = Converters.toMillis(entity.snoozeDate);
                if (snoozeDate == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, snoozeDate);
                }

                if (entity.notes == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.notes);
                }

                statement.bindLong(13, entity.recurringDate_enabled ? 1 : 0);

                final Long recurringDateEnd = Converters.toMillis(entity.recurringDate_end);
                if (recurringDateEnd == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, recurringDateEnd);
                }

                // recurringDate_typeId and recurringDate_each are bound directly with no converter
                // in between, so only a null field produces NULL.
                if (entity.recurringDate_typeId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.recurringDate_typeId);
                }

                if (entity.recurringDate_each == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.recurringDate_each);
                }

                statement.bindLong(17, entity.recurringOdometer_enabled ? 1 : 0);

                final Double recurringOdometerEnd = Converters.toDouble(entity.recurringOdometer_end);
                if (recurringOdometerEnd == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, recurringOdometerEnd);
                }

                final Double recurringOdometerEach = Converters.toDouble(entity.recurringOdometer_repeatingEach);
                if (recurringOdometerEach == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindDouble(19, recurringOdometerEach);
                }

                // Without this break, execution would fall into the default branch and recast the
                // Reminder as a CatalogItemRecord.
                break;
            }

            default: {
                // Reached for any variant other than 0. Positions follow the default column list
                // in createQuery, which begins `r0`,`r9`,`_rid`, so position 3 is the one passed
                // through nullif.
                final CatalogItemRecord entity = (CatalogItemRecord)record;

                if (entity.serverId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.serverId);
                }
                if (entity.uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.uuid);
                }
                // sequence lands on the third placeholder, nullif(?, 0), so a sequence of 0 is
                // written as NULL.
                statement.bindLong(3, entity.sequence);
                statement.bindLong(4, entity.id);
                if (entity.version == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.version);
                }

                final Long createdAt = Converters.toMillis(entity.createdAt);
                if (createdAt == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, createdAt);
                }

                final Double amount = Converters.toDouble(entity.amount);
                if (amount == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, amount);
                }

                statement.bindLong(8, entity.pinned ? 1 : 0);
                statement.bindLong(9, entity.synced ? 1 : 0);

                final Long updatedAt = Converters.toMillis(entity.updatedAt);
                if (updatedAt == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, updatedAt);
                }

                if (entity.label == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.label);
                }
                statement.bindLong(12, entity.deleted ? 1 : 0);

                // scheduledAt goes through the same toMillis conversion as createdAt and updatedAt
                // and fills position 13.
                final Long createdAt2 = Converters.toMillis(entity.scheduledAt);
                if (createdAt2 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, createdAt2);
                }

                if (entity.rank == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.rank);
                }

                if (entity.priority == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.priority);
                }

                statement.bindLong(16, entity.archived ? 1 : 0);

                final Double total = Converters.toDouble(entity.total);
                if (total == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, total);
                }

                final Double balance = Converters.toDouble(entity.balance);
                if (balance == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, balance);
                }

                break;
            }
        }
    }

    @Override
    public final String createQuery() {
        // Placeholder counts match bind: 19 for variant 0 and 18 otherwise. INSERT OR ABORT makes
        // a constraint violation abort this statement, undo its changes and report an error,
        // instead of replacing or ignoring the row.
        switch (variant) {
            case 0: {
                // Columns are listed in the order bind fills positions 1 to 19, so reordering one
                // side requires reordering the other.
                return "INSERT OR ABORT INTO `tr` (`_rid`,`r9`,`r0`,`r8`,`vid`,`cid`,`r10`,`r11`,`r12`,`r20`,`r21`,`r30`,`r40`,`r41`,`r42`,`r43`,`r50`,`r51`,`r52`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            default: {
                return "INSERT OR ABORT INTO `tr` (`r0`,`r9`,`_rid`,`vid`,`cid`,`r10`,`r11`,`r12`,`r20`,`r21`,`r30`,`r40`,`r41`,`r42`,`r43`,`r50`,`r51`,`r52`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }
}
