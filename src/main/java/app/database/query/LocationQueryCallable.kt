/*
 * Serves pages of the reminder query for one locationId as a paging source. loadPage wraps the SQL
 * from buildReminderQuery in an outer SELECT with bound LIMIT and OFFSET, so limit 20 with offset
 * 40 returns rows 41 to 60, and runs it on the ReminderDao's database.
 */
package app.database.query

import androidx.room.CoroutinesRoom
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.paging.OffsetPagingSource
import app.query.VehicleSqlQueries
import de.garlavik.android.data.room.database.GarlavikDatabase

class LocationQueryCallable(
    database: GarlavikDatabase,
    @JvmField val dao: ReminderDao,
    @JvmField val locationId: Long?,
    tables: Array<String>
) :
    OffsetPagingSource<Any>(database, tables) {

    override suspend fun loadPage(limit: Int, offset: Int): List<Any> {
        val locationId = this.locationId
        val sql = VehicleSqlQueries.buildReminderQuery(locationId?.toString(), null)
        // one page of the reminder query
        val query = SimpleSQLiteQuery("SELECT * FROM ($sql) LIMIT ? OFFSET ?", arrayOf<Any>(limit, offset))
        val dao = this.dao
        // The signal lets Room abort the query when the calling coroutine is cancelled.
        val signal = androidx.room.util.createCancellationSignal()
        val callable = RecordQueryCallable(dao, query, 0)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(dao.database, false, signal, callable) as List<Any>
    }

}
