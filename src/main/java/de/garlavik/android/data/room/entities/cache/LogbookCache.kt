/*
 * Declares a Room table, "ctl", with one row of nullable figures per Logbook, keyed by that
 * Logbook's own id. Every column other than the key defaults to null, so a row can exist before
 * any figure is filled in.
 */
package de.garlavik.android.data.room.entities.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import de.garlavik.android.data.room.entities.Logbook

import java.math.BigDecimal
import java.util.Date

/**
 * The cascading foreign key deletes this row when its Logbook is deleted and follows any change to
 * the Logbook's _lid. The unique index on _clid keeps it to one row per logbook.
 */
@Entity(
    tableName = "ctl",
    foreignKeys = [
        // the FK
        ForeignKey(
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE,
            // parent
            entity = Logbook::class,
            parentColumns = ["_lid"],
            // child
            childColumns = ["_clid"]
        )
    ],
    indices = [Index(value = ["_clid"], name = "idx_ctl__clid", unique = true)]
)
data class LogbookCache(
    // Logbook Id (_lid) will become cache logbook id (_clid) here
    @PrimaryKey
    @ColumnInfo(name = "_clid")
    var id: Long = 0L,
    // ----- cache only
    @ColumnInfo(name = "cl12")
    var cacheDistance: BigDecimal? = null,
    @ColumnInfo(name = "cl10")
    var cacheFuelCostsPerVolume: BigDecimal? = null,
    @ColumnInfo(name = "cl15")
    var cacheFuelCostsPerVolumeMovingAvg: BigDecimal? = null,
    @ColumnInfo(name = "cl21")
    var cacheFuelCostsPerVolumeMovingAvgWithoutZero: BigDecimal? = null,
    @ColumnInfo(name = "cl17")
    var cacheFuelCostsPerDistance: BigDecimal? = null,
    @ColumnInfo(name = "cl18")
    var cacheFuelCostsPerDistanceMovingAvg: BigDecimal? = null,
    @ColumnInfo(name = "cl13")
    var cacheFuelConsumption: BigDecimal? = null,
    @ColumnInfo(name = "cl14")
    var cacheFuelConsumptionMovingAvg: BigDecimal? = null,
    @ColumnInfo(name = "cl20")
    var cacheFuelConsumptionBCMovingAvg: BigDecimal? = null,
    @ColumnInfo(name = "cl11")
    var cacheDatePrevious: Date? = null,
    @ColumnInfo(name = "cl16")
    var cacheCostsPerDistanceMovingAvg: BigDecimal? = null,
    @ColumnInfo(name = "cl19")
    var cacheFillupResult: Int? = null
)
