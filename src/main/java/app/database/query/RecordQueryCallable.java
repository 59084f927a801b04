/*
 * Runs a caller-supplied raw SQL query against the owning DAO's database and maps the result rows
 * into CatalogItem objects. The variant chosen at construction decides the result's shape: 0
 * returns an ArrayList with one item per row, and any other value returns only the first row's
 * item, or null when there are no rows. Both paths resolve column indexes by name once, before
 * reading any row. Each field is set only when its column is present in the result, so the same
 * mapping serves queries that select different subsets of columns. On both paths the cursor is
 * closed in a finally block.
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.data.convert.Converters;
import app.catalog.store.CatalogItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Each call reruns the query and builds new objects; nothing is cached between calls.
 */
public final class RecordQueryCallable implements Callable {
    /**
     * 0 yields a list, and any other value yields a single item or null.
     */
    public final int variant;

    public final ReminderDao owner;

    /**
     * Raw SQL together with its arguments; its select list decides which CatalogItem fields get
     * filled.
     */
    public final SimpleSQLiteQuery query;

    public RecordQueryCallable(ReminderDao owner, SimpleSQLiteQuery query, int variant) {
        this.variant = variant;

        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (variant) {
            case 0: {
                // Passing false asks DBUtil not to copy the result into memory first, and null
                // means there is no cancellation signal. The owner's database must be usable at
                // the moment call runs.
                final Cursor cursor = DBUtil.query(owner.database, query, false, null);

                try {
                    // getColumnIndex returns -1 when the result lacks a column. Every index is
                    // checked below, so a missing column leaves its field as new CatalogItem() set
                    // it instead of causing a failed read.
                    final int idIndex = CursorUtil.getColumnIndex(cursor, "_rid");
                    final int parentIdIndex = CursorUtil.getColumnIndex(cursor, "vid");
                    // _displayName and the _query* names are not among the columns the insert
                    // adapter writes to `tr`; they are filled only when the query's select list
                    // produces them.
                    final int titleIndex = CursorUtil.getColumnIndex(cursor, "_displayName");
                    final int kindIndex = CursorUtil.getColumnIndex(cursor, "v2");
                    final int cv3Index = CursorUtil.getColumnIndex(cursor, "cv3");

                    final int groupIdIndex = CursorUtil.getColumnIndex(cursor, "cid");
                    final int codeIndex = CursorUtil.getColumnIndex(cursor, "c10");
                    final int c11Index = CursorUtil.getColumnIndex(cursor, "c11");
                    final int c2Index = CursorUtil.getColumnIndex(cursor, "c2");
                    final int r10Index = CursorUtil.getColumnIndex(cursor, "r10");
                    final int r11Index = CursorUtil.getColumnIndex(cursor, "r11");
                    final int queryDateIndex = CursorUtil.getColumnIndex(cursor, "_queryDate");
                    final int queryDaysIndex = CursorUtil.getColumnIndex(cursor, "_queryDays");
                    final int queryOdometerIndex = CursorUtil.getColumnIndex(cursor, "_queryOdometer");
                    final int queryTripIndex = CursorUtil.getColumnIndex(cursor, "_queryTrip");

                    final int r12Index = CursorUtil.getColumnIndex(cursor, "r12");
                    final int r20Index = CursorUtil.getColumnIndex(cursor, "r20");
                    final int r21Index = CursorUtil.getColumnIndex(cursor, "r21");
                    final int r30Index = CursorUtil.getColumnIndex(cursor, "r30");
                    final int r40Index = CursorUtil.getColumnIndex(cursor, "r40");
                    final int r50Index = CursorUtil.getColumnIndex(cursor, "r50");

                    // getCount sizes the list to the row count up front. With zero rows the loop
                    // never runs, and an empty list, not null, is returned.
                    final ArrayList<CatalogItem> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final CatalogItem item = new CatalogItem();
                        // Unlike the nullable fields further down, id, parentId and kind are read
                        // with no isNull test.
                        if (idIndex != -1) { item.id = cursor.getLong(idIndex); }
                        if (parentIdIndex != -1) { item.parentId = cursor.getLong(parentIdIndex); }
                        if (titleIndex != -1) {
                            item.title = (cursor.isNull(titleIndex)) ? null : cursor.getString(titleIndex);
                        }

                        if (kindIndex != -1) {
                            item.kind = cursor.getInt(kindIndex);
                        }

                        // cv3 is converted but its value is not stored
                        if (cv3Index != -1) { Converters.toBigDecimal(cursor.isNull(cv3Index) ? null : (double)cursor.getDouble(cv3Index)); }

                        if (groupIdIndex != -1) {
                            // Nullable fields check isNull first and store null for a NULL column
                            // instead of a number.
                            item.groupId = cursor.isNull(groupIdIndex) ? null : cursor.getLong(groupIdIndex);
                        }
                        if (codeIndex != -1) {
                            item.code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                        }

                        if (c11Index != -1) {
                            item.tier = cursor.isNull(c11Index) ? null : cursor.getInt(c11Index);
                        }

                        if (c2Index != -1) {
                            item.slot = cursor.isNull(c2Index) ? null : cursor.getInt(c2Index);
                        }

                        if (r10Index != -1) {
                            // Dates are read as Long and passed through Converters.toDate. A NULL
                            // column passes null to the converter.
                            item.startsAt = Converters.toDate(cursor.isNull(r10Index) ? null : cursor.getLong(r10Index));
                        }

                        if (r11Index != -1) {
                            // The conditional expression has type Double, so a NULL column reaches
                            // toBigDecimal as null, while 12.5 arrives as 12.5.
                            item.price = Converters.toBigDecimal(cursor.isNull(r11Index) ? null : (double)cursor.getDouble(r11Index));
                        }

                        if (queryDateIndex != -1) {
                            // Here the column and field names differ: _queryDate fills endsAt, and
                            // the next three computed names fill level, discount and fee.
                            item.endsAt = Converters.toDate(cursor.isNull(queryDateIndex) ? null : cursor.getLong(queryDateIndex));
                        }

                        if (queryDaysIndex != -1) {
                            item.level = cursor.isNull(queryDaysIndex) ? null : cursor.getInt(queryDaysIndex);
                        }

                        if (queryOdometerIndex != -1) {
                            item.discount = Converters.toBigDecimal(cursor.isNull(queryOdometerIndex) ? null : (double)cursor.getDouble(queryOdometerIndex));
                        }

                        if (queryTripIndex != -1) {
                            item.fee = Converters.toBigDecimal(cursor.isNull(queryTripIndex) ? null : (double)cursor.getDouble(queryTripIndex));
                        }

                        if (r12Index != -1) {
                            // Integer flags become booleans through != 0, so 1 and any other
                            // nonzero value such as 2 read as true, and only 0 reads as false.
                            item.paid = cursor.getInt(r12Index) != 0;
                        }

                        if (r20Index != -1) {
                            item.hidden = cursor.getInt(r20Index) != 0;
                        }

                        if (r21Index != -1) {
                            item.expiresAt = Converters.toDate(cursor.isNull(r21Index) ? null : cursor.getLong(r21Index));
                        }

                        if (r30Index != -1) {
                            item.label = (cursor.isNull(r30Index)) ? null : cursor.getString(r30Index);
                        }

                        if (r40Index != -1) {
                            item.trial = cursor.getInt(r40Index) != 0;
                        }

                        if (r50Index != -1) {
                            item.gift = cursor.getInt(r50Index) != 0;
                        }

                        // Each row gets its own new CatalogItem, so items in the list share no
                        // state.
                        arrayList.add(item);
                    }

                    return arrayList;
                } finally {
                    // Closing in finally releases the cursor even when a conversion throws partway
                    // through the rows; the partly built list is then discarded.
                    cursor.close();
                }
            }

            default: {
                // This uses the same column lookup and field mapping as the list path, so a change
                // to the mapping has to be made in both branches to keep list and single results
                // alike.
                final Cursor cursor = DBUtil.query(owner.database, query, false, null);

                try {
                    final int idIndex = CursorUtil.getColumnIndex(cursor, "_rid");
                    final int parentIdIndex = CursorUtil.getColumnIndex(cursor, "vid");
                    final int titleIndex = CursorUtil.getColumnIndex(cursor, "_displayName");
                    final int kindIndex = CursorUtil.getColumnIndex(cursor, "v2");
                    final int cv3Index = CursorUtil.getColumnIndex(cursor, "cv3");

                    final int groupIdIndex = CursorUtil.getColumnIndex(cursor, "cid");
                    final int codeIndex = CursorUtil.getColumnIndex(cursor, "c10");
                    final int c11Index = CursorUtil.getColumnIndex(cursor, "c11");
                    final int c2Index = CursorUtil.getColumnIndex(cursor, "c2");
                    final int r10Index = CursorUtil.getColumnIndex(cursor, "r10");
                    final int r11Index = CursorUtil.getColumnIndex(cursor, "r11");
                    final int queryDateIndex = CursorUtil.getColumnIndex(cursor, "_queryDate");
                    final int queryDaysIndex = CursorUtil.getColumnIndex(cursor, "_queryDays");
                    final int queryOdometerIndex = CursorUtil.getColumnIndex(cursor, "_queryOdometer");
                    final int queryTripIndex = CursorUtil.getColumnIndex(cursor, "_queryTrip");

                    final int r12Index = CursorUtil.getColumnIndex(cursor, "r12");
                    final int r20Index = CursorUtil.getColumnIndex(cursor, "r20");
                    final int r21Index = CursorUtil.getColumnIndex(cursor, "r21");
                    final int r30Index = CursorUtil.getColumnIndex(cursor, "r30");
                    final int r40Index = CursorUtil.getColumnIndex(cursor, "r40");
                    final int r50Index = CursorUtil.getColumnIndex(cursor, "r50");

                    final CatalogItem item;
                    // moveToFirst reads only the first row, so whichever row the query's ordering
                    // puts first is returned and any later rows are ignored.
                    if (cursor.moveToFirst()) {
                        final CatalogItem item2 = new CatalogItem();
                        if (idIndex != -1) { item2.id = cursor.getLong(idIndex); }
                        if (parentIdIndex != -1) { item2.parentId = cursor.getLong(parentIdIndex); }
                        if (titleIndex != -1) {
                            item2.title = (cursor.isNull(titleIndex)) ? null : cursor.getString(titleIndex);
                        }

                        if (kindIndex != -1) {
                            item2.kind = cursor.getInt(kindIndex);
                        }

                        // cv3 is converted but its value is not stored
                        if (cv3Index != -1) { Converters.toBigDecimal(cursor.isNull(cv3Index) ? null : (double)cursor.getDouble(cv3Index)); }

                        if (groupIdIndex != -1) {
                            item2.groupId = cursor.isNull(groupIdIndex) ? null : cursor.getLong(groupIdIndex);
                        }
                        if (codeIndex != -1) {
                            item2.code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                        }

                        if (c11Index != -1) {
                            item2.tier = cursor.isNull(c11Index) ? null : cursor.getInt(c11Index);
                        }

                        if (c2Index != -1) {
                            item2.slot = cursor.isNull(c2Index) ? null : cursor.getInt(c2Index);
                        }

                        if (r10Index != -1) {
                            item2.startsAt = Converters.toDate(cursor.isNull(r10Index) ? null : cursor.getLong(r10Index));
                        }

                        if (r11Index != -1) {
                            item2.price = Converters.toBigDecimal(cursor.isNull(r11Index) ? null : (double)cursor.getDouble(r11Index));
                        }

                        if (queryDateIndex != -1) {
                            item2.endsAt = Converters.toDate(cursor.isNull(queryDateIndex) ? null : cursor.getLong(queryDateIndex));
                        }

                        if (queryDaysIndex != -1) {
                            item2.level = cursor.isNull(queryDaysIndex) ? null : cursor.getInt(queryDaysIndex);
                        }

                        if (queryOdometerIndex != -1) {
                            item2.discount = Converters.toBigDecimal(cursor.isNull(queryOdometerIndex) ? null : (double)cursor.getDouble(queryOdometerIndex));
                        }

                        if (queryTripIndex != -1) {
                            item2.fee = Converters.toBigDecimal(cursor.isNull(queryTripIndex) ? null : (double)cursor.getDouble(queryTripIndex));
                        }

                        if (r12Index != -1) {
                            item2.paid = cursor.getInt(r12Index) != 0;
                        }

                        if (r20Index != -1) {
                            item2.hidden = cursor.getInt(r20Index) != 0;
                        }

                        if (r21Index != -1) {
                            item2.expiresAt = Converters.toDate(cursor.isNull(r21Index) ? null : cursor.getLong(r21Index));
                        }

                        if (r30Index != -1) {
                            item2.label = (cursor.isNull(r30Index)) ? null : cursor.getString(r30Index);
                        }

                        if (r40Index != -1) {
                            item2.trial = cursor.getInt(r40Index) != 0;
                        }

                        if (r50Index != -1) {
                            item2.gift = cursor.getInt(r50Index) != 0;
                        }

                        // item2 is built separately and assigned once, so the final item is set
                        // exactly once on both branches.
                        item = item2;
                    } else {
                        // An empty result yields null rather than an exception, so callers of this
                        // variant must handle a null return.
                        item = null;
                    }

                    return item;
                } finally {
                    // The cursor is closed here whether a row was found, none was, or mapping
                    // threw.
                    cursor.close();
                }
            }
        }
    }
}
