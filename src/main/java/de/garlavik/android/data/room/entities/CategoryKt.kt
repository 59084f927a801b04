/*
 * Data-class form of the tc row mapping, with the same column names, defaults, indices and sync
 * metadata as Category. A data class derives equals, hashCode, copy and toString from its primary
 * constructor, so only the nine column properties take part and the computed isProtected does not.
 */
package de.garlavik.android.data.room.entities

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

import de.garlavik.android.data.room.entities.sync.SyncCategory
import de.garlavik.android.data.transform.DBColumn
import de.garlavik.android.data.transform.DBEntity

import java.util.UUID

@DBEntity(
    transformName = "cg.s",
    transformVersion = 2,
    syncColumnPrimaryKey = "_cid",
    syncColumnUniqueKey = "c9",
    syncColumnDeleted = "c8",
    syncColumnTimestamp = "c0",
    syncEntity = SyncCategory::class,
    tableName = "tc"
)
@Entity(
    tableName = "tc",
    indices = [
        Index(value = ["c9"],                                       name = "idx_tc_c9",         unique = true),
        Index(value = ["c9", "c1", "c3"], name = "idx_tc_c9_c1_c3",  unique = true),
        Index(value = ["c3"],                                  name = "idx_tc_c3",         unique = true)
    ]
)
/**
 * Every parameter has a default, which lets the secondary constructors delegate to this() and
 * start from id 0, type_id 0 and null for the nullable columns.
 */
data class CategoryKt(

    @PrimaryKey(autoGenerate = true)
    @DBColumn(name = "_cid")
    @ColumnInfo(name = "_cid")
    var id: Long = 0,

    /*
     * The unique key used for syncing.
     */
    @DBColumn(name = "c9")
    @ColumnInfo(name = "c9")
    var uuid: String? = null,

    @DBColumn(name = "c0")
    @ColumnInfo(name = "c0", defaultValue = "-1")
    var timestamp: Long? = null,

    /*
     * Marks this category as deleted for syncing.
     */
    @DBColumn(name = "c8")
    @ColumnInfo(name = "c8", defaultValue = "0")
    var sync_deleted: Boolean = false,

    @DBColumn(name = "c10")
    @ColumnInfo(name = "c10")
    var name: String = "",

    /*
     * The color to use for drawing.
     */
    @DBColumn(name = "c11")
    @ColumnInfo(name = "c11")
    var color: Int? = null,

    /*
     * The id of the type to which this category belongs.
     */
    @DBColumn(name = "c1")
    @ColumnInfo(name = "c1", defaultValue = "0")
    var type_id: Int = 0,

    @DBColumn(name = "c3")
    @ColumnInfo(name = "c3")
    var unique_id: Int? = null,

    /*
     * The id of the icon to display.
     */
    @DBColumn(name = "c2")
    @ColumnInfo(name = "c2", defaultValue = "1")
    var icon_id: Int? = null) {

    /* don't reflect a database column! */
    val isProtected: Boolean get() = false

    // Example: CategoryKt("Fuel", null) gets a fresh random uuid, so two calls with the same name
    // and color give objects that are not equal.
    constructor(name: String, @ColorInt color: Int?) : this() {
        this.uuid = UUID.randomUUID().toString()
        this.name = name
        this.color = color
    }

    // Reuses an existing uuid: two objects built here from the same uuid, name and color are
    // equal, because every other property keeps its default.
    @Ignore
    constructor(uuid: String, name: String, @ColorInt color: Int?) : this() {
        this.uuid = uuid
        this.name = name
        this.color = color
    }
}
