/*
 * Declares the row type for table tr, mapped as a Room entity and, through DBEntity, for the sync
 * layer with _rid, r9, r8 and r0 as primary key, unique key, deleted flag and timestamp. A row
 * ties a due date and a due odometer value to one vehicle and one category. It carries two groups
 * of recurring settings, one built on dates (r40 to r43) and one on odometer values (r50 to r52).
 */
package de.garlavik.android.data.room.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import de.garlavik.android.data.room.entities.sync.SyncReminder;
import de.garlavik.android.data.transform.DBColumn;
import de.garlavik.android.data.transform.DBEntity;
import de.garlavik.android.data.transform.DBForeignKey;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Both foreign keys cascade here, so deleting a Category deletes its rows, whereas Logbook and
 * RecurringLogbook only clear cid.
 */
@DBEntity(tableName = "tr", syncEntity = SyncReminder.class, syncColumnPrimaryKey = "_rid", syncColumnUniqueKey = "r9", syncColumnDeleted = "r8", syncColumnTimestamp = "r0", foreignKeys = {@DBForeignKey(parentEntity = Vehicle.class, parentColumn = "_vid", childColumn = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE), @DBForeignKey(parentEntity = Category.class, parentColumn = "_cid", childColumn = "cid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)}, transformName = "rm.s", transformVersion = 2)
@Entity(tableName = "tr", indices = {@Index(name = "idx_tr_vid", value = "vid"), @Index(name = "idx_tr_cid", value = "cid"), @Index(name = "idx_tr_r9", value = "r9", unique = true)}, foreignKeys = {@ForeignKey(entity = Vehicle.class, parentColumns = "_vid", childColumns = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE), @ForeignKey(entity = Category.class, parentColumns = "_cid", childColumns = "cid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)})
public class Reminder {
    @DBColumn(name = "_rid")
    @ColumnInfo(name = "_rid")
    @PrimaryKey(autoGenerate = true)
    public long id;

    @DBColumn(name = "vid")
    @ColumnInfo(name = "vid")
    public long vehicleId;

    // A primitive long makes cid NOT NULL, so every row must reference a Category and is removed
    // with it.
    @DBColumn(name = "cid")
    @ColumnInfo(name = "cid")
    public long categoryId;

    // No initializer is given, so Room inserts NULL for a fresh instance; the -1 default is
    // reached only by inserts that omit r0.
    @DBColumn(name = "r0")
    @ColumnInfo(name = "r0", defaultValue = "-1")
    public Long timestamp;

    @DBColumn(name = "r8")
    @ColumnInfo(name = "r8", defaultValue = "0")
    public boolean sync_deleted;

    @DBColumn(name = "r9")
    @ColumnInfo(name = "r9")
    public String uuid;

    @DBColumn(name = "r10")
    @ColumnInfo(name = "r10")
    public Date dueDate;

    @DBColumn(name = "r11")
    @ColumnInfo(name = "r11")
    public BigDecimal dueOdometer;

    @DBColumn(name = "r12")
    @ColumnInfo(name = "r12", defaultValue = "0")
    public boolean showNotification;

    @DBColumn(name = "r20")
    @ColumnInfo(name = "r20", defaultValue = "0")
    public boolean done;

    @DBColumn(name = "r21")
    @ColumnInfo(name = "r21", defaultValue = "0")
    public Date snoozeDate;

    @DBColumn(name = "r30")
    @ColumnInfo(name = "r30")
    public String notes;

    @DBColumn(name = "r40")
    @ColumnInfo(name = "r40", defaultValue = "0")
    public boolean recurringDate_enabled;

    // These Integer fields have no initializer, so Room inserts NULL unless they are set, and the
    // schema default 1 applies only to inserts that omit the column.
    @DBColumn(name = "r42")
    @ColumnInfo(name = "r42", defaultValue = "1")
    public Integer recurringDate_typeId;

    @DBColumn(name = "r43")
    @ColumnInfo(name = "r43", defaultValue = "1")
    public Integer recurringDate_each;

    @DBColumn(name = "r41")
    @ColumnInfo(name = "r41")
    public Date recurringDate_end;

    @DBColumn(name = "r50")
    @ColumnInfo(name = "r50", defaultValue = "0")
    public boolean recurringOdometer_enabled;

    // As with the Integer pair above, a null BigDecimal is bound as NULL, so the default 1 applies
    // only when r52 is left out of an insert.
    @DBColumn(name = "r52")
    @ColumnInfo(name = "r52", defaultValue = "1")
    public BigDecimal recurringOdometer_repeatingEach;

    @DBColumn(name = "r51")
    @ColumnInfo(name = "r51")
    public BigDecimal recurringOdometer_end;
}
