/*
 * Declares the row type for table ts: per-vehicle string values in s21, keyed by settingId and
 * variante. It is mapped for Room and, through DBEntity, for the sync layer with _sid, s9, s8 and
 * s0 as primary key, unique key, deleted flag and timestamp. Deleting the Vehicle deletes its rows
 * here.
 */
package de.garlavik.android.data.room.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import de.garlavik.android.data.room.entities.sync.SyncSetting;
import de.garlavik.android.data.transform.DBColumn;
import de.garlavik.android.data.transform.DBEntity;
import de.garlavik.android.data.transform.DBForeignKey;

/**
 * The unique index on vid, s10 and s20 allows one row per vehicle, settingId and variante. SQLite
 * counts NULLs as distinct in unique indexes, so the rule holds only for rows whose variante is
 * non-null.
 */
@DBEntity(tableName = "ts", syncEntity = SyncSetting.class, syncColumnPrimaryKey = "_sid", syncColumnUniqueKey = "s9", syncColumnDeleted = "s8", syncColumnTimestamp = "s0", foreignKeys = @DBForeignKey(parentEntity = Vehicle.class, parentColumn = "_vid", childColumn = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE), transformName = "st.s", transformVersion = 2)
@Entity(tableName = "ts", indices = {@Index(name = "idx_ts_vid", value = "vid"), @Index(name = "idx_ts_s9", value = "s9", unique = true), @Index(name = "idx_ts_vid_s10_s20", value = {"vid", "s10", "s20"}, unique = true)}, foreignKeys = @ForeignKey(entity = Vehicle.class, parentColumns = "_vid", childColumns = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE))
public class Setting {
    @DBColumn(name = "_sid")
    @ColumnInfo(name = "_sid")
    @PrimaryKey(autoGenerate = true)
    public long id;

    @DBColumn(name = "vid")
    @ColumnInfo(name = "vid")
    public long vehicleId;

    @DBColumn(name = "s0")
    @ColumnInfo(name = "s0", defaultValue = "-1")
    public Long timestamp;

    @DBColumn(name = "s8")
    @ColumnInfo(name = "s8", defaultValue = "0")
    public boolean sync_deleted;

    @DBColumn(name = "s9")
    @ColumnInfo(name = "s9")
    public String uuid;

    @DBColumn(name = "s10")
    @ColumnInfo(name = "s10")
    public int settingId;

    // Room maps a String to a TEXT column, so the default -1 is stored as text.
    @DBColumn(name = "s20")
    @ColumnInfo(name = "s20", defaultValue = "-1")
    public String variante;

    @DBColumn(name = "s21")
    @ColumnInfo(name = "s21")
    public String value;
}
