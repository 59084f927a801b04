/*
 * Runs a Room query on the VehicleDao's database, passing a CancellationSignal so a caller can
 * abort the read, and maps the result by queryType. Types 1, 2 and 3 map identically, turning each
 * row into a CheckedItem with an extra count column. Type 0 reads one IconPickerItem, and any
 * other type reads a single Long from column 0. Both single-row branches return null when the
 * query yields no rows.
 */
package app.database.query;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.db.entity.CheckedItem;
import app.db.entity.IconPickerItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The raw Callable makes call return Object, so callers cast it to a list, an IconPickerItem or a
 * Long according to the queryType.
 */
public final class RoomQueryCallable2 implements Callable {
    public final RoomSQLiteQuery query;
    /**
     * The signal is passed to every DBUtil.query call. Cancelling it stops a running query with an
     * OperationCanceledException.
     */
    public final CancellationSignal cancellationSignal;
    public final VehicleDao dao;
    // Selects which result mapping call() performs.
    public final int queryType;

    public RoomQueryCallable2(final VehicleDao vehicleDao, final RoomSQLiteQuery query,
                              final CancellationSignal cancellationSignal, final int queryType) {
        this.queryType = queryType;
        this.dao = vehicleDao;
        this.query = query;
        this.cancellationSignal = cancellationSignal;
    }

    @Override
    public final Object call() {
        switch (this.queryType) {
            default: {
                final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, this.cancellationSignal);
                try {
                    // No row and a NULL in column 0 both return null, so callers cannot tell them
                    // apart. For example, SELECT MAX(x) on an empty table gives one row holding
                    // NULL, and the result is null, just as it is with no row.
                    final boolean moveToFirst = cursor.moveToFirst();
                    Long value = null;
                    if (moveToFirst) {
                        if (!cursor.isNull(0)) {
                            value = cursor.getLong(0);
                        }
                        return value;
                    }
                    return null;
                }
                finally {
                    cursor.close();
                }
            }
            case 3: {
                final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, this.cancellationSignal);
                try {
                    // Types 3, 2 and 1 share this mapping line for line, so change all three
                    // together or their results will drift apart.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final CheckedItem item = new CheckedItem();
                        item.id = cursor.getLong(0);
                        item.kind = cursor.getInt(1);
                        if (cursor.isNull(2)) {
                            item.rank = null;
                        }
                        else {
                            item.rank = cursor.getInt(2);
                        }
                        if (cursor.isNull(3)) {
                            item.name = null;
                        }
                        else {
                            item.name = cursor.getString(3);
                        }
                        if (cursor.isNull(4)) {
                            item.score = null;
                        }
                        else {
                            item.score = cursor.getInt(4);
                        }
                        // count comes from column 5 as a non-null int, so these queries need at
                        // least six columns.
                        item.count = cursor.getInt(5);
                        list.add(item);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            case 2: {
                final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, this.cancellationSignal);
                try {
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final CheckedItem item = new CheckedItem();
                        item.id = cursor.getLong(0);
                        item.kind = cursor.getInt(1);
                        if (cursor.isNull(2)) {
                            item.rank = null;
                        }
                        else {
                            item.rank = cursor.getInt(2);
                        }
                        if (cursor.isNull(3)) {
                            item.name = null;
                        }
                        else {
                            item.name = cursor.getString(3);
                        }
                        if (cursor.isNull(4)) {
                            item.score = null;
                        }
                        else {
                            item.score = cursor.getInt(4);
                        }
                        item.count = cursor.getInt(5);
                        list.add(item);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            case 1: {
                final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, this.cancellationSignal);
                try {
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final CheckedItem item = new CheckedItem();
                        item.id = cursor.getLong(0);
                        item.kind = cursor.getInt(1);
                        if (cursor.isNull(2)) {
                            item.rank = null;
                        }
                        else {
                            item.rank = cursor.getInt(2);
                        }
                        if (cursor.isNull(3)) {
                            item.name = null;
                        }
                        else {
                            item.name = cursor.getString(3);
                        }
                        if (cursor.isNull(4)) {
                            item.score = null;
                        }
                        else {
                            item.score = cursor.getInt(4);
                        }
                        item.count = cursor.getInt(5);
                        list.add(item);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            case 0: {
                final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, this.cancellationSignal);
                try {
                    // The columns come in a different order from the one EntityDeleteUpdateAdapter
                    // binds: id, parentId, mode, iconId, size2, uuid, title, color. Position, not
                    // column name, decides the field, so the SELECT must list the columns in this
                    // order.
                    IconPickerItem item = null;
                    if (cursor.moveToFirst()) {
                        item = new IconPickerItem();
                        item.id = cursor.getLong(0);
                        if (cursor.isNull(1)) {
                            item.parentId = null;
                        }
                        else {
                            item.parentId = cursor.getLong(1);
                        }
                        // mode is read as a plain int, while the other optional fields stay null
                        // for SQL NULL.
                        item.mode = cursor.getInt(2);
                        if (cursor.isNull(3)) {
                            item.iconId = null;
                        }
                        else {
                            item.iconId = cursor.getInt(3);
                        }
                        if (cursor.isNull(4)) {
                            item.size2 = null;
                        }
                        else {
                            item.size2 = cursor.getInt(4);
                        }
                        if (cursor.isNull(5)) {
                            item.uuid = null;
                        }
                        else {
                            item.uuid = cursor.getString(5);
                        }
                        if (cursor.isNull(6)) {
                            item.title = null;
                        }
                        else {
                            item.title = cursor.getString(6);
                        }
                        if (cursor.isNull(7)) {
                            item.color = null;
                        }
                        else {
                            item.color = cursor.getInt(7);
                        }
                    }
                    return item;
                }
                finally {
                    cursor.close();
                }
            }
        }
    }
}
