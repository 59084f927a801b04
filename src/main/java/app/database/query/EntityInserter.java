package app.database.query;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import billing.Subscription;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import app.model.Attachment;
import de.garlavik.android.data.room.entities.Vehicle;
import de.garlavik.android.data.room.entities.cache.LogbookCache;

/**
 * For the vehicle DAO, adapterId 0 inserts Vehicle values and 1 Attachment values into `tv`. For the
 * cache rebuilder, kind 0 inserts LogbookCache rows into `ctl` (adapterId 2) and any other kind
 * Subscription rows into `tl` (adapterId 3). Passing the wrong type throws ClassCastException in
 * bind.
 */
public final class EntityInserter extends EntityInsertionAdapter {
    /**
     * Set only by the DAO constructor and null otherwise. The Vehicle and Attachment branches of
     * bind read its cache field, so those adapterIds need an instance built with this constructor.
     */
    public final VehicleVersionDao daoHolder;
    /**
     * Set only by the cache-rebuilder constructor and null otherwise. The LogbookCache and
     * Subscription branches read owner.valueCache, so adapterIds 2 and 3 need it non-null.
     */
    public final CacheRebuilder owner;
    // Selects which entity type this adapter inserts
    public final int adapterId;

    /**
     * Stores adapterId exactly as given. 0 picks the Vehicle branch, and any value other than 0, 2
     * or 3 falls to the Attachment branch. Passing 2 or 3 here would reach branches that read the
     * owner field, which this constructor leaves null.
     */
    public EntityInserter(VehicleVersionDao daoHolder, GarlavikDatabase_Impl database, int adapterId) {
        super(database);
        this.adapterId = adapterId;
        this.daoHolder = daoHolder;
        this.owner = null;
    }

    /**
     * kind can only become adapterId 2 or 3, so instances built here never reach the branches that
     * read the null daoHolder.
     */
    public EntityInserter(final CacheRebuilder owner, final GarlavikDatabase_Impl garlavikDatabase_Impl, final int kind) {
        super(garlavikDatabase_Impl);
        this.adapterId = kind == 0 ? 2 : 3;
        this.owner = owner;
        this.daoHolder = null;
    }

    /**
     * The column list returned here fixes the 1-based placeholder positions that the bind branch
     * with the same adapterId writes to. A column added, removed or moved in one of these strings
     * must be mirrored by the index numbers in bind.
     */
    @Override
    public String createQuery() {
        switch (adapterId) {
            case 0:
                // 39 columns and 39 placeholders. nullif(?, 0) turns a bound 0 into NULL, so a
                // Vehicle with id 0 writes NULL into `_vid` rather than 0. OR ABORT makes a
                // constraint conflict fail this statement with an exception instead of replacing
                // the existing row.
                return "INSERT OR ABORT INTO `tv` (`_vid`,`v9`,`v0`,`v8`,`v20`,`v21`,`v2`,`v5`,`v50`,`v3`,`v4`,`v25`,`v26`,`v51`,`v52`,`v53`,`v54`,`v1`,`v22`,`v23`,`v24`,`v27`,`v35`,`v36`,`v28`,`v29`,`v30`,`v31`,`v32`,`v33`,`v34`,`v37`,`v10`,`v12`,`v11`,`v13`,`v14`,`v15`,`v40`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // INSERT OR REPLACE deletes an existing row that conflicts on a unique key and
                // inserts the new one instead of failing.
                return "INSERT OR REPLACE INTO `ctl` (`_clid`,`cl12`,`cl10`,`cl15`,`cl21`,`cl17`,`cl18`,`cl13`,`cl14`,`cl20`,`cl11`,`cl16`,`cl19`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                // 14 columns. Only the third placeholder, for `_lid`, is wrapped in nullif, so a 0
                // bound at position 3 is stored as NULL, while every other position is stored as
                // bound.
                return "INSERT OR REPLACE INTO `tl` (`l0`,`l9`,`_lid`,`l7`,`vid`,`cid`,`rlid`,`l40`,`l10`,`l11`,`l14`,`l12`,`l13`,`l23`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // The Attachment list has 38 columns: it has no `v8`, puts `v0` first and `_vid`
                // third, and orders the setting columns differently from case 0. The same field
                // therefore sits at a different index in each branch; for example, `_vid` is
                // position 1 for Vehicle but position 3 here.
                return "INSERT OR ABORT INTO `tv` (`v0`,`v9`,`_vid`,`v20`,`v21`,`v2`,`v5`,`v50`,`v3`,`v4`,`v25`,`v26`,`v51`,`v52`,`v53`,`v54`,`v1`,`v22`,`v23`,`v24`,`v27`,`v35`,`v36`,`v28`,`v29`,`v30`,`v31`,`v32`,`v33`,`v34`,`v37`,`v11`,`v10`,`v12`,`v15`,`v13`,`v14`,`v40`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Each branch casts value to its entity type, then writes every placeholder of the matching
     * query in order. Each index gets either the field value or an explicit NULL, so no position
     * is left unset for the current object.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        switch (adapterId) {
            case 0:
                Vehicle vehicle = (Vehicle) value;
                // Bound as a plain long. An id of 0 reaches nullif(?, 0) in the query and ends up
                // as NULL in `_vid`.
                statement.bindLong(1, vehicle.id);
                // This check repeats for every nullable reference field: a null picks bindNull at
                // the same index instead of the typed bind call.
                if (vehicle.uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, vehicle.uuid);
                }
                if (vehicle.timestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, vehicle.timestamp);
                }
                // SQLite has no boolean storage class, so true is written as 1 and false as 0.
                // Every boolean in this method uses the same encoding.
                statement.bindLong(4, vehicle.sync_deleted ? 1L : 0L);
                if (vehicle.make == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, vehicle.make);
                }
                if (vehicle.model == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, vehicle.model);
                }
                statement.bindLong(7, vehicle.unitDistanceId);
                if (vehicle.unitCurrency == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, vehicle.unitCurrency);
                }
                statement.bindLong(9, vehicle.drivetrainId);
                if (vehicle.drivetrain_1_unitVolumeId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, vehicle.drivetrain_1_unitVolumeId);
                }
                if (vehicle.drivetrain_1_unitConsumptionId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, vehicle.drivetrain_1_unitConsumptionId);
                }
                if (vehicle.drivetrain_1_powertrainId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, vehicle.drivetrain_1_powertrainId);
                }
                // Reading daoHolder.cache requires daoHolder to be non-null, which only the DAO
                // constructor guarantees.
                Converters converters = this.daoHolder.cache;
                Double converted = Converters.toDouble(vehicle.drivetrain_1_capacity);
                if (converted == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, converted.doubleValue());
                }
                if (vehicle.drivetrain_2_unitVolumeId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, vehicle.drivetrain_2_unitVolumeId);
                }
                if (vehicle.drivetrain_2_unitConsumptionId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, vehicle.drivetrain_2_unitConsumptionId);
                }
                if (vehicle.drivetrain_2_powertrainId == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, vehicle.drivetrain_2_powertrainId);
                }
                Double converted2 = Converters.toDouble(vehicle.drivetrain_2_capacity);
                if (converted2 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, converted2.doubleValue());
                }
                // vehicleTypeId is bound without a null check, so `v1` always receives a number
                // from this branch.
                statement.bindLong(18, vehicle.vehicleTypeId);
                if (vehicle.notes == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, vehicle.notes);
                }
                if (vehicle.licenseNumber == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, vehicle.licenseNumber);
                }
                if (vehicle.engine == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, vehicle.engine);
                }
                if (vehicle.color == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, vehicle.color);
                }
                if (vehicle.identNumber == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, vehicle.identNumber);
                }
                if (vehicle.insurace == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, vehicle.insurace);
                }
                // Dates go through Converters.toMillis and are stored as long values at positions
                // 25, 26, 29 and 32. A null result binds NULL there.
                Long milis = Converters.toMillis(vehicle.manufactureDate);
                if (milis == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, milis.longValue());
                }
                Long milis2 = Converters.toMillis(vehicle.purchaseDate);
                if (milis2 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, milis2.longValue());
                }
                Double converted3 = Converters.toDouble(vehicle.purchaseOdometer);
                if (converted3 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindDouble(27, converted3.doubleValue());
                }
                Double converted4 = Converters.toDouble(vehicle.purchasePrice);
                if (converted4 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindDouble(28, converted4.doubleValue());
                }
                Long milis3 = Converters.toMillis(vehicle.sellingDate);
                if (milis3 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, milis3.longValue());
                }
                Double converted5 = Converters.toDouble(vehicle.sellingOdometer);
                if (converted5 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindDouble(30, converted5.doubleValue());
                }
                Double converted6 = Converters.toDouble(vehicle.sellingPrice);
                if (converted6 == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindDouble(31, converted6.doubleValue());
                }
                Long milis4 = Converters.toMillis(vehicle.firstRegistrationDate);
                if (milis4 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, milis4.longValue());
                }
                // Positions 33 to 35 follow the query order `v10`, `v12`, `v11`:
                // settingConsumptionCalculation goes to `v10`, settingDisabledBC to `v12` and
                // settingFavorite to `v11`.
                statement.bindLong(33, vehicle.settingConsumptionCalculation ? 1L : 0L);
                statement.bindLong(34, vehicle.settingDisabledBC ? 1L : 0L);
                statement.bindLong(35, vehicle.settingFavorite ? 1L : 0L);
                // The two decimal-place ids are bound with no null check, into `v13` and `v14`.
                statement.bindLong(36, vehicle.settingInputVolumeDecimalPlacesId);
                statement.bindLong(37, vehicle.settingInputVolumePriceDecimalPlacesId);
                statement.bindLong(38, vehicle.settingFillUpSetLastVolumePrice ? 1L : 0L);
                // Position 39, `v40`, is the last placeholder of the Vehicle query. Both paths
                // return, so control never falls into the next case.
                if (vehicle.pictureUUID == null) {
                    statement.bindNull(39);
                    return;
                } else {
                    statement.bindString(39, vehicle.pictureUUID);
                    return;
                }
            case 2: {
                final LogbookCache cache = (LogbookCache) value;
                // This query has no nullif, so an id of 0 is stored in `_clid` as 0. Under INSERT
                // OR REPLACE, a row that conflicts on a unique key is replaced rather than
                // rejected.
                statement.bindLong(1, cache.getId());
                // owner must be non-null for this read; only the cache-rebuilder constructor sets
                // it.
                final Converters valueCache = this.owner.valueCache;
                final Double double1 = Converters.toDouble(cache.getCacheDistance());
                if (double1 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, double1);
                }
                final Double double2 = Converters.toDouble(cache.getCacheFuelCostsPerVolume());
                if (double2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, double2);
                }
                final Double double3 = Converters.toDouble(cache.getCacheFuelCostsPerVolumeMovingAvg());
                if (double3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, double3);
                }
                final Double double4 = Converters.toDouble(cache.getCacheFuelCostsPerVolumeMovingAvgWithoutZero());
                if (double4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, double4);
                }
                final Double double5 = Converters.toDouble(cache.getCacheFuelCostsPerDistance());
                if (double5 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, double5);
                }
                final Double double6 = Converters.toDouble(cache.getCacheFuelCostsPerDistanceMovingAvg());
                if (double6 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, double6);
                }
                final Double double7 = Converters.toDouble(cache.getCacheFuelConsumption());
                if (double7 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, double7);
                }
                final Double double8 = Converters.toDouble(cache.getCacheFuelConsumptionMovingAvg());
                if (double8 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, double8);
                }
                final Double double9 = Converters.toDouble(cache.getCacheFuelConsumptionBCMovingAvg());
                if (double9 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, double9);
                }
                // Position 11, `cl11`, is the only value in this row converted with toMillis; it
                // is bound as a long.
                final Long millis = Converters.toMillis(cache.getCacheDatePrevious());
                if (millis == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, millis);
                }
                final Double double10 = Converters.toDouble(cache.getCacheCostsPerDistanceMovingAvg());
                if (double10 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, double10);
                }
                // getCacheFillupResult is called twice, once for the null test and once for the
                // value. Its int is widened to long for bindLong at position 13, `cl19`.
                if (cache.getCacheFillupResult() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, cache.getCacheFillupResult().intValue());
                }
                return;
            }
            case 3: {
                final Subscription subscription = (Subscription) value;
                // planId fills position 1, `l0`, the first column in the `tl` list.
                final Long planId = subscription.planId;
                if (planId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, planId);
                }
                final String uuid = subscription.uuid;
                if (uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid);
                }
                // startTime is bound at position 3, the `_lid` slot wrapped in nullif. A startTime
                // of 0 is therefore stored as NULL.
                statement.bindLong(3, subscription.startTime);
                // trial and term are bound with no null check, into `l7` and `vid`.
                statement.bindLong(4, subscription.trial ? 1L : 0L);
                statement.bindLong(5, subscription.term);
                final Long cycles = subscription.cycles;
                if (cycles == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, cycles);
                }
                final Long renewals = subscription.renewals;
                if (renewals == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, renewals);
                }
                // slot is an Integer; when non-null, its int value is widened to long for position
                // 8, `l40`.
                final Integer slot = subscription.slot;
                if (slot == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, slot.intValue());
                }
                // As in the LogbookCache branch, owner must be set for this read.
                final Converters valueCache2 = this.owner.valueCache;
                final Long millis2 = Converters.toMillis(subscription.expires);
                if (millis2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, millis2);
                }
                final Double double11 = Converters.toDouble(subscription.cost);
                if (double11 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, double11);
                }
                // autoRenew fills position 11, `l14`, as 1 or 0.
                statement.bindLong(11, subscription.autoRenew ? 1L : 0L);
                final Double double12 = Converters.toDouble(subscription.creditAmount);
                if (double12 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, double12);
                }
                final String tierName = subscription.tierName;
                if (tierName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, tierName);
                }
                final String region = subscription.region;
                if (region == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, region);
                }
                // Position 14, `l23`, is the last of the 14 placeholders.
                return;
            }
            default:
                // Reached by adapterId 1 and by every value other than 0, 2 and 3. Each of these
                // is cast to Attachment.
                Attachment attachment = (Attachment) value;
                // Position 1 is `v0` in this query, so timestamp comes first here, whereas the
                // Vehicle branch binds it at 3.
                if (attachment.timestamp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, attachment.timestamp.longValue());
                }
                if (attachment.uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, attachment.uuid);
                }
                // id is bound at position 3, the `_vid` slot, where nullif turns 0 into NULL.
                statement.bindLong(3, attachment.id);
                if (attachment.make == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, attachment.make);
                }
                if (attachment.model == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, attachment.model);
                }
                // unitDistanceId and vehicleTypeId are checked for null here, while the Vehicle
                // branch binds them directly.
                if (attachment.unitDistanceId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, attachment.unitDistanceId);
                }
                if (attachment.unitCurrency == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, attachment.unitCurrency);
                }
                // drivetrainId is bound without a null check at position 8, `v50`.
                statement.bindLong(8, attachment.drivetrainId);
                if (attachment.drivetrain_1_unitVolumeId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, attachment.drivetrain_1_unitVolumeId);
                }
                if (attachment.drivetrain_1_unitConsumptionId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, attachment.drivetrain_1_unitConsumptionId);
                }
                if (attachment.drivetrain_1_powertrainId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, attachment.drivetrain_1_powertrainId);
                }
                // Needs daoHolder to be non-null, as in the Vehicle branch.
                Converters converters2 = this.daoHolder.cache;
                Double converted7 = Converters.toDouble(attachment.drivetrain_1_capacity);
                if (converted7 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, converted7.doubleValue());
                }
                if (attachment.drivetrain_2_unitVolumeId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, attachment.drivetrain_2_unitVolumeId);
                }
                if (attachment.drivetrain_2_unitConsumptionId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, attachment.drivetrain_2_unitConsumptionId);
                }
                if (attachment.drivetrain_2_powertrainId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, attachment.drivetrain_2_powertrainId);
                }
                Double converted8 = Converters.toDouble(attachment.drivetrain_2_capacity);
                if (converted8 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, converted8.doubleValue());
                }
                if (attachment.vehicleTypeId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, attachment.vehicleTypeId);
                }
                if (attachment.notes == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, attachment.notes);
                }
                if (attachment.licenseNumber == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, attachment.licenseNumber);
                }
                if (attachment.engine == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, attachment.engine);
                }
                if (attachment.color == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, attachment.color);
                }
                if (attachment.identNumber == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, attachment.identNumber);
                }
                if (attachment.insurance == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, attachment.insurance);
                }
                // Dates again go through toMillis, here at positions 24, 25, 28 and 31.
                Long milis5 = Converters.toMillis(attachment.manufactureDate);
                if (milis5 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, milis5.longValue());
                }
                Long milis6 = Converters.toMillis(attachment.purchaseDate);
                if (milis6 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, milis6.longValue());
                }
                Double converted9 = Converters.toDouble(attachment.purchaseOdometer);
                if (converted9 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindDouble(26, converted9.doubleValue());
                }
                Double converted10 = Converters.toDouble(attachment.purchasePrice);
                if (converted10 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindDouble(27, converted10.doubleValue());
                }
                Long milis7 = Converters.toMillis(attachment.sellingDate);
                if (milis7 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, milis7.longValue());
                }
                Double converted11 = Converters.toDouble(attachment.sellingOdometer);
                if (converted11 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindDouble(29, converted11.doubleValue());
                }
                Double converted12 = Converters.toDouble(attachment.sellingPrice);
                if (converted12 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindDouble(30, converted12.doubleValue());
                }
                Long milis8 = Converters.toMillis(attachment.firstRegistrationDate);
                if (milis8 == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, milis8.longValue());
                }
                // The setting columns follow this query's order `v11`, `v10`, `v12`, `v15`, `v13`,
                // `v14`. So settingFavorite is written first here, although it is the third
                // setting in the Vehicle branch.
                statement.bindLong(32, attachment.settingFavorite ? 1L : 0L);
                statement.bindLong(33, attachment.settingConsumptionCalculation ? 1L : 0L);
                statement.bindLong(34, attachment.settingDisabledBC ? 1L : 0L);
                statement.bindLong(35, attachment.settingFillUpSetLastVolumePrice ? 1L : 0L);
                statement.bindLong(36, attachment.settingInputVolumeDecimalPlacesId);
                statement.bindLong(37, attachment.settingInputVolumePriceDecimalPlacesId);
                // Position 38, `v40`, is the last placeholder of the Attachment query.
                if (attachment.pictureUUID == null) {
                    statement.bindNull(38);
                    return;
                } else {
                    statement.bindString(38, attachment.pictureUUID);
                    return;
                }
        }
    }
}
