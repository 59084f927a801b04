/*
 * Maps every row of a Room query into a DetailedItem and returns them as a list. Columns are read
 * by fixed position, 0 to 16, rather than by name. The two branches map rows the same way; the SQL
 * held by the passed query decides what each position contains. The query runs with no
 * cancellation signal. The finally block closes the cursor and also releases the RoomSQLiteQuery,
 * so each instance serves a single call.
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;
import app.items.model.DetailedItem;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RecurringLogbookQuery implements Callable {
    public final int kind;
    public final RecurringLogbookDao owner;
    public final RoomSQLiteQuery query;

    public RecurringLogbookQuery(RecurringLogbookDao recurringLogbookDao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.owner = recurringLogbookDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                GarlavikDatabase_Impl database = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                // null in place of a cancellation signal means this read cannot be stopped from
                // outside. false skips copying the cursor.
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    // getCount sizes the list once. A query with no rows returns an empty list
                    // rather than null.
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        DetailedItem detailedItem = new DetailedItem();
                        // Positions are fixed, so the SELECT must list its columns in exactly this
                        // order. If the query were reordered, columns of the same type would land
                        // in the wrong fields.
                        detailedItem.id = cursor.getLong(0);
                        // Columns 0, 1, 3 and 4 go into fields with no isNull check, unlike the
                        // nullable columns that follow.
                        detailedItem.parentId = cursor.getLong(1);
                        if (cursor.isNull(2)) {
                            detailedItem.groupId = null;
                        } else {
                            detailedItem.groupId = Long.valueOf(cursor.getLong(2));
                        }
                        detailedItem.kind = cursor.getInt(3);
                        detailedItem.level = cursor.getInt(4);
                        // Date columns 5, 6 and 16 are read as nullable Longs and turned into
                        // dates by Converters.toDate. A NULL column gives a null date.
                        detailedItem.startDate = Converters.toDate(cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5)));
                        detailedItem.endDate = Converters.toDate(cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6)));
                        Integer endsWhenSoldValue = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                        // A stored 1, 0 or NULL becomes TRUE, FALSE or null. A nonzero value such
                        // as 2 also gives TRUE.
                        detailedItem.endsWhenSold = endsWhenSoldValue == null ? null : Boolean.valueOf(endsWhenSoldValue.intValue() != 0);
                        // Column 8 is read as a Double and converted with Converters.toBigDecimal.
                        // A NULL price stays null.
                        detailedItem.price = Converters.toBigDecimal(cursor.isNull(8) ? null : Double.valueOf(cursor.getDouble(8)));
                        if (cursor.isNull(9)) {
                            detailedItem.label = null;
                        } else {
                            detailedItem.label = cursor.getString(9);
                        }
                        if (cursor.isNull(10)) {
                            detailedItem.note = null;
                        } else {
                            detailedItem.note = cursor.getString(10);
                        }
                        // Columns 11, 12 and 14 are nullable Integers, so a NULL is kept as null
                        // instead of becoming a number.
                        if (cursor.isNull(11)) {
                            detailedItem.slot = null;
                        } else {
                            detailedItem.slot = Integer.valueOf(cursor.getInt(11));
                        }
                        if (cursor.isNull(12)) {
                            detailedItem.tier = null;
                        } else {
                            detailedItem.tier = Integer.valueOf(cursor.getInt(12));
                        }
                        if (cursor.isNull(13)) {
                            detailedItem.title = null;
                        } else {
                            detailedItem.title = cursor.getString(13);
                        }
                        if (cursor.isNull(14)) {
                            detailedItem.rank = null;
                        } else {
                            detailedItem.rank = Integer.valueOf(cursor.getInt(14));
                        }
                        if (cursor.isNull(15)) {
                            detailedItem.code = null;
                        } else {
                            detailedItem.code = cursor.getString(15);
                        }
                        // Column 16 is the last one read, so the query must supply at least 17
                        // columns.
                        detailedItem.vehicleSellingDate = Converters.toDate(cursor.isNull(16) ? null : Long.valueOf(cursor.getLong(16)));
                        items.add(detailedItem);
                    }
                    return items;
                } finally {
                    cursor.close();
                    // release hands the RoomSQLiteQuery back to Room's pool after the cursor is
                    // closed, so the same query must not be run again through this instance.
                    roomSQLiteQuery.release();
                }
            }
            // Uses the same positional mapping and cleanup as kind 0.
            default: {
                GarlavikDatabase_Impl database = this.owner.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        DetailedItem detailedItem = new DetailedItem();
                        detailedItem.id = cursor.getLong(0);
                        detailedItem.parentId = cursor.getLong(1);
                        if (cursor.isNull(2)) {
                            detailedItem.groupId = null;
                        } else {
                            detailedItem.groupId = Long.valueOf(cursor.getLong(2));
                        }
                        detailedItem.kind = cursor.getInt(3);
                        detailedItem.level = cursor.getInt(4);
                        detailedItem.startDate = Converters.toDate(cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5)));
                        detailedItem.endDate = Converters.toDate(cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6)));
                        Integer endsWhenSoldValue = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                        detailedItem.endsWhenSold = endsWhenSoldValue == null ? null : Boolean.valueOf(endsWhenSoldValue.intValue() != 0);
                        detailedItem.price = Converters.toBigDecimal(cursor.isNull(8) ? null : Double.valueOf(cursor.getDouble(8)));
                        if (cursor.isNull(9)) {
                            detailedItem.label = null;
                        } else {
                            detailedItem.label = cursor.getString(9);
                        }
                        if (cursor.isNull(10)) {
                            detailedItem.note = null;
                        } else {
                            detailedItem.note = cursor.getString(10);
                        }
                        if (cursor.isNull(11)) {
                            detailedItem.slot = null;
                        } else {
                            detailedItem.slot = Integer.valueOf(cursor.getInt(11));
                        }
                        if (cursor.isNull(12)) {
                            detailedItem.tier = null;
                        } else {
                            detailedItem.tier = Integer.valueOf(cursor.getInt(12));
                        }
                        if (cursor.isNull(13)) {
                            detailedItem.title = null;
                        } else {
                            detailedItem.title = cursor.getString(13);
                        }
                        if (cursor.isNull(14)) {
                            detailedItem.rank = null;
                        } else {
                            detailedItem.rank = Integer.valueOf(cursor.getInt(14));
                        }
                        if (cursor.isNull(15)) {
                            detailedItem.code = null;
                        } else {
                            detailedItem.code = cursor.getString(15);
                        }
                        detailedItem.vehicleSellingDate = Converters.toDate(cursor.isNull(16) ? null : Long.valueOf(cursor.getLong(16)));
                        items.add(detailedItem);
                    }
                    return items;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
        }
    }
}
