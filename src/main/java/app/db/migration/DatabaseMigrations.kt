/*
 * Provides helpers that act on an open SupportSQLiteDatabase: one gives fresh UUIDs to rows whose
 * id column is duplicated, NULL or empty, one checks whether a column exists, and one rebuilds
 * twenty-six timestamp triggers over thirteen tables. It also declares the eleven migration steps
 * that DatabaseFactory registers. DatabaseCallback.onCreate calls recreateTriggers inside its own
 * transaction. The helpers take table and column names as raw SQL text and keep no state.
 */
package app.db.migration

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.UUID

@Suppress("SpellCheckingInspection")
object DatabaseMigrations {

    /**
     * Writes a new random UUID, addressed by _id, into every row whose uuid column is empty, NULL
     * or shared with another row. Every copy of a shared value is replaced, not all but one: if
     * three rows share a value, each has c = 3 and all three get distinct new UUIDs. Without an
     * _id column, getColumnIndex gives -1 and nothing changes.
     */
    fun regenerateDuplicateIds(
        database: SupportSQLiteDatabase,
        viewName: String,
        uuidName: String
    ) {
        // The correlated subquery counts how many rows carry each row's uuid, so a unique value
        // gives c = 1 and is kept. A NULL uuid gives c = 0 because = never matches NULL, which is
        // why the IS NULL test is needed.
        val whereClause =
            "SELECT _id, $uuidName,  (SELECT COUNT() FROM $viewName WHERE $uuidName=tmp.$uuidName) AS c FROM $viewName AS tmp WHERE c>1 OR $uuidName IS NULL OR $uuidName = ''"
        database.query(whereClause)?.use { cursor ->
            cursor.moveToFirst()
            // An empty result means no row needs a new id.
            if (cursor.count > 0) {
                val columnIndex = cursor.getColumnIndex("_id")
                if (columnIndex != -1) {
                    while (cursor.isAfterLast.not()) {
                        val id = cursor.getLong(columnIndex)
                        // Each row gets its own UUID, so rows that shared a value end up distinct.
                        val uuid = UUID.randomUUID()
                        database.execSQL("UPDATE $viewName SET $uuidName='${uuid}' WHERE _id=$id")
                        cursor.moveToNext()
                    }
                }
            }
        }
    }

    /**
     * Reads the column list of a query that returns no rows, so the table's size does not matter.
     * Any exception, such as a missing table, yields false, and the cursor is closed on every
     * path.
     */
    fun hasColumn(
        database: SupportSQLiteDatabase,
        viewName: String,
        columnName: String
    ): Boolean {
        var cursor: Cursor? = null
        var hasColumn = false
        try {
            // LIMIT 0 returns no row but still describes every column.
            cursor = database.query("SELECT * FROM $viewName LIMIT 0")
            if (cursor!!.getColumnIndex(columnName) != -1) {
                hasColumn = true
            }
        } catch (e: Exception) {
            // a failed query counts as a missing column
        } finally {
            cursor?.close()
        }
        return hasColumn
    }

    /**
     * Drops and recreates the insert and update triggers for tv, tc, tl, trl, tr, ts, their
     * s-prefixed copies and cts. Each pair fills a timestamp column with the current Unix time in
     * seconds when a row is written with -1 or NULL there: inserting into tv with v0 = -1 leaves
     * v0 holding the time of the insert. The caller owns the transaction.
     */
    fun recreateTriggers(db: SupportSQLiteDatabase) {
        // Each trigger is dropped first because CREATE TRIGGER without IF NOT EXISTS fails when
        // the name exists, so the method can run on a file that already has them; IF EXISTS makes
        // each drop a no-op on a new file.
        db.execSQL("DROP TRIGGER IF EXISTS tv_i ")
        db.execSQL("DROP TRIGGER IF EXISTS tv_u ")
        db.execSQL("DROP TRIGGER IF EXISTS tc_i ")
        db.execSQL("DROP TRIGGER IF EXISTS tc_u ")
        db.execSQL("DROP TRIGGER IF EXISTS tl_i ")
        db.execSQL("DROP TRIGGER IF EXISTS tl_u ")
        // remove if exist triggers
        db.execSQL("DROP TRIGGER IF EXISTS trl_i ")
        db.execSQL("DROP TRIGGER IF EXISTS trl_u ")
        db.execSQL("DROP TRIGGER IF EXISTS tr_i ")
        db.execSQL("DROP TRIGGER IF EXISTS tr_u ")
        db.execSQL("DROP TRIGGER IF EXISTS ts_i ")
        db.execSQL("DROP TRIGGER IF EXISTS ts_u ")
        db.execSQL("DROP TRIGGER IF EXISTS stv_i ")
        db.execSQL("DROP TRIGGER IF EXISTS stv_u ")
        db.execSQL("DROP TRIGGER IF EXISTS stc_i ")
        db.execSQL("DROP TRIGGER IF EXISTS stc_u ")
        db.execSQL("DROP TRIGGER IF EXISTS stl_i ")
        db.execSQL("DROP TRIGGER IF EXISTS stl_u ")
        db.execSQL("DROP TRIGGER IF EXISTS strl_i ")
        db.execSQL("DROP TRIGGER IF EXISTS strl_u ")
        db.execSQL("DROP TRIGGER IF EXISTS str_i ")
        db.execSQL("DROP TRIGGER IF EXISTS str_u ")
        db.execSQL("DROP TRIGGER IF EXISTS sts_i ")
        db.execSQL("DROP TRIGGER IF EXISTS sts_u ")
        db.execSQL("DROP TRIGGER IF EXISTS cts_i ")
        db.execSQL("DROP TRIGGER IF EXISTS cts_u ")
        // each trigger sets the timestamp column to now when it is -1 or NULL
        db.execSQL(
            "CREATE TRIGGER tv_i AFTER INSERT ON tv "
                    + "WHEN (new.v0=-1 OR new.v0 IS NULL) "
                    + "BEGIN "
                    + "UPDATE tv SET v0 = strftime('%s','now') WHERE _vid = new._vid;"
                    + "END;"
        )
        // The inner UPDATE writes a real time, so if it fires this trigger again, the WHEN test
        // fails and the chain stops after one step.
        db.execSQL(
            ("CREATE TRIGGER tv_u AFTER UPDATE ON tv "
                    + "WHEN (new.v0=-1 OR new.v0 IS NULL) "
                    + "BEGIN "
                    + "UPDATE tv SET v0 = strftime('%s','now') WHERE _vid = new._vid;"
                    + "END;")
        )
        // The later triggers share this shape with their own timestamp and key columns; matching
        // the key against new limits the UPDATE to the written row.
        db.execSQL(
            "CREATE TRIGGER tc_i AFTER INSERT ON tc "
                    + "WHEN (new.c0=-1 OR new.c0 IS NULL) "
                    + "BEGIN" + "   UPDATE tc SET c0 = strftime('%s','now') WHERE _cid = new._cid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER tc_u AFTER UPDATE ON tc "
                    + "WHEN (new.c0=-1 OR new.c0 IS NULL) "
                    + "BEGIN" + "   UPDATE tc SET c0 = strftime('%s','now') WHERE _cid = new._cid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER tl_i AFTER INSERT ON tl "
                    + "WHEN (new.l0=-1 OR new.l0 IS NULL) "
                    + "BEGIN" + "   UPDATE tl SET l0 = strftime('%s','now') WHERE _lid = new._lid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER tl_u AFTER UPDATE ON tl "
                    + "WHEN (new.l0=-1 OR new.l0 IS NULL) "
                    + "BEGIN" + "   UPDATE tl SET l0 = strftime('%s','now') WHERE _lid = new._lid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER trl_i AFTER INSERT ON trl "
                    + "WHEN (new.rl0=-1 OR new.rl0 IS NULL) "
                    + "BEGIN" + "   UPDATE trl SET rl0 = strftime('%s','now') WHERE _rlid = new._rlid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER trl_u AFTER UPDATE ON trl "
                    + "WHEN (new.rl0=-1 OR new.rl0 IS NULL) "
                    + "BEGIN" + "   UPDATE trl SET rl0 = strftime('%s','now') WHERE _rlid = new._rlid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER tr_i AFTER INSERT ON tr "
                    + "WHEN (new.r0=-1 OR new.r0 IS NULL) "
                    + "BEGIN " + "UPDATE tr SET r0 = strftime('%s','now') WHERE _rid = new._rid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER tr_u AFTER UPDATE ON tr "
                    + "WHEN (new.r0=-1 OR new.r0 IS NULL) "
                    + "BEGIN " + "UPDATE tr SET r0 = strftime('%s','now') WHERE _rid = new._rid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER ts_i AFTER INSERT ON ts "
                    + "WHEN (new.s0=-1 OR new.s0 IS NULL) "
                    + "BEGIN" + "   UPDATE ts SET s0 = strftime('%s','now') WHERE _sid = new._sid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER ts_u AFTER UPDATE ON ts "
                    + "WHEN (new.s0=-1 OR new.s0 IS NULL) "
                    + "BEGIN" + "   UPDATE ts SET s0 = strftime('%s','now') WHERE _sid = new._sid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER stv_i AFTER INSERT ON stv "
                    + "WHEN (new.v0=-1 OR new.v0 IS NULL) "
                    + "BEGIN "
                    + "UPDATE stv SET v0 = strftime('%s','now') WHERE _vid = new._vid;"
                    + "END;"
        )
        db.execSQL(
            ("CREATE TRIGGER stv_u AFTER UPDATE ON stv "
                    + "WHEN (new.v0=-1 OR new.v0 IS NULL) "
                    + "BEGIN "
                    + "UPDATE stv SET v0 = strftime('%s','now') WHERE _vid = new._vid;"
                    + "END;")
        )
        db.execSQL(
            "CREATE TRIGGER stc_i AFTER INSERT ON stc "
                    + "WHEN (new.c0=-1 OR new.c0 IS NULL) "
                    + "BEGIN" + "   UPDATE stc SET c0 = strftime('%s','now') WHERE _cid = new._cid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER stc_u AFTER UPDATE ON stc "
                    + "WHEN (new.c0=-1 OR new.c0 IS NULL) "
                    + "BEGIN" + "   UPDATE stc SET c0 = strftime('%s','now') WHERE _cid = new._cid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER stl_i AFTER INSERT ON stl "
                    + "WHEN (new.l0=-1 OR new.l0 IS NULL) "
                    + "BEGIN" + "   UPDATE stl SET l0 = strftime('%s','now') WHERE _lid = new._lid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER stl_u AFTER UPDATE ON stl "
                    + "WHEN (new.l0=-1 OR new.l0 IS NULL) "
                    + "BEGIN" + "   UPDATE stl SET l0 = strftime('%s','now') WHERE _lid = new._lid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER strl_i AFTER INSERT ON strl "
                    + "WHEN (new.rl0=-1 OR new.rl0 IS NULL) "
                    + "BEGIN" + "   UPDATE strl SET rl0 = strftime('%s','now') WHERE _rlid = new._rlid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER strl_u AFTER UPDATE ON strl "
                    + "WHEN (new.rl0=-1 OR new.rl0 IS NULL) "
                    + "BEGIN" + "   UPDATE strl SET rl0 = strftime('%s','now') WHERE _rlid = new._rlid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER str_i AFTER INSERT ON str "
                    + "WHEN (new.r0=-1 OR new.r0 IS NULL) "
                    + "BEGIN " + "UPDATE str SET r0 = strftime('%s','now') WHERE _rid = new._rid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER str_u AFTER UPDATE ON str "
                    + "WHEN (new.r0=-1 OR new.r0 IS NULL) "
                    + "BEGIN " + "UPDATE str SET r0 = strftime('%s','now') WHERE _rid = new._rid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER sts_i AFTER INSERT ON sts "
                    + "WHEN (new.s0=-1 OR new.s0 IS NULL) "
                    + "BEGIN" + "   UPDATE sts SET s0 = strftime('%s','now') WHERE _sid = new._sid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER sts_u AFTER UPDATE ON sts "
                    + "WHEN (new.s0=-1 OR new.s0 IS NULL) "
                    + "BEGIN" + "   UPDATE sts SET s0 = strftime('%s','now') WHERE _sid = new._sid;"
                    + "END;"
        )
        // cts is the only table here without an s-prefixed copy.
        db.execSQL(
            "CREATE TRIGGER cts_i AFTER INSERT ON cts "
                    + "WHEN (new.cs0=-1 OR new.cs0 IS NULL) "
                    + "BEGIN" + "   UPDATE cts SET cs0 = strftime('%s','now') WHERE _csid = new._csid;"
                    + "END;"
        )
        db.execSQL(
            "CREATE TRIGGER cts_u AFTER UPDATE ON cts "
                    + "WHEN (new.cs0=-1 OR new.cs0 IS NULL) "
                    + "BEGIN" + "   UPDATE cts SET cs0 = strftime('%s','now') WHERE _csid = new._csid;"
                    + "END;"
        )
    }

    /**
     * The first two arguments of each step are the versions in its name. Room chains registered
     * steps by their start and end versions, so declaring MIGRATION_11_12 first changes nothing.
     */
    val MIGRATION_11_12 = LogbookMigration(11, 12, 1)

    /**
     * Together the eleven steps cover every version from 1 to 12 with no gap.
     */
    val MIGRATION_1_2 = LogbookMigration(1, 2, 2)

    val MIGRATION_2_3 = LogbookMigration(2, 3, 3)

    val MIGRATION_3_4 = LogbookMigration(3, 4, 4)

    val MIGRATION_4_5 = LogbookMigration(4, 5, 5)

    val MIGRATION_5_6 = LogbookMigration(5, 6, 6)

    val MIGRATION_6_7 = LogbookMigration(6, 7, 7)

    val MIGRATION_7_8 = LogbookMigration(7, 8, 8)

    val MIGRATION_8_9 = LogbookMigration(8, 9, 9)

    val MIGRATION_9_10 = LogbookMigration(9, 10, 10)

    val MIGRATION_10_11 = LogbookMigration(10, 11, 0)
}
