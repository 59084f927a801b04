/*
 * Queries and updates location rows of table tl and their related trl rows through Room. The two
 * search methods build raw SQL with SQLiteQueryBuilder over the vle view joined to vca, and return
 * LiveData that reruns the query when tl changes. getDataInfo does the same with a fixed count
 * query over tl and tc. The companion helpers take the DAO, compile UPDATE statements against its
 * database and commit each in its own transaction, changing the trl rows before the tl rows.
 */
package app.database.query

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteQueryBuilder
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import app.dao.BaseDao
import app.data.convert.Converters
import app.database.tasks.AsyncQueryTask
import app.model.logbook.LogbookStats
import app.query.VehicleSqlQueries
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl
import java.util.concurrent.Callable

class LocationDao(database: GarlavikDatabase_Impl) : BaseDao() {

    @JvmField
    val converters = Converters(10)

    /**
     * Public as a JvmField so the companion helpers, which receive the DAO as a parameter, can
     * compile statements against it.
     */
    @JvmField
    val database: GarlavikDatabase_Impl = database

    @JvmField
    val subscriptionInsertionAdapter: EditTextBinding

    @JvmField
    val orderInsertionAdapter: EditTextBinding

    @JvmField
    val periodInsertionAdapter: EditTextBinding

    @JvmField
    val subscriptionUpdateAdapter: RecordUpdateAdapter

    @JvmField
    val orderUpdateAdapter: RecordUpdateAdapter

    @JvmField
    val periodUpdateAdapter: RecordUpdateAdapter

    init {
        EditTextBinding(this, database, 0)
        subscriptionInsertionAdapter = EditTextBinding(this, database, 1)
        orderInsertionAdapter = EditTextBinding(this, database, 2)
        periodInsertionAdapter = EditTextBinding(this, database, 3)
        EntityDeleteUpdateAdapter(database, 3)
        RecordUpdateAdapter(this, database, 0)
        subscriptionUpdateAdapter = RecordUpdateAdapter(this, database, 1)
        orderUpdateAdapter = RecordUpdateAdapter(this, database, 2)
        periodUpdateAdapter = RecordUpdateAdapter(this, database, 3)
    }

    /**
     * Suggests locations from the l23 and l31 columns that contain [query] but differ from it,
     * limited to the given category.
     */
    fun searchLocations(query: String?, category: Int?): LiveData<*> {
        // category must be non-null, because !! throws NullPointerException otherwise; from here
        // on categoryText is never null, so the c1 filter is always added.
        val categoryText: String? = category!!.toString()
        val builder = SQLiteQueryBuilder()
        // concatenateWhere skips a null or empty part and otherwise joins both as (a) AND (b), so
        // query "ber" with category 2 gives (l23 LIKE '%ber%' AND l23 <> 'ber') AND (c1=2).
        // sqlEscapeString quotes the text and doubles any single quote inside it. LIKE ignores
        // ASCII case while <> does not, so "berlin" still suggests "Berlin".
        val startWhere = DatabaseUtils.concatenateWhere(
            if (query != null)
                "l23 LIKE " + DatabaseUtils.sqlEscapeString("%$query%") + " AND l23 <> " +
                        DatabaseUtils.sqlEscapeString(query)
            else null,
            if (categoryText != null) "c1=" + categoryText else null
        )
        // Same filter for l31, so a suggestion can come from either column.
        val endWhere = DatabaseUtils.concatenateWhere(
            if (query != null)
                "l31 LIKE " + DatabaseUtils.sqlEscapeString("%$query%") + " AND l31 <> " +
                        DatabaseUtils.sqlEscapeString(query)
            else null,
            if (categoryText != null) "c1=" + categoryText else null
        )
        builder.tables = "vle LEFT JOIN vca ON vca._cid = vle.cid"
        // The buildQuery arguments are columns, where, group by, having, order and limit. Grouping
        // by the raw column gives one row per distinct value, and the HAVING drops NULL. Each
        // value is stripped of line feeds, then carriage returns, then spaces, so "Home \r\n"
        // becomes "Home". UNION removes duplicates across the whole result, including values that
        // only match after trimming, and the final ORDER BY sorts the combined list.
        val sql = builder.buildQuery(
            arrayOf("TRIM(TRIM(TRIM(l23, CHAR(10)), CHAR(13))) AS loc", "-1 AS _id"),
            startWhere, "l23", "l23 IS NOT NULL", null, null
        ) + " UNION " + builder.buildQuery(
            arrayOf("TRIM(TRIM(TRIM(l31, CHAR(10)), CHAR(13))) AS loc", "-1 AS _id"),
            endWhere, "l31", "l31 IS NOT NULL", null, null
        ) + " ORDER BY loc"
        val sqlQuery = SimpleSQLiteQuery(sql)
        // The LiveData reruns the query whenever Room marks table tl as changed; false means it
        // does not run inside a transaction.
        return database.invalidationTracker.createLiveData(
            arrayOf("tl"),
            false,
            EntityQueryCall(this, sqlQuery, 0)
        )
    }

    /**
     * Suggests distinct l13 values that contain [query] but differ from it,
     * limited to the given category.
     */
    fun searchLocationsDistinct(query: String?, category: Int?): LiveData<*> {
        val categoryText: String? = category!!.toString()
        val builder = SQLiteQueryBuilder()
        val queryWhere: String? = if (query != null) {
            DatabaseUtils.concatenateWhere(
                "l13 LIKE " + DatabaseUtils.sqlEscapeString("%$query%"),
                "l13 <> " + DatabaseUtils.sqlEscapeString(query)
            )
        } else {
            null
        }
        // With a null query the filter is only c1=N, so rows whose l13 is NULL form one group of
        // their own.
        val where = if (categoryText != null) DatabaseUtils.concatenateWhere(queryWhere, "c1=" + categoryText) else queryWhere
        builder.setDistinct(true)
        builder.tables = "vle LEFT JOIN vca ON vca._cid = vle.cid"
        // DISTINCT together with GROUP BY l13 yields one row per l13 value with the columns from
        // fuelNoteColumns.
        val sql = builder.buildQuery(VehicleSqlQueries.fuelNoteColumns, where, "l13", null, null, null)
        val sqlQuery = SimpleSQLiteQuery(sql)
        return database.invalidationTracker.createLiveData(
            arrayOf("tl"),
            false,
            EntityQueryCall(this, sqlQuery, 1)
        )
    }

    /**
     * Counts for the drawer badges: all entries, trips (c1=2) and trips not finished yet (l34).
     */
    fun getDataInfo(): LiveData<LogbookStats> {
        // A CASE without ELSE yields NULL, and COUNT skips NULL, so each COUNT(CASE ...) counts
        // only matching rows. Five rows, three of them c1=2 and one of those l34=1, give 5, 3, 1.
        // The 0 is the number of bind arguments.
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*), COUNT(CASE WHEN c1=2 THEN 1 END), COUNT(CASE WHEN c1=2 AND l34=1 THEN 1 END) " +
                    "FROM vle LEFT JOIN vca ON vca._cid = vle.cid", 0
        )
        // Re-evaluated when either tl or tc changes.
        @Suppress("UNCHECKED_CAST")
        return database.invalidationTracker.createLiveData(
            arrayOf("tl", "tc"), false, AsyncQueryTask(2, this, query) as Callable<LogbookStats?>
        )
    }

    companion object {

        /**
         * Sets flag 8 and clears l0 on the given locations and on their related rows.
         */
        @JvmStatic
        fun markEnabled(dao: LocationDao, ids: ArrayList<Long?>): Int {
            // Runs two UPDATEs, each compiled and committed in its own transaction. The first
            // changes the trl rows referenced through rlid by the given tl rows, and the second
            // changes those tl rows. If the second throws, the trl changes stay committed. Only
            // the tl row count is returned.
            val database: RoomDatabase = dao.database
            database.assertNotSuspendingTransaction()
            val builder = androidx.room.util.newStringBuilder()
            builder.append("UPDATE trl SET rl8=1, rl0=null WHERE _rlid IN (SELECT rlid FROM tl WHERE _lid IN (")
            // appendPlaceholders writes one ? per id, so ids [4, 9] give _lid IN (?,?), bound at
            // positions 1 and 2. A null id binds NULL, which IN never matches.
            androidx.room.util.appendPlaceholders(builder, ids.size)
            val statement = database.compileStatement(builder.append(") AND rlid IS NOT NULL)").toString())
            var index = 1
            var relatedIndex = 1
            for (id in ids) {
                if (id == null) {
                    statement.bindNull(relatedIndex)
                } else {
                    statement.bindLong(relatedIndex, id)
                }
                relatedIndex++
            }
            // If setTransactionSuccessful was not reached, endTransaction in finally rolls the
            // update back.
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            database.assertNotSuspendingTransaction()
            val locationBuilder = androidx.room.util.newStringBuilder()
            locationBuilder.append("UPDATE tl SET l8=1, l0=null WHERE _lid IN (")
            androidx.room.util.appendPlaceholders(locationBuilder, ids.size)
            val locationStatement = database.compileStatement(locationBuilder.append(")").toString())
            for (id in ids) {
                if (id == null) {
                    locationStatement.bindNull(index)
                } else {
                    locationStatement.bindLong(index, id)
                }
                index++
            }
            database.beginTransaction()
            val updated = try {
                val count = locationStatement.executeUpdateDelete()
                database.setTransactionSuccessful()
                count
            } finally {
                database.endTransaction()
            }
            return updated
        }

        /**
         * Clears flag 8 and l0 on the related rows of the given locations and on those
         * given locations that have no related row.
         */
        @JvmStatic
        fun markDisabled(dao: LocationDao, ids: ArrayList<Long?>): Int {
            // Same two-step order as markEnabled, but the tl update adds rlid IS NULL. For ids [4,
            // 9], where row 4 has rlid 7 and row 9 has none, trl row 7 gets rl8=0, tl row 9 gets
            // l8=0, tl row 4 keeps its flag, and 1 is returned.
            val database: RoomDatabase = dao.database
            database.assertNotSuspendingTransaction()
            val builder = androidx.room.util.newStringBuilder()
            builder.append("UPDATE trl SET rl8=0, rl0=null WHERE _rlid IN (SELECT rlid FROM tl WHERE _lid IN (")
            androidx.room.util.appendPlaceholders(builder, ids.size)
            val statement = database.compileStatement(builder.append(") AND rlid IS NOT NULL)").toString())
            var index = 1
            var relatedIndex = 1
            for (id in ids) {
                if (id == null) {
                    statement.bindNull(relatedIndex)
                } else {
                    statement.bindLong(relatedIndex, id)
                }
                relatedIndex++
            }
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            database.assertNotSuspendingTransaction()
            val locationBuilder = androidx.room.util.newStringBuilder()
            locationBuilder.append("UPDATE tl SET l8=0, l0=null WHERE _lid IN (")
            androidx.room.util.appendPlaceholders(locationBuilder, ids.size)
            val locationStatement = database.compileStatement(locationBuilder.append(") AND rlid IS NULL").toString())
            for (id in ids) {
                if (id == null) {
                    locationStatement.bindNull(index)
                } else {
                    locationStatement.bindLong(index, id)
                }
                index++
            }
            database.beginTransaction()
            val updated = try {
                val count = locationStatement.executeUpdateDelete()
                database.setTransactionSuccessful()
                count
            } finally {
                database.endTransaction()
            }
            return updated
        }
    }
}
