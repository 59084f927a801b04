/*
 * Declares the row type for table tv, the parent that Logbook, RecurringLogbook, Reminder and
 * Setting reference through vid with cascading deletes and updates. Removing one row here
 * therefore removes all of that vehicle's rows in those tables. It is mapped for Room and, through
 * DBEntity, for the sync layer with _vid, v9, v8 and v0 as primary key, unique key, deleted flag
 * and timestamp. It declares no foreign keys of its own. Fields cover units, two drivetrain sets,
 * descriptive text, purchase and selling data, and per-vehicle settings in v10 to v15 and v50.
 */
package de.garlavik.android.data.room.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import de.garlavik.android.data.room.entities.sync.SyncVehicle;
import de.garlavik.android.data.transform.DBColumn;
import de.garlavik.android.data.transform.DBEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Only the uuid column v9 is indexed, and uniquely, since the other tables reach vehicles through
 * the _vid primary key.
 */
@DBEntity(tableName = "tv", syncEntity = SyncVehicle.class, syncColumnPrimaryKey = "_vid", syncColumnUniqueKey = "v9", syncColumnDeleted = "v8", syncColumnTimestamp = "v0", transformName = "vh.s", transformVersion = 2)
@Entity(tableName = "tv", indices = {@Index(name = "idx_tv_v9", value = "v9", unique = true)})
public class Vehicle {
    // An update to _vid cascades to vid in each child table, so the references follow the new
    // value.
    @DBColumn(name = "_vid")
    @ColumnInfo(name = "_vid")
    @PrimaryKey(autoGenerate = true)
    public long id;

    @DBColumn(name = "v0")
    @ColumnInfo(name = "v0", defaultValue = "-1")
    public Long timestamp;

    @DBColumn(name = "v8")
    @ColumnInfo(name = "v8", defaultValue = "0")
    public boolean sync_deleted;

    @DBColumn(name = "v9")
    @ColumnInfo(name = "v9")
    public String uuid;

    @DBColumn(name = "v2")
    @ColumnInfo(name = "v2")
    public int unitDistanceId;

    // @NonNull makes v5, v20 and v21 NOT NULL, and their initializers let a new instance be
    // inserted before a caller fills them.
    @NonNull
    @DBColumn(name = "v5")
    @ColumnInfo(name = "v5")
    public String unitCurrency = "";

    @DBColumn(name = "v3")
    @ColumnInfo(name = "v3")
    public Integer drivetrain_1_unitVolumeId;

    @DBColumn(name = "v4")
    @ColumnInfo(name = "v4")
    public Integer drivetrain_1_unitConsumptionId;

    @DBColumn(name = "v25")
    @ColumnInfo(name = "v25")
    public Integer drivetrain_1_powertrainId;

    @DBColumn(name = "v26")
    @ColumnInfo(name = "v26")
    public BigDecimal drivetrain_1_capacity;

    // These Integer fields have a column default 0 but no initializer, so Room still inserts NULL
    // for them unless they are set.
    @DBColumn(name = "v51")
    @ColumnInfo(name = "v51", defaultValue = "0")
    public Integer drivetrain_2_unitVolumeId;

    @DBColumn(name = "v52")
    @ColumnInfo(name = "v52", defaultValue = "0")
    public Integer drivetrain_2_unitConsumptionId;

    @DBColumn(name = "v53")
    @ColumnInfo(name = "v53", defaultValue = "0")
    public Integer drivetrain_2_powertrainId;

    @DBColumn(name = "v54")
    @ColumnInfo(name = "v54")
    public BigDecimal drivetrain_2_capacity;

    @DBColumn(name = "v1")
    @ColumnInfo(name = "v1", defaultValue = "0")
    public int vehicleTypeId;

    @DBColumn(name = "v20")
    @ColumnInfo(name = "v20")
    public @NonNull String make = "";

    @DBColumn(name = "v21")
    @ColumnInfo(name = "v21")
    public @NonNull String model = "";

    @DBColumn(name = "v40")
    @ColumnInfo(name = "v40")
    public String pictureUUID;

    @DBColumn(name = "v22")
    @ColumnInfo(name = "v22")
    public String notes;

    @DBColumn(name = "v23")
    @ColumnInfo(name = "v23")
    public String licenseNumber;

    @DBColumn(name = "v24")
    @ColumnInfo(name = "v24")
    public String engine;

    @DBColumn(name = "v35")
    @ColumnInfo(name = "v35")
    public String identNumber;

    @DBColumn(name = "v36")
    @ColumnInfo(name = "v36")
    public String insurace;

    // Date and BigDecimal fields need type converters registered on the Room database, because
    // SQLite has no such column types.
    @DBColumn(name = "v37")
    @ColumnInfo(name = "v37")
    public Date firstRegistrationDate;

    @DBColumn(name = "v27")
    @ColumnInfo(name = "v27")
    public String color;

    @DBColumn(name = "v28")
    @ColumnInfo(name = "v28")
    public Date manufactureDate;

    @DBColumn(name = "v29")
    @ColumnInfo(name = "v29")
    public Date purchaseDate;

    @DBColumn(name = "v32")
    @ColumnInfo(name = "v32")
    public Date sellingDate;

    @DBColumn(name = "v30")
    @ColumnInfo(name = "v30")
    public BigDecimal purchaseOdometer;

    @DBColumn(name = "v33")
    @ColumnInfo(name = "v33")
    public BigDecimal sellingOdometer;

    @DBColumn(name = "v31")
    @ColumnInfo(name = "v31")
    public BigDecimal purchasePrice;

    @DBColumn(name = "v34")
    @ColumnInfo(name = "v34")
    public BigDecimal sellingPrice;

    // Primitive fields from here on become NOT NULL columns, and the 0 a new instance holds
    // matches each column default.
    @DBColumn(name = "v10")
    @ColumnInfo(name = "v10", defaultValue = "0")
    public boolean settingConsumptionCalculation;

    // This is the only column in these entities marked syncColumn = false; all the others keep the
    // DBColumn default.
    @DBColumn(name = "v11", syncColumn = false)
    @ColumnInfo(name = "v11", defaultValue = "0")
    public boolean settingFavorite;

    @DBColumn(name = "v12")
    @ColumnInfo(name = "v12", defaultValue = "0")
    public boolean settingDisabledBC;

    @DBColumn(name = "v13")
    @ColumnInfo(name = "v13", defaultValue = "0")
    public int settingInputVolumeDecimalPlacesId;

    @DBColumn(name = "v14")
    @ColumnInfo(name = "v14", defaultValue = "0")
    public int settingInputVolumePriceDecimalPlacesId;

    @DBColumn(name = "v15")
    @ColumnInfo(name = "v15", defaultValue = "0")
    public boolean settingFillUpSetLastVolumePrice;

    @DBColumn(name = "v50")
    @ColumnInfo(name = "v50", defaultValue = "0")
    public int drivetrainId = 0;
}
