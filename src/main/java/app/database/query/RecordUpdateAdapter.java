/*
 * Binds entity fields into Room UPDATE statements for four entity shapes. The kind chosen at
 * construction picks both the SQL text and the binding. Room gets the statement from createQuery
 * and then calls bind for each entity, and bind must fill placeholders in exactly the order of the
 * SET list followed by the WHERE key, so the two switches have to change together. Nullable values
 * are bound as SQL NULL and booleans as 0 or 1. Date and decimal fields go through Converters to
 * millisecond longs and doubles first. Kind 0 uses UPDATE OR ABORT; every other kind uses UPDATE
 * OR REPLACE.
 */
package app.database.query;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import billing.Order;
import billing.Period;
import billing.Subscription;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.Logbook;

public final class RecordUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Selects the case in both bind and createQuery: 0 for Logbook, 1 for Subscription, 2 for
     * Order, any other value for Period. It is fixed for the adapter's lifetime.
     */
    public final int kind;
    public final LocationDao dao;

    /**
     * The database goes to the Room base class, which prepares the statement from createQuery
     * against it.
     */
    public RecordUpdateAdapter(LocationDao dao, GarlavikDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.dao = dao;
    }

    /**
     * Indices are 1-based. Each case binds exactly as many values as its query has placeholders:
     * 30 for kind 0, 15 for kind 1, 18 for kind 2 and 16 otherwise. The cast at the top of each
     * case throws ClassCastException when the entity does not match the kind.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                Logbook logbook = (Logbook) entity;
                // Index 1 sets _lid itself, and index 30 at the end fills the WHERE _lid key. Both
                // come from logbook.id, so the row is found and rewritten with its own id
                // unchanged.
                statement.bindLong(1, logbook.id);
                String uuid = logbook.uuid;
                if (uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid);
                }
                Long timestamp = logbook.timestamp;
                if (timestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, timestamp);
                }
                // Primitive booleans have no null state and are always bound as 1 for true and 0
                // for false.
                statement.bindLong(4, (long) (logbook.sync_deleted ? 1 : 0));
                statement.bindLong(5, (long) (logbook.autoEntry ? 1 : 0));
                statement.bindLong(6, logbook.vehicleId);
                Long categoryId = logbook.categoryId;
                if (categoryId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, categoryId);
                }
                Long recurringLogbookId = logbook.recurringLogbookId;
                if (recurringLogbookId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, recurringLogbookId);
                }
                Converters converters = this.dao.converters;
                // The date is converted to milliseconds by Converters.toMillis. A null result is
                // stored as NULL instead of failing.
                Long date = Converters.toMillis(logbook.date);
                if (date == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, date);
                }
                Double odometer = Converters.toDouble(logbook.odometer);
                if (odometer == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, odometer);
                }
                statement.bindLong(11, (long) (logbook.odometer_auto ? 1 : 0));
                Double totalcosts = Converters.toDouble(logbook.totalcosts);
                if (totalcosts == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, totalcosts);
                }
                String notes = logbook.notes;
                if (notes == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, notes);
                }
                String location = logbook.location;
                if (location == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, location);
                }
                Double fillup_quantity = Converters.toDouble(logbook.fillup_quantity);
                if (fillup_quantity == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, fillup_quantity);
                }
                // A nullable Boolean is first mapped to a nullable Integer so that null stays NULL
                // in the column instead of being stored as 0; true becomes 1 and false 0. The same
                // three-state step repeats for fillup_is_missed, trip_not_finished and both notime
                // flags.
                Boolean fillup_is_partial = logbook.fillup_is_partial;
                Integer fillup_is_partial_int;
                if (fillup_is_partial == null) {
                    fillup_is_partial_int = null;
                } else {
                    boolean bv = fillup_is_partial;
                    fillup_is_partial_int = bv ? 1 : 0;
                }
                if (fillup_is_partial_int == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, (long) fillup_is_partial_int);
                }
                Double fillup_filling_level = Converters.toDouble(logbook.fillup_filling_level);
                if (fillup_filling_level == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, fillup_filling_level);
                }
                Boolean fillup_is_missed = logbook.fillup_is_missed;
                Integer fillup_is_missed_int;
                if (fillup_is_missed == null) {
                    fillup_is_missed_int = null;
                } else {
                    boolean bv = fillup_is_missed;
                    fillup_is_missed_int = bv ? 1 : 0;
                }
                if (fillup_is_missed_int == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, (long) fillup_is_missed_int);
                }
                // Positions follow createQuery's SET order. For example, index 9 (date) lands in
                // l10, index 19 here in l24, and index 29 (recurring_number) in l40.
                Integer unused_fillup_fueltyp_id = logbook.unused_fillup_fueltyp_id;
                if (unused_fillup_fueltyp_id == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, (long) unused_fillup_fueltyp_id);
                }
                Double fillup_fuel_consumption_bc = Converters.toDouble(logbook.fillup_fuel_consumption_bc);
                if (fillup_fuel_consumption_bc == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindDouble(20, fillup_fuel_consumption_bc);
                }
                Integer fillup_drivetrainId = logbook.fillup_drivetrainId;
                if (fillup_drivetrainId == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, (long) fillup_drivetrainId);
                }
                Double fillup_adjust_trip = Converters.toDouble(logbook.fillup_adjust_trip);
                if (fillup_adjust_trip == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindDouble(22, fillup_adjust_trip);
                }
                Double trip_odometer_start = Converters.toDouble(logbook.trip_odometer_start);
                if (trip_odometer_start == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindDouble(23, trip_odometer_start);
                }
                Long trip_date_start = Converters.toMillis(logbook.trip_date_start);
                if (trip_date_start == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, trip_date_start);
                }
                String trip_location_start = logbook.trip_location_start;
                if (trip_location_start == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, trip_location_start);
                }
                Boolean trip_not_finished = logbook.trip_not_finished;
                Integer trip_not_finished_int;
                if (trip_not_finished == null) {
                    trip_not_finished_int = null;
                } else {
                    boolean bv = trip_not_finished;
                    trip_not_finished_int = bv ? 1 : 0;
                }
                if (trip_not_finished_int == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, (long) trip_not_finished_int);
                }
                Boolean trip_date_start_notime = logbook.trip_date_start_notime;
                Integer trip_date_start_notime_int;
                if (trip_date_start_notime == null) {
                    trip_date_start_notime_int = null;
                } else {
                    boolean bv = trip_date_start_notime;
                    trip_date_start_notime_int = bv ? 1 : 0;
                }
                if (trip_date_start_notime_int == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, (long) trip_date_start_notime_int);
                }
                Boolean trip_date_end_notime = logbook.trip_date_end_notime;
                Integer trip_date_end_notime_int;
                if (trip_date_end_notime == null) {
                    trip_date_end_notime_int = null;
                } else {
                    boolean bv = trip_date_end_notime;
                    trip_date_end_notime_int = bv ? 1 : 0;
                }
                if (trip_date_end_notime_int == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, (long) trip_date_end_notime_int);
                }
                Integer recurring_number = logbook.recurring_number;
                if (recurring_number == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, (long) recurring_number);
                }
                // The final placeholder is the WHERE key.
                statement.bindLong(30, logbook.id);
                return;
            // Subscription fills 14 SET placeholders plus the WHERE key, 15 in all.
            case 1:
                Subscription subscription = (Subscription) entity;
                Long planId = subscription.planId;
                if (planId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, planId);
                }
                String uuid2 = subscription.uuid;
                if (uuid2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid2);
                }
                // startTime and term are primitives, bound without a null check.
                statement.bindLong(3, subscription.startTime);
                statement.bindLong(4, (long) (subscription.trial ? 1 : 0));
                statement.bindLong(5, subscription.term);
                Long cycles = subscription.cycles;
                if (cycles == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, cycles);
                }
                Long renewals = subscription.renewals;
                if (renewals == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, renewals);
                }
                Integer slot = subscription.slot;
                if (slot == null) {
                    statement.bindNull(8);
                } else {
                    // The Integer slot is unboxed and widened to long, because SQLite stores all
                    // integers through bindLong.
                    statement.bindLong(8, slot.intValue());
                }
                Converters converters2 = this.dao.converters;
                Long expires = Converters.toMillis(subscription.expires);
                if (expires == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, expires);
                }
                Double cost = Converters.toDouble(subscription.cost);
                if (cost == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, cost);
                }
                statement.bindLong(11, (long) (subscription.autoRenew ? 1 : 0));
                Double creditAmount = Converters.toDouble(subscription.creditAmount);
                if (creditAmount == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, creditAmount);
                }
                String tierName = subscription.tierName;
                if (tierName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, tierName);
                }
                String region = subscription.region;
                if (region == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, region);
                }
                // Position 15 is the WHERE key, filled from startTime, the same value bound at
                // position 3.
                statement.bindLong(15, subscription.startTime);
                return;
            // Order fills 17 SET placeholders plus the WHERE key, 18 in all.
            case 2:
                Order order = (Order) entity;
                Long orderId = order.orderId;
                if (orderId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, orderId);
                }
                String uuid3 = order.uuid;
                if (uuid3 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid3);
                }
                statement.bindLong(3, order.timeStamp);
                statement.bindLong(4, order.deadline);
                Long parentId = order.parentId;
                if (parentId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, parentId);
                }
                Converters converters3 = this.dao.converters;
                Long created = Converters.toMillis(order.created);
                if (created == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, created);
                }
                Double subtotal = Converters.toDouble(order.subtotal);
                if (subtotal == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, subtotal);
                }
                Double taxAmount = Converters.toDouble(order.taxAmount);
                if (taxAmount == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, taxAmount);
                }
                String note = order.note;
                if (note == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, note);
                }
                String code = order.code;
                if (code == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, code);
                }
                Double discount = Converters.toDouble(order.discount);
                if (discount == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, discount);
                }
                Double total = Converters.toDouble(order.total);
                if (total == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, total);
                }
                statement.bindLong(13, (long) (order.urgent ? 1 : 0));
                Double fee = Converters.toDouble(order.fee);
                if (fee == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, fee);
                }
                // priority is a primitive, bound without a null check.
                statement.bindLong(15, order.priority);
                Double bonus = Converters.toDouble(order.bonus);
                if (bonus == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, bonus);
                }
                Integer rank = order.rank;
                if (rank == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, rank.intValue());
                }
                // Position 18 is the WHERE key, filled from timeStamp, the value also bound at
                // position 3.
                statement.bindLong(18, order.timeStamp);
                return;
            // Every kind other than 0, 1 and 2 lands here, so such an adapter expects Period
            // entities. Period fills 15 SET placeholders plus the WHERE key.
            default:
                Period period = (Period) entity;
                Long periodId = period.periodId;
                if (periodId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, periodId);
                }
                String uuid4 = period.uuid;
                if (uuid4 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid4);
                }
                statement.bindLong(3, period.startTime);
                statement.bindLong(4, period.length);
                Long anchor = period.anchor;
                if (anchor == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, anchor);
                }
                Converters converters4 = this.dao.converters;
                Long begin = Converters.toMillis(period.begin);
                if (begin == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, begin);
                }
                Double rate = Converters.toDouble(period.rate);
                if (rate == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, rate);
                }
                // closed, repeating and archived are primitive booleans and always stored as 0 or
                // 1.
                statement.bindLong(8, (long) (period.closed ? 1 : 0));
                String label = period.label;
                if (label == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, label);
                }
                statement.bindLong(10, (long) (period.repeating ? 1 : 0));
                // stop is converted to milliseconds, with a null result stored as NULL.
                Long stop = Converters.toMillis(period.stop);
                if (stop == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, stop);
                }
                Double balance = Converters.toDouble(period.balance);
                if (balance == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, balance);
                }
                statement.bindLong(13, (long) (period.archived ? 1 : 0));
                String note2 = period.note;
                if (note2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, note2);
                }
                String memo = period.memo;
                if (memo == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, memo);
                }
                // Position 16 is the WHERE key, filled from startTime, the value also bound at
                // position 3.
                statement.bindLong(16, period.startTime);
                return;
        }
    }

    /**
     * Returns the SQL for the same kind that bind handles; its placeholder count must equal bind's
     * highest index. On a uniqueness conflict, OR ABORT undoes only this statement and raises the
     * error, while OR REPLACE deletes the conflicting existing row and continues the update.
     */
    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // 29 SET columns plus the WHERE key give the 30 placeholders bound in case 0. _lid
                // appears in SET and WHERE with the same value, so the key does not change.
                return "UPDATE OR ABORT `tl` SET `_lid` = ?,`l9` = ?,`l0` = ?,`l8` = ?,`l7` = ?,`vid` = ?,`cid` = ?,`rlid` = ?,`l10` = ?,`l11` = ?,`l14` = ?,`l12` = ?,`l13` = ?,`l23` = ?,`l20` = ?,`l21` = ?,`l27` = ?,`l22` = ?,`l24` = ?,`l25` = ?,`l26` = ?,`l28` = ?,`l30` = ?,`l33` = ?,`l31` = ?,`l34` = ?,`l35` = ?,`l36` = ?,`l40` = ? WHERE `_lid` = ?";
            case 1:
                // 14 SET columns plus the WHERE key give the 15 placeholders bound in case 1.
                return "UPDATE OR REPLACE `tl` SET `l0` = ?,`l9` = ?,`_lid` = ?,`l7` = ?,`vid` = ?,`cid` = ?,`rlid` = ?,`l40` = ?,`l10` = ?,`l11` = ?,`l14` = ?,`l12` = ?,`l13` = ?,`l23` = ? WHERE `_lid` = ?";
            case 2:
                // 17 SET columns plus the WHERE key give the 18 placeholders bound in case 2.
                return "UPDATE OR REPLACE `tl` SET `l0` = ?,`l9` = ?,`_lid` = ?,`vid` = ?,`cid` = ?,`l10` = ?,`l11` = ?,`l12` = ?,`l13` = ?,`l23` = ?,`l20` = ?,`l27` = ?,`l22` = ?,`l25` = ?,`l26` = ?,`l28` = ?,`l24` = ? WHERE `_lid` = ?";
            default:
                // 15 SET columns plus the WHERE key give the 16 placeholders bound for Period.
                return "UPDATE OR REPLACE `tl` SET `l0` = ?,`l9` = ?,`_lid` = ?,`vid` = ?,`cid` = ?,`l33` = ?,`l30` = ?,`l35` = ?,`l31` = ?,`l34` = ?,`l10` = ?,`l11` = ?,`l36` = ?,`l23` = ?,`l13` = ? WHERE `_lid` = ?";
        }
    }
}
