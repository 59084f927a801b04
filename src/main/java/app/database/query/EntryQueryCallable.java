/*
 * Runs a Room query on the VehicleDao's database and maps the cursor to entity objects, with
 * queryType picking the mapping. Type 0 yields a list of ExtendedItem, type 1 a list of ListItem,
 * and any other type a single ListItem or null. Every mapping reads the same first five columns:
 * id, kind, then the nullable rank, name and score. Type 0 releases the query after one call,
 * while types 1 and 2 release it only in finalize, so they can run repeatedly, as Room's LiveData
 * does whenever the watched tables change.
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.db.entity.ExtendedItem;
import app.db.entity.ListItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The raw Callable makes call return Object, so callers must cast the result to a list or a
 * ListItem according to the queryType.
 */
public final class EntryQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final VehicleDao dao;
    // Selects which result mapping call() performs.
    public final int queryType;

    public EntryQueryCallable(final VehicleDao dao, final RoomSQLiteQuery query, final int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.queryType) {
            default: {
                ListItem item = null;
                // Only the first row is read, and an empty result returns null instead of an empty
                // ListItem.
                final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        item = new ListItem();
                        item.id = cursor.getLong(0);
                        item.kind = cursor.getInt(1);
                        // getInt gives no way to tell SQL NULL from a number, so isNull is checked
                        // first to keep rank null for NULL.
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
                    }
                    return item;
                }
                finally {
                    cursor.close();
                }
            }
            case 1: {
                final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // getCount sizes the list up front. moveToNext starts before the first row and
                    // so visits every row, which means an empty result gives an empty list.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final ListItem item = new ListItem();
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
                        list.add(item);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            case 0: {
                final RoomSQLiteQuery query = this.query;
                final Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
                try {
                    // The layout is the same as type 1, plus two more columns that the query must
                    // select.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final ExtendedItem item = new ExtendedItem();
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
                        // flags and level are read as non-null ints from columns 5 and 6, so this
                        // query needs at least seven columns.
                        item.flags = cursor.getInt(5);
                        item.level = cursor.getInt(6);
                        list.add(item);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                    // Releasing in finally hands the query back to Room's pool after this one run,
                    // so a type 0 callable must not be called twice.
                    query.release();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.queryType) {
            default: {
                super.finalize();
                return;
            }
            case 1: {
                this.query.release();
                return;
            }
            case 2: {
                this.query.release();
                return;
            }
        }
    }

}
