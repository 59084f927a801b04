/*
 * Room entity holding one row of cached vehicle figures per Vehicle, keyed by that vehicle's _vid.
 * The cascading foreign key deletes or rekeys the cache row when its vehicle is deleted or its
 * _vid changes.
 */
package de.garlavik.android.data.room.entities.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import de.garlavik.android.data.room.entities.Vehicle
import java.math.BigDecimal

/**
 * Room expects foreign key child columns to be indexed; this unique index on _cvid does that and
 * allows at most one cache row per vehicle.
 */
@Entity(
    tableName = "ctv",
    foreignKeys = [
        ForeignKey(
            entity = Vehicle::class,
            parentColumns = ["_vid"],
            childColumns = ["_cvid"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(name = "idx_ctv__cvid", unique = true, value = ["_cvid"])
    ]
)
data class VehicleCache(
    // Cache for Vehicle._vid
    @PrimaryKey @ColumnInfo(name = "_cvid") var id: Long = 0,

    @ColumnInfo(name = "cv2", defaultValue = "0")
    var currentTank1FuelConsumption: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "cv8", defaultValue = "0")
    var currentTank1FuelConsumptionBC: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "cv6")
    var currentTank1FuelCostsPerDistance: BigDecimal? = null,

    @ColumnInfo(name = "cv9", defaultValue = "0")
    var currentTank2FuelConsumption: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "cv10", defaultValue = "0")
    var currentTank2FuelConsumptionBC: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "cv11")
    var currentTank2FuelCostsPerDistance: BigDecimal? = null,

    @ColumnInfo(name = "cv7")
    var currentCostsPerDistance: BigDecimal? = null,

    @ColumnInfo(name = "cv3", defaultValue = "0")
    var currentOdometer: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "cv5", defaultValue = "0")
    var distancePerDay: BigDecimal = BigDecimal.ZERO,

    @ColumnInfo(name = "cv4", defaultValue = "NULL")
    var lastFueltype: Int? = null,
)
