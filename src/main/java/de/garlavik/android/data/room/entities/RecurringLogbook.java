/*
 * Declares the row type for table trl, mapped as a Room entity and, through DBEntity, for the sync
 * layer with _rlid, rl9, rl8 and rl0 as primary key, unique key, deleted flag and timestamp. Each
 * row belongs to a Vehicle and may point to a Category. Logbook rows can refer back to a row here
 * through rlid and are deleted with it.
 */
package de.garlavik.android.data.room.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import de.garlavik.android.data.room.entities.sync.SyncRecurringLogbook;
import de.garlavik.android.data.transform.DBColumn;
import de.garlavik.android.data.transform.DBEntity;
import de.garlavik.android.data.transform.DBForeignKey;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Deleting a Vehicle removes its rows here, while deleting a Category sets cid to NULL through
 * SET_DEFAULT. Unlike Logbook, no sync selection string is given.
 */
@DBEntity(tableName = "trl", syncEntity = SyncRecurringLogbook.class, syncColumnPrimaryKey = "_rlid", syncColumnUniqueKey = "rl9", syncColumnDeleted = "rl8", syncColumnTimestamp = "rl0", foreignKeys = {@DBForeignKey(parentEntity = Vehicle.class, parentColumn = "_vid", childColumn = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE), @DBForeignKey(parentEntity = Category.class, parentColumn = "_cid", childColumn = "cid", onDelete = ForeignKey.SET_DEFAULT, onUpdate = ForeignKey.CASCADE)}, transformName = "rl.s", transformVersion = 2)
@Entity(tableName = "trl", indices = {@Index(name = "idx_trl_vid", value = "vid"), @Index(name = "idx_trl_cid", value = "cid"), @Index(name = "idx_trl_rl9", value = "rl9", unique = true)}, foreignKeys = {@ForeignKey(entity = Vehicle.class, parentColumns = "_vid", childColumns = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE), @ForeignKey(entity = Category.class, parentColumns = "_cid", childColumns = "cid", onDelete = ForeignKey.SET_DEFAULT, onUpdate = ForeignKey.CASCADE)})
public class RecurringLogbook {
    @DBColumn(name = "_rlid")
    @ColumnInfo(name = "_rlid")
    @PrimaryKey(autoGenerate = true)
    public long id;

    @DBColumn(name = "vid")
    @ColumnInfo(name = "vid")
    public long vehicleId;

    @DBColumn(name = "cid")
    @ColumnInfo(name = "cid", defaultValue = "NULL")
    public Long categoryId;

    // With no Java initializer, a new instance holds null and Room's insert writes NULL; the -1
    // default applies only to inserts that leave rl0 out.
    @DBColumn(name = "rl0")
    @ColumnInfo(name = "rl0", defaultValue = "-1")
    public Long timestamp;

    @DBColumn(name = "rl8")
    @ColumnInfo(name = "rl8", defaultValue = "0")
    public boolean sync_deleted;

    @DBColumn(name = "rl9")
    @ColumnInfo(name = "rl9")
    public String uuid;

    // Primitive int fields become NOT NULL columns and hold 0 in a new instance.
    @DBColumn(name = "rl10")
    @ColumnInfo(name = "rl10")
    public int repeating_typeId;

    @DBColumn(name = "rl11")
    @ColumnInfo(name = "rl11")
    public int repeating_each;

    @DBColumn(name = "rl12")
    @ColumnInfo(name = "rl12")
    public Date startDate;

    @DBColumn(name = "rl13")
    @ColumnInfo(name = "rl13")
    public Date endDate;

    @DBColumn(name = "rl14")
    @ColumnInfo(name = "rl14", defaultValue = "0")
    public Boolean endsWhenSold;

    // The field starts null while @NonNull makes rl20 NOT NULL, so callers must assign it before
    // insert.
    @NonNull
    @DBColumn(name = "rl20")
    @ColumnInfo(name = "rl20", defaultValue = "0")
    public BigDecimal entryCosts;

    @DBColumn(name = "rl21")
    @ColumnInfo(name = "rl21")
    public String notes;

    @DBColumn(name = "rl22")
    @ColumnInfo(name = "rl22")
    public String location;
}
