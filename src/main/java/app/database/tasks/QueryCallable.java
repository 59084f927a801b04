/*
 * Runs one prepared Room query on the calling thread and collects a vehicle's settings keyed by
 * the s10 column. The cancellation signal can stop the query while it runs.
 */
package app.database.tasks;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.database.query.RecordDao;
import app.params.ParamValue;

import java.util.HashMap;
import java.util.concurrent.Callable;

/** Reads the settings rows (vid, s10, s20, s21) of a vehicle into a map of s10 to ParamValue(s21). */
public final class QueryCallable implements Callable<HashMap<Integer, ParamValue>> {

    public final RecordDao dao;
    public final RoomSQLiteQuery query;
    public final CancellationSignal signal;

    public QueryCallable(RecordDao dao, RoomSQLiteQuery query, int kind, CancellationSignal signal) {
        this.dao = dao;
        this.query = query;
        this.signal = signal;
    }

    @Override
    public HashMap<Integer, ParamValue> call() {
        // Passing false skips DBUtil's optional cursor copy. The finally block closes the cursor
        // even when a column lookup throws.
        Cursor cursor = DBUtil.query(dao.database, query, false, signal);
        try {
            HashMap<Integer, ParamValue> settings = new HashMap<>();
            int s10 = cursor.getColumnIndexOrThrow("s10");
            int s21 = cursor.getColumnIndexOrThrow("s21");
            while (cursor.moveToNext()) {
                // A repeated s10 keeps the value of the last row. A null s21 is stored as
                // ParamValue(null), not left out of the map.
                settings.put(cursor.getInt(s10), new ParamValue(cursor.isNull(s21) ? null : cursor.getString(s21)));
            }
            return settings;
        } finally {
            cursor.close();
        }
    }
}
