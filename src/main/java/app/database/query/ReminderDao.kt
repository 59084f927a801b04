/*
 * Stores reminder records and advances their recurrence. loadReminders reads the requested rows
 * from view vre into CatalogItemRecord objects. For each record it moves a past date forward,
 * reads cv3 from vve for reminder.id, moves a reached amount forward and sets synced once the
 * recurrence has run out. It then queues a transactional write for every record whose hash
 * changed. The reads block the caller's thread, and only the writes are handed off as futures.
 */
package app.database.query

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.guava.GuavaRoom
import app.dao.BaseDao
import app.data.convert.Converters
import app.catalog.store.CatalogItemRecord
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class ReminderDao(database: GarlavikDatabase_Impl) : BaseDao() {

    @JvmField
    val converters = Converters(10)

    @JvmField
    val database: GarlavikDatabase_Impl = database

    @JvmField
    val insertAdapter: RecordInsertionAdapter

    @JvmField
    val updateAdapter: ReminderUpdateAdapter

    @JvmField
    val statements: MultiStatement

    init {
        RecordInsertionAdapter(this, database, 0)
        insertAdapter = RecordInsertionAdapter(this, database, 1)
        EntityDeleteUpdateAdapter(database, 5)
        ReminderUpdateAdapter(this, database, 0)
        updateAdapter = ReminderUpdateAdapter(this, database, 1)
        statements = MultiStatement(database, 28)
    }

    companion object {

        /**
         * Loads the given reminders, moves their recurring date and mileage forward and
         * saves every reminder that changed.
         */
        @JvmStatic
        fun loadReminders(dao: ReminderDao, reminderIds: ArrayList<Long?>) {
            val builder = androidx.room.util.newStringBuilder()
            builder.append("SELECT * FROM vre WHERE _rid IN (")
            val size = reminderIds.size
            androidx.room.util.appendPlaceholders(builder, size)
            // acquire takes the SQL and the number of bind arguments, which must equal the
            // placeholder count; a null id binds NULL and matches no row.
            val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size)
            var index = 1
            for (id in reminderIds) {
                if (id == null) {
                    query.bindNull(index)
                } else {
                    query.bindLong(index, id)
                }
                index++
            }
            val database: RoomDatabase = dao.database
            database.assertNotSuspendingTransaction()
            // Blocking query without a cancellation signal. In finally the cursor is closed and
            // the pooled query released, even if mapping throws, and neither may be used after
            // that.
            val cursor = androidx.room.util.query(database, query, false, null)
            val reminders: ArrayList<CatalogItemRecord> = try {
                // Indexes are looked up once before the loop; getColumnIndexOrThrow throws if vre
                // lacks any of these columns.
                val reminderIdColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "_rid")
                val serverIdColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r0")
                val vehicleIdColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "vid")
                val categoryIdColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "cid")
                val titleColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r9")
                val createdAtColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r10")
                val amountColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r11")
                val activeColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r12")
                val updatedAtColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r21")
                val syncedColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r20")
                val noteColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r30")
                val deletedColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r40")
                val scheduledAtColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r41")
                val rankColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r42")
                val priorityColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r43")
                val archivedColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r50")
                val totalColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r51")
                val balanceColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "r52")
                val list = ArrayList<CatalogItemRecord>(cursor.count)
                while (cursor.moveToNext()) {
                    // Nullable columns are checked with isNull, so they stay null instead of
                    // reading as 0. Flag columns are read as getInt != 0, so a NULL there becomes
                    // false. Some columns go into fields of other names, such as cid into version
                    // and r9 into uuid.
                    val vehicleId = cursor.getLong(vehicleIdColumn)
                    val reminder = CatalogItemRecord(vehicleId)
                    reminder.sequence = cursor.getLong(reminderIdColumn)
                    if (cursor.isNull(serverIdColumn)) {
                        reminder.serverId = null
                    } else {
                        reminder.serverId = cursor.getLong(serverIdColumn)
                    }
                    if (cursor.isNull(categoryIdColumn)) {
                        reminder.version = null
                    } else {
                        reminder.version = cursor.getLong(categoryIdColumn)
                    }
                    if (cursor.isNull(titleColumn)) {
                        reminder.uuid = null
                    } else {
                        reminder.uuid = cursor.getString(titleColumn)
                    }
                    reminder.createdAt = Converters.toDate(
                        if (cursor.isNull(createdAtColumn)) null else cursor.getLong(createdAtColumn)
                    )
                    reminder.amount = Converters.toBigDecimal(
                        if (cursor.isNull(amountColumn)) null else cursor.getDouble(amountColumn)
                    )
                    reminder.pinned = cursor.getInt(activeColumn) != 0
                    reminder.updatedAt = Converters.toDate(
                        if (cursor.isNull(updatedAtColumn)) null else cursor.getLong(updatedAtColumn)
                    )
                    reminder.synced = cursor.getInt(syncedColumn) != 0
                    if (cursor.isNull(noteColumn)) {
                        reminder.label = null
                    } else {
                        reminder.label = cursor.getString(noteColumn)
                    }
                    reminder.deleted = cursor.getInt(deletedColumn) != 0
                    reminder.scheduledAt = Converters.toDate(
                        if (cursor.isNull(scheduledAtColumn)) null else cursor.getLong(scheduledAtColumn)
                    )
                    if (cursor.isNull(rankColumn)) {
                        reminder.rank = null
                    } else {
                        reminder.rank = cursor.getInt(rankColumn)
                    }
                    if (cursor.isNull(priorityColumn)) {
                        reminder.priority = null
                    } else {
                        reminder.priority = cursor.getInt(priorityColumn)
                    }
                    reminder.archived = cursor.getInt(archivedColumn) != 0
                    val total: Double? = if (cursor.isNull(totalColumn)) null else cursor.getDouble(totalColumn)
                    reminder.total = Converters.toBigDecimal(total)
                    val balance: Double? = if (cursor.isNull(balanceColumn)) null else cursor.getDouble(balanceColumn)
                    reminder.balance = Converters.toBigDecimal(balance)
                    list.add(reminder)
                }
                list
            } finally {
                cursor.close()
                query.release()
            }
            // This single timestamp serves as now for the date step; the run-out test below takes
            // a fresh Date.
            val date = Date()
            for (reminder in reminders) {
                // Hash taken before any change; only a different hash at the end triggers a write.
                val hashCode = reminder.hashCode()

                // Move a recurring date that lies in the past forward, but not beyond its end date
                if (reminder.deleted) {
                    val createdAt = reminder.createdAt
                    if (createdAt != null && createdAt.before(date) && reminder.priority != null) {
                        // rank picks the step unit: 3 for weeks, 2 for months, 1 for years. Any
                        // other rank gives -1, which skips both the loop and the cap and leaves
                        // createdAt at its old time.
                        val unit = when (reminder.rank) {
                            3 -> Calendar.WEEK_OF_YEAR
                            2 -> Calendar.MONTH
                            1 -> Calendar.YEAR
                            else -> -1
                        }

                        val calendar: Calendar = Calendar.getInstance()

                        calendar.time = reminder.createdAt

                        // Adds priority units, at least 1 so every pass moves forward, until the
                        // time is no longer before now. With createdAt at day 0, now at day 45,
                        // rank 3 and priority 2, it steps to days 14, 28, 42 and 56 and stops at
                        // 56. A scheduledAt at day 50 then caps it to 50.
                        while (unit != -1 && calendar.timeInMillis < date.time) {
                            calendar.add(unit, maxOf(reminder.priority, 1))
                        }

                        val scheduledAt = reminder.scheduledAt
                        if (unit != -1 && scheduledAt != null && calendar.timeInMillis > scheduledAt.time) {
                            calendar.time = scheduledAt
                        }

                        reminder.createdAt = calendar.time
                    }
                }

                // Current mileage of the reminder's vehicle
                val vehicleId = reminder.id
                // One lookup per reminder. No row, or a NULL cv3, leaves mileage null, which skips
                // the amount step and makes the archived run-out test false.
                val mileageQuery = RoomSQLiteQuery.acquire("SELECT cv3 FROM vve WHERE _vid = ?", 1)
                mileageQuery.bindLong(1, vehicleId)
                database.assertNotSuspendingTransaction()
                val mileageCursor = androidx.room.util.query(database, mileageQuery, false, null)
                val mileage: BigDecimal? = try {
                    if (mileageCursor.moveToFirst()) {
                        Converters.toBigDecimal(if (mileageCursor.isNull(0)) null else mileageCursor.getDouble(0))
                    } else {
                        null
                    }
                } finally {
                    mileageCursor.close()
                    mileageQuery.release()
                }

                // Move a recurring mileage that has been reached forward, but not beyond its end
                if (reminder.archived) {
                    val amount = reminder.amount
                    if (amount != null && mileage != null && mileage.compareTo(amount) >= 0 && reminder.balance != null) {

                        // Adds balance until amount exceeds mileage, then caps at total. Amount
                        // 10000, balance 5000 and mileage 17000 give 15000, then 20000, and a
                        // total of 18000 lowers it to 18000.
                        while (reminder.amount.compareTo(mileage) <= 0) {
                            reminder.amount = reminder.amount.add(reminder.balance)
                        }

                        val total = reminder.total
                        if (total != null && reminder.amount.compareTo(total) > 0) {
                            reminder.amount = reminder.total
                        }
                    }
                }

                // Mark reminders whose recurrence has run out
                val scheduledAt = reminder.scheduledAt
                // Applies when deleted is false, or when scheduledAt has passed. An archived
                // reminder is then marked synced only once mileage exceeds total; any other
                // reminder is marked at once. A deleted reminder with no scheduledAt is never
                // marked here.
                if (!reminder.deleted || (scheduledAt != null && scheduledAt.before(Date()))) {
                    if (reminder.archived) {
                        val total = reminder.total
                        if (total != null && mileage != null && total.compareTo(mileage) < 0) {
                            reminder.synced = true
                        }
                    } else {
                        reminder.synced = true
                    }
                }

                if (hashCode != reminder.hashCode()) {
                    // Cleared after the hash check, so this reset cannot decide whether the record
                    // is written.
                    reminder.serverId = null

                    // The write runs in a transaction on a Room executor. The returned future is
                    // discarded, so loadReminders returns without waiting for it and never sees
                    // its errors.
                    GuavaRoom.createListenableFuture(
                        database,
                        true,
                        LogbookWriteTask(dao, reminder, 0)
                    )
                }
            }
        }
    }
}
