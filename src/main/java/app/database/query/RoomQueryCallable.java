/*
 * Runs one of several prepared Room queries against the DAO's database and turns the resulting
 * cursor into Java objects. The branch is chosen by an integer kind fixed at construction. Kinds 1
 * to 4, 7 and 8 return a List<VehicleItem> built from a 25-column row, and kinds 5 and 6 return
 * the first such row or null. Kinds 0, 9 and 11 return one nullable value from column 0, kind 10
 * returns an ExportState, and every other kind returns an ExportEntry. Each branch closes its
 * cursor in a finally block; kinds 1 to 4 also release the query there, and finalize releases it
 * for the kinds in its own switch. The query object is therefore shared by call and finalize, and
 * which of the two gives it up depends on kind.
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;
import app.export.ExportEntry;
import app.data.model.ExportState;
import app.data.model.VehicleItem;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements Callable<Object> so that one class can serve queries with different result types.
 * Callers must cast the returned Object to what their kind produces, for example a
 * List<VehicleItem> for kind 1, a Boolean for kind 0 or a String for kind 9; a wrong cast fails
 * only at the caller.
 */
public final class RoomQueryCallable implements Callable<Object> {

    /**
     * Supplies the database through its database field. Every branch of call dereferences it, so a
     * null dao is not caught at construction and only fails once call runs.
     */
    public final VehicleVersionDao dao;
    /**
     * Statement whose arguments are bound before it reaches this class; nothing here binds or
     * changes them. The selected columns must line up with the fixed indexes each branch reads.
     * Releasing it is this object's job, done either in call's finally block or in finalize,
     * depending on kind.
     */
    public final RoomSQLiteQuery query;
    /**
     * Drives both the branch taken in call and whether finalize releases the query. Values 0 to 11
     * have their own branch in call, while 12 and any other value reach the ExportEntry default.
     * Example: kind 3 yields a List<VehicleItem> and releases the query itself, whereas kind 12
     * yields an ExportEntry and leaves the release to finalize.
     */
    public final int kind;

    /**
     * Stores the three values without validation. No database work happens until call, so an
     * unusable dao or query is only reported when the callable actually runs.
     */
    public RoomQueryCallable(VehicleVersionDao dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    /**
     * Dispatches on kind, runs the bound statement through DBUtil.query and maps the cursor. Each
     * branch closes its cursor in finally, so the cursor is closed even when a column read throws.
     * On an empty result, the scalar and single-row kinds return null, and the list kinds return
     * an empty list.
     */
    @Override
    public Object call() {
        // The case labels are not in numeric order. Every case ends in a return inside
        // try/finally, so no branch falls through into the next one.
        switch (kind) {

            // Kind 2 maps every row to a VehicleItem. Kinds 1, 3, 4, 5, 6, 7 and 8 read the same
            // layout, with the id at index 0 and distance at index 24. Any change to the selected
            // columns must be mirrored in all of these branches, or fields will silently receive
            // neighbouring columns.
            case 2: {
                // The database is taken from the DAO at call time, not captured in the
                // constructor, so the callable uses whatever database object the DAO holds when it
                // runs.
                GarlavikDatabase_Impl database = dao.database;
                RoomSQLiteQuery sqLiteQuery = this.query;
                // DBUtil.query executes the statement. The false argument asks for the live cursor
                // rather than an in-memory copy, and the null argument supplies no cancellation
                // signal, so the query cannot be cancelled from outside once it has started.
                Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    // The list is sized to the row count so that adding every row never has to
                    // grow it. With zero rows the loop body never runs, and an empty list, not
                    // null, is returned.
                    List<VehicleItem> result = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0, and the loop ends after the last row without skipping any.
                    while (cursor.moveToNext()) {
                        VehicleItem _item = new VehicleItem();
                        // Index 0 is read as a primitive long with no null test, so the select
                        // must put a non-null id first. Every later read depends on the select
                        // listing its columns in exactly this order.
                        _item.id = cursor.getLong(0);
                        {
                            final Integer _tmp;
                            // Nullable-integer pattern: isNull is asked before getInt because
                            // getInt itself returns a plain int and cannot report a NULL. Without
                            // this test, position could never end up as null.
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(1);
                            }
                            _item.position = _tmp;
                        }
                        // Read as a plain int without a null test, so distanceUnit is never set to
                        // null here. What a NULL in column 2 becomes is left to the cursor's own
                        // int conversion.
                        _item.distanceUnit = cursor.getInt(2);
                        {
                            final String _tmp_1;
                            // Text columns use the same guard, so an SQL NULL reaches currency as
                            // a Java null by this explicit branch rather than through getString.
                            if (cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(3);
                            }
                            _item.currency = _tmp_1;
                        }
                        // Columns 4 and 5 are primitive reads like column 2, so volumeUnit and
                        // primaryUnit always receive a number from the cursor, even for a stored
                        // NULL.
                        _item.volumeUnit = cursor.getInt(4);
                        _item.primaryUnit = cursor.getInt(5);
                        {
                            // Booleans are stored as integers. The value is first taken as a
                            // nullable Integer so that the NULL case can survive into the mapping
                            // below.
                            final Integer _tmp_2;
                            if (cursor.isNull(6)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(6);
                            }
                            // Three-way mapping: NULL stays null, 0 becomes false and any other
                            // number becomes true. Example: a stored 1 gives true, a stored 5 or
                            // -1 also gives true, a stored 0 gives false and a NULL gives null.
                            _item.checked = _tmp_2 == null ? null : _tmp_2 != 0;
                        }
                        {
                            final Integer _tmp_3;
                            if (cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(7);
                            }
                            // bcDisabled follows the same three-way rule as checked, so a NULL in
                            // column 7 leaves it null rather than false.
                            _item.bcDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                        }
                        // Columns 8 and 9 are read as plain ints, so precision and pricePrecision
                        // are never null after this step.
                        _item.precision = cursor.getInt(8);
                        _item.pricePrecision = cursor.getInt(9);
                        {
                            final String _tmp_4;
                            if (cursor.isNull(10)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getString(10);
                            }
                            // title, name and displayName come from the consecutive columns 10, 11
                            // and 12. Each keeps NULL as null on its own, so any one of the three
                            // can be missing independently of the others.
                            _item.title = _tmp_4;
                        }
                        {
                            final String _tmp_5;
                            if (cursor.isNull(11)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getString(11);
                            }
                            _item.name = _tmp_5;
                        }
                        {
                            final String _tmp_6;
                            if (cursor.isNull(12)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getString(12);
                            }
                            _item.displayName = _tmp_6;
                        }
                        {
                            final Integer _tmp_7;
                            if (cursor.isNull(13)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getInt(13);
                            }
                            // primaryFuelType in column 13 keeps NULL as null, unlike the unit
                            // columns read as plain ints.
                            _item.primaryFuelType = _tmp_7;
                        }
                        // Decimal columns are read as a nullable Double first. That boxed value,
                        // null included, is what Converters.toBigDecimal receives, and the
                        // converter decides what capacity holds when column 14 is NULL.
                        final Double _tmp_8;
                        if (cursor.isNull(14)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = cursor.getDouble(14);
                        }
                        _item.capacity = Converters.toBigDecimal(_tmp_8);
                        // Columns 15 and 16 are primitive reads with no null test, so drivetrainId
                        // and secondaryVolumeUnit always get a number here.
                        _item.drivetrainId = cursor.getInt(15);
                        _item.secondaryVolumeUnit = cursor.getInt(16);
                        {
                            final Integer _tmp_9;
                            if (cursor.isNull(17)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = cursor.getInt(17);
                            }
                            // secondaryUnit in column 17 keeps NULL as null, which sets it apart
                            // from secondaryVolumeUnit just before it.
                            _item.secondaryUnit = _tmp_9;
                        }
                        {
                            final Integer _tmp_10;
                            if (cursor.isNull(18)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = cursor.getInt(18);
                            }
                            _item.secondaryFuelType = _tmp_10;
                        }
                        final Double _tmp_11;
                        if (cursor.isNull(19)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = cursor.getDouble(19);
                        }
                        // secondaryCapacity goes through the same Double-to-BigDecimal path as
                        // capacity, reading column 19.
                        _item.secondaryCapacity = Converters.toBigDecimal(_tmp_11);
                        // Column 20 is read as a nullable Long and passed to Converters.toDate to
                        // produce status. The NULL case is handed to the converter as null rather
                        // than being decided here.
                        final Long _tmp_12;
                        if (cursor.isNull(20)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = cursor.getLong(20);
                        }
                        _item.status = Converters.toDate(_tmp_12);
                        {
                            final String _tmp_13;
                            if (cursor.isNull(21)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = cursor.getString(21);
                            }
                            // imageUrl is copied as raw text with only the null guard; its content
                            // is not checked here.
                            _item.imageUrl = _tmp_13;
                        }
                        final Double _tmp_14;
                        if (cursor.isNull(22)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = cursor.getDouble(22);
                        }
                        // Columns 22 to 24 reuse the Double path of column 14, so primaryValue,
                        // secondaryValue and distance all depend on the same converter for both
                        // the null and non-null cases.
                        _item.primaryValue = Converters.toBigDecimal(_tmp_14);
                        final Double _tmp_15;
                        if (cursor.isNull(23)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = cursor.getDouble(23);
                        }
                        _item.secondaryValue = Converters.toBigDecimal(_tmp_15);
                        final Double _tmp_16;
                        if (cursor.isNull(24)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = cursor.getDouble(24);
                        }
                        _item.distance = Converters.toBigDecimal(_tmp_16);
                        // Each item is added only after all 25 columns are read. If any read
                        // throws, the list is never returned, but the finally block still closes
                        // the cursor and releases the query.
                        result.add(_item);
                    }
                    // The return type is declared as Object, so this typed list reaches the caller
                    // unchecked.
                    return result;
                } finally {
                    // The cursor is closed before the query is released, so the statement is not
                    // handed back while results are still open.
                    cursor.close();
                    // Release gives the statement up after this single run. Kind 2 falls to the
                    // default in finalize, so this is its only release, and a kind 2 callable
                    // serves one run.
                    query.release();
                }
            }

            // Kind 4 builds the same List<VehicleItem> as kind 2 through a separately named list.
            // For a given cursor its result is identical, and it also releases the query in its
            // finally block.
            case 4: {
                GarlavikDatabase_Impl database = dao.database;
                RoomSQLiteQuery sqLiteQuery = this.query;
                // The query runs in the same way as in kind 2: a live, uncopied cursor with no
                // cancellation signal.
                Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final List<VehicleItem> entries;
                    // A raw ArrayList sized to the row count. It is filled only with VehicleItem
                    // objects, which is what makes returning it as List<VehicleItem> hold at
                    // runtime.
                    final ArrayList _list_1 = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final VehicleItem _item_1 = new VehicleItem();
                        // The same 25 positions as kind 2 apply. The id at index 0 is a primitive
                        // read and must not be NULL for the id to be meaningful.
                        _item_1.id = cursor.getLong(0);
                        {
                            final Integer _tmp;
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(1);
                            }
                            _item_1.position = _tmp;
                        }
                        _item_1.distanceUnit = cursor.getInt(2);
                        {
                            final String _tmp_1;
                            if (cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(3);
                            }
                            _item_1.currency = _tmp_1;
                        }
                        _item_1.volumeUnit = cursor.getInt(4);
                        _item_1.primaryUnit = cursor.getInt(5);
                        {
                            final Integer _tmp_2;
                            if (cursor.isNull(6)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(6);
                            }
                            // Column 6 goes through the integer-to-Boolean rule. Example: a stored
                            // 0 gives checked = false, a stored 2 gives true and a NULL gives
                            // null.
                            _item_1.checked = _tmp_2 == null ? null : _tmp_2 != 0;
                        }
                        {
                            final Integer _tmp_3;
                            if (cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(7);
                            }
                            _item_1.bcDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                        }
                        _item_1.precision = cursor.getInt(8);
                        _item_1.pricePrecision = cursor.getInt(9);
                        {
                            final String _tmp_4;
                            if (cursor.isNull(10)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getString(10);
                            }
                            // title is read from column 10. A select that dropped or moved any
                            // earlier column would shift this read onto a different value without
                            // any error.
                            _item_1.title = _tmp_4;
                        }
                        {
                            final String _tmp_5;
                            if (cursor.isNull(11)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getString(11);
                            }
                            _item_1.name = _tmp_5;
                        }
                        {
                            final String _tmp_6;
                            if (cursor.isNull(12)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getString(12);
                            }
                            _item_1.displayName = _tmp_6;
                        }
                        {
                            final Integer _tmp_7;
                            if (cursor.isNull(13)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getInt(13);
                            }
                            _item_1.primaryFuelType = _tmp_7;
                        }
                        final Double _tmp_8;
                        if (cursor.isNull(14)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = cursor.getDouble(14);
                        }
                        // A NULL in column 14 passes null to Converters.toBigDecimal. The
                        // converter alone decides what capacity becomes in that case.
                        _item_1.capacity = Converters.toBigDecimal(_tmp_8);
                        _item_1.drivetrainId = cursor.getInt(15);
                        _item_1.secondaryVolumeUnit = cursor.getInt(16);
                        {
                            final Integer _tmp_9;
                            if (cursor.isNull(17)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = cursor.getInt(17);
                            }
                            _item_1.secondaryUnit = _tmp_9;
                        }
                        {
                            final Integer _tmp_10;
                            if (cursor.isNull(18)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = cursor.getInt(18);
                            }
                            _item_1.secondaryFuelType = _tmp_10;
                        }
                        final Double _tmp_11;
                        if (cursor.isNull(19)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = cursor.getDouble(19);
                        }
                        _item_1.secondaryCapacity = Converters.toBigDecimal(_tmp_11);
                        final Long _tmp_12;
                        if (cursor.isNull(20)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = cursor.getLong(20);
                        }
                        // status is again produced by Converters.toDate from the nullable Long in
                        // column 20.
                        _item_1.status = Converters.toDate(_tmp_12);
                        {
                            final String _tmp_13;
                            if (cursor.isNull(21)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = cursor.getString(21);
                            }
                            _item_1.imageUrl = _tmp_13;
                        }
                        final Double _tmp_14;
                        if (cursor.isNull(22)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = cursor.getDouble(22);
                        }
                        _item_1.primaryValue = Converters.toBigDecimal(_tmp_14);
                        final Double _tmp_15;
                        if (cursor.isNull(23)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = cursor.getDouble(23);
                        }
                        _item_1.secondaryValue = Converters.toBigDecimal(_tmp_15);
                        final Double _tmp_16;
                        if (cursor.isNull(24)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = cursor.getDouble(24);
                        }
                        _item_1.distance = Converters.toBigDecimal(_tmp_16);
                        // Rows are appended in cursor order, so the list follows the query's ORDER
                        // BY; without one, SQLite chooses the order.
                        _list_1.add(_item_1);
                    }
                    // entries only re-labels the filled raw list with its declared element type
                    // before returning it.
                    entries = _list_1;
                    return entries;
                } finally {
                    // As in kind 2, the query is released right after one run. Kind 4 is not
                    // listed in finalize, so this finally block is the only place it is released.
                    cursor.close();
                    query.release();
                }
            }

            // Kind 5 returns a single VehicleItem. Only the first row is mapped, any further rows
            // are ignored, and an empty result gives null.
            case 5: {
                final GarlavikDatabase_Impl database = dao.database;
                final RoomSQLiteQuery sqLiteQuery = this.query;
                // The cursor is opened exactly as in the list kinds, so the same select can feed
                // either shape of result.
                final Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final VehicleItem result;
                    // moveToFirst returns false when nothing matched, which is the only path to a
                    // null result. Example: zero rows gives null; three rows give an item built
                    // from the first row, and the other two are never read.
                    if (cursor.moveToFirst()) {
                        result = new VehicleItem();
                        // The reads below use indexes 0 to 24 in the same order as the list kinds,
                        // so a layout change must be made here as well.
                        result.id = cursor.getLong(0);
                        {
                            final Integer _tmp;
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(1);
                            }
                            result.position = _tmp;
                        }
                        result.distanceUnit = cursor.getInt(2);
                        {
                            final String _tmp_1;
                            if (cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(3);
                            }
                            result.currency = _tmp_1;
                        }
                        result.volumeUnit = cursor.getInt(4);
                        result.primaryUnit = cursor.getInt(5);
                        {
                            final Integer _tmp_2;
                            if (cursor.isNull(6)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(6);
                            }
                            // The Boolean rule is unchanged: a NULL in column 6 stays null, 0
                            // gives false and anything else gives true.
                            result.checked = _tmp_2 == null ? null : _tmp_2 != 0;
                        }
                        {
                            final Integer _tmp_3;
                            if (cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(7);
                            }
                            result.bcDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                        }
                        result.precision = cursor.getInt(8);
                        result.pricePrecision = cursor.getInt(9);
                        {
                            final String _tmp_4;
                            if (cursor.isNull(10)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getString(10);
                            }
                            result.title = _tmp_4;
                        }
                        {
                            final String _tmp_5;
                            if (cursor.isNull(11)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getString(11);
                            }
                            result.name = _tmp_5;
                        }
                        {
                            final String _tmp_6;
                            if (cursor.isNull(12)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getString(12);
                            }
                            result.displayName = _tmp_6;
                        }
                        {
                            final Integer _tmp_7;
                            if (cursor.isNull(13)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getInt(13);
                            }
                            result.primaryFuelType = _tmp_7;
                        }
                        final Double _tmp_8;
                        if (cursor.isNull(14)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = cursor.getDouble(14);
                        }
                        result.capacity = Converters.toBigDecimal(_tmp_8);
                        // Unlike the fuel types in columns 13 and 18, drivetrainId in column 15 is
                        // a primitive read and never null.
                        result.drivetrainId = cursor.getInt(15);
                        result.secondaryVolumeUnit = cursor.getInt(16);
                        {
                            final Integer _tmp_9;
                            if (cursor.isNull(17)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = cursor.getInt(17);
                            }
                            result.secondaryUnit = _tmp_9;
                        }
                        {
                            final Integer _tmp_10;
                            if (cursor.isNull(18)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = cursor.getInt(18);
                            }
                            result.secondaryFuelType = _tmp_10;
                        }
                        final Double _tmp_11;
                        if (cursor.isNull(19)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = cursor.getDouble(19);
                        }
                        result.secondaryCapacity = Converters.toBigDecimal(_tmp_11);
                        final Long _tmp_12;
                        if (cursor.isNull(20)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = cursor.getLong(20);
                        }
                        // status is produced from column 20 by Converters.toDate, with the NULL
                        // case passed through as null.
                        result.status = Converters.toDate(_tmp_12);
                        {
                            final String _tmp_13;
                            if (cursor.isNull(21)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = cursor.getString(21);
                            }
                            result.imageUrl = _tmp_13;
                        }
                        final Double _tmp_14;
                        if (cursor.isNull(22)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = cursor.getDouble(22);
                        }
                        result.primaryValue = Converters.toBigDecimal(_tmp_14);
                        final Double _tmp_15;
                        if (cursor.isNull(23)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = cursor.getDouble(23);
                        }
                        result.secondaryValue = Converters.toBigDecimal(_tmp_15);
                        final Double _tmp_16;
                        if (cursor.isNull(24)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = cursor.getDouble(24);
                        }
                        result.distance = Converters.toBigDecimal(_tmp_16);
                    } else {
                        // No row gives a null result, so callers of kind 5 must check for null
                        // before use.
                        result = null;
                    }
                    return result;
                } finally {
                    // Only the cursor is closed here. The query stays acquired, and finalize,
                    // which lists kind 5, releases it later, so call may run the same bound query
                    // more than once.
                    cursor.close();
                }
            }

            // Kind 6 runs the same code as kind 5, with the same single-row mapping and
            // null-on-empty rule. Any difference lies only in the statement the caller bound to
            // it.
            case 6: {
                final GarlavikDatabase_Impl database = dao.database;
                final RoomSQLiteQuery sqLiteQuery = this.query;
                // The cursor comes from the same non-copying, non-cancellable DBUtil.query call
                // used elsewhere.
                final Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final VehicleItem result;
                    // The first row, if any, decides the result. Rows after it are ignored, and an
                    // empty cursor skips straight to the null branch.
                    if (cursor.moveToFirst()) {
                        result = new VehicleItem();
                        // The primitive id read at index 0 needs the select to list the id first,
                        // as in every VehicleItem kind.
                        result.id = cursor.getLong(0);
                        {
                            final Integer _tmp;
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(1);
                            }
                            result.position = _tmp;
                        }
                        result.distanceUnit = cursor.getInt(2);
                        {
                            final String _tmp_1;
                            if (cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(3);
                            }
                            result.currency = _tmp_1;
                        }
                        result.volumeUnit = cursor.getInt(4);
                        result.primaryUnit = cursor.getInt(5);
                        {
                            final Integer _tmp_2;
                            if (cursor.isNull(6)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(6);
                            }
                            // checked gets null, false or true from column 6. Example: a stored 3
                            // gives true.
                            result.checked = _tmp_2 == null ? null : _tmp_2 != 0;
                        }
                        {
                            final Integer _tmp_3;
                            if (cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(7);
                            }
                            // bcDisabled uses the same rule on column 7.
                            result.bcDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                        }
                        result.precision = cursor.getInt(8);
                        result.pricePrecision = cursor.getInt(9);
                        {
                            final String _tmp_4;
                            if (cursor.isNull(10)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getString(10);
                            }
                            result.title = _tmp_4;
                        }
                        {
                            final String _tmp_5;
                            if (cursor.isNull(11)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getString(11);
                            }
                            result.name = _tmp_5;
                        }
                        {
                            final String _tmp_6;
                            if (cursor.isNull(12)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getString(12);
                            }
                            result.displayName = _tmp_6;
                        }
                        {
                            final Integer _tmp_7;
                            if (cursor.isNull(13)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getInt(13);
                            }
                            // primaryFuelType keeps NULL as null, so callers cannot assume a value
                            // is present.
                            result.primaryFuelType = _tmp_7;
                        }
                        final Double _tmp_8;
                        if (cursor.isNull(14)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = cursor.getDouble(14);
                        }
                        result.capacity = Converters.toBigDecimal(_tmp_8);
                        result.drivetrainId = cursor.getInt(15);
                        result.secondaryVolumeUnit = cursor.getInt(16);
                        {
                            final Integer _tmp_9;
                            if (cursor.isNull(17)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = cursor.getInt(17);
                            }
                            // secondaryUnit from column 17 may be null, while secondaryVolumeUnit,
                            // read just before it, cannot.
                            result.secondaryUnit = _tmp_9;
                        }
                        {
                            final Integer _tmp_10;
                            if (cursor.isNull(18)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = cursor.getInt(18);
                            }
                            result.secondaryFuelType = _tmp_10;
                        }
                        final Double _tmp_11;
                        if (cursor.isNull(19)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = cursor.getDouble(19);
                        }
                        result.secondaryCapacity = Converters.toBigDecimal(_tmp_11);
                        final Long _tmp_12;
                        if (cursor.isNull(20)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = cursor.getLong(20);
                        }
                        result.status = Converters.toDate(_tmp_12);
                        {
                            final String _tmp_13;
                            if (cursor.isNull(21)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = cursor.getString(21);
                            }
                            result.imageUrl = _tmp_13;
                        }
                        final Double _tmp_14;
                        if (cursor.isNull(22)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = cursor.getDouble(22);
                        }
                        result.primaryValue = Converters.toBigDecimal(_tmp_14);
                        final Double _tmp_15;
                        if (cursor.isNull(23)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = cursor.getDouble(23);
                        }
                        result.secondaryValue = Converters.toBigDecimal(_tmp_15);
                        final Double _tmp_16;
                        if (cursor.isNull(24)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = cursor.getDouble(24);
                        }
                        // distance, the last of the 25 columns, goes through
                        // Converters.toBigDecimal like the other decimals.
                        result.distance = Converters.toBigDecimal(_tmp_16);
                    } else {
                        // An empty result yields null here, exactly as in kind 5.
                        result = null;
                    }
                    return result;
                } finally {
                    // Only the cursor is closed. Kind 6 is in finalize's list, which is where its
                    // query is released.
                    cursor.close();
                }
            }

            // Kind 3 repeats the list mapping of kind 2, including releasing the query in its
            // finally block.
            case 3: {
                GarlavikDatabase_Impl database = dao.database;
                RoomSQLiteQuery sqLiteQuery = this.query;
                // Same query call as the other kinds, with no cursor copy and no cancellation
                // signal.
                Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    // Pre-sized to the row count; an empty result returns an empty list rather
                    // than null.
                    List<VehicleItem> result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        VehicleItem _item = new VehicleItem();
                        // Index 0 supplies the id as a primitive long; the 24 reads after it
                        // follow the shared layout.
                        _item.id = cursor.getLong(0);
                        {
                            final Integer _tmp;
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(1);
                            }
                            _item.position = _tmp;
                        }
                        _item.distanceUnit = cursor.getInt(2);
                        {
                            final String _tmp_1;
                            if (cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(3);
                            }
                            _item.currency = _tmp_1;
                        }
                        _item.volumeUnit = cursor.getInt(4);
                        _item.primaryUnit = cursor.getInt(5);
                        {
                            final Integer _tmp_2;
                            if (cursor.isNull(6)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(6);
                            }
                            // Column 6 maps NULL to null, 0 to false and any other number to true.
                            _item.checked = _tmp_2 == null ? null : _tmp_2 != 0;
                        }
                        {
                            final Integer _tmp_3;
                            if (cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(7);
                            }
                            _item.bcDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                        }
                        _item.precision = cursor.getInt(8);
                        _item.pricePrecision = cursor.getInt(9);
                        {
                            final String _tmp_4;
                            if (cursor.isNull(10)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getString(10);
                            }
                            // title is kept as text from column 10, with NULL staying null.
                            _item.title = _tmp_4;
                        }
                        {
                            final String _tmp_5;
                            if (cursor.isNull(11)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getString(11);
                            }
                            _item.name = _tmp_5;
                        }
                        {
                            final String _tmp_6;
                            if (cursor.isNull(12)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getString(12);
                            }
                            _item.displayName = _tmp_6;
                        }
                        {
                            final Integer _tmp_7;
                            if (cursor.isNull(13)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getInt(13);
                            }
                            _item.primaryFuelType = _tmp_7;
                        }
                        final Double _tmp_8;
                        if (cursor.isNull(14)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = cursor.getDouble(14);
                        }
                        _item.capacity = Converters.toBigDecimal(_tmp_8);
                        // drivetrainId is a primitive read from column 15 with no null guard.
                        _item.drivetrainId = cursor.getInt(15);
                        _item.secondaryVolumeUnit = cursor.getInt(16);
                        {
                            final Integer _tmp_9;
                            if (cursor.isNull(17)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = cursor.getInt(17);
                            }
                            _item.secondaryUnit = _tmp_9;
                        }
                        {
                            final Integer _tmp_10;
                            if (cursor.isNull(18)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = cursor.getInt(18);
                            }
                            _item.secondaryFuelType = _tmp_10;
                        }
                        final Double _tmp_11;
                        if (cursor.isNull(19)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = cursor.getDouble(19);
                        }
                        _item.secondaryCapacity = Converters.toBigDecimal(_tmp_11);
                        final Long _tmp_12;
                        if (cursor.isNull(20)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = cursor.getLong(20);
                        }
                        // Converters.toDate turns the nullable Long from column 20 into status.
                        _item.status = Converters.toDate(_tmp_12);
                        {
                            final String _tmp_13;
                            if (cursor.isNull(21)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = cursor.getString(21);
                            }
                            _item.imageUrl = _tmp_13;
                        }
                        final Double _tmp_14;
                        if (cursor.isNull(22)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = cursor.getDouble(22);
                        }
                        _item.primaryValue = Converters.toBigDecimal(_tmp_14);
                        final Double _tmp_15;
                        if (cursor.isNull(23)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = cursor.getDouble(23);
                        }
                        _item.secondaryValue = Converters.toBigDecimal(_tmp_15);
                        final Double _tmp_16;
                        if (cursor.isNull(24)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = cursor.getDouble(24);
                        }
                        _item.distance = Converters.toBigDecimal(_tmp_16);
                        // The item is added only after every column has been read, so partial
                        // items never appear in the list.
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // The cursor is closed before the statement is released, as in kinds 1, 2 and
                    // 4.
                    cursor.close();
                    // Kind 3 takes finalize's default, so this is the one place its query is given
                    // up.
                    query.release();
                }
            }

            // Kind 0 returns one flag: column 0 of the first row as a nullable Boolean.
            case 0: {
                final GarlavikDatabase_Impl database = dao.database;
                final RoomSQLiteQuery sqLiteQuery = this.query;
                // A single-value query still goes through the full cursor path, so this branch
                // also needs a finally block to close it.
                final Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final Boolean result;
                    // Three outcomes are possible: null when no row matched, null when the column
                    // is NULL, and otherwise true or false.
                    if (cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getInt(0);
                        }
                        // Example: a stored 0 gives false, a stored 1 gives true, a stored 7 also
                        // gives true, and a NULL gives null.
                        result = _tmp == null ? null : _tmp != 0;
                    } else {
                        // No row is treated the same as a NULL value, so the result alone does not
                        // tell the caller which of the two occurred.
                        result = null;
                    }
                    return result;
                } finally {
                    // The query is not released here; kind 0 is among the kinds that finalize
                    // releases.
                    cursor.close();
                }
            }

            // Kind 9 returns column 0 of the first row as a String, or null.
            case 9: {
                final GarlavikDatabase_Impl database = dao.database;
                final RoomSQLiteQuery sqLiteQuery = this.query;
                final Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final String result;
                    // Order matters here: isNull is asked only after moveToFirst has placed the
                    // cursor on a row, so an empty result never reaches a column read.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = cursor.getString(0);
                    } else {
                        // Covers both an empty result and a NULL value in column 0.
                        result = null;
                    }
                    return result;
                } finally {
                    // Only the cursor is closed; finalize releases the query for kind 9.
                    cursor.close();
                }
            }

            // Kind 11 is the Integer counterpart of kind 9, returning column 0 of the first row or
            // null.
            case 11: {
                final GarlavikDatabase_Impl database = dao.database;
                final RoomSQLiteQuery sqLiteQuery = this.query;
                final Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final Integer result;
                    // Same guarded order as kind 9. The null test stops a NULL from being turned
                    // into a number by getInt.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        // The int is autoboxed into an Integer, which keeps null available as the
                        // other possible result.
                        result = cursor.getInt(0);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // Only the cursor is closed; finalize lists kind 11 and releases the query
                    // there.
                    cursor.close();
                }
            }

            // Kind 10 builds one ExportState from the first row, or returns null when there is no
            // row.
            case 10: {
                final GarlavikDatabase_Impl database = dao.database;
                final RoomSQLiteQuery sqLiteQuery = this.query;
                // The query is executed like the others: a live cursor with no copy and no
                // cancellation.
                final Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final ExportState result;
                    if (cursor.moveToFirst()) {
                        result = new ExportState();
                        // Column 0 is a primitive long read, so id always gets a number once a row
                        // exists.
                        result.id = cursor.getLong(0);
                        {
                            final String _tmp;
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getString(1);
                            }
                        }
                        {
                            final String _tmp_1;
                            if (cursor.isNull(2)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(2);
                            }
                        }
                        {
                            // name is read from column 3, so the select must put it in the fourth
                            // position.
                            final String _tmp_2;
                            if (cursor.isNull(3)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getString(3);
                            }
                            result.name = _tmp_2;
                        }
                        {
                            // state comes from column 4 through the nullable-integer guard, so a
                            // NULL leaves it null.
                            final Integer _tmp_3;
                            if (cursor.isNull(4)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(4);
                            }
                            result.state = _tmp_3;
                        }
                    } else {
                        // Without a row there is no ExportState, and the caller receives null.
                        result = null;
                    }
                    return result;
                } finally {
                    // The cursor is closed here, and kind 10's query is released later by
                    // finalize.
                    cursor.close();
                }
            }

            // Kind 1 repeats the list mapping of kind 2 and releases its query in the finally
            // block.
            case 1: {
                GarlavikDatabase_Impl database = dao.database;
                RoomSQLiteQuery sqLiteQuery = this.query;
                // The database comes from the DAO at run time, and the query runs without a cursor
                // copy or cancellation signal.
                Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    // The initial capacity equals the row count; zero rows give an empty, non-null
                    // list.
                    List<VehicleItem> result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        VehicleItem _item = new VehicleItem();
                        // The primitive id read at index 0 fixes where the shared 25-column layout
                        // starts.
                        _item.id = cursor.getLong(0);
                        {
                            final Integer _tmp;
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(1);
                            }
                            _item.position = _tmp;
                        }
                        _item.distanceUnit = cursor.getInt(2);
                        {
                            final String _tmp_1;
                            if (cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(3);
                            }
                            _item.currency = _tmp_1;
                        }
                        _item.volumeUnit = cursor.getInt(4);
                        _item.primaryUnit = cursor.getInt(5);
                        {
                            final Integer _tmp_2;
                            if (cursor.isNull(6)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(6);
                            }
                            // checked becomes null, false or true according to column 6.
                            _item.checked = _tmp_2 == null ? null : _tmp_2 != 0;
                        }
                        {
                            final Integer _tmp_3;
                            if (cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(7);
                            }
                            _item.bcDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                        }
                        _item.precision = cursor.getInt(8);
                        _item.pricePrecision = cursor.getInt(9);
                        {
                            final String _tmp_4;
                            if (cursor.isNull(10)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getString(10);
                            }
                            _item.title = _tmp_4;
                        }
                        {
                            final String _tmp_5;
                            if (cursor.isNull(11)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getString(11);
                            }
                            _item.name = _tmp_5;
                        }
                        {
                            final String _tmp_6;
                            if (cursor.isNull(12)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getString(12);
                            }
                            _item.displayName = _tmp_6;
                        }
                        {
                            final Integer _tmp_7;
                            if (cursor.isNull(13)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getInt(13);
                            }
                            _item.primaryFuelType = _tmp_7;
                        }
                        final Double _tmp_8;
                        if (cursor.isNull(14)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = cursor.getDouble(14);
                        }
                        // capacity is derived from column 14 via the nullable Double and
                        // Converters.toBigDecimal.
                        _item.capacity = Converters.toBigDecimal(_tmp_8);
                        _item.drivetrainId = cursor.getInt(15);
                        _item.secondaryVolumeUnit = cursor.getInt(16);
                        {
                            final Integer _tmp_9;
                            if (cursor.isNull(17)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = cursor.getInt(17);
                            }
                            _item.secondaryUnit = _tmp_9;
                        }
                        {
                            final Integer _tmp_10;
                            if (cursor.isNull(18)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = cursor.getInt(18);
                            }
                            _item.secondaryFuelType = _tmp_10;
                        }
                        final Double _tmp_11;
                        if (cursor.isNull(19)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = cursor.getDouble(19);
                        }
                        _item.secondaryCapacity = Converters.toBigDecimal(_tmp_11);
                        final Long _tmp_12;
                        if (cursor.isNull(20)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = cursor.getLong(20);
                        }
                        // status comes from column 20 via Converters.toDate.
                        _item.status = Converters.toDate(_tmp_12);
                        {
                            final String _tmp_13;
                            if (cursor.isNull(21)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = cursor.getString(21);
                            }
                            _item.imageUrl = _tmp_13;
                        }
                        final Double _tmp_14;
                        if (cursor.isNull(22)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = cursor.getDouble(22);
                        }
                        _item.primaryValue = Converters.toBigDecimal(_tmp_14);
                        final Double _tmp_15;
                        if (cursor.isNull(23)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = cursor.getDouble(23);
                        }
                        _item.secondaryValue = Converters.toBigDecimal(_tmp_15);
                        final Double _tmp_16;
                        if (cursor.isNull(24)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = cursor.getDouble(24);
                        }
                        _item.distance = Converters.toBigDecimal(_tmp_16);
                        // Items are appended in the order the cursor delivers them.
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // The cursor is closed first, then the query is released, so a kind 1 callable
                    // is good for a single run.
                    cursor.close();
                    query.release();
                }
            }

            // Kind 7 builds the same List<VehicleItem> as kind 4. Its finally block closes only
            // the cursor and leaves the query to finalize, so call can run repeatedly with the
            // same bound arguments.
            case 7: {
                final GarlavikDatabase_Impl database = dao.database;
                final RoomSQLiteQuery sqLiteQuery = this.query;
                // Same DBUtil.query call with no cursor copy and no cancellation signal.
                final Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final List<VehicleItem> entries;
                    // A raw list sized to the row count, filled only with VehicleItem objects.
                    final ArrayList _list_1 = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final VehicleItem _item_1 = new VehicleItem();
                        // The id at index 0 must be a non-null integer column, since it is read as
                        // a primitive long.
                        _item_1.id = cursor.getLong(0);
                        {
                            final Integer _tmp;
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(1);
                            }
                            _item_1.position = _tmp;
                        }
                        _item_1.distanceUnit = cursor.getInt(2);
                        {
                            final String _tmp_1;
                            if (cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(3);
                            }
                            _item_1.currency = _tmp_1;
                        }
                        _item_1.volumeUnit = cursor.getInt(4);
                        _item_1.primaryUnit = cursor.getInt(5);
                        {
                            final Integer _tmp_2;
                            if (cursor.isNull(6)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(6);
                            }
                            // Column 6 maps to checked: NULL gives null, 0 gives false, and any
                            // other value gives true.
                            _item_1.checked = _tmp_2 == null ? null : _tmp_2 != 0;
                        }
                        {
                            final Integer _tmp_3;
                            if (cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(7);
                            }
                            _item_1.bcDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                        }
                        _item_1.precision = cursor.getInt(8);
                        _item_1.pricePrecision = cursor.getInt(9);
                        {
                            final String _tmp_4;
                            if (cursor.isNull(10)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getString(10);
                            }
                            _item_1.title = _tmp_4;
                        }
                        {
                            final String _tmp_5;
                            if (cursor.isNull(11)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getString(11);
                            }
                            _item_1.name = _tmp_5;
                        }
                        {
                            final String _tmp_6;
                            if (cursor.isNull(12)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getString(12);
                            }
                            _item_1.displayName = _tmp_6;
                        }
                        {
                            final Integer _tmp_7;
                            if (cursor.isNull(13)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getInt(13);
                            }
                            _item_1.primaryFuelType = _tmp_7;
                        }
                        final Double _tmp_8;
                        if (cursor.isNull(14)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = cursor.getDouble(14);
                        }
                        // capacity comes from column 14 through the shared decimal converter.
                        _item_1.capacity = Converters.toBigDecimal(_tmp_8);
                        _item_1.drivetrainId = cursor.getInt(15);
                        _item_1.secondaryVolumeUnit = cursor.getInt(16);
                        {
                            final Integer _tmp_9;
                            if (cursor.isNull(17)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = cursor.getInt(17);
                            }
                            _item_1.secondaryUnit = _tmp_9;
                        }
                        {
                            final Integer _tmp_10;
                            if (cursor.isNull(18)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = cursor.getInt(18);
                            }
                            _item_1.secondaryFuelType = _tmp_10;
                        }
                        final Double _tmp_11;
                        if (cursor.isNull(19)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = cursor.getDouble(19);
                        }
                        _item_1.secondaryCapacity = Converters.toBigDecimal(_tmp_11);
                        final Long _tmp_12;
                        if (cursor.isNull(20)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = cursor.getLong(20);
                        }
                        // status comes from the nullable Long in column 20.
                        _item_1.status = Converters.toDate(_tmp_12);
                        {
                            final String _tmp_13;
                            if (cursor.isNull(21)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = cursor.getString(21);
                            }
                            _item_1.imageUrl = _tmp_13;
                        }
                        final Double _tmp_14;
                        if (cursor.isNull(22)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = cursor.getDouble(22);
                        }
                        _item_1.primaryValue = Converters.toBigDecimal(_tmp_14);
                        final Double _tmp_15;
                        if (cursor.isNull(23)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = cursor.getDouble(23);
                        }
                        _item_1.secondaryValue = Converters.toBigDecimal(_tmp_15);
                        final Double _tmp_16;
                        if (cursor.isNull(24)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = cursor.getDouble(24);
                        }
                        _item_1.distance = Converters.toBigDecimal(_tmp_16);
                        // Appended in cursor order, so the result follows the query's own sorting.
                        _list_1.add(_item_1);
                    }
                    entries = _list_1;
                    return entries;
                } finally {
                    // Only the cursor is closed; finalize releases kind 7's query.
                    cursor.close();
                }
            }

            // Kind 8 produces the same list as kind 7 and, like it, leaves the query acquired
            // after call returns.
            case 8: {
                final GarlavikDatabase_Impl database = dao.database;
                final RoomSQLiteQuery sqLiteQuery = this.query;
                // The cursor is opened the same way as in every other kind.
                final Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final List<VehicleItem> entries;
                    // The row count sizes the list, so no regrowth happens while rows are added.
                    final ArrayList _list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final VehicleItem _item = new VehicleItem();
                        // The same 25-column layout starts here with the primitive id at index 0.
                        _item.id = cursor.getLong(0);
                        {
                            final Integer _tmp;
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(1);
                            }
                            _item.position = _tmp;
                        }
                        _item.distanceUnit = cursor.getInt(2);
                        {
                            final String _tmp_1;
                            if (cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(3);
                            }
                            _item.currency = _tmp_1;
                        }
                        _item.volumeUnit = cursor.getInt(4);
                        _item.primaryUnit = cursor.getInt(5);
                        {
                            final Integer _tmp_2;
                            if (cursor.isNull(6)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(6);
                            }
                            // checked takes the same three-way value from column 6 as in the other
                            // VehicleItem kinds.
                            _item.checked = _tmp_2 == null ? null : _tmp_2 != 0;
                        }
                        {
                            final Integer _tmp_3;
                            if (cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(7);
                            }
                            _item.bcDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                        }
                        _item.precision = cursor.getInt(8);
                        _item.pricePrecision = cursor.getInt(9);
                        {
                            final String _tmp_4;
                            if (cursor.isNull(10)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getString(10);
                            }
                            _item.title = _tmp_4;
                        }
                        {
                            final String _tmp_5;
                            if (cursor.isNull(11)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getString(11);
                            }
                            _item.name = _tmp_5;
                        }
                        {
                            final String _tmp_6;
                            if (cursor.isNull(12)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getString(12);
                            }
                            _item.displayName = _tmp_6;
                        }
                        {
                            final Integer _tmp_7;
                            if (cursor.isNull(13)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getInt(13);
                            }
                            _item.primaryFuelType = _tmp_7;
                        }
                        final Double _tmp_8;
                        if (cursor.isNull(14)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = cursor.getDouble(14);
                        }
                        // capacity passes through Converters.toBigDecimal, which also receives the
                        // NULL case from column 14.
                        _item.capacity = Converters.toBigDecimal(_tmp_8);
                        _item.drivetrainId = cursor.getInt(15);
                        _item.secondaryVolumeUnit = cursor.getInt(16);
                        {
                            final Integer _tmp_9;
                            if (cursor.isNull(17)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = cursor.getInt(17);
                            }
                            _item.secondaryUnit = _tmp_9;
                        }
                        {
                            final Integer _tmp_10;
                            if (cursor.isNull(18)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = cursor.getInt(18);
                            }
                            _item.secondaryFuelType = _tmp_10;
                        }
                        final Double _tmp_11;
                        if (cursor.isNull(19)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = cursor.getDouble(19);
                        }
                        _item.secondaryCapacity = Converters.toBigDecimal(_tmp_11);
                        final Long _tmp_12;
                        if (cursor.isNull(20)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = cursor.getLong(20);
                        }
                        // status is derived from column 20 by Converters.toDate.
                        _item.status = Converters.toDate(_tmp_12);
                        {
                            final String _tmp_13;
                            if (cursor.isNull(21)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = cursor.getString(21);
                            }
                            _item.imageUrl = _tmp_13;
                        }
                        final Double _tmp_14;
                        if (cursor.isNull(22)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = cursor.getDouble(22);
                        }
                        _item.primaryValue = Converters.toBigDecimal(_tmp_14);
                        final Double _tmp_15;
                        if (cursor.isNull(23)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = cursor.getDouble(23);
                        }
                        _item.secondaryValue = Converters.toBigDecimal(_tmp_15);
                        final Double _tmp_16;
                        if (cursor.isNull(24)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = cursor.getDouble(24);
                        }
                        _item.distance = Converters.toBigDecimal(_tmp_16);
                        // Each fully read item is appended in cursor order.
                        _list.add(_item);
                    }
                    entries = _list;
                    return entries;
                } finally {
                    // Only the cursor is closed; kind 8's query is released in finalize.
                    cursor.close();
                }
            }

            // Every kind without its own case, including 12, maps the first row to an ExportEntry
            // or returns null. This column layout is unrelated to the VehicleItem kinds, so the
            // select bound to such a kind must follow the order read here.
            default: {
                final GarlavikDatabase_Impl database = dao.database;
                final RoomSQLiteQuery sqLiteQuery = this.query;
                // The cursor is obtained like in every other branch, with no copy and no
                // cancellation signal.
                final Cursor cursor = DBUtil.query(database, sqLiteQuery, false, null);
                try {
                    final ExportEntry result;
                    // Only the first row is used; an empty result leads to the null branch.
                    if (cursor.moveToFirst()) {
                        result = new ExportEntry();
                        final long _tmpId;
                        _tmpId = cursor.getLong(0);
                        {
                            final Integer _tmp;
                            if (cursor.isNull(1)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(1);
                            }
                            // v2 comes from column 1 and keeps NULL as null.
                            result.v2 = _tmp;
                        }
                        {
                            final String _tmp_1;
                            if (cursor.isNull(2)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getString(2);
                            }
                            // v5 is text from column 2, with NULL kept as null.
                            result.v5 = _tmp_1;
                        }
                        {
                            final Integer _tmp_2;
                            if (cursor.isNull(3)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(3);
                            }
                            // v3 and v4 come from columns 3 and 4 through the nullable-integer
                            // guard.
                            result.v3 = _tmp_2;
                        }
                        {
                            final Integer _tmp_3;
                            if (cursor.isNull(4)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = cursor.getInt(4);
                            }
                            result.v4 = _tmp_3;
                        }
                        // v13 in column 5 is a primitive read with no null test, unlike its
                        // neighbours.
                        result.v13 = cursor.getInt(5);
                        final int _tmpModifiedFlag;
                        _tmpModifiedFlag = cursor.getInt(6);
                        {
                            final Integer _tmp_4;
                            if (cursor.isNull(7)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getInt(7);
                            }
                            // v25 is taken from column 7, so column 6 must still be present in the
                            // select to keep this position.
                            result.v25 = _tmp_4;
                        }
                        // v50 in column 8 is another primitive read and is never null.
                        result.v50 = cursor.getInt(8);
                        {
                            final Integer _tmp_5;
                            if (cursor.isNull(9)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = cursor.getInt(9);
                            }
                            // Columns 9, 10 and 11 fill v51, v52 and v53 in that order, each
                            // keeping NULL as null. The select must end with these three columns
                            // in this sequence.
                            result.v51 = _tmp_5;
                        }
                        {
                            final Integer _tmp_6;
                            if (cursor.isNull(10)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = cursor.getInt(10);
                            }
                            result.v52 = _tmp_6;
                        }
                        {
                            final Integer _tmp_7;
                            if (cursor.isNull(11)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = cursor.getInt(11);
                            }
                            result.v53 = _tmp_7;
                        }
                    } else {
                        // No row yields null, which the caller must expect for the default kinds.
                        result = null;
                    }
                    return result;
                } finally {
                    // Only the cursor is closed; finalize releases the query for kind 12, its one
                    // listed default kind.
                    cursor.close();
                }
            }
        }
    }

    /**
     * When the garbage collector finalizes this callable, the query is released for the kinds
     * whose call leaves it acquired: 0 and 5 to 12. Kinds 1 to 4 already release it in call and
     * take the default here, so no kind releases it in both places. This release runs only if and
     * when the object is finalized.
     */
    @Override
    public void finalize() throws Throwable {
        // The case order differs from call's, but only membership in the released set matters.
        switch (kind) {
            case 0: {
                // Releases the query left acquired by kind 0's scalar Boolean branch.
                query.release();
                break;
            }

            case 10: {
                // Kind 10 closes only its cursor in call, so its query is released here.
                query.release();
                break;
            }

            case 9: {
                // The query used by kind 9's String branch is released here.
                query.release();
                break;
            }

            case 11: {
                // Kind 11's query is released here, for the same reason as kind 9's.
                query.release();
                break;
            }

            // Kind 12 has no case in call and is served by the ExportEntry default there, but its
            // query is still released here.
            case 12: {
                query.release();
                break;
            }

            case 7: {
                // Kinds 7 and 8 return lists without releasing their query in call, so both
                // release it here.
                query.release();
                break;
            }

            case 8: {
                query.release();
                break;
            }

            case 5: {
                // Kinds 5 and 6, the single-row VehicleItem kinds, release their query here.
                query.release();
                break;
            }

            case 6: {
                query.release();
                break;
            }

            // Reached by kinds 1 to 4, whose call already released the query, and by any value
            // outside 0 to 12.
            default: {
                // Delegates to Object's finalize, which does nothing further, so no release
                // happens on this path.
                super.finalize();
                break;
            }
        }
    }
}
