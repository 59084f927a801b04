/*
 * Declares the row type for table tl and maps it twice. Room's Entity annotation builds the SQLite
 * schema. The DBEntity annotation repeats the table, indexes and foreign keys and names _lid, l9,
 * l8 and l0 as the sync primary key, unique key, deleted flag and timestamp. Each field carries a
 * DBColumn and a ColumnInfo with the same name, so renaming a column means changing both. A row
 * belongs to a Vehicle and may point to a Category and a RecurringLogbook, and deletes of those
 * parents reach it through the foreign key rules.
 */
package de.garlavik.android.data.room.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import de.garlavik.android.data.room.entities.sync.SyncLogbook;
import de.garlavik.android.data.transform.DBColumn;
import de.garlavik.android.data.transform.DBEntity;
import de.garlavik.android.data.transform.DBForeignKey;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Read as SQL, the sync selection tl.rlid IS NULL matches only rows with no RecurringLogbook link.
 * Deleting a Vehicle or a RecurringLogbook deletes the rows that point to it. Deleting a Category
 * sets cid to its default, which the column declares as NULL. The composite indexes on vid with
 * l10 or l11 let SQLite filter by vehicle and range over or order by date or odometer from one
 * index.
 */
@DBEntity(tableName = "tl", syncEntity = SyncLogbook.class, syncSelectionString = "tl.rlid IS NULL", syncColumnPrimaryKey = "_lid", syncColumnUniqueKey = "l9", syncColumnDeleted = "l8", syncColumnTimestamp = "l0", foreignKeys = {@DBForeignKey(parentEntity = Vehicle.class, parentColumn = "_vid", childColumn = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE), @DBForeignKey(parentEntity = Category.class, parentColumn = "_cid", childColumn = "cid", onDelete = ForeignKey.SET_DEFAULT, onUpdate = ForeignKey.CASCADE), @DBForeignKey(parentEntity = RecurringLogbook.class, parentColumn = "_rlid", childColumn = "rlid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)}, transformName = "lb.s", transformVersion = 2)
@Entity(tableName = "tl", indices = {@Index(name = "idx_tl_vid", value = "vid"), @Index(name = "idx_tl_cid", value = "cid"), @Index(name = "idx_tl_rlid", value = "rlid"), @Index(name = "idx_tl_l9", value = "l9", unique = true), @Index(name = "idx_tl_l11", value = "l11"), @Index(name = "idx_tl_l10", value = "l10"), @Index(name = "idx_tl_vid_l10", value = {"vid", "l10"}), @Index(name = "idx_tl_vid_l11", value = {"vid", "l11"})}, foreignKeys = {@ForeignKey(entity = Vehicle.class, parentColumns = "_vid", childColumns = "vid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE), @ForeignKey(entity = Category.class, parentColumns = "_cid", childColumns = "cid", onDelete = ForeignKey.SET_DEFAULT, onUpdate = ForeignKey.CASCADE), @ForeignKey(entity = RecurringLogbook.class, parentColumns = "_rlid", childColumns = "rlid", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)})
public class Logbook {
    // Room treats 0 in this primitive key as unset, so inserting an instance with id 0 lets SQLite
    // assign the next rowid.
    @DBColumn(name = "_lid")
    @ColumnInfo(name = "_lid")
    @PrimaryKey(autoGenerate = true)
    public long id;

    // A primitive long makes vid NOT NULL, so every row must reference a Vehicle.
    @DBColumn(name = "vid")
    @ColumnInfo(name = "vid")
    public long vehicleId;

    // The field is nullable so the SET_DEFAULT rule on Category delete can store NULL here.
    @DBColumn(name = "cid")
    @ColumnInfo(name = "cid", defaultValue = "NULL")
    public Long categoryId;

    @DBColumn(name = "rlid")
    @ColumnInfo(name = "rlid", defaultValue = "NULL")
    public Long recurringLogbookId;

    // The Java initializer matches the column default because Room's insert binds every field, so
    // a row written through Room gets -1 from this initializer, not from the schema.
    @DBColumn(name = "l0")
    @ColumnInfo(name = "l0", defaultValue = "-1")
    public Long timestamp = -1l;

    @DBColumn(name = "l8")
    @ColumnInfo(name = "l8", defaultValue = "0")
    public boolean sync_deleted;

    // l9 has a unique index, so two rows cannot share a non-null uuid, although SQLite accepts
    // several NULLs under it.
    @DBColumn(name = "l9")
    @ColumnInfo(name = "l9")
    public String uuid;

    @DBColumn(name = "l7")
    @ColumnInfo(name = "l7", defaultValue = "0")
    public boolean autoEntry;

    // SQLite has no native Date or BigDecimal type, so Room can store these fields only through
    // type converters registered on the database.
    @DBColumn(name = "l10")
    @ColumnInfo(name = "l10")
    public Date date;

    @DBColumn(name = "l11")
    @ColumnInfo(name = "l11", defaultValue = "0")
    public BigDecimal odometer = BigDecimal.ZERO;

    // @NonNull makes Room declare l12 NOT NULL, and the ZERO initializer keeps a fresh instance
    // insertable.
    @DBColumn(name = "l12")
    @ColumnInfo(name = "l12", defaultValue = "0")
    public @NonNull BigDecimal totalcosts = BigDecimal.ZERO;

    @DBColumn(name = "l13")
    @ColumnInfo(name = "l13")
    public String notes;

    @DBColumn(name = "l14")
    @ColumnInfo(name = "l14", defaultValue = "0")
    public boolean odometer_auto;

    // ----- Fillup -----
    @DBColumn(name = "l20")
    @ColumnInfo(name = "l20", defaultValue = "0")
    public BigDecimal fillup_quantity;

    // The field is still mapped and stored in l21; @Deprecated only raises warnings where Java
    // code uses it.
    @DBColumn(name = "l21")
    @ColumnInfo(name = "l21", defaultValue = "0")
    @Deprecated
    public Boolean fillup_is_partial = false;

    @DBColumn(name = "l22")
    @ColumnInfo(name = "l22", defaultValue = "0")
    public Boolean fillup_is_missed = false;

    @DBColumn(name = "l24")
    @ColumnInfo(name = "l24", defaultValue = "NULL")
    public Integer unused_fillup_fueltyp_id;

    // The initializer 0 matches the column default, so Room writes 0 here unless a caller sets
    // another value.
    @DBColumn(name = "l26")
    @ColumnInfo(name = "l26", defaultValue = "0")
    public Integer fillup_drivetrainId = 0;

    @DBColumn(name = "l25")
    @ColumnInfo(name = "l25", defaultValue = "NULL")
    public BigDecimal fillup_fuel_consumption_bc;

    @DBColumn(name = "l23")
    @ColumnInfo(name = "l23")
    public String location;

    @DBColumn(name = "l27")
    @ColumnInfo(name = "l27", defaultValue = "NULL")
    public BigDecimal fillup_filling_level;

    @DBColumn(name = "l28")
    @ColumnInfo(name = "l28", defaultValue = "NULL")
    public BigDecimal fillup_adjust_trip;

    // ----- Trip -----
    @DBColumn(name = "l30")
    @ColumnInfo(name = "l30", defaultValue = "NULL")
    public BigDecimal trip_odometer_start;

    @DBColumn(name = "l31")
    @ColumnInfo(name = "l31")
    public String trip_location_start;

    @DBColumn(name = "l33")
    @ColumnInfo(name = "l33")
    public Date trip_date_start;

    // These Boolean wrappers start at false, matching their column default 0, so a new instance
    // writes NULL only if a caller sets one to null.
    @DBColumn(name = "l34")
    @ColumnInfo(name = "l34", defaultValue = "0")
    public Boolean trip_not_finished = false;

    @DBColumn(name = "l35")
    @ColumnInfo(name = "l35", defaultValue = "0")
    public Boolean trip_date_start_notime = false;

    @DBColumn(name = "l36")
    @ColumnInfo(name = "l36", defaultValue = "0")
    public Boolean trip_date_end_notime = false;


    // ----- Repeat -----
    @DBColumn(name = "l40")
    @ColumnInfo(name = "l40")
    public Integer recurring_number;
}
