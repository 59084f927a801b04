package app.db.migration

import android.app.Application
import androidx.room.InvalidationTracker
import app.ui.listeners.FactoryAndMigrationLambda
import app.ui.listeners.RunnableTask
import app.jobs.SyncScheduler
import de.garlavik.android.data.room.database.GarlavikDatabase

// observes "tv" and the given tables; on change runs a background task if needed and enqueues a sync
class TableObserver(
    private val application: Application,
    private val database: GarlavikDatabase,
    tables: Array<String>
) : InvalidationTracker.Observer("tv", *tables) {

    /**
     * Room calls this off the main thread, so the DAO count can run here directly.
     */
    override fun onInvalidated(tables: Set<String>) {
        val numberOfActivities = database.getCategoryDao().count()
        // The background task runs only when the count is non-zero. The single-thread executor
        // runs such tasks one at a time, in order.
        if (numberOfActivities != 0) {
            GarlavikDatabase.singleThreadExecutor.execute(
                RunnableTask(
                    FactoryAndMigrationLambda(
                        1,
                        database,
                        application
                    ),
                    19
                )
            )
        }
        // A sync is enqueued on every invalidation, whatever the count.
        SyncScheduler.enqueueSync(application, false)
    }
}
