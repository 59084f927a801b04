package app.database.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A PagingSource that reads its pages with LIMIT/OFFSET (what room-paging's LimitOffsetPagingSource
 * does; that library is not available). Subclasses run one page query in loadPage; the source
 * invalidates itself when one of the given tables changes.
 */
abstract class OffsetPagingSource<V : Any>(
    @JvmField val db: RoomDatabase,
    tables: Array<String>
) : PagingSource<Int, V>() {

    private val registered = AtomicBoolean(false)

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    /** Returns at most limit rows starting at row offset. */
    @Throws(Exception::class)
    abstract suspend fun loadPage(limit: Int, offset: Int): List<V>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, V> {
        if (registered.compareAndSet(false, true)) {
            db.invalidationTracker.addWeakObserver(observer)
        }
        val key = params.key ?: 0
        val offset = if (params is LoadParams.Prepend) maxOf(0, key - params.loadSize) else key
        val limit = if (params is LoadParams.Prepend) key - offset else params.loadSize
        val data = loadPage(limit, offset)
        val nextKey = if (params !is LoadParams.Prepend && data.size < limit) null else offset + data.size
        return LoadResult.Page(data, if (offset <= 0) null else offset, nextKey)
    }

    override fun getRefreshKey(state: PagingState<Int, V>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
