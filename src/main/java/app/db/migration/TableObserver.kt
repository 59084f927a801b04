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
     * Room calls this off the main thread, so the checksum query can run here directly.
     */
    override fun onInvalidated(tables: Set<String>) {
        val checksumState = database.getCacheRebuilder().checkChecksumState()
        // The background task runs only when the stored cache checksum no longer matches (0 means
        // it does). The single-thread executor runs such tasks one at a time, in order.
        if (checksumState != 0) {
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
