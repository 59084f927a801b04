/*
 * Maps an id to a LiveData built on Room's invalidation tracker. The id becomes a SQL query, and
 * the tracker reruns it off the main thread whenever one of the listed tables changes, for as long
 * as the LiveData has active observers. The which field is fixed at construction and picks the
 * query: 0 selects vehicle view columns, and any other value selects a reminder query.
 */
package app.viewmodel

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteQueryBuilder
import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.query.RecordQueryCallable
import app.database.tasks.AsyncQueryTask
import app.query.VehicleSqlQueries
import app.repository.EntryRepository

/**
 * A class that creates a LiveData that queries the sqlite database and updates whenever
 * the database table (not even particular queried records) is updated.
 */
class QueryLiveDataMapper(val repository: EntryRepository, val which: Int) :
    (Long) -> LiveData<*> {
    override fun invoke(input: Long): LiveData<*> {
        return when (which) {
            0 -> {
                val dao = repository.database.getVehicleVersionDao()
                val idStr = input.toString()
                val qb = SQLiteQueryBuilder()
                qb.tables = "vve"
                var w: String? = null
                if (idStr != null) w = DatabaseUtils.concatenateWhere(w, "_vid=" + idStr)
                w = DatabaseUtils.concatenateWhere(w, "")
                // Rows sort by v32 ascending and then by _lled descending, because DESC applies
                // only to the column it follows.
                val query = qb.buildQuery(
                    VehicleSqlQueries.vehicleViewColumns,
                    w, null, null, "v32,_lled DESC", null
                )
                val sqq = SimpleSQLiteQuery(query)
                val tracker = dao.database.invalidationTracker
                val tracked = arrayOf(
                    "tv",
                    "ctv",
                    "tl",
                    "ctl"
                )
                // The false flag means the query runs outside a transaction. Any write to a
                // tracked table reruns the query, even when no queried row changed.
                tracker.createLiveData(tracked, false, AsyncQueryTask(4, dao, sqq))
            }

            else -> {
                val dao = repository.database.getReminderDao()
                val id = input.toString()
                val query = SimpleSQLiteQuery(VehicleSqlQueries.buildReminderQuery(id, "1"))
                val tracker = dao.database.invalidationTracker
                val tracked = arrayOf(
                    "tr",
                    "tv",
                    "tc"
                )
                // The reminder branch tracks different tables and hands the rows to
                // RecordQueryCallable rather than AsyncQueryTask.
                tracker.createLiveData(tracked, false, RecordQueryCallable(dao, query, 1))
            }
        }
    }
}
