/*
 * Writes one sync record into SQLite through Room, choosing among four record shapes (vehicle,
 * logbook entry, recurring logbook entry, reminder) by the integer kind fixed at construction.
 * Room's insertion base class compiles the INSERT text that createQuery returns for that kind,
 * then calls bind once per entity to fill the placeholders before executing the statement. The two
 * switches must stay in step: the Nth value bound in a bind branch lands in the Nth column listed
 * in the createQuery branch of the same kind. Each branch reads every field of the entity, turns
 * booleans into 1 or 0, and turns nulls into SQL NULL.
 */
package app.database.query;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import query.SyncDao;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.Logbook;
import de.garlavik.android.data.room.entities.RecurringLogbook;
import de.garlavik.android.data.room.entities.Reminder;
import de.garlavik.android.data.room.entities.Vehicle;
import de.garlavik.android.data.room.entities.sync.SyncLogbook;
import de.garlavik.android.data.room.entities.sync.SyncRecurringLogbook;
import de.garlavik.android.data.room.entities.sync.SyncReminder;
import de.garlavik.android.data.room.entities.sync.SyncVehicle;

/**
 * Extends the raw, ungeneric EntityInsertionAdapter, so bind receives a plain Object and each
 * branch casts it itself; passing an entity of the wrong class for the kind throws
 * ClassCastException before anything is bound.
 */
public final class SyncInsertAdapter extends EntityInsertionAdapter {
    // 0 = vehicle, 1 = logbook, 2 = recurring logbook, anything else = reminder
    public final int kind;
    public final SyncDao dao;

    /**
     * The database goes to the Room base class, which uses it to compile and reuse the statement
     * that createQuery describes.
     */
    public SyncInsertAdapter(SyncDao dao, GarlavikDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0: {
                // The cast is to SyncVehicle, so the entity must be that class even though the
                // local is typed as Vehicle.
                final Vehicle vehicle = (SyncVehicle) entity;
                // Position 1 feeds nullif(?, 0) in the query, so an id of 0 is written as NULL;
                // for an integer primary key column SQLite then assigns a fresh row id instead of
                // storing 0.
                statement.bindLong(1, vehicle.id);
                final String uuid = vehicle.uuid;
                // Nullable values are checked first and bound with bindNull, because the bind
                // methods here take concrete values and the statement needs an explicit NULL for
                // an absent field.
                if (uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid);
                }
                final Long timestamp = vehicle.timestamp;
                if (timestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, timestamp);
                }
                // SQLite has no boolean type, so the flag is stored as the integer 1 for true and
                // 0 for false, and it is never NULL.
                statement.bindLong(4, vehicle.sync_deleted ? 1 : 0);
                final String make = vehicle.make;
                if (make == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, make);
                }
                final String model = vehicle.model;
                if (model == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, model);
                }
                // Bound straight from the field with no null check, so this column always receives
                // a number.
                statement.bindLong(7, vehicle.unitDistanceId);
                final String unitCurrency = vehicle.unitCurrency;
                if (unitCurrency == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, unitCurrency);
                }
                statement.bindLong(9, vehicle.drivetrainId);
                // The field is compared with null before bindLong, because unboxing a null into
                // bindLong's long argument would throw NullPointerException.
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
                final Double drivetrain_1_capacity = Converters.toDouble(vehicle.drivetrain_1_capacity);
                if (drivetrain_1_capacity == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, drivetrain_1_capacity);
                }
                // Positions 14 to 17 hold the second drivetrain's values in the same order as the
                // first drivetrain's in 10 to 13.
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
                final Double drivetrain_2_capacity = Converters.toDouble(vehicle.drivetrain_2_capacity);
                if (drivetrain_2_capacity == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, drivetrain_2_capacity);
                }
                statement.bindLong(18, vehicle.vehicleTypeId);
                final String notes = vehicle.notes;
                if (notes == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, notes);
                }
                final String licenseNumber = vehicle.licenseNumber;
                if (licenseNumber == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, licenseNumber);
                }
                final String engine = vehicle.engine;
                if (engine == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, engine);
                }
                final String color = vehicle.color;
                if (color == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, color);
                }
                final String identNumber = vehicle.identNumber;
                if (identNumber == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, identNumber);
                }
                final String insurace = vehicle.insurace;
                if (insurace == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, insurace);
                }
                // Date fields go through Converters.toMillis and are stored as integers; a null
                // result becomes NULL.
                final Long manufactureDate = Converters.toMillis(vehicle.manufactureDate);
                if (manufactureDate == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, manufactureDate);
                }
                final Long purchaseDate = Converters.toMillis(vehicle.purchaseDate);
                if (purchaseDate == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, purchaseDate);
                }
                final Double purchaseOdometer = Converters.toDouble(vehicle.purchaseOdometer);
                if (purchaseOdometer == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindDouble(27, purchaseOdometer);
                }
                final Double purchasePrice = Converters.toDouble(vehicle.purchasePrice);
                if (purchasePrice == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindDouble(28, purchasePrice);
                }
                final Long sellingDate = Converters.toMillis(vehicle.sellingDate);
                if (sellingDate == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, sellingDate);
                }
                final Double sellingOdometer = Converters.toDouble(vehicle.sellingOdometer);
                if (sellingOdometer == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindDouble(30, sellingOdometer);
                }
                final Double sellingPrice = Converters.toDouble(vehicle.sellingPrice);
                if (sellingPrice == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindDouble(31, sellingPrice);
                }
                final Long firstRegistrationDate = Converters.toMillis(vehicle.firstRegistrationDate);
                if (firstRegistrationDate == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, firstRegistrationDate);
                }
                // Settings flags at 33, 34, 35 and 38 follow the same 1 or 0 rule and are never
                // NULL.
                statement.bindLong(33, vehicle.settingConsumptionCalculation ? 1 : 0);
                statement.bindLong(34, vehicle.settingDisabledBC ? 1 : 0);
                statement.bindLong(35, vehicle.settingFavorite ? 1 : 0);
                // These two settings ids are bound as plain numbers with no null handling.
                statement.bindLong(36, vehicle.settingInputVolumeDecimalPlacesId);
                statement.bindLong(37, vehicle.settingInputVolumePriceDecimalPlacesId);
                statement.bindLong(38, vehicle.settingFillUpSetLastVolumePrice ? 1 : 0);
                // Position 39 is the last placeholder of the vehicle query and pairs with its 39th
                // column, `v40`.
                final String pictureUUID = vehicle.pictureUUID;
                if (pictureUUID == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, pictureUUID);
                }
                // Without this break control would fall into the logbook branch and cast the same
                // entity to SyncLogbook, which throws for a vehicle.
                break;
            }
            case 1: {
                // The entity must be a SyncLogbook; this branch binds 29 values to match the 29
                // columns of the logbook query.
                final Logbook logbook = (SyncLogbook) entity;
                statement.bindLong(1, logbook.id);
                final String uuid = logbook.uuid;
                if (uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid);
                }
                final Long timestamp = logbook.timestamp;
                if (timestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, timestamp);
                }
                statement.bindLong(4, logbook.sync_deleted ? 1 : 0);
                // autoEntry takes position 5, so in this table the deletion flag and autoEntry sit
                // side by side before the vehicle reference.
                statement.bindLong(5, logbook.autoEntry ? 1 : 0);
                // vehicleId is bound at 6 into the `vid` column with no null check, while
                // categoryId at 7 (`cid`) and recurringLogbookId at 8 (`rlid`) may be NULL.
                statement.bindLong(6, logbook.vehicleId);
                if (logbook.categoryId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, logbook.categoryId);
                }
                if (logbook.recurringLogbookId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, logbook.recurringLogbookId);
                }
                final Long date = Converters.toMillis(logbook.date);
                if (date == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, date);
                }
                final Double odometer = Converters.toDouble(logbook.odometer);
                if (odometer == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, odometer);
                }
                statement.bindLong(11, logbook.odometer_auto ? 1 : 0);
                final Double totalcosts = Converters.toDouble(logbook.totalcosts);
                if (totalcosts == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, totalcosts);
                }
                final String notes = logbook.notes;
                if (notes == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, notes);
                }
                final String location = logbook.location;
                if (location == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, location);
                }
                final Double fillup_quantity = Converters.toDouble(logbook.fillup_quantity);
                if (fillup_quantity == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, fillup_quantity);
                }
                final Boolean fillup_is_partial = logbook.fillup_is_partial;
                // Nullable Boolean fields keep three states: null gives NULL, true gives 1 and
                // false gives 0, so an unknown value stays apart from false when read back.
                final Integer fillup_is_partial_int = fillup_is_partial == null ? null : (fillup_is_partial ? 1 : 0);
                if (fillup_is_partial_int == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, fillup_is_partial_int);
                }
                final Double fillup_filling_level = Converters.toDouble(logbook.fillup_filling_level);
                if (fillup_filling_level == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, fillup_filling_level);
                }
                final Boolean fillup_is_missed = logbook.fillup_is_missed;
                final Integer fillup_is_missed_int = fillup_is_missed == null ? null : (fillup_is_missed ? 1 : 0);
                if (fillup_is_missed_int == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, fillup_is_missed_int);
                }
                // Bound at 19 into column `l24` like any other nullable id.
                if (logbook.unused_fillup_fueltyp_id == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, logbook.unused_fillup_fueltyp_id);
                }
                final Double fillup_fuel_consumption_bc = Converters.toDouble(logbook.fillup_fuel_consumption_bc);
                if (fillup_fuel_consumption_bc == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindDouble(20, fillup_fuel_consumption_bc);
                }
                if (logbook.fillup_drivetrainId == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, logbook.fillup_drivetrainId);
                }
                final Double fillup_adjust_trip = Converters.toDouble(logbook.fillup_adjust_trip);
                if (fillup_adjust_trip == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindDouble(22, fillup_adjust_trip);
                }
                final Double trip_odometer_start = Converters.toDouble(logbook.trip_odometer_start);
                if (trip_odometer_start == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindDouble(23, trip_odometer_start);
                }
                final Long trip_date_start = Converters.toMillis(logbook.trip_date_start);
                if (trip_date_start == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, trip_date_start);
                }
                final String trip_location_start = logbook.trip_location_start;
                if (trip_location_start == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, trip_location_start);
                }
                // The three trip flags at 26 to 28 use the same three-state rule as the fill-up
                // flags at 16 and 18.
                final Boolean trip_not_finished = logbook.trip_not_finished;
                final Integer trip_not_finished_int = trip_not_finished == null ? null : (trip_not_finished ? 1 : 0);
                if (trip_not_finished_int == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, trip_not_finished_int);
                }
                final Boolean trip_date_start_notime = logbook.trip_date_start_notime;
                final Integer trip_date_start_notime_int = trip_date_start_notime == null ? null : (trip_date_start_notime ? 1 : 0);
                if (trip_date_start_notime_int == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, trip_date_start_notime_int);
                }
                final Boolean trip_date_end_notime = logbook.trip_date_end_notime;
                final Integer trip_date_end_notime_int = trip_date_end_notime == null ? null : (trip_date_end_notime ? 1 : 0);
                if (trip_date_end_notime_int == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, trip_date_end_notime_int);
                }
                // Position 29 is the last logbook placeholder and pairs with column `l40`.
                if (logbook.recurring_number == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, logbook.recurring_number);
                }
                break;
            }
            case 2: {
                // The entity must be a SyncRecurringLogbook; this branch binds 14 values for the
                // 14 columns of the recurring logbook query.
                final RecurringLogbook logbook = (SyncRecurringLogbook) entity;
                statement.bindLong(1, logbook.id);
                final String uuid = logbook.uuid;
                if (uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid);
                }
                final Long timestamp = logbook.timestamp;
                if (timestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, timestamp);
                }
                statement.bindLong(4, logbook.sync_deleted ? 1 : 0);
                // vehicleId and categoryId go to `vid` and `cid` at 5 and 6, the same column names
                // the logbook and reminder tables use.
                statement.bindLong(5, logbook.vehicleId);
                if (logbook.categoryId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, logbook.categoryId);
                }
                // The repetition type and interval at 7 and 8 are bound without null checks, so
                // every recurring entry stores both.
                statement.bindLong(7, logbook.repeating_typeId);
                statement.bindLong(8, logbook.repeating_each);
                final Long startDate = Converters.toMillis(logbook.startDate);
                if (startDate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, startDate);
                }
                final Long endDate = Converters.toMillis(logbook.endDate);
                if (endDate == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, endDate);
                }
                // endsWhenSold keeps three states like the logbook flags: null stays NULL rather
                // than being read as false.
                final Boolean endsWhenSold = logbook.endsWhenSold;
                final Integer endsWhenSold_int = endsWhenSold == null ? null : (endsWhenSold ? 1 : 0);
                if (endsWhenSold_int == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, endsWhenSold_int);
                }
                final Double entryCosts = Converters.toDouble(logbook.entryCosts);
                if (entryCosts == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, entryCosts);
                }
                final String notes = logbook.notes;
                if (notes == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, notes);
                }
                // Position 14 is the last placeholder of the recurring logbook query and pairs
                // with column `rl22`.
                final String location = logbook.location;
                if (location == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, location);
                }
                break;
            }
            // Any kind other than 0, 1 or 2, such as 3 or -1, lands here, so the entity must then
            // be a SyncReminder or the cast fails.
            default: {
                final Reminder reminder = (SyncReminder) entity;
                statement.bindLong(1, reminder.id);
                final String uuid = reminder.uuid;
                if (uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid);
                }
                final Long timestamp = reminder.timestamp;
                if (timestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, timestamp);
                }
                statement.bindLong(4, reminder.sync_deleted ? 1 : 0);
                statement.bindLong(5, reminder.vehicleId);
                // Unlike the logbook branches, categoryId is bound with no null check here, so
                // every reminder row gets a category number.
                statement.bindLong(6, reminder.categoryId);
                final Long dueDate = Converters.toMillis(reminder.dueDate);
                if (dueDate == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, dueDate);
                }
                final Double dueOdometer = Converters.toDouble(reminder.dueOdometer);
                if (dueOdometer == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, dueOdometer);
                }
                statement.bindLong(9, reminder.showNotification ? 1 : 0);
                statement.bindLong(10, reminder.done ? 1 : 0);
                final Long snoozeDate = Converters.toMillis(reminder.snoozeDate);
                if (snoozeDate == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, snoozeDate);
                }
                final String notes = reminder.notes;
                if (notes == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, notes);
                }
                // The date recurrence flag at 13 is always bound, and its end date, type and
                // interval at 14 to 16 are bound whether or not the flag is set, each as NULL when
                // absent.
                statement.bindLong(13, reminder.recurringDate_enabled ? 1 : 0);
                final Long recurringDate_end = Converters.toMillis(reminder.recurringDate_end);
                if (recurringDate_end == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, recurringDate_end);
                }
                if (reminder.recurringDate_typeId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, reminder.recurringDate_typeId);
                }
                if (reminder.recurringDate_each == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, reminder.recurringDate_each);
                }
                // The odometer recurrence group at 17 to 19 repeats that layout, one always-bound
                // flag and then two nullable numbers.
                statement.bindLong(17, reminder.recurringOdometer_enabled ? 1 : 0);
                final Double recurringOdometer_end = Converters.toDouble(reminder.recurringOdometer_end);
                if (recurringOdometer_end == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, recurringOdometer_end);
                }
                final Double recurringOdometer_repeatingEach = Converters.toDouble(reminder.recurringOdometer_repeatingEach);
                if (recurringOdometer_repeatingEach == null) {
                    statement.bindNull(19);
                } else {
                    // Position 19 is the last reminder placeholder and pairs with column `r52`.
                    statement.bindDouble(19, recurringOdometer_repeatingEach);
                }
                break;
            }
        }
    }

    @Override
    public final String createQuery() {
        // The branches must mirror bind's switch, with the same default, so the SQL and the bound
        // values always describe the same table.
        switch (kind) {
            case 0: {
                // Vehicle insert with 39 columns and 39 placeholders; OR ABORT makes a constraint
                // violation, such as a duplicate key, fail this statement and undo its change,
                // surfacing as an exception from the insert call.
                return "INSERT OR ABORT INTO `stv` (`_vid`,`v9`,`v0`,`v8`,`v20`,`v21`,`v2`,`v5`,`v50`,`v3`,`v4`,`v25`,`v26`,`v51`,`v52`,`v53`,`v54`,`v1`,`v22`,`v23`,`v24`,`v27`,`v35`,`v36`,`v28`,`v29`,`v30`,`v31`,`v32`,`v33`,`v34`,`v37`,`v10`,`v12`,`v11`,`v13`,`v14`,`v15`,`v40`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 1: {
                // Logbook insert with 29 columns and 29 placeholders, the first wrapped in nullif
                // so an id of 0 is inserted as NULL.
                return "INSERT OR ABORT INTO `stl` (`_lid`,`l9`,`l0`,`l8`,`l7`,`vid`,`cid`,`rlid`,`l10`,`l11`,`l14`,`l12`,`l13`,`l23`,`l20`,`l21`,`l27`,`l22`,`l24`,`l25`,`l26`,`l28`,`l30`,`l33`,`l31`,`l34`,`l35`,`l36`,`l40`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 2: {
                // Recurring logbook insert with 14 columns and 14 placeholders, ordered as bind's
                // positions 1 to 14.
                return "INSERT OR ABORT INTO `strl` (`_rlid`,`rl9`,`rl0`,`rl8`,`vid`,`cid`,`rl10`,`rl11`,`rl12`,`rl13`,`rl14`,`rl20`,`rl21`,`rl22`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            default: {
                // Reminder insert with 19 columns and 19 placeholders, reached for every kind
                // other than 0, 1 or 2.
                return "INSERT OR ABORT INTO `str` (`_rid`,`r9`,`r0`,`r8`,`vid`,`cid`,`r10`,`r11`,`r12`,`r20`,`r21`,`r30`,`r40`,`r41`,`r42`,`r43`,`r50`,`r51`,`r52`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }
}
