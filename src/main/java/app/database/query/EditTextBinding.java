/*
 * Inserts one of four entity types into the same `tl` table, using Room's insertion-adapter
 * contract. createQuery supplies the INSERT statement, and bind fills its positional parameters
 * from an entity object. The variant chosen at construction fixes both the column list and the
 * cast in bind, so the two switches must stay in step. A value of the wrong type for the variant
 * fails with a ClassCastException before anything is bound. Every insert uses OR ABORT, so a
 * constraint violation cancels that statement and surfaces as an exception from the insert call.
 */
package app.database.query;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import billing.Order;
import billing.Period;
import billing.Subscription;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.Logbook;

/**
 * Room prepares the statement from createQuery and then calls bind for each entity passed to
 * insert. Each branch of bind therefore sets every placeholder, writing NULL where a value is
 * absent, rather than relying on bindings left from an earlier row.
 */
public final class EditTextBinding extends EntityInsertionAdapter {
   
   public final LocationDao owner;
   // Selects which entity type this adapter inserts into `tl`
   public final int variant;

   /**
    * The database goes to the Room base class, which uses it to compile and run the statement. The
    * variant is stored without any check, so any int is accepted, and every value outside 0 to 2
    * selects the Period layout.
    */
   public EditTextBinding(LocationDao owner, GarlavikDatabase_Impl database, int variant) {
      super(database);
      this.variant = variant;
      this.owner = owner;
   }

   @Override
   public final String createQuery() {
      // Each string's column list and placeholder count must match the positions bound in the same
      // branch of bind: 15 for the default, 17 for variant 2, 14 for variant 1 and 29 for variant
      // 0.
      switch (this.variant) {
         default:
            // The third placeholder is wrapped in nullif(?, 0), so a bound 0 is stored as NULL in
            // `_lid` and any other number is stored unchanged.
            return "INSERT OR ABORT INTO `tl` (`l0`,`l9`,`_lid`,`vid`,`cid`,`l33`,`l30`,`l35`,`l31`,`l34`,`l10`,`l11`,`l36`,`l23`,`l13`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
         case 2:
            // The 17 positions bound in the Order branch follow this column order, and position 3
            // again passes through nullif.
            return "INSERT OR ABORT INTO `tl` (`l0`,`l9`,`_lid`,`vid`,`cid`,`l10`,`l11`,`l12`,`l13`,`l23`,`l20`,`l27`,`l22`,`l25`,`l26`,`l28`,`l24`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         case 1:
            // The 14 positions bound in the Subscription branch follow this column order, with
            // `l7` at position 4 ahead of `vid` and `cid`.
            return "INSERT OR ABORT INTO `tl` (`l0`,`l9`,`_lid`,`l7`,`vid`,`cid`,`rlid`,`l40`,`l10`,`l11`,`l14`,`l12`,`l13`,`l23`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
         case 0:
            // Here `_lid` is the first column, so the value at position 1 goes through nullif. An
            // id of 0 inserts NULL, while an id of 42 inserts 42.
            return "INSERT OR ABORT INTO `tl` (`_lid`,`l9`,`l0`,`l8`,`l7`,`vid`,`cid`,`rlid`,`l10`,`l11`,`l14`,`l12`,`l13`,`l23`,`l20`,`l21`,`l27`,`l22`,`l24`,`l25`,`l26`,`l28`,`l30`,`l33`,`l31`,`l34`,`l35`,`l36`,`l40`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
   }

   /**
    * Fields are bound in the column order of the matching createQuery string, using 1-based
    * positions. Nullable references become NULL when absent, and primitive booleans become 1 or 0.
    * Values that need conversion go through Converters first, and a null result from the converter
    * is bound as NULL.
    */
   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      // These boxed holders are only filled in the Logbook branch, where each nullable Boolean is
      // turned into 1, 0 or null before binding.
      Integer tripDateEndNoTimeValue;
      Integer tripDateStartNoTimeValue;
      Integer tripNotFinishedValue;
      Integer fillupMissedValue;
      Integer fillupPartialValue;
      // The switch mirrors createQuery: default is Period, 2 is Order, 1 is Subscription and 0 is
      // Logbook.
      switch (this.variant) {
         default:
            billing.Period period = (billing.Period)value;
            if (period.periodId == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, period.periodId);
            }
            if (period.uuid == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, period.uuid);
            }
            // startTime is bound without a null check and fills the third placeholder, so a value
            // of 0 is stored as NULL by the nullif in the query.
            statement.bindLong(3, period.startTime);
            statement.bindLong(4, period.length);
            if (period.anchor == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, period.anchor);
            }
            // begin is converted to a Long by Converters.toMillis. A null result is bound as NULL,
            // so a missing value is stored as NULL rather than as a number.
            Long periodBegin = Converters.toMillis(period.begin);
            if (periodBegin == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, periodBegin);
            }
            Double periodRate = Converters.toDouble(period.rate);
            if (periodRate == null) {
               statement.bindNull(7);
            } else {
               statement.bindDouble(7, periodRate);
            }
            // SQLite has no boolean type, so true is stored as 1 and false as 0.
            statement.bindLong(8, period.closed ? 1L : 0L);
            if (period.label == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, period.label);
            }
            statement.bindLong(10, period.repeating ? 1L : 0L);
            Long periodStop = Converters.toMillis(period.stop);
            if (periodStop == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, periodStop);
            }
            Double periodBalance = Converters.toDouble(period.balance);
            if (periodBalance == null) {
               statement.bindNull(12);
            } else {
               statement.bindDouble(12, periodBalance);
            }
            statement.bindLong(13, period.archived ? 1L : 0L);
            if (period.note == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, period.note);
            }
            if (period.memo == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, period.memo);
            }
            break;
         case 2:
            // Order branch, which fills 17 positions for variant 2.
            billing.Order order = (billing.Order)value;
            if (order.orderId == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, order.orderId);
            }
            if (order.uuid == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, order.uuid);
            }
            // timeStamp and deadline are bound directly as longs. timeStamp fills the third
            // placeholder, so a 0 there becomes NULL.
            statement.bindLong(3, order.timeStamp);
            statement.bindLong(4, order.deadline);
            if (order.parentId == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, order.parentId);
            }
            Long orderCreated = Converters.toMillis(order.created);
            if (orderCreated == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, orderCreated);
            }
            Double orderSubtotal = Converters.toDouble(order.subtotal);
            if (orderSubtotal == null) {
               statement.bindNull(7);
            } else {
               statement.bindDouble(7, orderSubtotal);
            }
            Double orderTax = Converters.toDouble(order.taxAmount);
            if (orderTax == null) {
               statement.bindNull(8);
            } else {
               statement.bindDouble(8, orderTax);
            }
            if (order.note == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, order.note);
            }
            if (order.code == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, order.code);
            }
            Double orderDiscount = Converters.toDouble(order.discount);
            if (orderDiscount == null) {
               statement.bindNull(11);
            } else {
               statement.bindDouble(11, orderDiscount);
            }
            Double orderAmount = Converters.toDouble(order.total);
            if (orderAmount == null) {
               statement.bindNull(12);
            } else {
               statement.bindDouble(12, orderAmount);
            }
            statement.bindLong(13, order.urgent ? 1L : 0L);
            // orderAmount is reused for fee and then for bonus. This works only because each
            // converted value is bound before the variable is reassigned, so no new step may
            // overwrite it between a conversion and its bind.
            orderAmount = Converters.toDouble(order.fee);
            if (orderAmount == null) {
               statement.bindNull(14);
            } else {
               statement.bindDouble(14, orderAmount);
            }
            statement.bindLong(15, order.priority);
            orderAmount = Converters.toDouble(order.bonus);
            if (orderAmount == null) {
               statement.bindNull(16);
            } else {
               statement.bindDouble(16, orderAmount);
            }
            if (order.rank == null) {
               statement.bindNull(17);
            } else {
               statement.bindLong(17, order.rank);
            }
            break;
         case 1:
            // Subscription branch, which fills 14 positions for variant 1.
            Subscription subscription = (Subscription)value;
            if (subscription.planId == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, subscription.planId);
            }
            if (subscription.uuid == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, subscription.uuid);
            }
            // startTime fills the third placeholder, so the query's nullif stores 0 as NULL.
            statement.bindLong(3, subscription.startTime);
            statement.bindLong(4, subscription.trial ? 1L : 0L);
            // term is widened to long for binding at position 5, which is `vid` in this layout.
            statement.bindLong(5, (long)subscription.term);
            if (subscription.cycles == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, subscription.cycles);
            }
            if (subscription.renewals == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, subscription.renewals);
            }
            if (subscription.slot == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, subscription.slot);
            }
            Long subscriptionExpires = Converters.toMillis(subscription.expires);
            if (subscriptionExpires == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, subscriptionExpires);
            }
            Double subscriptionAmount = Converters.toDouble(subscription.cost);
            if (subscriptionAmount == null) {
               statement.bindNull(10);
            } else {
               statement.bindDouble(10, subscriptionAmount);
            }
            statement.bindLong(11, subscription.autoRenew ? 1L : 0L);
            // subscriptionAmount is reused here once the cost value has already been bound at
            // position 10.
            subscriptionAmount = Converters.toDouble(subscription.creditAmount);
            if (subscriptionAmount == null) {
               statement.bindNull(12);
            } else {
               statement.bindDouble(12, subscriptionAmount);
            }
            if (subscription.tierName == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, subscription.tierName);
            }
            if (subscription.region == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, subscription.region);
            }
            break;
         case 0:
            // Logbook branch, the widest layout, which binds all 29 columns of the variant 0
            // query.
            Logbook logbook = (Logbook)value;
            // id is bound as a long with no null check. Because `_lid` comes first in the query,
            // an id of 0 becomes NULL through nullif, while an id of 7 inserts 7.
            statement.bindLong(1, logbook.id);
            if (logbook.uuid == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, logbook.uuid);
            }
            if (logbook.timestamp == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, logbook.timestamp);
            }
            // sync_deleted and autoEntry become 1 or 0 as an int, which is then widened to long.
            statement.bindLong(4, (long)(logbook.sync_deleted ? 1 : 0));
            statement.bindLong(5, (long)(logbook.autoEntry ? 1 : 0));
            statement.bindLong(6, logbook.vehicleId);
            if (logbook.categoryId == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, logbook.categoryId);
            }
            if (logbook.recurringLogbookId == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, logbook.recurringLogbookId);
            }
            // logbookMillis is shared by date and trip_date_start, and logbookValue by every
            // converted decimal. Each value is bound immediately after conversion, so the reuse
            // never carries a stale value into a later position.
            Long logbookMillis = Converters.toMillis(logbook.date);
            if (logbookMillis == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, logbookMillis);
            }
            Double logbookValue = Converters.toDouble(logbook.odometer);
            if (logbookValue == null) {
               statement.bindNull(10);
            } else {
               statement.bindDouble(10, logbookValue);
            }
            statement.bindLong(11, (long)(logbook.odometer_auto ? 1 : 0));
            logbookValue = Converters.toDouble(logbook.totalcosts);
            if (logbookValue == null) {
               statement.bindNull(12);
            } else {
               statement.bindDouble(12, logbookValue);
            }
            if (logbook.notes == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, logbook.notes);
            }
            if (logbook.location == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, logbook.location);
            }
            logbookValue = Converters.toDouble(logbook.fillup_quantity);
            if (logbookValue == null) {
               statement.bindNull(15);
            } else {
               statement.bindDouble(15, logbookValue);
            }
            // fillup_is_partial is a nullable Boolean with three states. TRUE binds 1, FALSE binds
            // 0 and null binds NULL, which keeps unknown distinct from false.
            Boolean logbookFlag = logbook.fillup_is_partial;
            if (logbookFlag == null) {
               fillupPartialValue = null;
            } else {
               fillupPartialValue = logbookFlag ? 1 : 0;
            }
            if (fillupPartialValue == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, fillupPartialValue);
            }
            logbookValue = Converters.toDouble(logbook.fillup_filling_level);
            if (logbookValue == null) {
               statement.bindNull(17);
            } else {
               statement.bindDouble(17, logbookValue);
            }
            // logbookFlag is reused for each nullable Boolean in turn. Each one is mapped and
            // bound before the next assignment.
            logbookFlag = logbook.fillup_is_missed;
            if (logbookFlag == null) {
               fillupMissedValue = null;
            } else {
               fillupMissedValue = logbookFlag ? 1 : 0;
            }
            if (fillupMissedValue == null) {
               statement.bindNull(18);
            } else {
               statement.bindLong(18, fillupMissedValue);
            }
            if (logbook.unused_fillup_fueltyp_id == null) {
               statement.bindNull(19);
            } else {
               statement.bindLong(19, logbook.unused_fillup_fueltyp_id);
            }
            logbookValue = Converters.toDouble(logbook.fillup_fuel_consumption_bc);
            if (logbookValue == null) {
               statement.bindNull(20);
            } else {
               statement.bindDouble(20, logbookValue);
            }
            if (logbook.fillup_drivetrainId == null) {
               statement.bindNull(21);
            } else {
               statement.bindLong(21, logbook.fillup_drivetrainId);
            }
            logbookValue = Converters.toDouble(logbook.fillup_adjust_trip);
            if (logbookValue == null) {
               statement.bindNull(22);
            } else {
               statement.bindDouble(22, logbookValue);
            }
            logbookValue = Converters.toDouble(logbook.trip_odometer_start);
            if (logbookValue == null) {
               statement.bindNull(23);
            } else {
               statement.bindDouble(23, logbookValue);
            }
            logbookMillis = Converters.toMillis(logbook.trip_date_start);
            if (logbookMillis == null) {
               statement.bindNull(24);
            } else {
               statement.bindLong(24, logbookMillis);
            }
            if (logbook.trip_location_start == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, logbook.trip_location_start);
            }
            // The same three-state mapping applies to the trip flags bound at positions 26, 27 and
            // 28.
            logbookFlag = logbook.trip_not_finished;
            if (logbookFlag == null) {
               tripNotFinishedValue = null;
            } else {
               tripNotFinishedValue = logbookFlag ? 1 : 0;
            }
            if (tripNotFinishedValue == null) {
               statement.bindNull(26);
            } else {
               statement.bindLong(26, tripNotFinishedValue);
            }
            logbookFlag = logbook.trip_date_start_notime;
            if (logbookFlag == null) {
               tripDateStartNoTimeValue = null;
            } else {
               tripDateStartNoTimeValue = logbookFlag ? 1 : 0;
            }
            if (tripDateStartNoTimeValue == null) {
               statement.bindNull(27);
            } else {
               statement.bindLong(27, tripDateStartNoTimeValue);
            }
            logbookFlag = logbook.trip_date_end_notime;
            if (logbookFlag == null) {
               tripDateEndNoTimeValue = null;
            } else {
               tripDateEndNoTimeValue = logbookFlag ? 1 : 0;
            }
            if (tripDateEndNoTimeValue == null) {
               statement.bindNull(28);
            } else {
               statement.bindLong(28, tripDateEndNoTimeValue);
            }
            // recurring_number fills position 29, the last placeholder of the Logbook query.
            // Adding a column means extending both the query string and this sequence, in the same
            // order.
            if (logbook.recurring_number == null) {
               statement.bindNull(29);
            } else {
               statement.bindLong(29, logbook.recurring_number);
            }
            break;
      }
   }
}
