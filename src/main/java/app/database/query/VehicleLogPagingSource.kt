/*
 * Pages rows of the vle table, joined to vca on the category and to vve on the vehicle, into
 * Summary results, and counts how many rows the same filters match. Both loadPage and countItems
 * build a RoomSQLiteQuery in one of two shapes: with a `cid IN (...)` clause when categoryIds is
 * non-null, or with no category filter when it is null. The vehicle and search filters are always
 * in the SQL but switch themselves off when their bound value is NULL. Each statement runs through
 * CoroutinesRoom.execute with an EntityQueryCallable built from the dao, and the untyped result is
 * cast to the expected type.
 */
package app.database.query

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import de.garlavik.android.data.room.database.GarlavikDatabase
import app.database.paging.OffsetPagingSource
import billing.Summary

/**
 * Holds the filter values for the life of the source. database and tables go only to
 * OffsetPagingSource, while both queries run against dao.database. A null searchText or vehicleId
 * turns that filter off. A non-null categoryIds, even an empty one, always adds the category
 * clause.
 */
class VehicleLogPagingSource(
    database: GarlavikDatabase,
    private val searchText: String?,
    private val categoryIds: List<Long?>?,
    private val dao: LocationDao,
    private val vehicleId: Long?,
    tables: Array<String>
) : OffsetPagingSource<Summary>(database, tables) {

    /**
     * Returns one page of at most limit rows, skipping offset rows of the filtered, ordered
     * result. Placeholders are numbered from 1 in the order they appear in the SQL: the vehicle
     * test and comparison, the category ids, the search test and three LIKE patterns, then limit
     * and offset. With three category ids that makes 2 + 3 + 4 + 2 = 11 arguments, with limit at
     * index 10 and offset at 11.
     */
    public override suspend fun loadPage(limit: Int, offset: Int): List<Summary> {
        // The branch depends only on categoryIds. The string builder is used because the number of
        // IN placeholders is known only at run time.
        val _rawrQuery: RoomSQLiteQuery = if (categoryIds != null) {
            val _stringBuilder: StringBuilder = androidx.room.util.newStringBuilder()
            // The inner SELECT * adds the derived columns, and the outer select names the returned
            // columns. This column list is repeated word for word in the null-category literal, so
            // a change here must be made in both.
            _stringBuilder.append("SELECT `_lid`, `vid`, `cid`, `rlid`, `l10`, `l11`, `l14`, `l12`, `l23`, `l13`, `l26`, `l20`, `l27`, `l22`, `l25`, `l28`, `l30`, `l31`, `l33`, `l34`, `l35`, `l36`, `cl12`, `cl10`, `cl17`, `cl13`, `cl11`, `cl19`, `l40`, `c1`, `c2`, `c10`, `c11`, `v2`, `v5`, `v12`, `v13`, `v14`, `v50`, `recurringCount`, `fillupVolumeUnitId`, `fillupPowertrainUnitId`, `fillupConsumptionUnitId`, `fillupTankCapacity`, `vehicleFuelCon` FROM (SELECT * ,")
            _stringBuilder.appendLine()
            // recurringCount counts the vle rows that share this row's rlid, the row itself
            // included. Example: three rows with rlid 7 each get 3. When rlid is NULL the equality
            // is never true, so the count is 0.
            _stringBuilder.append("                                (SELECT COUNT(*) FROM vle AS t_tl WHERE t_tl.rlid=vle.rlid) AS recurringCount,")
            _stringBuilder.appendLine()
            // When l26 is 0, these five derived columns come from v3, v25, v4, v26 and cv2;
            // otherwise they come from v51, v53, v52, v54 and cv9. Every CASE tests the same l26,
            // so a row takes all five values from one set.
            _stringBuilder.append("                                case when (l26=0) then v3 else v51 end AS fillupVolumeUnitId,")
            _stringBuilder.appendLine()
            _stringBuilder.append("                                case when (l26=0) then v25 else v53 end AS fillupPowertrainUnitId,")
            _stringBuilder.appendLine()
            _stringBuilder.append("                                case when (l26=0) then v4 else v52 end AS fillupConsumptionUnitId,")
            _stringBuilder.appendLine()
            _stringBuilder.append("                                case when (l26=0) then v26 else v54 end AS fillupTankCapacity,")
            _stringBuilder.appendLine()
            _stringBuilder.append("                                case when (l26=0) then cv2 else cv9 end AS vehicleFuelCon ")
            _stringBuilder.appendLine()
            _stringBuilder.append("                            ")
            _stringBuilder.appendLine()
            // The LEFT JOIN keeps log rows whose cid has no vca row, with the vca columns NULL.
            // The INNER JOIN drops rows whose vid has no vve row.
            _stringBuilder.append("                                FROM vle LEFT JOIN vca ON vca._cid = vle.cid")
            _stringBuilder.appendLine()
            _stringBuilder.append("                                    INNER JOIN vve ON vve._vid = vle.vid ")
            _stringBuilder.appendLine()
            _stringBuilder.append("                    WHERE ")
            _stringBuilder.appendLine()
            // The same vehicleId is bound to both placeholders. When it is NULL the CASE yields 1
            // and every vehicle passes; otherwise only rows with a matching vid pass. Example:
            // vehicleId 5 binds 5 and 5, which gives vid=5.
            _stringBuilder.append("                        CASE WHEN ")
            _stringBuilder.append("?")
            _stringBuilder.append(" IS NOT NULL THEN vid=")
            _stringBuilder.append("?")
            _stringBuilder.append(" ELSE 1 END AND ")
            _stringBuilder.appendLine()
            _stringBuilder.append("                        cid IN (")

            // appendPlaceholders writes one `?` per list entry, separated by commas. An empty list
            // leaves `cid IN ()`, which SQLite evaluates as false, so no rows match.
            val _inputSize = categoryIds.size
            androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            _stringBuilder.append(" AND")
            _stringBuilder.appendLine()
            // The first placeholder only tests whether a search is active. The other three carry
            // the pattern matched against c10, l13 and l23, and a row passes if any one of them
            // matches.
            _stringBuilder.append("                        CASE WHEN ")
            _stringBuilder.append("?")
            _stringBuilder.append(" IS NOT NULL THEN (c10 LIKE ")
            _stringBuilder.append("?")
            _stringBuilder.append(" OR l13 LIKE ")
            _stringBuilder.append("?")
            _stringBuilder.append(" OR l23 LIKE ")
            _stringBuilder.append("?")
            _stringBuilder.append(") ELSE 1 END")
            _stringBuilder.appendLine()
            _stringBuilder.append("                    ORDER BY ")
            _stringBuilder.appendLine()
            // Rows sort descending by l30 and then l33 when c1 is 2 and l34 is 1, otherwise by l11
            // and then l10. Remaining ties are ordered by c10 ascending.
            _stringBuilder.append("                        (CASE WHEN (c1=2 AND l34=1) THEN l30 ELSE l11 END) DESC,")
            _stringBuilder.appendLine()
            _stringBuilder.append("                        (CASE WHEN (c1=2 AND l34=1) THEN l33 ELSE l10 END) DESC,")
            _stringBuilder.appendLine()
            _stringBuilder.append("                        c10 ")
            _stringBuilder.appendLine()
            // LIMIT and OFFSET sit inside the parenthesised subquery, so paging applies to the
            // filtered, ordered inner rows. The parenthesis appended last closes that subquery.
            _stringBuilder.append("                    LIMIT ")
            _stringBuilder.append("?")
            _stringBuilder.append(" OFFSET ")
            _stringBuilder.append("?")
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            // Two vehicle slots, one slot per category id, four search slots, then limit and
            // offset: 8 + categoryIds.size in total.
            val _argCount: Int = 1 + 1 + _inputSize + 1 + 1 + 1 + 1 + 1 + 1
            val _rawStatement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
            // Before each group the index is set to an absolute value rather than carried forward,
            // so each assignment must match the placeholder's position in the SQL text above.
            var _argIndex = 1
            if (vehicleId == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindLong(_argIndex, vehicleId)
            }

            _argIndex = 2
            if (vehicleId == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindLong(_argIndex, vehicleId)
            }

            _argIndex = 3
            // A null id binds NULL. Because `cid = NULL` is never true in SQL, such an entry
            // matches no row.
            for (_item: Long? in categoryIds) {
                if (_item == null) {
                    _rawStatement.bindNull(_argIndex)
                } else {
                    _rawStatement.bindLong(_argIndex, _item)
                }

                _argIndex++
            }

            // The search slots start right after the ids, at 2 + size + 1. With two ids, the
            // search test lands at 5 and the three patterns at 6, 7 and 8.
            _argIndex = 1 + 1 + _inputSize + 1
            // Wrapping the text in % makes LIKE a substring match, so searchText "oil" binds
            // "%oil%". Any % or _ already in searchText still acts as a LIKE wildcard. A null
            // searchText binds NULL, so the CASE yields 1 and the search filter is off.
            val _tmpSearchTextConcat: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat)
            }

            _argIndex = 1 + 1 + _inputSize + 1 + 1
            val _tmpSearchTextConcat_1: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_1 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_1)
            }

            _argIndex = 1 + 1 + _inputSize + 1 + 1 + 1
            val _tmpSearchTextConcat_2: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_2 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_2)
            }

            _argIndex = 1 + 1 + _inputSize + 1 + 1 + 1 + 1
            val _tmpSearchTextConcat_3: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_3 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_3)
            }

            // size + 7 equals 1 + 1 + size + 1 + 1 + 1 + 1 + 1, the slot after the last pattern,
            // and size + 8 is the final slot, used for offset. Both are bound as Long.
            _argIndex = _inputSize + 7
            _rawStatement.bindLong(_argIndex, limit.toLong())
            _argIndex = _inputSize + 8
            _rawStatement.bindLong(_argIndex, offset.toLong())
            _rawStatement
        } else {
            // The same statement without the `cid IN` clause, so every category passes. The
            // placeholders are fixed at eight: vehicle 1 and 2, search 3 to 6, limit 7 and offset
            // 8.
            val _sql: String =
                "SELECT `_lid`, `vid`, `cid`, `rlid`, `l10`, `l11`, `l14`, `l12`, `l23`, `l13`, `l26`, `l20`, `l27`, `l22`, `l25`, `l28`, `l30`, `l31`, `l33`, `l34`, `l35`, `l36`, `cl12`, `cl10`, `cl17`, `cl13`, `cl11`, `cl19`, `l40`, `c1`, `c2`, `c10`, `c11`, `v2`, `v5`, `v12`, `v13`, `v14`, `v50`, `recurringCount`, `fillupVolumeUnitId`, `fillupPowertrainUnitId`, `fillupConsumptionUnitId`, `fillupTankCapacity`, `vehicleFuelCon` FROM (SELECT * ,\n                                (SELECT COUNT(*) FROM vle AS t_tl WHERE t_tl.rlid=vle.rlid) AS recurringCount,\n                                case when (l26=0) then v3 else v51 end AS fillupVolumeUnitId,\n                                case when (l26=0) then v25 else v53 end AS fillupPowertrainUnitId,\n                                case when (l26=0) then v4 else v52 end AS fillupConsumptionUnitId,\n                                case when (l26=0) then v26 else v54 end AS fillupTankCapacity,\n                                case when (l26=0) then cv2 else cv9 end AS vehicleFuelCon\n                            \n                                FROM vle LEFT JOIN vca ON vca._cid = vle.cid\n                                    INNER JOIN vve ON vve._vid = vle.vid \n                    WHERE \n                        CASE WHEN ? IS NOT NULL THEN vid=? ELSE 1 END AND\n                        CASE WHEN ? IS NOT NULL THEN (c10 LIKE ? OR l13 LIKE ? OR l23 LIKE ?) ELSE 1 END\n                    ORDER BY \n                        (CASE WHEN (c1=2 AND l34=1) THEN l30 ELSE l11 END) DESC,\n                        (CASE WHEN (c1=2 AND l34=1) THEN l33 ELSE l10 END) DESc,\n                        c10 \n                    LIMIT ? OFFSET ?)"
            val _argCount: Int = 8
            val _rawStatement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
            var _argIndex = 1
            // The bindings follow the same order as the category branch, with every index fixed
            // because no variable-length list comes between them.
            if (vehicleId == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindLong(_argIndex, vehicleId)
            }

            _argIndex = 2
            if (vehicleId == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindLong(_argIndex, vehicleId)
            }

            _argIndex = 3
            val _tmpSearchTextConcat: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat)
            }

            _argIndex = 4
            val _tmpSearchTextConcat_1: String? = if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_1 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_1)
            }

            _argIndex = 5
            val _tmpSearchTextConcat_2: String? = if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_2 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_2)
            }

            _argIndex = 6
            val _tmpSearchTextConcat_3: String? = if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_3 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_3)
            }

            _argIndex = 7
            _rawStatement.bindLong(_argIndex, limit.toLong())
            _argIndex = 8
            _rawStatement.bindLong(_argIndex, offset.toLong())
            _rawStatement
        }

        // Runs outside a transaction with a new cancellation signal. The callable gets 1 for the
        // category statement and 2 for the other one, and the result is cast to List<Summary>.
        return CoroutinesRoom.execute(
            dao.database,
            inTransaction = false,
            cancellationSignal = androidx.room.util.createCancellationSignal(),
            callable = EntityQueryCallable(dao, _rawrQuery, if (categoryIds != null) 1 else 2)
        ) as List<Summary>
    }

    /**
     * Counts the rows matched by the same joins and WHERE conditions as loadPage, with no ORDER
     * BY, LIMIT or OFFSET. The total therefore covers every row loadPage can page through for
     * these filters. The argument layout is loadPage's without the last two slots, so three ids
     * give 9 arguments.
     */
    suspend fun countItems(): Int {
        val _rawrQuery: RoomSQLiteQuery = if (categoryIds != null) {
            val _stringBuilder: StringBuilder = androidx.room.util.newStringBuilder()
            // COUNT(*) runs directly over the joined tables, not over loadPage's subquery. The
            // derived columns there play no part in which rows pass the filter.
            _stringBuilder.append("SELECT COUNT(*) ")
            _stringBuilder.appendLine()
            _stringBuilder.append("                                FROM vle LEFT JOIN vca ON vca._cid = vle.cid")
            _stringBuilder.appendLine()
            _stringBuilder.append("                                    INNER JOIN vve ON vve._vid = vle.vid ")
            _stringBuilder.appendLine()
            _stringBuilder.append("                    WHERE ")
            _stringBuilder.appendLine()
            _stringBuilder.append("                        CASE WHEN ")
            _stringBuilder.append("?")
            _stringBuilder.append(" IS NOT NULL THEN vid=")
            _stringBuilder.append("?")
            _stringBuilder.append(" ELSE 1 END AND ")
            _stringBuilder.appendLine()
            _stringBuilder.append("                        cid IN (")

            // As in loadPage, an empty list yields `cid IN ()` and a count of 0.
            val _inputSize = categoryIds.size
            androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            _stringBuilder.append(" AND")
            _stringBuilder.appendLine()
            _stringBuilder.append("                        CASE WHEN ")
            _stringBuilder.append("?")
            _stringBuilder.append(" IS NOT NULL THEN (c10 LIKE ")
            _stringBuilder.append("?")
            _stringBuilder.append(" OR l13 LIKE ")
            _stringBuilder.append("?")
            _stringBuilder.append(" OR l23 LIKE ")
            _stringBuilder.append("?")
            _stringBuilder.append(") ELSE 1 END")
            val _sql: String = _stringBuilder.toString()
            // Two vehicle slots, one slot per id and four search slots; there is no limit or
            // offset here.
            val _argCount: Int = 1 + 1 + _inputSize + 1 + 1 + 1 + 1
            val _rawStatement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
            var _argIndex = 1
            if (vehicleId == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindLong(_argIndex, vehicleId)
            }

            _argIndex = 2
            if (vehicleId == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindLong(_argIndex, vehicleId)
            }

            _argIndex = 3
            // A null entry binds NULL and matches no row, as in loadPage.
            for (_item: Long? in categoryIds) {
                if (_item == null) {
                    _rawStatement.bindNull(_argIndex)
                } else {
                    _rawStatement.bindLong(_argIndex, _item)
                }

                _argIndex++
            }

            // Search slots begin after the ids, so with three ids the test is at 6 and the
            // patterns at 7, 8 and 9.
            _argIndex = 1 + 1 + _inputSize + 1
            val _tmpSearchTextConcat: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat)
            }

            _argIndex = 1 + 1 + _inputSize + 1 + 1
            val _tmpSearchTextConcat_1: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_1 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_1)
            }

            _argIndex = 1 + 1 + _inputSize + 1 + 1 + 1
            val _tmpSearchTextConcat_2: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_2 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_2)
            }

            _argIndex = 1 + 1 + _inputSize + 1 + 1 + 1 + 1
            val _tmpSearchTextConcat_3: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_3 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_3)
            }

            _rawStatement
        } else {
            // Six fixed placeholders: vehicle 1 and 2, the search test at 3 and the patterns at 4
            // to 6.
            val _sql: String =
                "SELECT COUNT(*) \n                                FROM vle LEFT JOIN vca ON vca._cid = vle.cid\n                                    INNER JOIN vve ON vve._vid = vle.vid \n                    WHERE \n                        CASE WHEN ? IS NOT NULL THEN vid=? ELSE 1 END AND\n                        CASE WHEN ? IS NOT NULL THEN (c10 LIKE ? OR l13 LIKE ? OR l23 LIKE ?) ELSE 1 END"
            val _argCount: Int = 6
            val _rawStatement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
            var _argIndex = 1
            if (vehicleId == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindLong(_argIndex, vehicleId)
            }

            _argIndex = 2
            if (vehicleId == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindLong(_argIndex, vehicleId)
            }

            _argIndex = 3
            val _tmpSearchTextConcat: String? =
                if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat)
            }

            _argIndex = 4
            val _tmpSearchTextConcat_1: String? = if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_1 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_1)
            }

            _argIndex = 5
            val _tmpSearchTextConcat_2: String? = if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_2 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_2)
            }

            _argIndex = 6
            val _tmpSearchTextConcat_3: String? = if (searchText != null) "%$searchText%" else null
            if (_tmpSearchTextConcat_3 == null) {
                _rawStatement.bindNull(_argIndex)
            } else {
                _rawStatement.bindString(_argIndex, _tmpSearchTextConcat_3)
            }

            _rawStatement
        }

        // Executed like loadPage, outside a transaction with its own cancellation signal. The
        // callable gets 3 for the category statement and 4 for the other one, and the result is
        // cast to Int.
        return CoroutinesRoom.execute(
            dao.database,
            inTransaction = false,
            cancellationSignal = androidx.room.util.createCancellationSignal(),
            callable = EntityQueryCallable(dao, _rawrQuery, if (categoryIds != null) 3 else 4)
        ) as Int
    }
}
