/*
 * Runs the statement held in roomQuery against the database of the given LocationDao and turns the
 * resulting Cursor into an object chosen by queryType. The result is one of the Subscription,
 * Order, Period, Charge or Totals row objects, an Integer or BigDecimal scalar, or a list of Long
 * values taken from the first column. The constructor only stores its four arguments. Each call()
 * opens a fresh cursor through DBUtil.query with the cancellation signal attached and closes it in
 * a finally block, so the cursor is released whether the branch returns or throws. Every
 * single-row branch maps only the first row and returns null when the cursor is empty. Columns are
 * read by fixed position, so the SELECT column order must match the indexes used in each branch.
 */
package app.database.query;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;
import billing.Charge;
import billing.Order;
import billing.Period;
import billing.Subscription;
import billing.Totals;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a Room query and maps its result, depending on the query type, to a single entity,
 * a single value or a list of ids.
 */
public final class CursorQueryCallable
implements Callable<Object> {
    /**
     * The query that every call() hands to DBUtil.query.
     */
    public final RoomSQLiteQuery roomQuery;
    /**
     * Handed to DBUtil.query so that cancelling the signal can stop a running query.
     */
    public final CancellationSignal cancellationSignal;
    /**
     * Only its database field is used here, as the target of every query.
     */
    public final LocationDao dao;
    /**
     * Selects the mapping in call(): 0 gives Subscription, 1 Order, 2 Period, 3 BigDecimal, 4
     * Integer, 5 Totals, 6 Charge, and 7 or any value without a case gives a list of Longs.
     */
    public final int queryType;

    public CursorQueryCallable(LocationDao dao, RoomSQLiteQuery roomQuery, CancellationSignal cancellationSignal, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.roomQuery = roomQuery;
        this.cancellationSignal = cancellationSignal;
    }

    /**
     * Dispatches on queryType, and every branch owns and closes its own cursor. The default block
     * appears first but still applies only to values no case matches, so queryType 9 gives a list
     * of ids. Case 0 has no body inside the switch.
     */
    @Override
    public final Object call() {
        switch (this.queryType) {
            default: {
                // The false argument tells DBUtil not to copy the cursor into memory first, so
                // rows come straight from the live cursor, which the finally block below must
                // close.
                Cursor cursor = DBUtil.query(this.dao.database, this.roomQuery, false, this.cancellationSignal);
                try {
                    // The list is presized to the row count. A NULL in column 0 is kept as a null
                    // element rather than skipped, so the list size equals the row count.
                    ArrayList<Long> arrayList = new ArrayList<Long>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long l = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                        arrayList.add(l);
                    }
                    return arrayList;
                }
                finally {
                    cursor.close();
                }
            }
            case 7: {
                Cursor cursor = DBUtil.query(this.dao.database, this.roomQuery, false, this.cancellationSignal);
                try {
                    // Same mapping as the default branch: one Long or null per row from column 0.
                    // For example, rows 4, NULL, 9 give [4, null, 9].
                    ArrayList<Long> arrayList = new ArrayList<Long>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long l = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                        arrayList.add(l);
                    }
                    return arrayList;
                }
                finally {
                    cursor.close();
                }
            }
            case 6: {
                Cursor object = DBUtil.query(this.dao.database, this.roomQuery, false, this.cancellationSignal);
                try {
                    // With no rows the branch returns null rather than an empty Charge.
                    if (object.moveToFirst()) {
                        Charge charge = new Charge();
                        object.getLong(0);
                        // Column 1 is read as a long and handed to Converters.toDate. SQL NULL is
                        // passed on as a null Long, so the converter decides the result. Column 2
                        // follows the same pattern with a Double and toBigDecimal.
                        charge.occurred = Converters.toDate(object.isNull(1) ? null : Long.valueOf(object.getLong(1)));
                        Double d = object.isNull(2) ? null : Double.valueOf(object.getDouble(2));
                        charge.amount = Converters.toBigDecimal(d);
                        if (!object.isNull(3)) {
                            object.getInt(3);
                        }
                        Charge charge2 = charge;
                        return charge2;
                    }
                    return null;
                }
                finally {
                    object.close();
                }
            }
            case 5: {
                Cursor cursor = DBUtil.query(this.dao.database, this.roomQuery, false, this.cancellationSignal);
                try {
                    Totals totals = null;
                    // Columns 0 to 3 fill sumCents, maxCents, minCents and count in that order.
                    // Unlike the other branches, they are read with getLong and getInt without
                    // isNull checks.
                    if (cursor.moveToFirst()) {
                        totals = new Totals();
                        totals.sumCents = cursor.getLong(0);
                        totals.maxCents = cursor.getLong(1);
                        totals.minCents = cursor.getLong(2);
                        totals.count = cursor.getInt(3);
                    }
                    // Stays null when the query returned no rows.
                    Totals totals2 = totals;
                    return totals2;
                }
                finally {
                    cursor.close();
                }
            }
            case 4: {
                Cursor cursor = DBUtil.query(this.dao.database, this.roomQuery, false, this.cancellationSignal);
                try {
                    // Because of the short-circuit, an empty cursor or a NULL first column gives
                    // null, and otherwise the int value is boxed. For example, a single row
                    // holding 42 gives Integer 42.
                    Integer n = cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                    Integer n2 = n;
                    return n2;
                }
                finally {
                    cursor.close();
                }
            }
            case 3: {
                Cursor cursor = DBUtil.query(this.dao.database, this.roomQuery, false, this.cancellationSignal);
                try {
                    Number number = null;
                    // The double from column 0 is converted with Converters.toBigDecimal. With no
                    // row, number stays null. A NULL column passes a null Double to the converter.
                    if (cursor.moveToFirst()) {
                        Double d = cursor.isNull(0) ? null : Double.valueOf(cursor.getDouble(0));
                        number = Converters.toBigDecimal(d);
                    }
                    return number;
                }
                finally {
                    cursor.close();
                }
            }
            case 2: {
                Cursor object = DBUtil.query(this.dao.database, this.roomQuery, false, this.cancellationSignal);
                try {
                    if (object.moveToFirst()) {
                        // Columns 2 and 3 are read first because they are the Period constructor
                        // arguments. Column 2 is read as a primitive long, while column 3 may be
                        // NULL and then becomes a null Long.
                        long l = object.getLong(2);
                        Long l3 = object.isNull(3) ? null : Long.valueOf(object.getLong(3));
                        Period period = new Period(l, l3);
                        // The remaining fields are assigned by position afterwards: 0 startTime, 1
                        // periodId, 4 uuid, 5 to 11 the date, amount and text fields, and 12 to 14
                        // the flags.
                        period.startTime = object.getLong(0);
                        if (object.isNull(1)) {
                            period.periodId = null;
                        } else {
                            period.periodId = object.getLong(1);
                        }
                        if (object.isNull(4)) {
                            period.uuid = null;
                        } else {
                            period.uuid = object.getString(4);
                        }
                        // Dates and amounts go through Converters, each receiving null when its
                        // column is SQL NULL.
                        period.stop = Converters.toDate(object.isNull(5) ? null : Long.valueOf(object.getLong(5)));
                        period.balance = Converters.toBigDecimal(object.isNull(6) ? null : Double.valueOf(object.getDouble(6)));
                        if (object.isNull(7)) {
                            period.note = null;
                        } else {
                            period.note = object.getString(7);
                        }
                        if (object.isNull(8)) {
                            period.memo = null;
                        } else {
                            period.memo = object.getString(8);
                        }
                        period.rate = Converters.toBigDecimal(object.isNull(9) ? null : Double.valueOf(object.getDouble(9)));
                        if (object.isNull(10)) {
                            period.label = null;
                        } else {
                            period.label = object.getString(10);
                        }
                        period.begin = Converters.toDate(object.isNull(11) ? null : Long.valueOf(object.getLong(11)));
                        // Flags are stored as integers. Any nonzero value, not only 1, reads as
                        // true, and this holds for columns 12, 13 and 14.
                        boolean bl3 = object.getInt(12) != 0;
                        period.repeating = bl3;
                        boolean bl4 = object.getInt(13) != 0;
                        period.closed = bl4;
                        boolean bl5 = object.getInt(14) != 0;
                        period.archived = bl5;
                        Period period2 = period;
                        return period2;
                    }
                    return null;
                }
                finally {
                    object.close();
                }
            }
            case 1: {
                Cursor object = DBUtil.query(this.dao.database, this.roomQuery, false, this.cancellationSignal);
                try {
                    if (object.moveToFirst()) {
                        // Columns 2 and 3 feed the Order constructor, so they are read before any
                        // field is set. Column 3 keeps NULL as a null Long.
                        long l = object.getLong(2);
                        Long l4 = object.isNull(3) ? null : Long.valueOf(object.getLong(3));
                        Order order = new Order(l, l4);
                        // The other fields follow by position: 0 timeStamp, 1 orderId, 4 uuid, 5
                        // created, and 6, 7, 11, 12, 15 and 16 the BigDecimal amounts.
                        order.timeStamp = object.getLong(0);
                        if (object.isNull(1)) {
                            order.orderId = null;
                        } else {
                            order.orderId = object.getLong(1);
                        }
                        if (object.isNull(4)) {
                            order.uuid = null;
                        } else {
                            order.uuid = object.getString(4);
                        }
                        order.created = Converters.toDate(object.isNull(5) ? null : Long.valueOf(object.getLong(5)));
                        order.subtotal = Converters.toBigDecimal(object.isNull(6) ? null : Double.valueOf(object.getDouble(6)));
                        order.taxAmount = Converters.toBigDecimal(object.isNull(7) ? null : Double.valueOf(object.getDouble(7)));
                        if (object.isNull(8)) {
                            order.code = null;
                        } else {
                            order.code = object.getString(8);
                        }
                        if (object.isNull(9)) {
                            order.note = null;
                        } else {
                            order.note = object.getString(9);
                        }
                        // priority is read as a primitive int without a null check, unlike rank at
                        // column 14, which keeps NULL as null.
                        order.priority = object.getInt(10);
                        order.discount = Converters.toBigDecimal(object.isNull(11) ? null : Double.valueOf(object.getDouble(11)));
                        order.total = Converters.toBigDecimal(object.isNull(12) ? null : Double.valueOf(object.getDouble(12)));
                        // Column 13 is an integer flag where nonzero means urgent.
                        boolean bl6 = object.getInt(13) != 0;
                        order.urgent = bl6;
                        if (object.isNull(14)) {
                            order.rank = null;
                        } else {
                            order.rank = object.getInt(14);
                        }
                        // fee and bonus follow the same pattern as the other amounts: a nullable
                        // double turned into BigDecimal.
                        order.fee = Converters.toBigDecimal(object.isNull(15) ? null : Double.valueOf(object.getDouble(15)));
                        order.bonus = Converters.toBigDecimal(object.isNull(16) ? null : Double.valueOf(object.getDouble(16)));
                        Order order2 = order;
                        return order2;
                    }
                    return null;
                }
                finally {
                    object.close();
                }
            }
            // Case 0 has no statements, so control leaves the switch and reaches the Subscription
            // mapping below. Every other branch returns inside the switch, so queryType 0 is the
            // only way to reach that code.
            case 0: 
        }
        Cursor cursor = DBUtil.query(this.dao.database, this.roomQuery, false, this.cancellationSignal);
        try {
            Subscription subscription = null;
            if (cursor.moveToFirst()) {
                // Column 2 is the only Subscription constructor argument, read as a primitive
                // long. The other columns are set afterwards by position, with each nullable
                // column checked by isNull first.
                long l = cursor.getLong(2);
                subscription = new Subscription(l);
                subscription.startTime = cursor.getLong(0);
                if (cursor.isNull(1)) {
                    subscription.planId = null;
                } else {
                    subscription.planId = cursor.getLong(1);
                }
                // cycles and renewals in columns 3 and 4 stay null when their columns are NULL,
                // rather than becoming 0.
                if (cursor.isNull(3)) {
                    subscription.cycles = null;
                } else {
                    subscription.cycles = cursor.getLong(3);
                }
                if (cursor.isNull(4)) {
                    subscription.renewals = null;
                } else {
                    subscription.renewals = cursor.getLong(4);
                }
                // Columns 5 and 9 are integer flags for trial and autoRenew, where nonzero means
                // true.
                boolean bl7 = cursor.getInt(5) != 0;
                subscription.trial = bl7;
                if (cursor.isNull(6)) {
                    subscription.uuid = null;
                } else {
                    subscription.uuid = cursor.getString(6);
                }
                // Column 7 becomes a date and columns 8 and 10 become BigDecimal amounts, each
                // passing null through for SQL NULL.
                subscription.expires = Converters.toDate(cursor.isNull(7) ? null : Long.valueOf(cursor.getLong(7)));
                subscription.cost = Converters.toBigDecimal(cursor.isNull(8) ? null : Double.valueOf(cursor.getDouble(8)));
                boolean bl8 = cursor.getInt(9) != 0;
                subscription.autoRenew = bl8;
                subscription.creditAmount = Converters.toBigDecimal(cursor.isNull(10) ? null : Double.valueOf(cursor.getDouble(10)));
                if (cursor.isNull(11)) {
                    subscription.region = null;
                } else {
                    subscription.region = cursor.getString(11);
                }
                if (cursor.isNull(12)) {
                    subscription.tierName = null;
                } else {
                    subscription.tierName = cursor.getString(12);
                }
                // slot is a nullable Integer, so a NULL column 13 stays null instead of reading as
                // 0.
                if (cursor.isNull(13)) {
                    subscription.slot = null;
                } else {
                    subscription.slot = cursor.getInt(13);
                }
            }
            // Still null here when the query returned no rows.
            return subscription;
        }
        finally {
            cursor.close();
        }
    }
}
