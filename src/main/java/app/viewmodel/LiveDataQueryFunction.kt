/*
 * Turns a key into a LiveData query result for a FillupViewModel; tag chooses which query runs and
 * how the key is read. Tag 0 loads one vve row by vehicle id. Tag 1 builds a computed fill-up row
 * from the view model's current field values, tags 2 and 3 search locations by text, and any other
 * tag loads a vse row for a VehicleItem. Each Room-built query is wrapped by the invalidation
 * tracker, so the returned LiveData re-runs when the listed tables change. For tag 0 and the
 * default tag a null key yields null instead of a LiveData, and for tag 1 so does any unset
 * required field.
 */
package app.viewmodel

import android.database.sqlite.SQLiteQueryBuilder
import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.query.EntityQueryCall
import app.database.query.RoomQueryCallable
import app.database.tasks.QueryCallable
import billing.Order
import app.data.model.VehicleItem
import app.query.FuelRecordColumns
import app.query.VehicleSqlQueries
import app.repository.DatabaseAccess
import java.math.BigDecimal
import java.util.Date

/**
 * Implements the function type, so an instance can be passed wherever a (X) -> LiveData<Y>? is
 * expected; tag and param are fixed at construction.
 */
class LiveDataQueryFunction<X, Y> : (X) -> LiveData<Y>? {
    val tag: Int
    val param: FillupViewModel

    constructor(viewModel: FillupViewModel, tag: Int) {
        this.tag = tag
        this.param = viewModel
    }

    /**
     * X and Y are erased, so this cast checks nothing; a Y that does not match the tag's row type
     * surfaces as a ClassCastException where the value is later read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(id: X): LiveData<Y>? = query(id) as LiveData<Y>?

    private fun query(id: Any?): LiveData<*>? {
        when (tag) {
            0 -> {
                val vehicleId = id as Long?
                val viewModel = param
                val data: LiveData<*>?
                if (vehicleId != null) {
                    val repository = viewModel.repo as DatabaseAccess
                    val longValue: Long = vehicleId
                    val dao = repository.database.getVehicleVersionDao()
                    // Both placeholders take the same id. If vve has no row with that _vid, the
                    // CASE falls back to every row with v50>-1; otherwise only that vehicle's rows
                    // match. The ordering puts rows with null v32 first, then higher v32, then the
                    // higher latest l10 from vle, and LIMIT 1 keeps a single row. For id 7 with no
                    // vve row 7, the result is the first such row of another vehicle.
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT `_vid`, `v1`, `v2`, `v5`, `v3`, `v4`, `v11`, `v12`, `v13`, `v14`, `v20`, `v21`, `_displayName`, `v25`, `v26`, `v50`, `v51`, `v52`, `v53`, `v54`, `v32`, `v40`, `cv2`, `cv9`, `cv3` FROM (SELECT * \n                    FROM vve \n                    WHERE CASE WHEN (SELECT COUNT() FROM vve WHERE _vid=?)==0 THEN v50>-1 ELSE _vid=? END\n                    ORDER BY \n                        (CASE WHEN v32 IS NULL THEN 0 ELSE 1 END), \n                        v32 DESC, \n                        (SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) DESC \n                    LIMIT 1)",
                        2
                    )
                    query.bindLong(1, longValue)
                    query.bindLong(2, longValue)
                    // Observing vve and vle makes the LiveData query again when either table
                    // changes, which fits an ordering that also reads vle.
                    data = dao.database.invalidationTracker
                        .createLiveData(arrayOf("vve", "vle"), false, RoomQueryCallable(dao, query, 6))
                } else {
                    data = null
                }
                return data
            }
            1 -> {
                val trigger = id as Boolean?
                val e1 = param
                // Tag 1 does not read the trigger's value; it rebuilds the query from the view
                // model's fields each time it runs. All nine LiveData checked in this chain must
                // hold a value, otherwise the function returns null and no query is made.
                if (e1.resultData?.value != null) {
                    val vehicle = e1.vehicle
                    if (vehicle.value != null) {
                        val tank = e1.tank
                        if (tank.value != null) {
                            val odometer = e1.odometer
                            if (odometer.value != null) {
                                val date = e1.date
                                if (date.value != null) {
                                    val totalCosts = e1.totalCosts
                                    if (totalCosts.value != null) {
                                        val quantity = e1.quantity
                                        if (quantity.value != null) {
                                            val fillingLevel = e1.tankFillingEndLevel
                                            if (fillingLevel.value != null) {
                                                val missed = e1.isMissed
                                                if (missed.value != null) {
                                                    val repository = e1.repo as DatabaseAccess
                                                    val vehicleId = (vehicle.value as VehicleItem).id
                                                    val categoryId = (e1.resultData.value as Order).parentId
                                                    val tankValue = tank.value as Int
                                                    val fillingLevelValue = fillingLevel.value as BigDecimal
                                                    val missedValue = missed.value as Boolean
                                                    val odometerValue = odometer.value as BigDecimal
                                                    val dateValue = date.value as Date
                                                    val totalCostsValue = totalCosts.value as BigDecimal
                                                    val quantityValue = quantity.value as BigDecimal
                                                    // The only optional input: when it is null, the text
                                                    // null is written into the SQL in its place.
                                                    val adjustTripValue = e1.bifuelAdjustTrip.value as BigDecimal?
                                                    val logbookId = e1.getId()
                                                    val newFillup = e1.isNew()
                                                    val dao = repository.database.getLocationDao()
                                                    val s1 = vehicleId.toString()
                                                    val s2 = categoryId.toString()
                                                    val s3 = tankValue.toString()
                                                    val s4 = fillingLevelValue.toString()
                                                    // Booleans and dates become SQL literals: missed
                                                    // true gives 1 and false gives 0, and the date is
                                                    // written as epoch milliseconds, so a date 5000 ms
                                                    // after the epoch becomes 5000.
                                                    val s5 = if (missedValue) "1" else "0"
                                                    val s6 = odometerValue.toString()
                                                    val s7 = dateValue.time.toString()
                                                    val s8: String? = totalCostsValue.toString()
                                                    val s9: String? = quantityValue.toString()
                                                    val s10: String?
                                                    if (adjustTripValue != null) {
                                                        s10 = adjustTripValue.toString()
                                                    } else {
                                                        s10 = null
                                                    }
                                                    val s11: String? = logbookId.toString()
                                                    // Written into the SQL as the text true or false.
                                                    val s12 = newFillup.toString()
                                                    val builder = SQLiteQueryBuilder()
                                                    // Fills the placeholders of the column expressions with this fill-up's values.
                                                    val columns = VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(VehicleSqlQueries.replaceInColumns(FuelRecordColumns.columns,
                                                        "\$CATEGORY_TYPE_ID\$", 1.toString()),
                                                        "\$VEHICLE_ID\$", s1), "\$CATEGORY_ID\$", s2), "\$TANK\$", s3),
                                                        "\$ODOMETER\$", s6), "\$DATE\$", s7),
                                                        "\$PARTIAL_FILLING_LEVEL\$", s4), "\$IS_MISSED\$", s5),
                                                        "\$PARAM_ADJUST_TRIP\$", s10 ?: "null"),
                                                        "\$TOTALCOSTS\$", s8 ?: "0"), "\$QUANTITY\$",
                                                        s9 ?: "0"), "\$IGNORE_LOGBOOK_ID\$",
                                                        s11 ?: "-1"), "\$PH_PARAM_NEW_FILLUP\$", s12)
                                                    // The id is joined into the WHERE clause as text;
                                                    // since it is a Long's string, it holds only digits
                                                    // and possibly a minus sign.
                                                    val selection = "_vid=" + s1
                                                    builder.tables = "vve"
                                                    // With no group, having, order or limit, this gives
                                                    // a SELECT of the filled columns FROM vve WHERE
                                                    // _vid=<id>, for example WHERE _vid=12 for vehicle
                                                    // 12.
                                                    val sql = builder.buildQuery(columns, selection, null, null, null, null)
                                                    val query = SimpleSQLiteQuery(sql)
                                                    // Invalidated by changes to the tl and tv tables.
                                                    return dao.database.invalidationTracker
                                                        .createLiveData(arrayOf("tl", "tv"), false,
                                                            EntityQueryCall(dao, query, 2))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any required field is still null.
                return null
            }
            // Tags 2 and 3 pass the text straight to the location DAO, null included, with 1 as
            // the second argument; tag 3 uses the distinct variant.
            2 -> {
                val text = id as String?
                return (param.repo as DatabaseAccess).database.getLocationDao().searchLocations(text, 1)
            }
            3 -> {
                val text = id as String?
                return (param.repo as DatabaseAccess).database.getLocationDao().searchLocationsDistinct(text, 1)
            }
            else -> {
                // Any tag other than 0 to 3 lands here and expects a VehicleItem key.
                val vehicle = id as VehicleItem?
                val viewModel = param
                val data: LiveData<*>?
                if (vehicle != null) {
                    val repository = viewModel.repo as DatabaseAccess
                    val vehicleId = vehicle.id
                    val dao = repository.database.getRecordDao()
                    // The third placeholder is bound to NULL, so IFNULL turns it into '-1'. Only
                    // rows with s20 equal to '-1' match, along with the vehicle's vid and s10
                    // equal to 11000.
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT `vid`, `s10`, `s20`, `s21` FROM (SELECT * FROM vse WHERE vid=? AND s10=? AND s20=IFNULL(?,'-1'))",
                        3
                    )
                    query.bindLong(1, vehicleId)
                    query.bindLong(2, 11000L)
                    query.bindNull(3)
                    // Tracked on vse only, so changes there refresh the result.
                    data = dao.database.invalidationTracker
                        .createLiveData(arrayOf("vse"), false, QueryCallable(dao, query, 0, null))
                } else {
                    data = null
                }
                return data
            }
        }
    }
}
