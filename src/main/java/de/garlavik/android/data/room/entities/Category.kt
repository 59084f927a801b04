/*
 * Maps one row of table tc for Room and, through DBEntity, for a sync transform. That transform is
 * told which columns hold the sync primary key, unique key, deletion flag and timestamp, and which
 * staging entity pairs with this one. Room builds objects through the two-argument constructor,
 * the only one not marked @Ignore, then writes the remaining public fields directly.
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
/**
 * The single-column c9 index already makes every (c9, c1, c3) triple distinct. SQLite treats NULLs
 * as distinct in a unique index, so many rows may have a null c3, but two rows with the same
 * non-null c3 cannot both be stored.
 */
@Entity(
    tableName = "tc",
    indices = [
        Index(value = ["c9"],                                       name = "idx_tc_c9",         unique = true),
        Index(value = ["c9", "c1", "c3"], name = "idx_tc_c9_c1_c3",  unique = true),
        Index(value = ["c3"],                                  name = "idx_tc_c3",         unique = true)
    ]
)
open class Category {

    /* don't reflect a database column! */
    val isProtected: Boolean get() = false

    /**
     * With autoGenerate, 0 means not yet inserted, and SQLite assigns the id on insert.
     */
    @JvmField
    @PrimaryKey(autoGenerate = true)
    @DBColumn(name = "_cid")
    @ColumnInfo(name = "_cid")
    var id: Long = 0

    /*
     * The unique key used for syncing.
     */
    @JvmField
    @DBColumn(name = "c9")
    @ColumnInfo(name = "c9")
    var uuid: String? = null

    /**
     * The -1 default applies only to inserts that omit c0; a Room insert of this entity writes a
     * null timestamp as NULL.
     */
    @JvmField
    @DBColumn(name = "c0")
    @ColumnInfo(name = "c0", defaultValue = "-1")
    var timestamp: Long? = null

    /*
     * Marks this category as deleted for syncing.
     */
    @JvmField
    @DBColumn(name = "c8")
    @ColumnInfo(name = "c8", defaultValue = "0")
    var sync_deleted: Boolean = false

    @JvmField
    @DBColumn(name = "c10")
    @ColumnInfo(name = "c10")
    var name: String = ""

    /*
     * The color to use for drawing.
     */
    @JvmField
    @DBColumn(name = "c11")
    @ColumnInfo(name = "c11")
    var color: Int? = null

    /*
     * The id of the type to which this category belongs.
     */
    @JvmField
    @DBColumn(name = "c1")
    @ColumnInfo(name = "c1", defaultValue = "0")
    var type_id: Int = 0

    @JvmField
    @DBColumn(name = "c3")
    @ColumnInfo(name = "c3")
    var unique_id: Int? = null

    /*
     * The id of the icon to display.
     */
    @JvmField
    @DBColumn(name = "c2")
    @ColumnInfo(name = "c2", defaultValue = "1")
    var icon_id: Int? = null

    constructor(name: String, @ColorInt color: Int?) {
        // This also runs when Room reads a row, so a random UUID is generated and then replaced by
        // the stored c9 value.
        this.uuid = UUID.randomUUID().toString()
        this.name = name
        this.color = color
    }

    @Ignore
    constructor()

    @Ignore
    constructor(uuid: String, name: String, @ColorInt color: Int?) {
        this.uuid = uuid
        this.name = name
        this.color = color
    }
}
