/*
 * Keeps a Room database consistent in three ways: it re-seeds rows of tc from six parallel
 * resource arrays, gives a random UUID to each row that lacks one in six tables, and hashes a text
 * summary of those tables. Writes go through prepared statements held as fields of the instance.
 * Each statement is acquired, bound by position, run inside its own transaction and released in a
 * finally block, so every row change commits on its own. Reads use short-lived RoomSQLiteQuery
 * objects whose cursor is closed and query released before any write follows. The companion
 * functions take the repairer as an argument and reach its database and statements through it.
 * countByCode serves both as a public query and as the existence check inside seeding.
 */
package app.database.query

import de.garlavik.android.R
import android.app.Application
import android.content.res.TypedArray
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl
import java.util.ArrayList
import java.util.UUID

/**
 * Every read and write runs on __db, and each method calls assertNotSuspendingTransaction before
 * touching it, so a call made from inside a suspending Room transaction fails at that point.
 */
class DatabaseRepairer(@JvmField val __db: GarlavikDatabase_Impl) {
  /**
   * The statement fields are shared by all calls on this instance. Each use pairs acquire with
   * release in a finally block, so a failed execution still hands the statement back.
   */
  @JvmField
  val tcFlagStatement: MultiStatement = MultiStatement(__db, 19)

  @JvmField
  val tcTextStatement: MultiStatement = MultiStatement(__db, 20)

  @JvmField
  val tcInsertStatement: MultiStatement = MultiStatement(__db, 21)

  @JvmField
  val vidUuidStatement: MultiStatement = MultiStatement(__db, 22)

  @JvmField
  val lidUuidStatement: MultiStatement = MultiStatement(__db, 23)

  @JvmField
  val ridUuidStatement: MultiStatement = MultiStatement(__db, 24)

  @JvmField
  val rlidUuidStatement: MultiStatement = MultiStatement(__db, 25)

  @JvmField
  val cidUuidStatement: MultiStatement = MultiStatement(__db, 26)

  @JvmField
  val sidUuidStatement: MultiStatement = MultiStatement(__db, 27)

  companion object {
    /**
     * Fills and updates the tc table from the bundled resource arrays unless both reference rows are present.
     */
    @JvmStatic
    fun seedFromResources(repairer: DatabaseRepairer, ctx: Application) {
      // Each reference row must match on c1, c3 and c9 together. Rows with c8 equal to 1 are left
      // out, and IS NOT still counts rows whose c8 is NULL.
      val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT() FROM tc WHERE ((c1=1 AND c3=1 AND c9='15c286eb-c9de-4b06-afb1-7e3441e9b698') OR (c1=2 AND c3=10 AND c9='56de56fc-f691-44fd-a272-cc02efa9c95f')) AND c8 IS NOT 1",
          0)
      val __db: RoomDatabase = repairer.__db
      __db.assertNotSuspendingTransaction()
      val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
      val _result: Int
      try {
        _result = if (_cursor.moveToFirst()) {
          _cursor.getInt(0)
        } else {
          0
        }
      } finally {
        _cursor.close()
        _statement.release()
      }
      // Only a count of exactly 2 skips seeding. If one reference row is missing the count is 1,
      // and a duplicated reference row gives 3; both rerun the whole loop.
      if (_result != 2) {
        val ARR: TypedArray = ctx.resources.obtainTypedArray(R.array.db_category_types)
        val ARR_IX: TypedArray = ctx.resources.obtainTypedArray(R.array.db_category_ids)
        val ARR_GLYPH: TypedArray = ctx.resources.obtainTypedArray(R.array.db_category_uuids)
        val ARR_TXT: TypedArray = ctx.resources.obtainTypedArray(R.array.db_category_names)
        val ARR_GEN_ID: TypedArray = ctx.resources.obtainTypedArray(R.array.db_category_icons)
        val ARR_FLAG: TypedArray = ctx.resources.obtainTypedArray(R.array.db_category_colors)
        // The names array sets how many rows are processed. getInteger calls pass 0 as the default
        // for entries with no value.
        val length: Int = ARR_TXT.length()
        var I: Int = 0
        while (I < length) {
          var CODE: Int = 0
          var IX: Int
          var GLYPH: String
          // For a code with no tc row yet, tcFlagStatement runs first, with IX bound to slot 1 and
          // CODE to slot 2, before any insert is attempted.
          if (repairer.countByCode(ARR_IX.getInteger(I, 0)) == 0) {
            CODE = ARR.getInteger(I, 0)
            IX = ARR_IX.getInteger(I, 0)
            __db.assertNotSuspendingTransaction()
            val _stmt: SupportSQLiteStatement = repairer.tcFlagStatement.acquire()
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, IX.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, CODE.toLong())
            try {
              __db.beginTransaction()
              try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
              } finally {
                __db.endTransaction()
              }
            } finally {
              repairer.tcFlagStatement.release(_stmt)
            }
          }
          // Reads back c9 for the row carrying this code. Both "no row" and a NULL column give
          // null here.
          IX = ARR_IX.getInteger(I, 0)
          val _statement_1: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT c9 FROM tc WHERE c3=?",
              1)
          val _argIndex_1: Int = 1
          _statement_1.bindLong(_argIndex_1, IX.toLong())
          __db.assertNotSuspendingTransaction()
          val _cursor_1: Cursor = androidx.room.util.query(__db, _statement_1, false, null)
          val _result_1: String?
          try {
            _result_1 = if (_cursor_1.moveToFirst() && !_cursor_1.isNull(0)) {
              _cursor_1.getString(0)
            } else {
              null
            }
          } finally {
            _cursor_1.close()
            _statement_1.release()
          }
          // Compared by equality. A null read against a non-null resource string counts as a
          // mismatch and runs tcTextStatement, while null against null skips it. A null resource
          // entry is bound as an empty string.
          if (_result_1 != ARR_GLYPH.getString(I)) {
            IX = ARR_IX.getInteger(I, 0)
            GLYPH = ARR_GLYPH.getString(I) ?: ""
            __db.assertNotSuspendingTransaction()
            val _stmt: SupportSQLiteStatement = repairer.tcTextStatement.acquire()
            var _argIndex: Int = 1
            _stmt.bindString(_argIndex, GLYPH)
            _argIndex = 2
            _stmt.bindLong(_argIndex, IX.toLong())
            try {
              __db.beginTransaction()
              try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
              } finally {
                __db.endTransaction()
              }
            } finally {
              repairer.tcTextStatement.release(_stmt)
            }
          }
          // Checked again after the two statements above, so the insert runs only if they still
          // left no row with this c3.
          if (repairer.countByCode(ARR_IX.getInteger(I, 0)) == 0) {
            CODE = ARR.getInteger(I, 0)
            IX = ARR_IX.getInteger(I, 0)
            GLYPH = ARR_GLYPH.getString(I) ?: ""
            val SIZE: String = ARR_TXT.getString(I) ?: ""
            val GEN_ID: Int = ARR_GEN_ID.getInteger(I, 0)
            val FLAG: Int = ARR_FLAG.getInteger(I, 0)
            __db.assertNotSuspendingTransaction()
            // Six values are bound in slot order: CODE, IX, the resource uuid string, the name,
            // then the ARR_GEN_ID and ARR_FLAG values.
            val _stmt: SupportSQLiteStatement = repairer.tcInsertStatement.acquire()
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, CODE.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, IX.toLong())
            _argIndex = 3
            _stmt.bindString(_argIndex, GLYPH)
            _argIndex = 4
            _stmt.bindString(_argIndex, SIZE)
            _argIndex = 5
            _stmt.bindLong(_argIndex, GEN_ID.toLong())
            _argIndex = 6
            _stmt.bindLong(_argIndex, FLAG.toLong())
            try {
              // Each insert commits in its own transaction. An exception ends it without success
              // and propagates, while rows inserted in earlier iterations stay committed.
              __db.beginTransaction()
              try {
                _stmt.executeInsert()
                __db.setTransactionSuccessful()
              } finally {
                __db.endTransaction()
              }
            } finally {
              repairer.tcInsertStatement.release(_stmt)
            }
          }
          I++
        }
        ARR.recycle()
        ARR_IX.recycle()
        ARR_GLYPH.recycle()
        ARR_TXT.recycle()
        ARR_GEN_ID.recycle()
        ARR_FLAG.recycle()
      }
    }

    /**
     * Gives every row without a UUID in tv, tl, tr, trl, tc and ts a random one.
     */
    @JvmStatic
    fun assignMissingUuids(repairer: DatabaseRepairer) {
      // Returns a single row holding the sum of NULL uuid counts across the six tables. For
      // example, 3 in tv plus 2 in ts gives 5, and a sum of 0 skips all six passes.
      val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT (SELECT COUNT() FROM tl WHERE l9 IS NULL)+(SELECT COUNT() FROM tv WHERE v9 IS NULL)+(SELECT COUNT() FROM tr WHERE r9 IS NULL)+(SELECT COUNT() FROM trl WHERE rl9 IS NULL)+(SELECT COUNT() FROM tc WHERE c9 IS NULL)+(SELECT COUNT() FROM ts WHERE s9 IS NULL) AS count",
          0)
      val __db: RoomDatabase = repairer.__db
      __db.assertNotSuspendingTransaction()
      val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
      val _result: Int
      try {
        _result = if (_cursor.moveToFirst()) {
          _cursor.getInt(0)
        } else {
          0
        }
      } finally {
        _cursor.close()
        _statement.release()
      }
      if (_result != 0) {
        // Ids are collected into a list and the cursor is closed before any update, so no cursor
        // is open over tv while its rows change.
        val _statement_1: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT _vid FROM tv WHERE v9 IS NULL",
            0)
        __db.assertNotSuspendingTransaction()
        val _cursor_1: Cursor = androidx.room.util.query(__db, _statement_1, false, null)
        val _result_1: ArrayList<Long?>
        try {
          _result_1 = ArrayList<Long?>(_cursor_1.count)
          while (_cursor_1.moveToNext()) {
            _result_1.add(if (_cursor_1.isNull(0)) null else _cursor_1.getLong(0))
          }
        } finally {
          _cursor_1.close()
          _statement_1.release()
        }
        for (_item: Long? in _result_1) {
          // The !! throws if the id column held NULL. Otherwise each id gets its own freshly
          // generated UUID string.
          val VID: Long = _item!!
          val U_1: String = UUID.randomUUID().toString()
          __db.assertNotSuspendingTransaction()
          val _stmt: SupportSQLiteStatement = repairer.vidUuidStatement.acquire()
          var _argIndex: Int = 1
          _stmt.bindString(_argIndex, U_1)
          _argIndex = 2
          _stmt.bindLong(_argIndex, VID)
          try {
            // One transaction per row, so with 5 ids there are 5 separate commits, and a failure
            // partway leaves the earlier rows updated.
            __db.beginTransaction()
            try {
              _stmt.executeUpdateDelete()
              __db.setTransactionSuccessful()
            } finally {
              __db.endTransaction()
            }
          } finally {
            repairer.vidUuidStatement.release(_stmt)
          }
        }
        // Same pass for tl: lidUuidStatement binds the UUID in slot 1 and the id in slot 2.
        val _statement_2: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT _lid FROM tl WHERE l9 IS NULL",
            0)
        __db.assertNotSuspendingTransaction()
        val _cursor_2: Cursor = androidx.room.util.query(__db, _statement_2, false, null)
        val _result_2: ArrayList<Long?>
        try {
          _result_2 = ArrayList<Long?>(_cursor_2.count)
          while (_cursor_2.moveToNext()) {
            _result_2.add(if (_cursor_2.isNull(0)) null else _cursor_2.getLong(0))
          }
        } finally {
          _cursor_2.close()
          _statement_2.release()
        }
        for (_item_1: Long? in _result_2) {
          val LID: Long = _item_1!!
          val U_2: String = UUID.randomUUID().toString()
          __db.assertNotSuspendingTransaction()
          val _stmt: SupportSQLiteStatement = repairer.lidUuidStatement.acquire()
          var _argIndex: Int = 1
          _stmt.bindString(_argIndex, U_2)
          _argIndex = 2
          _stmt.bindLong(_argIndex, LID)
          try {
            __db.beginTransaction()
            try {
              _stmt.executeUpdateDelete()
              __db.setTransactionSuccessful()
            } finally {
              __db.endTransaction()
            }
          } finally {
            repairer.lidUuidStatement.release(_stmt)
          }
        }
        // Same pass for tr through ridUuidStatement.
        val _statement_3: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT _rid FROM tr WHERE r9 IS NULL",
            0)
        __db.assertNotSuspendingTransaction()
        val _cursor_3: Cursor = androidx.room.util.query(__db, _statement_3, false, null)
        val _result_3: ArrayList<Long?>
        try {
          _result_3 = ArrayList<Long?>(_cursor_3.count)
          while (_cursor_3.moveToNext()) {
            _result_3.add(if (_cursor_3.isNull(0)) null else _cursor_3.getLong(0))
          }
        } finally {
          _cursor_3.close()
          _statement_3.release()
        }
        for (_item_2: Long? in _result_3) {
          val RID: Long = _item_2!!
          val U_3: String = UUID.randomUUID().toString()
          __db.assertNotSuspendingTransaction()
          val _stmt: SupportSQLiteStatement = repairer.ridUuidStatement.acquire()
          var _argIndex: Int = 1
          _stmt.bindString(_argIndex, U_3)
          _argIndex = 2
          _stmt.bindLong(_argIndex, RID)
          try {
            __db.beginTransaction()
            try {
              _stmt.executeUpdateDelete()
              __db.setTransactionSuccessful()
            } finally {
              __db.endTransaction()
            }
          } finally {
            repairer.ridUuidStatement.release(_stmt)
          }
        }
        // Same pass for trl through rlidUuidStatement.
        val _statement_4: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT _rlid FROM trl WHERE rl9 IS NULL",
            0)
        __db.assertNotSuspendingTransaction()
        val _cursor_4: Cursor = androidx.room.util.query(__db, _statement_4, false, null)
        val _result_4: ArrayList<Long?>
        try {
          _result_4 = ArrayList<Long?>(_cursor_4.count)
          while (_cursor_4.moveToNext()) {
            _result_4.add(if (_cursor_4.isNull(0)) null else _cursor_4.getLong(0))
          }
        } finally {
          _cursor_4.close()
          _statement_4.release()
        }
        for (_item_3: Long? in _result_4) {
          val RLID: Long = _item_3!!
          val U_4: String = UUID.randomUUID().toString()
          __db.assertNotSuspendingTransaction()
          val _stmt: SupportSQLiteStatement = repairer.rlidUuidStatement.acquire()
          var _argIndex: Int = 1
          _stmt.bindString(_argIndex, U_4)
          _argIndex = 2
          _stmt.bindLong(_argIndex, RLID)
          try {
            __db.beginTransaction()
            try {
              _stmt.executeUpdateDelete()
              __db.setTransactionSuccessful()
            } finally {
              __db.endTransaction()
            }
          } finally {
            repairer.rlidUuidStatement.release(_stmt)
          }
        }
        // tc is covered here too, so tc rows left without c9 by any path receive a random value
        // instead of a resource one.
        val _statement_5: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT _cid FROM tc WHERE c9 IS NULL",
            0)
        __db.assertNotSuspendingTransaction()
        val _cursor_5: Cursor = androidx.room.util.query(__db, _statement_5, false, null)
        val _result_5: ArrayList<Long?>
        try {
          _result_5 = ArrayList<Long?>(_cursor_5.count)
          while (_cursor_5.moveToNext()) {
            _result_5.add(if (_cursor_5.isNull(0)) null else _cursor_5.getLong(0))
          }
        } finally {
          _cursor_5.close()
          _statement_5.release()
        }
        for (_item_4: Long? in _result_5) {
          val CID: Long = _item_4!!
          val U_5: String = UUID.randomUUID().toString()
          __db.assertNotSuspendingTransaction()
          val _stmt: SupportSQLiteStatement = repairer.cidUuidStatement.acquire()
          var _argIndex: Int = 1
          _stmt.bindString(_argIndex, U_5)
          _argIndex = 2
          _stmt.bindLong(_argIndex, CID)
          try {
            __db.beginTransaction()
            try {
              _stmt.executeUpdateDelete()
              __db.setTransactionSuccessful()
            } finally {
              __db.endTransaction()
            }
          } finally {
            repairer.cidUuidStatement.release(_stmt)
          }
        }
        // Last pass, for ts through sidUuidStatement. After it, a second call finds a sum of 0,
        // unless new NULL rows appeared in the meantime.
        val _statement_6: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT _sid FROM ts WHERE s9 IS NULL",
            0)
        __db.assertNotSuspendingTransaction()
        val _cursor_6: Cursor = androidx.room.util.query(__db, _statement_6, false, null)
        val _result_6: ArrayList<Long?>
        try {
          _result_6 = ArrayList<Long?>(_cursor_6.count)
          while (_cursor_6.moveToNext()) {
            _result_6.add(if (_cursor_6.isNull(0)) null else _cursor_6.getLong(0))
          }
        } finally {
          _cursor_6.close()
          _statement_6.release()
        }
        for (_item_5: Long? in _result_6) {
          val SID: Long = _item_5!!
          val U_6: String = UUID.randomUUID().toString()
          __db.assertNotSuspendingTransaction()
          val _stmt: SupportSQLiteStatement = repairer.sidUuidStatement.acquire()
          var _argIndex: Int = 1
          _stmt.bindString(_argIndex, U_6)
          _argIndex = 2
          _stmt.bindLong(_argIndex, SID)
          try {
            __db.beginTransaction()
            try {
              _stmt.executeUpdateDelete()
              __db.setTransactionSuccessful()
            } finally {
              __db.endTransaction()
            }
          } finally {
            repairer.sidUuidStatement.release(_stmt)
          }
        }
      }
    }
  }

  /**
   * Hash of a summary string built from the averages and counts of the tables' first columns.
   */
  fun checksumHash(): Int {
    // Each part is AVG plus COUNT of a table's first column. An empty table yields NULL from AVG,
    // which IFNULL turns into 0, and tl only counts rows whose rlid is NULL. For example, v0
    // values 2 and 4 give 3.0 + 2 = 5.0, so with every other table empty the string reads
    // 0;0;5.0;0;0;0.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT (SELECT IFNULL(AVG(l0)+COUNT(l0),0) FROM tl WHERE rlid IS NULL) ||';'||(SELECT IFNULL(AVG(rl0)+COUNT(rl0),0) FROM trl) ||';'||(SELECT IFNULL(AVG(v0)+COUNT(v0),0) FROM tv) ||';'||(SELECT IFNULL(AVG(c0)+COUNT(c0),0) FROM tc) ||';'||(SELECT IFNULL(AVG(r0)+COUNT(r0),0) FROM tr) ||';'||(SELECT IFNULL(AVG(s0)+COUNT(s0),0) FROM ts)  AS chksum",
        0)
    __db.assertNotSuspendingTransaction()
    var _result: String? = null
    val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
    try {
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0)
      }
    } finally {
      _cursor.close()
      _statement.release()
    }
    // Uses String.hashCode of the summary, and returns 0 when there is no row or the value is
    // NULL. Equal summaries always hash equal, but different summaries can collide.
    return _result?.hashCode() ?: 0
  }

  /**
   * Counts tc rows whose c3 equals code, returning 0 when the cursor has no row. seedFromResources
   * treats 0 as meaning the code is absent.
   */
  fun countByCode(code: Int): Int {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT() FROM tc WHERE c3=?", 1)
    val _argIndex: Int = 1
    _statement.bindLong(_argIndex, code.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
    try {
      return if (_cursor.moveToFirst()) {
        _cursor.getInt(0)
      } else {
        0
      }
    } finally {
      _cursor.close()
      _statement.release()
    }
  }
}
