package app.database.query

import androidx.room.CoroutinesRoom
import androidx.sqlite.db.SimpleSQLiteQuery
import app.paging.QueryCallable
import app.query.VehicleSqlQueries
import de.garlavik.android.data.room.database.GarlavikDatabase

class LocationQueryCallable(
    database: GarlavikDatabase,
    @JvmField val dao: ReminderDao,
    @JvmField val locationId: Long?,
    tables: Array<out String>
) :
    QueryCallable(database, *tables) {

    /**
     * Runs the reminder query for locationId through Room on the calling coroutine, outside a
     * transaction and cancellable through the signal.
     */
    override suspend fun compute(limit: Int, offset: Int): Any? {
        val locationId = this.locationId
        val sql = VehicleSqlQueries.buildReminderQuery(locationId?.toString(), null)
        val query = SimpleSQLiteQuery(sql)
        val dao = this.dao
        val signal = androidx.room.util.createCancellationSignal()
        val callable = RecordQueryCallable(dao, query, 0)
        return CoroutinesRoom.execute(dao.database, false, signal, callable)
    }

}
