/*
 * Turns one input into one output for a vehicle statistics screen, with the branch fixed by the
 * integer kind given at construction. Branches 0, 1, 9 and 12 to 18, plus the else branch, cast
 * their input to a list or a record, mark one LogbookSection of the owner as FetchState.FINISHED,
 * and return the same object, so they fit as a map step after a query. Branches 2 to 8, 10 and 11
 * read a FuelFilter, take the vehicle id from its date field and the period from its other values,
 * and either call a DAO method or assemble SQL text wrapped in invalidation-tracker LiveData that
 * re-runs when the listed tables change. These filter branches return null when the filter lacks
 * the values they need.
 */
package app.viewmodel

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteQueryBuilder
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.query.QueryCallable2
import app.db.row.DiscountRecord
import app.db.row.LineItem
import app.db.row.PriceBreakdown
import app.query.MileageRateColumns
import app.query.VehicleSqlQueries
import app.query.YearQueryTemplate
import app.query.ZeroYearQueryTemplate
import com.google.android.gms.internal.auth.n_2
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl

/**
 * Mapping and query-building steps of [VehicleStatsViewModel], selected by [kind]:
 * result mappers mark their section as finished, filter mappers build the matching LiveData.
 */
class ViewModelMapper(val owner: VehicleStatsViewModel, val kind: Int) : (Any?) -> Any? {

    /**
     * Each branch casts o to the type it expects, so a value of another type throws
     * ClassCastException. Any kind outside 0 to 18 falls to the else branch and must receive a
     * LineItem.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val list = o as List<*>
                // The section is marked finished before the list is returned, so the owner learns
                // the load is done even when the list is empty. The list itself passes through
                // untouched.
                owner.setLoadState(LogbookSection.FUELCONSUMPTION_TABLE, FetchState.FINISHED)
                return list
            }
            1 -> {
                val list = o as List<*>
                owner.setLoadState(LogbookSection.MILEAGE_TREND, FetchState.FINISHED)
                return list
            }
            2 -> {
                val filter = o as FuelFilter
                // The vehicle id is read from the field named date, and every filter branch below
                // does the same.
                val vehicleId = filter.date
                if (vehicleId != null && filter.firstValue != null) {
                    // The year comes from getPositiveValue and may be null even when firstValue is
                    // set. In that case no year clause is added further down.
                    val year = filter.getPositiveValue()
                    val month = filter.secondValue
                    val dao = owner.repository.dao
                    // A missing secondValue becomes 0, so the l26 clause always compares against a
                    // number. For example, secondValue null gives l26=0.
                    val type = month ?: 0
                    val builder = SQLiteQueryBuilder()
                    // The first column picks v3 or v51 depending on l26. Because MIN, AVG and MAX
                    // over cl10 are used without GROUP BY, the result collapses to a single row.
                    val columns = arrayOf(
                        "CASE WHEN (l26=0) THEN v3 ELSE v51 END AS _uVol", "v5", "v14",
                        "MIN(cl10) AS _min", "AVG(cl10) AS _avg", "MAX(cl10) AS _max"
                    )
                    // concatenateWhere wraps both parts in parentheses and joins them with AND, so
                    // for vehicle 7 and type 0 the text starts (((vid=7) AND (c1=1)) AND (l26=0))
                    // AND (CASE ...). The last clause compares the string returned by n_2.b with
                    // '1'. When they are equal it accepts every row; otherwise it keeps only rows
                    // with cl10 above zero.
                    val where = DatabaseUtils.concatenateWhere(
                        DatabaseUtils.concatenateWhere(
                            DatabaseUtils.concatenateWhere("vid=" + vehicleId, "c1=1"),
                            "l26=" + type
                        ),
                        "CASE WHEN (" + n_2.b(10023, vehicleId.toString(), "0") + "='1') THEN 1=1 ELSE cl10>0 END"
                    )
                    // With a year, rows are further limited to those whose l10, read as epoch
                    // milliseconds in local time, falls in that calendar year.
                    val selection = if (year != null) {
                        DatabaseUtils.concatenateWhere(
                            where,
                            "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) =" + year
                        )
                    } else {
                        where
                    }
                    // The left joins keep every vle row even when no matching vca or vve row
                    // exists; the joined columns are then null.
                    builder.setTables("vle LEFT JOIN vca ON vca._cid = vle.cid LEFT JOIN vve ON vve._vid = vle.vid")
                    // No grouping, having, order or limit is passed, so buildQuery yields a plain
                    // SELECT with FROM and WHERE.
                    val sql = builder.buildQuery(columns, selection, null, null, null, null)
                    val query = SimpleSQLiteQuery(sql)
                    // Room's invalidation tracker re-runs the callable whenever any of ts, tv, tl
                    // or ctl is marked changed. The false flag asks for a non-transactional query.
                    return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                        .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 1))
                }
                return null
            }
            3 -> {
                val filter = o as FuelFilter
                val vehicleId = filter.date
                val first = filter.firstValue
                // Both the vehicle id and firstValue must be present; otherwise the caller gets
                // null instead of LiveData.
                return if (vehicleId != null && first != null) {
                    val repo = owner.repository
                    // A non-negative firstValue goes through getPositiveValue, while a negative
                    // one is negated directly. For example, firstValue -2 reaches the DAO as 2.
                    // secondValue is passed unchanged in both cases.
                    if (first >= 0) {
                        val t1 = filter.getPositiveValue()
                        val t2 = filter.secondValue
                        repo.dao.liveFillupsFiltered(vehicleId, t1, t2)
                    } else {
                        repo.dao.liveFillupsFiltered(
                            vehicleId,
                            first * -1,
                            filter.secondValue
                        )
                    }
                } else {
                    null
                }
            }
            4 -> {
                val filter = o as FuelFilter
                val vehicleId = filter.date
                val first = filter.firstValue
                if (vehicleId != null && first != null) {
                    val repo = owner.repository
                    if (first >= 0) {
                        val f = filter.getPositiveValue()
                        val g = filter.secondValue
                        val dao = repo.dao
                        // Every value reaches the query builder as text, or null where the filter
                        // gave none. For example, firstValue -3 with secondValue null takes the
                        // other branch and passes "3" and null.
                        val sql = VehicleSqlQueries.buildFuelConsumptionQuery(vehicleId.toString(), f?.toString(), g?.toString())
                        val query = SimpleSQLiteQuery(sql)
                        return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                            .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 3))
                    } else {
                        val n1 = first * -1
                        val n2 = filter.secondValue
                        val dao = repo.dao
                        val sql = VehicleSqlQueries.buildFuelConsumptionQuery(vehicleId.toString(), n1.toString(), n2?.toString())
                        val query = SimpleSQLiteQuery(sql)
                        return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                            .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 3))
                    }
                } else {
                    return null
                }
            }
            5 -> {
                val filter = o as FuelFilter
                val vehicleId = filter.date
                val first = filter.firstValue
                // This follows the same sign rule as the branch above but calls liveFillups
                // instead of liveFillupsFiltered.
                return if (vehicleId != null && first != null) {
                    val repo = owner.repository
                    if (first >= 0) {
                        val t1 = filter.getPositiveValue()
                        val t2 = filter.secondValue
                        repo.dao.liveFillups(vehicleId, t1, t2)
                    } else {
                        repo.dao.liveFillups(
                            vehicleId,
                            first * -1,
                            filter.secondValue
                        )
                    }
                } else {
                    null
                }
            }
            6 -> {
                val filter = o as FuelFilter
                val vehicleId = filter.date
                if (vehicleId != null) {
                    val first = filter.firstValue
                    // The filter is usable with either a firstValue or both thirdValue and
                    // fourthValue. With neither, or with only one of the latter two, the branch
                    // returns null.
                    if (first != null ||
                        filter.thirdValue != null &&
                        filter.fourthValue != null) {
                        val repo = owner.repository
                        // Only a strictly positive firstValue selects the year query. Zero or
                        // negative values fall through to the range built from thirdValue and
                        // fourthValue, which are passed as null if they are absent.
                        if (first != null && first > 0) {
                            val year = filter.getPositiveValue()
                            val dao = repo.dao
                            val sql = VehicleSqlQueries.buildPeriodQuery(
                                vehicleId.toString(),
                                year?.toString(),
                                null,
                                null)
                            val query = SimpleSQLiteQuery(sql)
                            return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                                .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 5))
                        } else {
                            val third = filter.thirdValue
                            // Bounds of zero or below are turned into null, so thirdValue 0 and
                            // fourthValue 5 reach buildPeriodQuery as null and "5".
                            val n1 = if (third != null && third > 0) {
                                filter.thirdValue
                            } else {
                                null
                            }
                            val fourth = filter.fourthValue
                            val n2 = if (fourth != null && fourth > 0) {
                                filter.fourthValue
                            } else {
                                null
                            }
                            val dao = repo.dao
                            val sql = VehicleSqlQueries.buildPeriodQuery(
                                vehicleId.toString(),
                                null,
                                n1?.toString(),
                                n2?.toString()
                            )
                            val query = SimpleSQLiteQuery(sql)
                            return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                                .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 5))
                        }
                    }
                }
                return null
            }
            7 -> {
                val filter = o as FuelFilter
                val vehicleId = filter.date
                if (vehicleId != null) {
                    val dao = owner.repository.dao
                    val id = vehicleId.toString()
                    val builder = SQLiteQueryBuilder()
                    // Placeholders in mileageColumns are filled one pass at a time, with the
                    // $VEHICLE_ID$ pass run twice. $PARAM_DATE$ becomes the epoch milliseconds of
                    // January 1 of the entry's local year, and $LOGBOOK_ID$ becomes -1.
                    val columns = VehicleSqlQueries.replaceInColumns(
                        VehicleSqlQueries.replaceInColumns(
                            VehicleSqlQueries.replaceInColumns(
                                VehicleSqlQueries.replaceInColumns(MileageRateColumns.mileageColumns, "\$VEHICLE_ID\$", id),
                                "\$VEHICLE_ID\$", id
                            ),
                            "\$PARAM_DATE\$",
                            "(strftime('%s', date(vle.l10/1000, 'unixepoch','localtime', 'start of year') )*1000)"
                        ),
                        "\$LOGBOOK_ID\$", "-1"
                    )
                    val where = "vid=" + id
                    builder.setTables("vle LEFT JOIN vve ON vve._vid = vle.vid")
                    // Ordering by l11 descending with limit "1" keeps only the single row with the
                    // highest l11 for this vehicle.
                    val sql = builder.buildQuery(columns, where, null, null, "l11 DESC", "1")
                    val query = SimpleSQLiteQuery(sql)
                    return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                        .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 6))
                } else {
                    return null
                }
            }
            8 -> {
                val filter = o as FuelFilter
                val vehicleId = filter.date
                if (vehicleId != null && filter.firstValue != null) {
                    val t1 = filter.getPositiveValue()
                    val dao = owner.repository.dao
                    val id = vehicleId.toString()
                    val yearText = t1?.toString()
                    val builder = SQLiteQueryBuilder()
                    // Only entries with a non-null l11 are considered here; the neighbour
                    // subqueries below apply the same test on their own.
                    var where = DatabaseUtils.concatenateWhere("vid=" + id, "l11 IS NOT NULL")
                    val columns: Array<String>
                    // The neighbour clause is appended with a bare OR, which binds more loosely
                    // than the ANDs already in where. A row therefore qualifies either by matching
                    // vid, non-null l11 and _y, or by being one of the two neighbour rows picked
                    // by _lid.
                    if (yearText != null) {
                        // Also include the nearest entries before and after the selected year
                        where = DatabaseUtils.concatenateWhere(where, "_y=" + yearText) + " OR " +
                            "(vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND l11 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) < \$PARAM_YEAR\$ ORDER BY l10 DESC LIMIT 1) OR vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND l11 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) > \$PARAM_YEAR\$ ORDER BY l10 LIMIT 1))"
                                .replace("\$VEHICLE_ID\$", id).replace("\$PARAM_YEAR\$", yearText)
                        columns = VehicleSqlQueries.replaceInColumns(YearQueryTemplate.COLUMNS, "\$PARAM_YEAR\$", yearText)
                    } else {
                        columns = VehicleSqlQueries.replaceInColumns(ZeroYearQueryTemplate.COLUMNS, "\$PARAM_YEAR\$", "0")
                    }
                    // $VEHICLE_ID$ is filled after $PARAM_YEAR$, in whichever column template was
                    // chosen above.
                    val selectColumns = VehicleSqlQueries.replaceInColumns(columns, "\$VEHICLE_ID\$", id)
                    builder.setTables("vle LEFT JOIN vve ON vve._vid = vle.vid")
                    // No limit is applied, and rows come back sorted by _y, then _m, then l11.
                    val sql = builder.buildQuery(selectColumns, where, null, null, "_y,_m,l11", null)
                    val query = SimpleSQLiteQuery(sql)
                    return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                        .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 7))
                }
                return null
            }
            9 -> {
                val list = o as List<*>
                owner.setLoadState(LogbookSection.FUELPRICE_TREND, FetchState.FINISHED)
                return list
            }
            10 -> {
                val filter = o as FuelFilter
                val vehicleId = filter.date
                // As in branch 2, a non-null firstValue is required, but the year can still be
                // null when getPositiveValue returns null.
                if (vehicleId != null && filter.firstValue != null) {
                    val year = filter.getPositiveValue()
                    val dao = owner.repository.dao
                    val id = vehicleId.toString()
                    val yearText = year?.toString()
                    val builder = SQLiteQueryBuilder()
                    val tables: String
                    // With a year, the derived table tl1 has twelve rows, months 1 to 12, each
                    // with _mod '+1 month'; without one, it has one row per logged year with month
                    // 1 and '+1 year'. The month filter pads _m to two digits, so 3 becomes '003'
                    // and then '03'. It keeps a month only if its first day, in epoch
                    // milliseconds, lies strictly between the vehicle's earliest and latest l10.
                    // With entries from 15 March to 20 October, March 1 is dropped, while April 1
                    // through October 1 are kept.
                    val where: String?
                    if (yearText != null) {
                        // One row per month of the selected year, limited to the logged period
                        tables = "( SELECT \$VEHICLE_ID\$ AS _vid, 1 AS _m, \$PARAM_YEAR\$ AS _y, '+1 month' AS _mod UNION ALL SELECT \$VEHICLE_ID\$ , 2 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 3 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 4 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 5 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 6 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 7 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 8 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 9 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 10 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 11 , \$PARAM_YEAR\$, '+1 month'  UNION ALL SELECT \$VEHICLE_ID\$ , 12 , \$PARAM_YEAR\$, '+1 month') AS tl1"
                            .replace("\$VEHICLE_ID\$", id).replace("\$PARAM_YEAR\$", yearText)
                        where = "(strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 > (SELECT l10 FROM vle WHERE vid=tl1._vid ORDER BY l10 LIMIT 1)) AND (strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 < (SELECT l10 FROM vle WHERE vid=tl1._vid ORDER BY l10 DESC LIMIT 1))"
                    } else {
                        // One row per logged year
                        tables = "(SELECT vid AS _vid, 1 AS _m, CAST(strftime('%Y', date(l10 / 1000, 'unixepoch', 'localtime')) AS INTEGER) AS _y, '+1 year' as _mod FROM vle WHERE vid = \$VEHICLE_ID\$ GROUP BY _y) AS tl1"
                            .replace("\$VEHICLE_ID\$", id)
                        where = null
                    }
                    // $PARAM_YEAR$ in monthlyOdometerColumns becomes the chosen year, or "0" when
                    // no year applies.
                    val columns = VehicleSqlQueries.replaceInColumns(
                        VehicleSqlQueries.monthlyOdometerColumns,
                        "\$PARAM_YEAR\$",
                        yearText ?: "0"
                    )
                    builder.setTables(tables)
                    // Sorting by _y then _m returns the months, or the years, in calendar order.
                    val sql = builder.buildQuery(columns, where, null, null, "_y,_m", null)
                    val query = SimpleSQLiteQuery(sql)
                    return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                        .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 8))
                }
                return null
            }
            11 -> {
                val filter = o as FuelFilter
                val vehicleId = filter.date
                val first = filter.firstValue
                if (vehicleId != null && first != null) {
                    val repo = owner.repository
                    // The same sign rule as branch 4 applies here, but the SQL comes from
                    // buildFuelCostQuery.
                    if (first >= 0) {
                        val f = filter.getPositiveValue()
                        val g = filter.secondValue
                        val dao = repo.dao
                        val sql = VehicleSqlQueries.buildFuelCostQuery(vehicleId.toString(), f?.toString(), g?.toString())
                        val query = SimpleSQLiteQuery(sql)
                        return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                            .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 0))
                    } else {
                        // A negative firstValue is negated, so -4 is passed as "4", and
                        // secondValue goes through as text or null.
                        val n1 = first * -1
                        val n2 = filter.secondValue
                        val dao = repo.dao
                        val sql = VehicleSqlQueries.buildFuelCostQuery(vehicleId.toString(), n1.toString(), n2?.toString())
                        val query = SimpleSQLiteQuery(sql)
                        return (dao.target as GarlavikDatabase_Impl).invalidationTracker
                            .createLiveData(arrayOf("ts", "tv", "tl", "ctl"), false, QueryCallable2(dao, query, 0))
                    }
                }
                return null
            }
            12 -> {
                val list = o as List<*>
                owner.setLoadState(LogbookSection.FUELCONSUMPTION_TREND, FetchState.FINISHED)
                return list
            }
            13 -> {
                val list = o as List<*>
                owner.setLoadState(LogbookSection.ODOMETER_TABLE, FetchState.FINISHED)
                return list
            }
            14 -> {
                val list = o as List<*>
                owner.setLoadState(LogbookSection.ODOMETER_TREND, FetchState.FINISHED)
                return list
            }
            15 -> {
                val discount = o as DiscountRecord
                // This branch and branch 17 receive a single record rather than a list, mark their
                // statistic section finished, and return the record unchanged.
                owner.setLoadState(LogbookSection.MILEAGEFORECAST_STAT, FetchState.FINISHED)
                return discount
            }
            16 -> {
                val list = o as List<*>
                owner.setLoadState(LogbookSection.VEHICLE_LOGBOOK_YEAR_LIST, FetchState.FINISHED)
                return list
            }
            17 -> {
                val breakdown = o as PriceBreakdown
                owner.setLoadState(LogbookSection.FUELCONSUMPTION_STAT, FetchState.FINISHED)
                return breakdown
            }
            18 -> {
                val list = o as List<*>
                owner.setLoadState(LogbookSection.VEHICLE_LOGBOOK_DRIVETRAIN_LIST, FetchState.FINISHED)
                return list
            }
            else -> {
                // The fallback branch expects a LineItem and marks FUELPRICE_STAT finished, so any
                // unknown kind ends up treated as that section.
                val lineItem = o as LineItem
                owner.setLoadState(LogbookSection.FUELPRICE_STAT, FetchState.FINISHED)
                return lineItem
            }
        }
    }
}
