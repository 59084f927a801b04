/*
 * Inserts one row through a Room-generated database using a prepared statement built once when the
 * DAO is constructed. The write runs in its own transaction and returns the new row id.
 */
package app.database.query

import androidx.sqlite.db.SupportSQLiteStatement
import app.cache.CommonUtils
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl
import java.util.UUID

class RecordDao(@JvmField val database: GarlavikDatabase_Impl) : CommonUtils() {
    @JvmField
    val __preparedStmtOfInsertEntry: TableCleanupStatement

    init {
        MultiEntityInserter(database, 6)
        EntityDeleteUpdateAdapter(database, 7)
        EntityDeleteUpdateAdapter(database, 8)
        __preparedStmtOfInsertEntry = TableCleanupStatement(database, 12)
    }

    /**
     * Binds time and column three times, each followed by the fixed string -1, then a fresh random
     * UUID and value; the SQL must have these 11 placeholders in this order.
     */
    fun insertEntry(value: String, column: Int, time: Long): Long {
        val _uuid = UUID.randomUUID().toString()
        // Room's check that this blocking insert is not called inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfInsertEntry.acquire()
        _stmt.bindLong(1, time)
        val _column = column.toLong()
        _stmt.bindLong(2, _column)
        _stmt.bindString(3, "-1")
        _stmt.bindLong(4, time)
        _stmt.bindLong(5, _column)
        _stmt.bindString(6, "-1")
        _stmt.bindString(7, _uuid)
        _stmt.bindLong(8, time)
        _stmt.bindLong(9, _column)
        _stmt.bindString(10, "-1")
        _stmt.bindString(11, value)
        try {
            database.beginTransaction()
            try {
                val _result: Long = _stmt.executeInsert()
                database.setTransactionSuccessful()
                return _result
            } finally {
                database.endTransaction()
            }
        } finally {
            // Releasing in the outer finally returns the statement for reuse even when the insert
            // or transaction throws.
            __preparedStmtOfInsertEntry.release(_stmt)
        }
    }
}
