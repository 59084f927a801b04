/*
 * Works as one function object whose integer kind picks a step in loading a vehicle cost report
 * for CostReportViewModel. For a CostRequest, the query kinds take the vehicle id from date,
 * require count to be present, and take an optional year from getPositiveValue and optional
 * category ids from items. From these they build raw SQL, and Room's invalidation tracker wraps
 * that SQL in LiveData through CursorQueryTask. The other kinds take a loaded list, mark the
 * matching CostSection as FINISHED on the owner and return the same list. The object holds no
 * state beyond owner and kind, so the calls need no order.
 */
package app.viewmodel

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteQueryBuilder
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.query.CursorQueryTask
import navigation.GlobalNavDirections
import app.query.VehicleSqlQueries
import app.text.StringJoiner
import com.google.android.gms.internal.auth.n_2
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl

// Kinds 3..7 turn a cost request into a live query; the others mark their section finished and pass the loaded list on.
class ReportQueryFunction(val owner: CostReportViewModel, val kind: Int) : (Any?) -> Any? {
    /**
     * Query kinds return null when the request lacks date or count. Otherwise they return a
     * LiveData, and the other kinds return their argument. Each query kind passes its own index, 0
     * to 4, as the last CursorQueryTask argument.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 2 differ only in the section they mark finished.
            0 -> {
                // This is an unchecked generic cast. A null argument passes through, and only a
                // non-list value throws ClassCastException. Element types are never checked.
                arg as List<Object?>?
                owner.setState(CostSection.COSTSPERDISTANCE_TREND, LoadState3.FINISHED)
                arg
            }
            1 -> {
                arg as List<Object?>?
                owner.setState(CostSection.COST_TREND, LoadState3.FINISHED)
                arg
            }
            2 -> {
                arg as List<Object?>?
                owner.setState(CostSection.COST_TREND_TABLE, LoadState3.FINISHED)
                arg
            }
            3 -> {
                // This is a non-null cast, so a null argument throws here and never reaches the
                // null check below.
                arg as CostRequest
                // The vehicle id is read from date. In this branch, count is only checked for
                // presence and is not used afterwards.
                val vid: Long? = arg.date
                val year = arg.count
                if (vid == null || year == null) {
                    null
                } else {
                    // A null result leaves out the year clause, so every year of the vehicle is
                    // summed.
                    val safeCostFilterYear = arg.getPositiveValue()
                    val costFilterCategories = arg.items
                    val reminderDao = owner.repository
                    val vehicleId = vid.toString()
                    val filterYear = if (safeCostFilterYear != null) safeCostFilterYear.toString() else null
                    // A null join result makes the category clause below a plain non-null test on
                    // cid instead of an IN list.
                    val joinedCategories = GlobalNavDirections.joinIds(costFilterCategories)
                    val qb = SQLiteQueryBuilder()
                    var queryWhere: String? = StringJoiner.pair("vid=",vehicleId)
                    // concatenateWhere wraps each side in parentheses and joins them with AND. If
                    // one side is empty, it returns the other side. With the vehicle clause
                    // written as V, year 2021 and ids 1,3, the clauses nest as (((V) AND
                    // (year=2021)) AND (c1 IS NOT 2)) AND (cid IN (1,3)).
                    if (filterYear != null) queryWhere = DatabaseUtils.concatenateWhere(queryWhere, "year=" + filterYear)
                    queryWhere = DatabaseUtils.concatenateWhere(queryWhere, "c1 IS NOT 2")
                    queryWhere = if (joinedCategories != null) DatabaseUtils.concatenateWhere(queryWhere, "cid IN (" + joinedCategories + ")")
                                 else DatabaseUtils.concatenateWhere(queryWhere, "cid IS NOT NULL")
                    // The inner join drops vle rows that have no vca match. The left join keeps
                    // rows that have no vve match.
                    qb.tables = "vle INNER JOIN vca ON vca._cid = vle.cid LEFT JOIN vve ON vve._vid = vle.vid"
                    // The query returns one row per category. The HAVING clause removes categories
                    // whose SUM(l12) is zero, and the rest are ordered by rCaId descending with no
                    // limit.
                    val sql = qb.buildQuery(VehicleSqlQueries.summaryColumns, queryWhere, "cid", "SUM(l12) <> 0", "rCaId DESC", null)
                    val sq = SimpleSQLiteQuery(sql)
                    val rawDao = reminderDao
                    val tracker = (rawDao.target as GarlavikDatabase_Impl).invalidationTracker
                    // Room re-runs the task each time one of the listed tables is invalidated. The
                    // false argument means the query does not run inside a transaction. This kind
                    // watches only tl and ctl, while kinds 4 to 7 also watch ts.
                    tracker.createLiveData(arrayOf("tl", "ctl"), false,
                        CursorQueryTask(rawDao, sq, 0)
                    )
                }
            }
            4 -> {
                arg as CostRequest
                // This branch uses the same guard and inputs as kind 3, but the SQL text comes
                // from buildMonthlySummaryQuery instead of a query builder.
                val vehicleId = arg.date
                val year = arg.count
                if (vehicleId == null || year == null) {
                    null
                } else {
                    val safeYear = arg.getPositiveValue()
                    val categories = arg.items
                    val dao = owner.repository
                    val vid = vehicleId.toString()
                    val filterYear = if (safeYear != null) safeYear.toString() else null
                    val joinedCats = GlobalNavDirections.joinIds(categories)
                    val query = VehicleSqlQueries.buildMonthlySummaryQuery(vid, filterYear, false, joinedCats)
                    val sq = SimpleSQLiteQuery(query)
                    val rawDao = dao
                    (rawDao.target as GarlavikDatabase_Impl).invalidationTracker.createLiveData(
                        arrayOf("ts", "tl", "ctl"), false,
                        CursorQueryTask(rawDao, sq, 1)
                    )
                }
            }
            5 -> {
                arg as CostRequest
                val vid: Long? = arg.date
                val year = arg.count
                if (vid == null || year == null) {
                    null
                } else {
                    val safeYear = arg.getPositiveValue()
                    val categories = arg.items
                    val dao = owner.repository
                    val vehicleId = vid.toString()
                    val filterYear = if (safeYear != null) safeYear.toString() else null
                    val joinedCategories = GlobalNavDirections.joinIds(categories)
                    // This is the same call as kind 4 but with the flag set to true, and its
                    // cursor goes to task index 2.
                    val sql = VehicleSqlQueries.buildMonthlySummaryQuery(vehicleId, filterYear, true, joinedCategories)
                    val sq = SimpleSQLiteQuery(sql)
                    val rawDao = dao
                    (rawDao.target as GarlavikDatabase_Impl).invalidationTracker.createLiveData(
                        arrayOf("ts", "tl", "ctl"), false,
                        CursorQueryTask(rawDao, sq, 2)
                    )
                }
            }
            6 -> {
                arg as CostRequest
                val vid = arg.date
                val year = arg.count
                if (vid == null || year == null) {
                    null
                } else {
                    val safeYear = arg.getPositiveValue()
                    val dao = owner.repository
                    val vehicleId = vid.toString()
                    val filterYear = if (safeYear != null) safeYear.toString() else null
                    val qb = SQLiteQueryBuilder()
                    // Because concatenateWhere parenthesises each side, the OR between the cl16
                    // test and the cl18 test stays under the vehicle clause. cl18 counts here only
                    // when l26 is 0.
                    val rawWhere = DatabaseUtils.concatenateWhere("vid=$vehicleId", "(cl16 IS NOT NULL AND cl16 >0) OR (case when (l26=0) then cl18 else NULL end IS NOT NULL AND case when (l26=0) then cl18 else NULL end >0)")
                    // $VEHICLE_ID$ and $PARAM_YEAR$ placeholders are substituted in every column
                    val cols = VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(arrayOf("\$PARAM_YEAR\$ AS _searchStr", "vid", "v5", "v2", "v3", "v25", "v50", "v51", "v53", "l26", "cl16", "case when (l26=0) then cl18 else NULL end", "case when (l26=1) then cl18 else NULL end", "(SELECT MIN(CAST (strftime('%Y', date(tl_miy.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM tl AS tl_miy WHERE (tl_miy.vid=\$VEHICLE_ID\$ ) ) AS _miY", "(SELECT MAX(CAST (strftime('%Y', date(tl_may.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM tl AS tl_may WHERE (tl_may.vid=\$VEHICLE_ID\$ ) ) AS _maY", "(SELECT MIN(tl_mif.cl16) FROM vle AS tl_mif WHERE (tl_mif.vid=\$VEHICLE_ID\$)) AS _miDc", "(SELECT MAX(tl_maf.cl16) FROM vle AS tl_maf WHERE (tl_maf.vid=\$VEHICLE_ID\$)) AS _maDc", "(SELECT MIN(tl_mif.cl18) FROM vle AS tl_mif WHERE (tl_mif.vid=\$VEHICLE_ID\$) AND l26=0 ) AS _miDfc1", "(SELECT MAX(tl_maf.cl18) FROM vle AS tl_maf WHERE (tl_maf.vid=\$VEHICLE_ID\$) AND l26=0 ) AS _maDfc1", "(SELECT MIN(tl_mif.cl18) FROM vle AS tl_mif WHERE (tl_mif.vid=\$VEHICLE_ID\$) AND l26=1 ) AS _miDfc2", "(SELECT MAX(tl_maf.cl18) FROM vle AS tl_maf WHERE (tl_maf.vid=\$VEHICLE_ID\$) AND l26=1 ) AS _maDfc2", "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m", if(filterYear != null) "1.0 * strftime('%j', date(l10/1000, 'unixepoch','localtime')) / 366 * 12.0 + (12 * ((CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) - \$PARAM_YEAR\$)) AS _dasm"
                     else "strftime('%Y', date(l10/1000, 'unixepoch','localtime')) + (1.0 * strftime('%j', date(l10/1000, 'unixepoch','localtime')) / 366) AS _dasy", "(SELECT c11 FROM vca WHERE c3=1) AS _fC", "${n_2.b(10040,"vle.vid","1")} AS _sgh", "${n_2.b(10041,"vle.vid","0")} AS _sgv", "${n_2.b(10042,"vle.vid","0")} AS _sgp"), "\$VEHICLE_ID\$", vid.toString()), "\$PARAM_YEAR\$", filterYear ?: "0")
                    // Without a year, the columns include _dasy, a fractional year: day 183 of
                    // 2021 gives 2021 + 183/366 = 2021.5. With a year, they include _dasm, months
                    // counted from January of that year: day 183 of 2021 under filter 2020 gives
                    // 183/366*12 + 12*1 = 18.0. The _y test here refers to the column alias, which
                    // SQLite accepts in WHERE.
                    val sqlWhere = if (filterYear != null) DatabaseUtils.concatenateWhere("${rawWhere}", "_y=${filterYear}") else rawWhere
                    // With a year, rows from other years still pass if they are the latest entry
                    // before that year or the earliest entry after it that holds cl16 or cl18.
                    // This adds up to four neighbouring rows. The placeholders are replaced here
                    // because replaceInColumns only edits the column list. filterYear!! cannot
                    // fail, since this branch runs only when filterYear is set.
                    val where = if (filterYear == null) rawWhere
                                else StringJoiner.joinWith("${sqlWhere}", " OR ", "vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND cl16 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) < \$PARAM_YEAR\$ ORDER BY l10 DESC LIMIT 1) OR vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND cl18 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) < \$PARAM_YEAR\$ ORDER BY l10 DESC LIMIT 1) OR vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND cl16 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) > \$PARAM_YEAR\$ ORDER BY l10 LIMIT 1) OR vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND cl18 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) > \$PARAM_YEAR\$ ORDER BY l10 LIMIT 1)".replace("\$VEHICLE_ID\$", vid.toString()).replace("\$PARAM_YEAR\$", filterYear!!))
                    // Both joins are left joins, so vle rows without a category or vehicle match
                    // are kept, unlike the inner join on vca in kind 3.
                    qb.tables = "vle LEFT JOIN vca ON vca._cid = vle.cid LEFT JOIN vve ON vve._vid = vle.vid"
                    // There is no grouping, so every matching row comes back, ordered by year and
                    // then month.
                    val sql = qb.buildQuery(cols, where, null, null, "_y,_m", null)
                    val sq = SimpleSQLiteQuery(sql)
                    val rawDao = dao
                    (rawDao.target as GarlavikDatabase_Impl).invalidationTracker.createLiveData(
                        arrayOf("ts", "tl", "ctl"), false,
                        CursorQueryTask(rawDao, sq, 3)
                    )
                }
            }
            7 -> {
                arg as CostRequest
                val vid: Long? = arg.date
                val year = arg.count
                if (vid == null || year == null) {
                    null
                } else {
                    val safeYear = arg.getPositiveValue()
                    val dao = owner.repository
                    val vehicleId = vid.toString()
                    val filterYear: String? = if (safeYear != null) safeYear.toString() else null
                    val qb = SQLiteQueryBuilder()
                    // Each derived column picks, for the current vle row, the latest non-null
                    // value ranked by l11 and then l10 descending. dfcm1 takes cl18 with l26=0,
                    // dfcm2 takes cl18 with l26=1, and dcm takes cl16. With a year, candidates are
                    // limited to months up to the row's month. Without one, they are limited to
                    // years up to the row's year. Only $PARAM_YEAR$ is replaced, falling back to
                    // 0.
                    val cols = VehicleSqlQueries.replaceInColumns(arrayOf("\$PARAM_YEAR\$ AS _searchStr", "vid", "v5", "v2", "v3", "v25", "v50", "v51", "v53", "v14",
                        (if(filterYear != null) "(SELECT _l.cl18 FROM vle as _l WHERE _l.vid=vle.vid AND _l.l26=0 AND _l.cl18 IS NOT NULL AND (CAST (strftime('%Y', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)<CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) OR (CAST (strftime('%Y', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)=CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) AND CAST (strftime('%m', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)<=CAST (strftime('%m', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER))) ORDER BY CAST(_l.l11 AS REAL) desc, CAST(_l.l10 AS REAL) desc LIMIT 1)"
                            else "(SELECT _lf.cl18 FROM vle AS _lf WHERE _lf.vid=vle.vid AND _lf.l26=0 AND _lf.cl18 IS NOT NULL AND CAST (strftime('%Y', date(_lf.l10/1000, 'unixepoch','localtime')) AS INTEGER)<=CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) ORDER BY CAST(_lf.l11 AS REAL) desc, CAST(_lf.l10 AS REAL) desc LIMIT 1)") + " AS dfcm1",
                        (if(filterYear != null) "(SELECT _l.cl18 FROM vle as _l WHERE _l.vid=vle.vid AND _l.l26=1 AND _l.cl18 IS NOT NULL AND (CAST (strftime('%Y', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)<CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) OR (CAST (strftime('%Y', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)=CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) AND CAST (strftime('%m', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)<=CAST (strftime('%m', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER))) ORDER BY CAST(_l.l11 AS REAL) desc, CAST(_l.l10 AS REAL) desc LIMIT 1)"
                            else "(SELECT _lf.cl18 FROM vle AS _lf WHERE _lf.vid=vle.vid AND _lf.l26=1 AND _lf.cl18 IS NOT NULL AND CAST (strftime('%Y', date(_lf.l10/1000, 'unixepoch','localtime')) AS INTEGER)<=CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) ORDER BY CAST(_lf.l11 AS REAL) desc, CAST(_lf.l10 AS REAL) desc LIMIT 1)") + " AS dfcm2",
                        (if(filterYear != null) "(SELECT _l.cl16 FROM vle as _l WHERE _l.vid=vle.vid AND _l.cl16 IS NOT NULL AND (CAST (strftime('%Y', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)<CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) OR (CAST (strftime('%Y', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)=CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) AND CAST (strftime('%m', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)<=CAST (strftime('%m', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER))) ORDER BY CAST(_l.l11 AS REAL) desc, CAST(_l.l10 AS REAL) desc LIMIT 1)"
                            else "(SELECT _l.cl16 FROM vle AS _l WHERE _l.vid=vle.vid AND _l.cl16 IS NOT NULL AND (CAST (strftime('%Y', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER))<=(CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER)) ORDER BY CAST(_l.l11 AS REAL) desc, CAST(_l.l10 AS REAL) desc LIMIT 1)") + " AS dcm"
                        ,"CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", "CAST (strftime('%m', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m"), "\$PARAM_YEAR\$", filterYear ?: "0")
                    // This uses the same vehicle and positive-value filter as kind 6, but it does
                    // not split cl18 by l26.
                    val where = DatabaseUtils.concatenateWhere("vid=$vehicleId", "(cl16 IS NOT NULL AND cl16 >0) OR (cl18 IS NOT NULL AND cl18 >0)")
                    // There is no vca join, so the category ids in the request have no effect on
                    // this query.
                    qb.tables = "vle LEFT JOIN vve ON vve._vid = vle.vid"
                    // With a year, rows are grouped by year, vehicle and month, and HAVING keeps
                    // only that year, which gives at most 12 rows. Without a year, there is one
                    // row per year. Columns that are not aggregated take their values from one row
                    // of each group, as SQLite permits.
                    val sql = qb.buildQuery(cols, where, (if (filterYear != null) "_y,vid,_m" else "_y,vid"), if (filterYear != null) "_y=$filterYear" else null, "_y,_m", null)
                    val sq = SimpleSQLiteQuery(sql)
                    val rawDao = dao
                    (rawDao.target as GarlavikDatabase_Impl).invalidationTracker.createLiveData(
                        arrayOf("ts", "tl", "ctl"), false,
                        CursorQueryTask(rawDao, sq, 4)
                    )
                }
            }
            // Marks the cost-per-distance table finished and passes the list through unchanged.
            8 -> {
                arg as List<Object?>?
                owner.setState(CostSection.COSTSPERDISTANCE_TABLE, LoadState3.FINISHED)
                arg
            }
            // Marks the logbook year list finished and passes the list through unchanged.
            9 -> {
                arg as List<Object?>?
                owner.setState(CostSection.VEHICLE_LOGBOOK_YEAR_LIST, LoadState3.FINISHED)
                arg
            }
            else -> {
                // Reached for kind 10 and for any other unhandled value, so an unknown kind still
                // marks the distribution section finished.
                arg as List<Object?>?
                owner.setState(CostSection.COST_DISTRIBUTION, LoadState3.FINISHED)
                arg
            }
        }
    }
}
