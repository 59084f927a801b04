/*
 * Updates one row of the `tv` table through Room by binding either a Vehicle or an Attachment into
 * a prepared UPDATE keyed on `_vid`. The kind given at construction picks both the SQL text in
 * createQuery and the branch in bind, so the two must stay in step. Each bind position fills the
 * column at the same place in that kind's SET list, and the last position feeds the WHERE clause.
 * Room prepares the statement from createQuery and then calls bind once per entity. Nullable
 * values are bound as SQL NULL, booleans as 1 or 0, and capacities, odometers, prices and dates
 * pass through Converters first.
 */
package app.database.query;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.Vehicle;
import app.model.Attachment;

/**
 * One adapter serves two entity shapes that share most columns of `tv`. Any kind other than 0
 * takes the Attachment path, so there is no invalid kind, only a second default.
 */
public final class EntityUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 binds a Vehicle, any other value binds an Attachment
    public final int kind;
    /**
     * Kept so bind can reach its cache field. The conversions themselves are static calls on
     * Converters.
     */
    public final VehicleVersionDao dao;

    /**
     * The database goes to Room's superclass, which uses it to compile and run the statement. Kind
     * is stored unchanged and later compared only against 0.
     */
    public EntityUpdateAdapter(VehicleVersionDao vehicleVersionDao, GarlavikDatabase_Impl garlavikDatabase_Impl, int kind) {
        super(garlavikDatabase_Impl);
        this.kind = kind;
        this.dao = vehicleVersionDao;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // With OR ABORT, a constraint violation makes SQLite stop this statement and undo
                // its changes, and the error reaches the caller.
                return "UPDATE OR ABORT `tv` SET `_vid` = ?,`v9` = ?,`v0` = ?,`v8` = ?,`v20` = ?,`v21` = ?,`v2` = ?,`v5` = ?,`v50` = ?,`v3` = ?,`v4` = ?,`v25` = ?,`v26` = ?,`v51` = ?,`v52` = ?,`v53` = ?,`v54` = ?,`v1` = ?,`v22` = ?,`v23` = ?,`v24` = ?,`v27` = ?,`v35` = ?,`v36` = ?,`v28` = ?,`v29` = ?,`v30` = ?,`v31` = ?,`v32` = ?,`v33` = ?,`v34` = ?,`v37` = ?,`v10` = ?,`v12` = ?,`v11` = ?,`v13` = ?,`v14` = ?,`v15` = ?,`v40` = ? WHERE `_vid` = ?";
            default:
                // With OR REPLACE, a row that would clash on a UNIQUE or PRIMARY KEY constraint is
                // deleted first so this update can proceed.
                return "UPDATE OR REPLACE `tv` SET `v0` = ?,`v9` = ?,`_vid` = ?,`v20` = ?,`v21` = ?,`v2` = ?,`v5` = ?,`v50` = ?,`v3` = ?,`v4` = ?,`v25` = ?,`v26` = ?,`v51` = ?,`v52` = ?,`v53` = ?,`v54` = ?,`v1` = ?,`v22` = ?,`v23` = ?,`v24` = ?,`v27` = ?,`v35` = ?,`v36` = ?,`v28` = ?,`v29` = ?,`v30` = ?,`v31` = ?,`v32` = ?,`v33` = ?,`v34` = ?,`v37` = ?,`v11` = ?,`v10` = ?,`v12` = ?,`v15` = ?,`v13` = ?,`v14` = ?,`v40` = ? WHERE `_vid` = ?";
        }
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Must use the same kind as createQuery, since each branch's positions match only its own
        // SQL text. Reordering a column in one method without the other silently writes values
        // into the wrong columns.
        switch (this.kind) {
            case 0:
                // The object must be a Vehicle here, or the cast throws ClassCastException before
                // anything is bound.
                Vehicle entity = (Vehicle) obj;
                // Position 1 sets `_vid` to the id, and position 40 binds the same id into WHERE,
                // so the key is rewritten to itself. With id 7 the statement becomes SET `_vid` =
                // 7 … WHERE `_vid` = 7.
                supportSQLiteStatement.bindLong(1, entity.id);
                String uuid = entity.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uuid);
                }
                // A boxed Long that may be null. It fills `v0`, and null binds SQL NULL instead of
                // unboxing and throwing.
                Long timestamp = entity.timestamp;
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, timestamp.longValue());
                }
                // Stored in `v8` as 1 for true and 0 for false. Only this branch writes `v8`; the
                // Attachment update leaves that column untouched.
                supportSQLiteStatement.bindLong(4, entity.sync_deleted ? 1L : 0L);
                String make = entity.make;
                if (make == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, make);
                }
                String model = entity.model;
                if (model == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, model);
                }
                // A primitive, so it is always bound and never NULL here, unlike the Attachment
                // branch where the same column may receive NULL.
                supportSQLiteStatement.bindLong(7, entity.unitDistanceId);
                String unitCurrency = entity.unitCurrency;
                if (unitCurrency == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, unitCurrency);
                }
                // Also a primitive, bound directly into `v3` with no null check.
                supportSQLiteStatement.bindLong(9, entity.drivetrainId);
                Integer drivetrain1UnitVolumeId = entity.drivetrain_1_unitVolumeId;
                if (drivetrain1UnitVolumeId == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    // The int is widened to long because SQLite binding has only a long integer
                    // form.
                    supportSQLiteStatement.bindLong(10, drivetrain1UnitVolumeId.intValue());
                }
                Integer drivetrain1UnitConsumptionId = entity.drivetrain_1_unitConsumptionId;
                if (drivetrain1UnitConsumptionId == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, drivetrain1UnitConsumptionId.intValue());
                }
                Integer drivetrain1PowertrainId = entity.drivetrain_1_powertrainId;
                if (drivetrain1PowertrainId == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, drivetrain1PowertrainId.intValue());
                }
                Converters converters = this.dao.cache;
                Double drivetrain1Capacity = Converters.toDouble(entity.drivetrain_1_capacity);
                if (drivetrain1Capacity == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindDouble(13, drivetrain1Capacity.doubleValue());
                }
                Integer drivetrain2UnitVolumeId = entity.drivetrain_2_unitVolumeId;
                if (drivetrain2UnitVolumeId == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, drivetrain2UnitVolumeId.intValue());
                }
                Integer drivetrain2UnitConsumptionId = entity.drivetrain_2_unitConsumptionId;
                if (drivetrain2UnitConsumptionId == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, drivetrain2UnitConsumptionId.intValue());
                }
                Integer drivetrain2PowertrainId = entity.drivetrain_2_powertrainId;
                if (drivetrain2PowertrainId == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, drivetrain2PowertrainId.intValue());
                }
                Double drivetrain2Capacity = Converters.toDouble(entity.drivetrain_2_capacity);
                if (drivetrain2Capacity == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindDouble(17, drivetrain2Capacity.doubleValue());
                }
                // A primitive int bound into `v1`. Positions 18 to 32 then fill `v1`, `v22`,
                // `v23`, `v24`, `v27`, `v35`, `v36`, `v28` through `v34` and `v37`, in that order.
                supportSQLiteStatement.bindLong(18, entity.vehicleTypeId);
                String notes = entity.notes;
                if (notes == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, notes);
                }
                String licenseNumber = entity.licenseNumber;
                if (licenseNumber == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, licenseNumber);
                }
                String engine = entity.engine;
                if (engine == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, engine);
                }
                String color = entity.color;
                if (color == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, color);
                }
                String identNumber = entity.identNumber;
                if (identNumber == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, identNumber);
                }
                // Read from the field insurace and written to `v36` at position 24.
                String insurance = entity.insurace;
                if (insurance == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, insurance);
                }
                // Converters.toMillis yields a Long that is bound as an integer. A null result
                // leaves `v28` as NULL. The same pattern follows for the purchase, selling and
                // first-registration dates.
                Long manufactureMillis = Converters.toMillis(entity.manufactureDate);
                if (manufactureMillis == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindLong(25, manufactureMillis.longValue());
                }
                Long purchaseMillis = Converters.toMillis(entity.purchaseDate);
                if (purchaseMillis == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindLong(26, purchaseMillis.longValue());
                }
                Double purchaseOdometer = Converters.toDouble(entity.purchaseOdometer);
                if (purchaseOdometer == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindDouble(27, purchaseOdometer.doubleValue());
                }
                Double purchasePrice = Converters.toDouble(entity.purchasePrice);
                if (purchasePrice == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindDouble(28, purchasePrice.doubleValue());
                }
                Long sellingMillis = Converters.toMillis(entity.sellingDate);
                if (sellingMillis == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindLong(29, sellingMillis.longValue());
                }
                Double sellingOdometer = Converters.toDouble(entity.sellingOdometer);
                if (sellingOdometer == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindDouble(30, sellingOdometer.doubleValue());
                }
                Double sellingPrice = Converters.toDouble(entity.sellingPrice);
                if (sellingPrice == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindDouble(31, sellingPrice.doubleValue());
                }
                Long firstRegistrationMillis = Converters.toMillis(entity.firstRegistrationDate);
                if (firstRegistrationMillis == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindLong(32, firstRegistrationMillis.longValue());
                }
                // Positions 33 to 35 fill `v10`, `v12` and `v11` in that order, matching the SET
                // list rather than column-name order. Each boolean is stored as 1 or 0.
                supportSQLiteStatement.bindLong(33, entity.settingConsumptionCalculation ? 1L : 0L);
                supportSQLiteStatement.bindLong(34, entity.settingDisabledBC ? 1L : 0L);
                supportSQLiteStatement.bindLong(35, entity.settingFavorite ? 1L : 0L);
                // Both decimal-place settings are primitive ints bound directly into `v13` and
                // `v14`.
                supportSQLiteStatement.bindLong(36, entity.settingInputVolumeDecimalPlacesId);
                supportSQLiteStatement.bindLong(37, entity.settingInputVolumePriceDecimalPlacesId);
                // Position 38 fills `v15` as 1 or 0.
                supportSQLiteStatement.bindLong(38, entity.settingFillUpSetLastVolumePrice ? 1L : 0L);
                // The picture reference goes to `v40`, the last SET column. Null binds NULL.
                String pictureUuid = entity.pictureUUID;
                if (pictureUuid == null) {
                    supportSQLiteStatement.bindNull(39);
                } else {
                    supportSQLiteStatement.bindString(39, pictureUuid);
                }
                // Position 40 is the WHERE `_vid` value. It must equal the id of the row being
                // updated, or the update matches no row or a different one.
                supportSQLiteStatement.bindLong(40, entity.id);
                // Returning here keeps the Vehicle branch from falling through into the Attachment
                // bindings.
                return;
            default:
                // Reached for any kind other than 0. The object must be an Attachment, or the cast
                // throws.
                Attachment entity2 = (Attachment) obj;
                // The order timestamp, uuid, id follows this branch's SET list `v0`, `v9`, `_vid`.
                // It is the reverse of the Vehicle branch's first three positions.
                Long attachmentTimestamp = entity2.timestamp;
                if (attachmentTimestamp == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, attachmentTimestamp.longValue());
                }
                String attachmentUuid = entity2.uuid;
                if (attachmentUuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, attachmentUuid);
                }
                // The id fills `_vid` at position 3 here and again at position 39 for the WHERE
                // clause.
                supportSQLiteStatement.bindLong(3, entity2.id);
                String attachmentMake = entity2.make;
                if (attachmentMake == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, attachmentMake);
                }
                String attachmentModel = entity2.model;
                if (attachmentModel == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, attachmentModel);
                }
                // Nullable in this type, so a missing unit binds NULL into `v2`, where the Vehicle
                // path always writes a number.
                Integer attachmentUnitDistanceId = entity2.unitDistanceId;
                if (attachmentUnitDistanceId == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, attachmentUnitDistanceId.intValue());
                }
                String attachmentUnitCurrency = entity2.unitCurrency;
                if (attachmentUnitCurrency == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, attachmentUnitCurrency);
                }
                // A primitive bound into `v3` at position 8, one position earlier than for Vehicle
                // because `v8` is absent from this SET list.
                supportSQLiteStatement.bindLong(8, entity2.drivetrainId);
                Integer attachmentDrivetrain1UnitVolumeId = entity2.drivetrain_1_unitVolumeId;
                if (attachmentDrivetrain1UnitVolumeId == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, attachmentDrivetrain1UnitVolumeId.intValue());
                }
                Integer attachmentDrivetrain1UnitConsumptionId = entity2.drivetrain_1_unitConsumptionId;
                if (attachmentDrivetrain1UnitConsumptionId == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, attachmentDrivetrain1UnitConsumptionId.intValue());
                }
                Integer attachmentDrivetrain1PowertrainId = entity2.drivetrain_1_powertrainId;
                if (attachmentDrivetrain1PowertrainId == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, attachmentDrivetrain1PowertrainId.intValue());
                }
                Converters attachmentConverters = this.dao.cache;
                Double attachmentDrivetrain1Capacity = Converters.toDouble(entity2.drivetrain_1_capacity);
                if (attachmentDrivetrain1Capacity == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindDouble(12, attachmentDrivetrain1Capacity.doubleValue());
                }
                Integer attachmentDrivetrain2UnitVolumeId = entity2.drivetrain_2_unitVolumeId;
                if (attachmentDrivetrain2UnitVolumeId == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, attachmentDrivetrain2UnitVolumeId.intValue());
                }
                Integer attachmentDrivetrain2UnitConsumptionId = entity2.drivetrain_2_unitConsumptionId;
                if (attachmentDrivetrain2UnitConsumptionId == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, attachmentDrivetrain2UnitConsumptionId.intValue());
                }
                Integer attachmentDrivetrain2PowertrainId = entity2.drivetrain_2_powertrainId;
                if (attachmentDrivetrain2PowertrainId == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, attachmentDrivetrain2PowertrainId.intValue());
                }
                Double attachmentDrivetrain2Capacity = Converters.toDouble(entity2.drivetrain_2_capacity);
                if (attachmentDrivetrain2Capacity == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindDouble(16, attachmentDrivetrain2Capacity.doubleValue());
                }
                // Unlike Vehicle, this value may be null and then binds NULL into `v1`.
                Integer attachmentVehicleTypeId = entity2.vehicleTypeId;
                if (attachmentVehicleTypeId == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, attachmentVehicleTypeId.intValue());
                }
                String attachmentNotes = entity2.notes;
                if (attachmentNotes == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, attachmentNotes);
                }
                String attachmentLicenseNumber = entity2.licenseNumber;
                if (attachmentLicenseNumber == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, attachmentLicenseNumber);
                }
                String attachmentEngine = entity2.engine;
                if (attachmentEngine == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, attachmentEngine);
                }
                String attachmentColor = entity2.color;
                if (attachmentColor == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, attachmentColor);
                }
                String attachmentIdentNumber = entity2.identNumber;
                if (attachmentIdentNumber == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, attachmentIdentNumber);
                }
                // Fills `v36` at position 23, one position earlier than the Vehicle branch.
                String attachmentInsurance = entity2.insurance;
                if (attachmentInsurance == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, attachmentInsurance);
                }
                // Dates become millisecond Longs through Converters.toMillis. They fill `v28`,
                // `v29`, `v32` and `v37` at positions 24, 25, 28 and 31.
                Long attachmentManufactureMillis = Converters.toMillis(entity2.manufactureDate);
                if (attachmentManufactureMillis == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindLong(24, attachmentManufactureMillis.longValue());
                }
                Long attachmentPurchaseMillis = Converters.toMillis(entity2.purchaseDate);
                if (attachmentPurchaseMillis == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindLong(25, attachmentPurchaseMillis.longValue());
                }
                Double attachmentPurchaseOdometer = Converters.toDouble(entity2.purchaseOdometer);
                if (attachmentPurchaseOdometer == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindDouble(26, attachmentPurchaseOdometer.doubleValue());
                }
                Double attachmentPurchasePrice = Converters.toDouble(entity2.purchasePrice);
                if (attachmentPurchasePrice == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindDouble(27, attachmentPurchasePrice.doubleValue());
                }
                Long attachmentSellingMillis = Converters.toMillis(entity2.sellingDate);
                if (attachmentSellingMillis == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindLong(28, attachmentSellingMillis.longValue());
                }
                Double attachmentSellingOdometer = Converters.toDouble(entity2.sellingOdometer);
                if (attachmentSellingOdometer == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindDouble(29, attachmentSellingOdometer.doubleValue());
                }
                Double attachmentSellingPrice = Converters.toDouble(entity2.sellingPrice);
                if (attachmentSellingPrice == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindDouble(30, attachmentSellingPrice.doubleValue());
                }
                Long attachmentFirstRegistrationMillis = Converters.toMillis(entity2.firstRegistrationDate);
                if (attachmentFirstRegistrationMillis == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindLong(31, attachmentFirstRegistrationMillis.longValue());
                }
                // The settings order differs from the Vehicle branch: positions 32 to 35 fill
                // `v11`, `v10`, `v12` and `v15`, each stored as 1 or 0.
                supportSQLiteStatement.bindLong(32, entity2.settingFavorite ? 1L : 0L);
                supportSQLiteStatement.bindLong(33, entity2.settingConsumptionCalculation ? 1L : 0L);
                supportSQLiteStatement.bindLong(34, entity2.settingDisabledBC ? 1L : 0L);
                supportSQLiteStatement.bindLong(35, entity2.settingFillUpSetLastVolumePrice ? 1L : 0L);
                // The decimal-place ids fill `v13` and `v14` at positions 36 and 37.
                supportSQLiteStatement.bindLong(36, entity2.settingInputVolumeDecimalPlacesId);
                supportSQLiteStatement.bindLong(37, entity2.settingInputVolumePriceDecimalPlacesId);
                // The picture reference fills `v40` at position 38. Null binds NULL.
                String attachmentPictureUuid = entity2.pictureUUID;
                if (attachmentPictureUuid == null) {
                    supportSQLiteStatement.bindNull(38);
                } else {
                    supportSQLiteStatement.bindString(38, attachmentPictureUuid);
                }
                // Position 39 is the WHERE `_vid` key, one lower than the Vehicle branch's 40
                // because this statement has no `v8` placeholder.
                supportSQLiteStatement.bindLong(39, entity2.id);
                return;
        }
    }
}
