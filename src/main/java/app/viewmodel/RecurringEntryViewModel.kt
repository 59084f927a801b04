/*
 * Backs an edit form for a recurring entry. Form fields live in SavedStateHandle so they survive
 * process recreation, while the derived statistics are plain LiveData rebuilt by computeStatistics
 * whenever an input or the vehicle changes. Loading goes through the base class: createResult
 * reads the row by id, or creates a new ItemRecord for the current vehicle, and onLoaded copies
 * that record into the fields. Saving has two steps: collect writes the fields back into the
 * record, then onEvent runs an update or an insert transaction depending on the record's sequence.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.room.RoomSQLiteQuery
import androidx.room.guava.GuavaRoom
import androidx.room.util.createCancellationSignal
import app.database.query.CallbackAdapter
import app.database.query.CallbackDispatcher
import app.database.query.RecordLookupCallable
import app.database.query.WriteTransactionCallable
import app.db.entity.ListItem
import app.event.EventHandler
import app.items.model.ItemRecord
import app.repository.AbstractRepository
import app.repository.LiveDataCallback2
import app.repository.VideoStoreHolder
import app.ui.listeners.DispatchFunction
import app.data.model.VehicleItem
import com.google.common.util.concurrent.Futures
import java.math.BigDecimal
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * ViewModel for editing a recurring entry.
 */
class RecurringEntryViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
    entryId: Long?,
    vehicleId: Long?
) : BaseLoadViewModel(application, savedStateHandle, entryId) {

    // --- Persisted form fields ---
    @JvmField val startDate: MutableLiveData<Date> = savedStateHandle.getLiveData("startDate")
    /**
     * Each field is keyed by the string given to getLiveData, so renaming a key loses values saved
     * under the old name.
     */
    @JvmField val endDate: MutableLiveData<Date> = savedStateHandle.getLiveData("endDate")
    @JvmField val endsWhenSold: MutableLiveData<Boolean> = savedStateHandle.getLiveData("endsWhenSold")
    @JvmField val repeatingTypeId: MutableLiveData<Int> = savedStateHandle.getLiveData("repeating_typeId")
    @JvmField val repeatingEach: MutableLiveData<Int> = savedStateHandle.getLiveData("repeating_each")
    @JvmField val entryCosts: MutableLiveData<BigDecimal> = savedStateHandle.getLiveData("entryCosts")
    @JvmField val notes: MutableLiveData<String> = savedStateHandle.getLiveData("notes")
    @JvmField val location: MutableLiveData<String> = savedStateHandle.getLiveData("location")
    @JvmField val categoryId: MutableLiveData<Long> = savedStateHandle.getLiveData("categoryId")
    /**
     * Only this field has a default, the vehicleId constructor argument, which is used when the
     * handle holds no saved value.
     */
    @JvmField val vehicleId: MutableLiveData<Long?> = savedStateHandle.getLiveData("vehicleId", vehicleId)

    // --- Derived (non-persisted, LiveData-only) fields ---
    @JvmField val occurrenceCount = MutableLiveData<Int?>()
    /**
     * These outputs are not saved, so after a restore they stay empty until computeStatistics runs
     * with every input present.
     */
    @JvmField val totalCost = MutableLiveData<BigDecimal?>()
    @JvmField val pastOccurrenceCount = MutableLiveData<Int?>()
    @JvmField val futureOccurrenceCount = MutableLiveData<Int?>()
    @JvmField val pastCost = MutableLiveData<BigDecimal?>()
    @JvmField val futureCost = MutableLiveData<BigDecimal?>()
    @JvmField val pastDates = MutableLiveData<String?>()
    @JvmField val futureDates = MutableLiveData<String?>()

    // --- Mapped (async-loaded) LiveData ---
    @Suppress("UNCHECKED_CAST")
    @JvmField val vehicle: LiveData<VehicleItem?> =
        this.vehicleId.switchMap(DispatchFunction(this, 8) as (Long?) -> LiveData<VehicleItem?>)
    /**
     * Inside this initializer the bare vehicleId refers to the constructor argument, not the
     * LiveData property. Collect refuses to save until both this and vehicle have a value.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val category: LiveData<ListItem?> =
        categoryId.switchMap(PagedSwitchMapper(this, vehicleId, 2) as (Long?) -> LiveData<ListItem?>)

    /**
     * Held in a field so that onCleared can detach it.
     */
    private val vehicleObserver = Observer<VehicleItem?> { computeStatistics() }

    /**
     * The observers are registered before load() starts, so fields restored from saved state, or
     * later set by onLoaded, trigger a recompute.
     */
    init {
        vehicle.observeForever(vehicleObserver)
        startDate.observeForever { computeStatistics() }
        endDate.observeForever { computeStatistics() }
        endsWhenSold.observeForever { computeStatistics() }
        repeatingTypeId.observeForever { computeStatistics() }
        repeatingEach.observeForever { computeStatistics() }
        entryCosts.observeForever { computeStatistics() }
        load()
    }

    /**
     * The record's properties map to form fields as follows: createdAt is the start, updatedAt the
     * end, enabled the ends-when-sold flag, state the repeat type, priority the step, label the
     * notes, note the location, lastVersion the category and id the vehicle. Collect reverses this
     * mapping, and lastVersion must be non-null or the !! throws.
     */
    override fun onLoaded(value: Any?) {
        val entity = value as ItemRecord
        startDate.setValue(entity.createdAt)
        endDate.setValue(entity.updatedAt)
        endsWhenSold.setValue(entity.enabled)
        repeatingTypeId.setValue(entity.state)
        repeatingEach.setValue(entity.priority)
        entryCosts.setValue(entity.amount)
        notes.setValue(entity.label)
        location.setValue(entity.note)
        categoryId.setValue(entity.lastVersion!!)
        vehicleId.setValue(entity.id)
    }

    /**
     * The id must be non-null. A positive id queries vrle by _rlid with a cancellation signal, and
     * LiveDataCallback2 fills result later on the query executor, so result starts empty. Zero or
     * a negative id yields a new record right away and requires vehicleId to be set.
     */
    override fun createResult(repo: AbstractRepository?, id: Long?): MutableLiveData<Any?> {
        val logbookRepo = repo as VideoStoreHolder
        val vid = vehicleId.value
        val result = MutableLiveData<Any?>()
        if (id!! > 0) {
            val database = logbookRepo.database
            val dao = database.getRecurringLogbookDao()
            val query = RoomSQLiteQuery.acquire("SELECT * FROM vrle WHERE _rlid=?", 1)
            query.bindLong(1, id)
            val signal = createCancellationSignal()
            val future = GuavaRoom.createListenableFuture(
                dao.database, false, RecordLookupCallable(dao, query, signal, 0), query, true, signal
            )
            val updateUIOnCallback = LiveDataCallback2(result, vid, 3)
            Futures.addCallback(future, updateUIOnCallback, database.queryExecutor)
        } else {
            // A new entry starts out for the current vehicle
            result.setValue(ItemRecord(vid!!))
        }
        return result
    }

    override fun createRepository(application: Application): AbstractRepository {
        return VideoStoreHolder.getInstance(application)
    }

    /**
     * Returns true without changes when no record exists yet. Returns false, leaving the record as
     * it was, while vehicle or category are still loading.
     */
    override fun collect(data: MutableLiveData<*>?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val resultLiveData = data as MutableLiveData<ItemRecord?>
        val item = resultLiveData.value ?: return true

        vehicle.value ?: return false
        category.value ?: return false

        item.id = vehicle.value!!.id
        item.lastVersion = category.value!!.id
        item.createdAt = startDate.value
        item.updatedAt = endDate.value
        item.enabled = endsWhenSold.value
        // A null repeat type or step keeps the record's previous value instead of overwriting it.
        if (repeatingTypeId.value != null) {
            item.state = repeatingTypeId.value!!
        }
        if (repeatingEach.value != null) {
            item.priority = repeatingEach.value!!
        }
        item.amount = entryCosts.value
        item.label = notes.value
        item.note = location.value

        // Setting the same object again still notifies observers, because LiveData dispatches on
        // every setValue.
        resultLiveData.value = item
        return true
    }

    /**
     * Acts only once a record exists in resultData. Every write uses a write transaction (true)
     * and reports back on the database thread pool through adapters that wrap the caller's
     * callback.
     */
    override fun onEvent(callback: EventHandler) {
        super.onEvent(callback)
        if (resultData.value != null) {
            val logbookRepo = repo as VideoStoreHolder
            val entity = resultData.value as ItemRecord
            // The fragment passes CallbackAdapter(fragment, 3), whose showCount/showTimeLeft report
            // the update count or the new row id on the form.
            val adapter = CallbackAdapter(callback as CallbackAdapter, 11)
            // Cleared before either write, so the written row carries no server id.
            entity.serverId = null
            val database = logbookRepo.database
            // A positive sequence marks a stored row and triggers an update; otherwise the record
            // is inserted.
            if (entity.sequence > 0) {
                val dao = database.getRecurringLogbookDao()
                val updateFuture = GuavaRoom.createListenableFuture(
                    dao.database, true, WriteTransactionCallable(dao, entity, 0)
                )
                val dbUpdateUIOnCallback = CallbackAdapter(adapter, 15)
                Futures.addCallback(updateFuture, dbUpdateUIOnCallback, database.threadPool)
            } else {
                val dao = database.getRecurringLogbookDao()
                val insertFuture = GuavaRoom.createListenableFuture(
                    dao.database, true, WriteTransactionCallable(dao, entity, 1)
                )
                val dbInsertUIOnCallback = CallbackDispatcher(adapter, 16)
                Futures.addCallback(insertFuture, dbInsertUIOnCallback, database.threadPool)
            }
        }
    }

    /** RefreshObserver's name for [computeStatistics]. */
    fun updateStats() = computeStatistics()

    /**
     * Computes occurrence counts and costs based on the current form field values.
     */
    fun computeStatistics() {
        // If any input or the vehicle is missing, the method returns and the previous statistics
        // stay unchanged.
        vehicle.value ?: return
        startDate.value ?: return
        endDate.value ?: return
        endsWhenSold.value ?: return
        repeatingTypeId.value ?: return
        repeatingEach.value ?: return
        entryCosts.value ?: return

        val formatter =
            DateFormat.getDateInstance(DateFormat.SHORT)
        val calendar = Calendar.getInstance()
        val nowMillis = calendar.timeInMillis
        val past = StringBuilder()
        val future = StringBuilder()
        var totalCost = BigDecimal.ZERO
        var pastCount = 0
        var futureCount = 0
        // With endsWhenSold set, the series ends at the vehicle's status date when that date is
        // positive, and otherwise at the current time.
        val end = if (endsWhenSold.value!!) {
            val lastDate = vehicle.value!!.status
            if (lastDate != null && lastDate.time > 0) lastDate.time else nowMillis
        } else {
            endDate.value!!.time
        }
        // A start after the end, or a repeat type outside 1..3, skips the loop, so all counts and
        // costs come out as zero.
        if (startDate.value!!.time <= end && repeatingTypeId.value!! >= 1 && repeatingTypeId.value!! <= 3) {
            calendar.timeInMillis = startDate.value!!.time
            // The end is inclusive, and occurrences before now count as past. For example, with
            // type 3, step 2, a start five weeks ago and an end four weeks ahead, the loop visits
            // -5, -3 and -1 weeks (3 past) and +1 and +3 weeks (2 future), then stops at +5.
            while (calendar.timeInMillis <= end) {
                totalCost = totalCost.add(entryCosts.value)
                if (calendar.timeInMillis < nowMillis) {
                    if (past.length > 0) past.append("\n")
                    past.append(formatter.format(Date(calendar.timeInMillis)))
                    ++pastCount
                } else {
                    if (future.length > 0) future.append("\n")
                    future.append(formatter.format(Date(calendar.timeInMillis)))
                    ++futureCount
                }
                // Repeating type: 1 = years, 2 = months, 3 = weeks
                val field = when (repeatingTypeId.value) {
                    1 -> Calendar.YEAR
                    2 -> Calendar.MONTH
                    3 -> Calendar.WEEK_OF_YEAR
                    else -> break
                }
                // Calendar.add clamps the day of month: 31 Jan plus one month gives the last day
                // of February, and later steps continue from that day. A length below 1 counts as
                // 1, as in the cache rebuild.
                calendar.add(field, repeatingEach.value!!.coerceAtLeast(1))
            }
        }
        // Each cost is the entry cost times a count, so 12.50 with 5 occurrences gives 62.50.
        val occurrences = pastCount + futureCount
        this.occurrenceCount.value = occurrences
        this.totalCost.value = entryCosts.value!!.multiply(BigDecimal.valueOf(occurrences.toLong()))
        this.pastOccurrenceCount.value = pastCount
        // With endsWhenSold set, future count, cost and dates are null no matter what the loop
        // counted.
        this.futureOccurrenceCount.value = if (endsWhenSold.value!!) null else futureCount
        this.pastCost.value = entryCosts.value!!.multiply(BigDecimal.valueOf(pastCount.toLong()))
        this.futureCost.value =
            if (endsWhenSold.value!!) null else entryCosts.value!!.multiply(BigDecimal.valueOf(futureCount.toLong()))
        // Dates are short-style strings in the default locale, one per line, and an empty list
        // gives null.
        this.pastDates.value =
            if (pastCount > 0) past.toString() else null
        this.futureDates.value =
            if (endsWhenSold.value!! || futureCount <= 0) null else future.toString()
    }

    /**
     * Detaches the vehicle observer before the base class cleanup runs.
     */
    override fun onCleared() {
        vehicle.removeObserver(vehicleObserver)
        super.onCleared()
    }
}
