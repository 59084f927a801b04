/*
 * Runs a Room query against the database held in the holder's target and maps each row to a small
 * value object. Type 0 builds an IntValueEntry from columns 0 to 2 and adds hits and misses from
 * columns 4 and 5. Any other type builds an IdNameItem from columns 0 and 1. The query is released
 * only in finalize, for every type, so call can run any number of times before that.
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import app.model.IdNameItem;
import repository.DatabaseHolder2;

import app.db.row.IntValueEntry;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ItemQueryCallable implements Callable {
    public final DatabaseHolder2 holder;
    // Selects which result mapping call() performs.
    public final int queryType;
    public final RoomSQLiteQuery query;

    public ItemQueryCallable(final DatabaseHolder2 holder, final RoomSQLiteQuery query, final int queryType) {
        this.queryType = queryType;
        this.holder = holder;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.queryType) {
            default: {
                // holder.target is cast to GarlavikDatabase_Impl, so a holder pointing at any
                // other object throws ClassCastException here.
                final Cursor cursor = DBUtil.query((GarlavikDatabase_Impl) this.holder.target, this.query, false, null);
                try {
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row becomes an IdNameItem from the two int columns, and an empty
                        // result returns an empty list.
                        list.add(new IdNameItem(cursor.getInt(0), cursor.getInt(1), ""));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            case 0: {
                final Cursor cursor = DBUtil.query((GarlavikDatabase_Impl) this.holder.target, this.query, false, null);
                try {
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final IntValueEntry intValueEntry = new IntValueEntry(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2));
                        cursor.getInt(3);
                        // Columns 4 and 5 fill hits and misses outside the constructor, which
                        // takes columns 0 to 2.
                        intValueEntry.hits = cursor.getInt(4);
                        intValueEntry.misses = cursor.getInt(5);
                        list.add(intValueEntry);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        switch (this.queryType) {
            default: {
                this.query.release();
                return;
            }
            case 0: {
                this.query.release();
                return;
            }
        }
    }
}
