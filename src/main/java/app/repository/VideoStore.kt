/*
 * Reads vehicle, version and log rows from the Room database held by AbstractRepository, partly
 * with hand-written cursor code and partly as observable queries. The blocking lookups each
 * acquire a query, run it on a DAO's database, and map the first row or every row into a model
 * object. They then close the cursor and release any pooled query in a finally block. The
 * observable list-item lookups wrap queryListItem in LiveData tied to one table, so they run again
 * when that table changes. One shared instance is handed out by getInstance.
 */
package app.repository

import android.app.Application
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteQueryBuilder
import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.db.entity.ListItem
import app.data.model.VehicleItem
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.convert.Converters
import app.export.ExportEntry
import app.query.VehicleSqlQueries
import billing.Receipt

class VideoStore(application: Application) :
    AbstractRepository(application) {
    /**
     * Returns the _cid of a vca row whose c3 equals id, or 0 when no row matches. Because of LIMIT
     * 1, duplicate c3 values yield whichever row SQLite returns first.
     */
    fun findCid(id: Int): Long {
        val dao = database.getVehicleDao()
        val query = RoomSQLiteQuery.acquire("SELECT _cid FROM vca WHERE c3=? LIMIT 1", 1)
        query.bindLong(1, id.toLong())
        val db = dao.database
        // This Room check throws when a blocking call like this one runs inside a suspending
        // transaction, and every raw cursor query here runs it first.
        db.assertNotSuspendingTransaction()
        // Passing false means the cursor is not copied into memory, and passing null means there
        // is no cancellation signal.
        val cursor = androidx.room.util.query(db, query, false, null)
        try {
            return if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Maps the one vve row whose _vid equals id into an ExportEntry, or returns null when there is
     * no such row. Most fields become null for SQL NULL, but v13 and v50 are read with getInt and
     * are not checked for null.
     */
    fun findDetails(id: Long): ExportEntry? {
        val dao = database.getVehicleVersionDao()
        // The subquery limits vve to the one _vid, and the outer select fixes the column order, so
        // positions 0 to 11 below match this list.
        val query = RoomSQLiteQuery.acquire(
            "SELECT `_vid`, `v2`, `v5`, `v3`, `v4`, `v13`, `v14`, `v25`, `v50`, `v51`, `v52`, `v53` FROM (SELECT * FROM vve WHERE _vid=?)",
            1
        )
        query.bindLong(1, id)
        val db = dao.database
        db.assertNotSuspendingTransaction()
        var entry: ExportEntry? = null
        val cursor = androidx.room.util.query(db, query, false, null)
        try {
            if (cursor.moveToFirst()) {
                entry = ExportEntry()
                cursor.getLong(0)
                if (cursor.isNull(1)) {
                    entry.v2 = null
                } else {
                    entry.v2 = cursor.getInt(1)
                }
                if (cursor.isNull(2)) {
                    entry.v5 = null
                } else {
                    entry.v5 = cursor.getString(2)
                }
                if (cursor.isNull(3)) {
                    entry.v3 = null
                } else {
                    entry.v3 = cursor.getInt(3)
                }
                if (cursor.isNull(4)) {
                    entry.v4 = null
                } else {
                    entry.v4 = cursor.getInt(4)
                }
                entry.v13 = cursor.getInt(5)
                cursor.getInt(6)
                if (cursor.isNull(7)) {
                    entry.v25 = null
                } else {
                    entry.v25 = cursor.getInt(7)
                }
                entry.v50 = cursor.getInt(8)
                if (cursor.isNull(9)) {
                    entry.v51 = null
                } else {
                    entry.v51 = cursor.getInt(9)
                }
                if (cursor.isNull(10)) {
                    entry.v52 = null
                } else {
                    entry.v52 = cursor.getInt(10)
                }
                if (cursor.isNull(11)) {
                    entry.v53 = null
                } else {
                    entry.v53 = cursor.getInt(11)
                }
            }
        } finally {
            cursor.close()
            query.release()
        }
        return entry
    }

    /**
     * Lists receipts for one vehicle, filtered by category flags on c1 and sorted by scope. It
     * builds the SQL by hand over a join of three tables and maps each row to a Receipt.
     */
    fun queryEntries(vid: Long, business: Boolean, personal: Boolean, other: Boolean, scope: Int?): ArrayList<Receipt> {
        val dao = database.getLocationDao()
        val vidText = vid.toString()
        val builder = SQLiteQueryBuilder()
        // sqlEscapeString quotes the text, so vid 42 becomes vid='42'.
        val vidClause = "vid=" + DatabaseUtils.sqlEscapeString(vidText)
        // Each enabled flag adds its c1 value, and the values are joined with OR. For example,
        // business and other true with personal false gives "c1=0 OR c1=2".
        val predicates = StringBuilder()
        if (business) {
            predicates.append("c1=0")
        }
        if (personal) {
            if (predicates.length > 0) {
                predicates.append(" OR ")
            }
            predicates.append("c1=1")
        }
        if (other) {
            if (predicates.length > 0) {
                predicates.append(" OR ")
            }
            predicates.append("c1=2")
        }
        // concatenateWhere wraps both parts in parentheses and joins them with AND, giving
        // (vid='42') AND (c1=0 OR c1=2). When all three flags are false the predicate is empty,
        // only the vid clause is used, and no category filter applies.
        val where = DatabaseUtils.concatenateWhere(vidClause, predicates.toString())
        // Sort order chosen by scope; unknown scopes leave the result unsorted
        val order = when (scope!!) {
            0 -> "v20,v21,l10"
            1 -> "v20,v21,c10,l10"
            2 -> "c10,l10"
            3 -> "l10,c10"
            else -> null
        }
        // The LEFT JOINs keep every vle row even when no vca or vve row matches, and the columns
        // from those tables then read as NULL.
        builder.tables = "vle LEFT JOIN vca ON vle.cid = vca._cid LEFT JOIN vve ON vve._vid = vle.vid"
        // The projection comes from VehicleSqlQueries.logColumns, and no grouping, having clause
        // or limit is applied.
        val sql = builder.buildQuery(VehicleSqlQueries.logColumns, where, null, null, order, null)
        val query = SimpleSQLiteQuery(sql)
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(db, query, false, null)
        val list: ArrayList<Receipt>
        try {
            // getColumnIndex returns -1 when a column is not in the result, and each field below
            // is set only when its index is found, so a missing column leaves that Receipt field
            // at its default.
            val v20Index = androidx.room.util.getColumnIndex(cursor, "v20")
            val v21Index = androidx.room.util.getColumnIndex(cursor, "v21")
            val c10Index = androidx.room.util.getColumnIndex(cursor, "c10")
            val l10Index = androidx.room.util.getColumnIndex(cursor, "l10")
            val l11Index = androidx.room.util.getColumnIndex(cursor, "l11")
            val l13Index = androidx.room.util.getColumnIndex(cursor, "l13")
            val l23Index = androidx.room.util.getColumnIndex(cursor, "l23")
            val l12Index = androidx.room.util.getColumnIndex(cursor, "l12")
            val l26Index = androidx.room.util.getColumnIndex(cursor, "l26")
            val l20Index = androidx.room.util.getColumnIndex(cursor, "l20")
            val cl12Index = androidx.room.util.getColumnIndex(cursor, "cl12")
            val cl13Index = androidx.room.util.getColumnIndex(cursor, "cl13")
            val l25Index = androidx.room.util.getColumnIndex(cursor, "l25")
            val cl10Index = androidx.room.util.getColumnIndex(cursor, "cl10")
            val cl17Index = androidx.room.util.getColumnIndex(cursor, "cl17")
            val l27Index = androidx.room.util.getColumnIndex(cursor, "l27")
            val l22Index = androidx.room.util.getColumnIndex(cursor, "l22")
            val l30Index = androidx.room.util.getColumnIndex(cursor, "l30")
            val l33Index = androidx.room.util.getColumnIndex(cursor, "l33")
            val l31Index = androidx.room.util.getColumnIndex(cursor, "l31")
            // cursor.count only sets the starting size of the list; rows are added in cursor
            // order, which follows the chosen sort.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val receipt = Receipt()
                if (v20Index != -1) {
                    if (cursor.isNull(v20Index)) {
                        receipt.id = null
                    } else {
                        receipt.id = cursor.getString(v20Index)
                    }
                }
                if (v21Index != -1) {
                    if (cursor.isNull(v21Index)) {
                        receipt.code = null
                    } else {
                        receipt.code = cursor.getString(v21Index)
                    }
                }
                if (c10Index != -1) {
                    if (cursor.isNull(c10Index)) {
                        receipt.label = null
                    } else {
                        receipt.label = cursor.getString(c10Index)
                    }
                }
                if (l10Index != -1) {
                    // For a NULL column, null is what gets passed to the Converters call instead
                    // of a number.
                    receipt.date = Converters.toDate(if (cursor.isNull(l10Index)) null else cursor.getLong(l10Index))
                }
                if (l11Index != -1) {
                    receipt.subtotal = Converters.toBigDecimal(if (cursor.isNull(l11Index)) null else cursor.getDouble(l11Index))
                }
                if (l13Index != -1) {
                    if (cursor.isNull(l13Index)) {
                        receipt.note = null
                    } else {
                        receipt.note = cursor.getString(l13Index)
                    }
                }
                if (l23Index != -1) {
                    if (cursor.isNull(l23Index)) {
                        receipt.currency = null
                    } else {
                        receipt.currency = cursor.getString(l23Index)
                    }
                }
                if (l12Index != -1) {
                    receipt.total = Converters.toBigDecimal(if (cursor.isNull(l12Index)) null else cursor.getDouble(l12Index))
                }
                if (l26Index != -1) {
                    // quantity and paid use getInt without a null check, unlike the nullable
                    // columns around them.
                    receipt.quantity = cursor.getInt(l26Index)
                }
                if (l20Index != -1) {
                    receipt.discount = Converters.toBigDecimal(if (cursor.isNull(l20Index)) null else cursor.getDouble(l20Index))
                }
                if (cl12Index != -1) {
                    receipt.fee = Converters.toBigDecimal(if (cursor.isNull(cl12Index)) null else cursor.getDouble(cl12Index))
                }
                if (cl13Index != -1) {
                    receipt.shipping = Converters.toBigDecimal(if (cursor.isNull(cl13Index)) null else cursor.getDouble(cl13Index))
                }
                if (l25Index != -1) {
                    receipt.tip = Converters.toBigDecimal(if (cursor.isNull(l25Index)) null else cursor.getDouble(l25Index))
                }
                if (cl10Index != -1) {
                    receipt.credit = Converters.toBigDecimal(if (cursor.isNull(cl10Index)) null else cursor.getDouble(cl10Index))
                }
                if (cl17Index != -1) {
                    receipt.refund = Converters.toBigDecimal(if (cursor.isNull(cl17Index)) null else cursor.getDouble(cl17Index))
                }
                if (l27Index != -1) {
                    receipt.balance = Converters.toBigDecimal(if (cursor.isNull(l27Index)) null else cursor.getDouble(l27Index))
                }
                if (l22Index != -1) {
                    // Any nonzero stored value counts as paid.
                    receipt.paid = cursor.getInt(l22Index) != 0
                }
                if (l30Index != -1) {
                    receipt.tax = Converters.toBigDecimal(if (cursor.isNull(l30Index)) null else cursor.getDouble(l30Index))
                }
                if (l33Index != -1) {
                    receipt.dueDate = Converters.toDate(if (cursor.isNull(l33Index)) null else cursor.getLong(l33Index))
                }
                if (l31Index != -1) {
                    if (cursor.isNull(l31Index)) {
                        receipt.memo = null
                    } else {
                        receipt.memo = cursor.getString(l31Index)
                    }
                }
                list.add(receipt)
            }
        } finally {
            // Only the cursor is closed here, because SimpleSQLiteQuery is not a pooled
            // RoomSQLiteQuery and has nothing to release.
            cursor.close()
        }
        return list
    }

    /** The vehicle with this id, observed, for the CSV export screen. */
    @Suppress("UNCHECKED_CAST")
    fun findById(id: Long): LiveData<VehicleItem> =
        database.getVehicleVersionDao().observeLatestById(id) as LiveData<VehicleItem>

    /** The vehicle with this id as a list item (id, make and model) for the CSV import screen, or null. */
    fun getCategoryDataOptionsForVehicle(id: Long): LiveData<ListItem?> =
        database.invalidationTracker.createLiveData(arrayOf("tv"), false) {
            // In SQLite, || gives NULL when v20 or v21 is NULL, so such a row yields a null name.
            queryListItem("SELECT _vid, v20 || ' ' || v21 FROM tv WHERE _vid=?", id)
        }

    /** The category with this id as a list item (id, name) for the CSV import screen, or null. */
    fun getCategoryLabel(id: Long): LiveData<ListItem?> =
        database.invalidationTracker.createLiveData(arrayOf("tc"), false) {
            queryListItem("SELECT _cid, c10 FROM tc WHERE _cid=?", id)
        }

    /**
     * Binds id to the single parameter and maps column 0 to id and column 1 to name, returning
     * null when no row matches. It is the compute step of both LiveData methods above, so it runs
     * again after each change to the tracked table.
     */
    private fun queryListItem(sql: String, id: Long): ListItem? {
        val query = RoomSQLiteQuery.acquire(sql, 1)
        query.bindLong(1, id)
        // This call goes through the RoomDatabase directly, without the
        // assertNotSuspendingTransaction check the other lookups make.
        val cursor = database.query(query)
        try {
            if (!cursor.moveToFirst()) return null
            val item = ListItem()
            item.id = cursor.getLong(0)
            item.name = cursor.getString(1)
            return item
        } finally {
            cursor.close()
            query.release()
        }
    }

    companion object {
        @JvmField
        var sInstance: VideoStore? = null

        /**
         * The first call creates the instance under a lock on the class, and the second check
         * inside the lock lets only one of two racing threads build it. Later calls ignore the
         * application argument.
         */
        @JvmStatic
        fun getInstance(application: Application): VideoStore {
            if (sInstance == null) {
                synchronized(VideoStore::class.java) {
                    if (sInstance == null) {
                        sInstance = VideoStore(application)
                    }
                }
            }
            return sInstance!!
        }
    }
}
