/*
 * Writes four kinds of row (vehicles, logbook entries, recurring logbook entries and reminders)
 * into the database through one Room insertion adapter whose behaviour is fixed by an integer
 * chosen at construction. Room asks createQuery for the INSERT text to compile, then calls bind
 * once per entity object to fill that statement's numbered placeholders before executing it. Both
 * methods switch on the same entityType, so the placeholder positions written in bind must line up
 * one-to-one with the column list in the matching INSERT string. Nullable fields become SQL NULL,
 * booleans become 1 or 0, and date and decimal fields pass through Converters before binding.
 */
package app.database.query;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.Logbook;
import de.garlavik.android.data.room.entities.RecurringLogbook;
import de.garlavik.android.data.room.entities.Reminder;
import de.garlavik.android.data.room.entities.Vehicle;

/**
 * One instance serves one entity kind for its whole lifetime because entityType is final, so
 * inserting all four kinds needs four instances, built with 0, 1, 2 and some other value.
 */
public final class EntityInserter2 extends EntityInsertionAdapter {
    // 0 = Vehicle, 1 = Logbook, 2 = RecurringLogbook, anything else = Reminder
    public final int entityType;
    /**
     * Passed in at construction and kept final; bind reads its typeConverterCache before the
     * converted fields of each entity kind.
     */
    public final DatabaseBackup backup;

    /**
     * The database goes to the Room superclass, which uses it to obtain the statement; the int is
     * not range-checked, so any value outside 0..2 yields a Reminder adapter.
     */
    public EntityInserter2(DatabaseBackup databaseBackup, GarlavikDatabase_Impl garlavikDatabase_Impl, int i) {
        super(garlavikDatabase_Impl);
        this.entityType = i;
        this.backup = databaseBackup;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Each case binds each position of its INSERT once, from 1 up to that statement's column
        // count.
        switch (this.entityType) {
            case 0: {
                // Thirty-nine values, positions 1 through 39, in the same order as the column list
                // of the `tv` INSERT: position 2 goes to `v9`, 3 to `v0`, 4 to `v8`, and so on up
                // to 39 at `v40`.
                Vehicle vehicle = (Vehicle) obj;
                // The id fills the nullif(?, 0) placeholder, so an id of 0 is written as NULL
                // rather than 0, while any other id, e.g. 17, is written as 17.
                supportSQLiteStatement.bindLong(1, vehicle.id);
                String uuid = vehicle.uuid;
                // Each nullable reference field follows this pattern: null is bound explicitly
                // with bindNull instead of being handed to bindString.
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uuid);
                }
                Long timestamp = vehicle.timestamp;
                // The null check must come before timestamp.longValue(), because unboxing a null
                // Long would throw NullPointerException and end the bind partway through.
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, timestamp.longValue());
                }
                // sync_deleted is a plain boolean in all four entity kinds and always lands at
                // position 4, after id, uuid and timestamp; true binds 1 and false binds 0, here
                // into `v8`.
                supportSQLiteStatement.bindLong(4, vehicle.sync_deleted ? 1L : 0L);
                String make = vehicle.make;
                if (make == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, make);
                }
                String model = vehicle.model;
                if (model == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, model);
                }
                // unitDistanceId is bound without a null check, unlike the boxed Integer fields
                // below.
                supportSQLiteStatement.bindLong(7, vehicle.unitDistanceId);
                String unitCurrency = vehicle.unitCurrency;
                if (unitCurrency == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, unitCurrency);
                }
                supportSQLiteStatement.bindLong(9, vehicle.drivetrainId);
                // Boxed Integer ids are widened to long through intValue before bindLong; e.g. 3
                // is stored as 3 in `v3`, while null gives NULL there.
                Integer drivetrain1UnitVolumeId = vehicle.drivetrain_1_unitVolumeId;
                if (drivetrain1UnitVolumeId == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, drivetrain1UnitVolumeId.intValue());
                }
                Integer drivetrain1UnitConsumptionId = vehicle.drivetrain_1_unitConsumptionId;
                if (drivetrain1UnitConsumptionId == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, drivetrain1UnitConsumptionId.intValue());
                }
                Integer drivetrain1PowertrainId = vehicle.drivetrain_1_powertrainId;
                if (drivetrain1PowertrainId == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, drivetrain1PowertrainId.intValue());
                }
                Converters converters = this.backup.typeConverterCache;
                Double drivetrain1Capacity = Converters.toDouble(vehicle.drivetrain_1_capacity);
                if (drivetrain1Capacity == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    // bindDouble stores a REAL; e.g. a converted capacity of 45.5 is written as
                    // 45.5.
                    supportSQLiteStatement.bindDouble(13, drivetrain1Capacity.doubleValue());
                }
                // The second drivetrain repeats the first drivetrain's four fields at positions 14
                // to 17, in the same order: unitVolumeId, unitConsumptionId, powertrainId,
                // capacity.
                Integer drivetrain2UnitVolumeId = vehicle.drivetrain_2_unitVolumeId;
                if (drivetrain2UnitVolumeId == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, drivetrain2UnitVolumeId.intValue());
                }
                Integer drivetrain2UnitConsumptionId = vehicle.drivetrain_2_unitConsumptionId;
                if (drivetrain2UnitConsumptionId == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, drivetrain2UnitConsumptionId.intValue());
                }
                Integer drivetrain2PowertrainId = vehicle.drivetrain_2_powertrainId;
                if (drivetrain2PowertrainId == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, drivetrain2PowertrainId.intValue());
                }
                Double drivetrain2Capacity = Converters.toDouble(vehicle.drivetrain_2_capacity);
                if (drivetrain2Capacity == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindDouble(17, drivetrain2Capacity.doubleValue());
                }
                // vehicleTypeId, like unitDistanceId and drivetrainId, is bound without a null
                // check.
                supportSQLiteStatement.bindLong(18, vehicle.vehicleTypeId);
                // notes, licenseNumber, engine, color, identNumber and the insurace field sit one
                // after another at positions 19 to 24, all nullable strings.
                String notes = vehicle.notes;
                if (notes == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, notes);
                }
                String licenseNumber = vehicle.licenseNumber;
                if (licenseNumber == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, licenseNumber);
                }
                String engine = vehicle.engine;
                if (engine == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, engine);
                }
                String color = vehicle.color;
                if (color == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, color);
                }
                String identNumber = vehicle.identNumber;
                if (identNumber == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, identNumber);
                }
                // Position 24 maps to `v36`; the INSERT's column list is not sorted by name, so
                // positions have to be matched by counting through the list, not by reading column
                // names.
                String insurance = vehicle.insurace;
                if (insurance == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, insurance);
                }
                // Date fields pass through Converters.toMillis and are stored as longs at
                // positions 25, 26, 29 and 32; a null result is stored as NULL.
                Long manufactureDate = Converters.toMillis(vehicle.manufactureDate);
                if (manufactureDate == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindLong(25, manufactureDate.longValue());
                }
                Long purchaseDate = Converters.toMillis(vehicle.purchaseDate);
                if (purchaseDate == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindLong(26, purchaseDate.longValue());
                }
                Double purchaseOdometer = Converters.toDouble(vehicle.purchaseOdometer);
                if (purchaseOdometer == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindDouble(27, purchaseOdometer.doubleValue());
                }
                Double purchasePrice = Converters.toDouble(vehicle.purchasePrice);
                if (purchasePrice == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindDouble(28, purchasePrice.doubleValue());
                }
                Long sellingDate = Converters.toMillis(vehicle.sellingDate);
                if (sellingDate == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindLong(29, sellingDate.longValue());
                }
                Double sellingOdometer = Converters.toDouble(vehicle.sellingOdometer);
                if (sellingOdometer == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindDouble(30, sellingOdometer.doubleValue());
                }
                Double sellingPrice = Converters.toDouble(vehicle.sellingPrice);
                if (sellingPrice == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindDouble(31, sellingPrice.doubleValue());
                }
                Long firstRegistrationDate = Converters.toMillis(vehicle.firstRegistrationDate);
                if (firstRegistrationDate == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindLong(32, firstRegistrationDate.longValue());
                }
                // Positions 33 to 38 mix boolean settings, bound 1 or 0, with the two
                // decimal-places ids bound as plain longs.
                supportSQLiteStatement.bindLong(33, vehicle.settingConsumptionCalculation ? 1L : 0L);
                supportSQLiteStatement.bindLong(34, vehicle.settingDisabledBC ? 1L : 0L);
                supportSQLiteStatement.bindLong(35, vehicle.settingFavorite ? 1L : 0L);
                supportSQLiteStatement.bindLong(36, vehicle.settingInputVolumeDecimalPlacesId);
                supportSQLiteStatement.bindLong(37, vehicle.settingInputVolumePriceDecimalPlacesId);
                supportSQLiteStatement.bindLong(38, vehicle.settingFillUpSetLastVolumePrice ? 1L : 0L);
                // pictureUUID is the last value, position 39 matching `v40`, the final column of
                // the `tv` list; a new column has to be appended to both the list and this
                // sequence.
                String pictureUUID = vehicle.pictureUUID;
                if (pictureUUID == null) {
                    supportSQLiteStatement.bindNull(39);
                } else {
                    supportSQLiteStatement.bindString(39, pictureUUID);
                }
                // Without this return, control would fall through into the Logbook case and cast
                // the Vehicle to Logbook.
                return;
            }
            case 1: {
                // Twenty-nine values for `tl`, positions 1 to 29; positions 6 `vid`, 7 `cid` and 8
                // `rlid` carry vehicleId, categoryId and recurringLogbookId.
                Logbook logbook = (Logbook) obj;
                supportSQLiteStatement.bindLong(1, logbook.id);
                String uuid = logbook.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uuid);
                }
                Long timestamp = logbook.timestamp;
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, timestamp.longValue());
                }
                supportSQLiteStatement.bindLong(4, logbook.sync_deleted ? 1L : 0L);
                // autoEntry at position 5 (`l7`) is a plain boolean, stored as 1 or 0.
                supportSQLiteStatement.bindLong(5, logbook.autoEntry ? 1L : 0L);
                // vehicleId is bound with no null check, while categoryId and recurringLogbookId
                // below may be NULL.
                supportSQLiteStatement.bindLong(6, logbook.vehicleId);
                Long categoryId = logbook.categoryId;
                if (categoryId == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, categoryId.longValue());
                }
                Long recurringLogbookId = logbook.recurringLogbookId;
                if (recurringLogbookId == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, recurringLogbookId.longValue());
                }
                Converters converters = this.backup.typeConverterCache;
                // The entry date at position 9 (`l10`) is converted by toMillis and null-checked
                // afterwards, so an absent date is stored as NULL.
                Long date = Converters.toMillis(logbook.date);
                if (date == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, date.longValue());
                }
                Double odometer = Converters.toDouble(logbook.odometer);
                if (odometer == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindDouble(10, odometer.doubleValue());
                }
                // odometer_auto sits between odometer and total costs, at position 11 (`l14`).
                supportSQLiteStatement.bindLong(11, logbook.odometer_auto ? 1L : 0L);
                Double totalCosts = Converters.toDouble(logbook.totalcosts);
                if (totalCosts == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindDouble(12, totalCosts.doubleValue());
                }
                String notes = logbook.notes;
                if (notes == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, notes);
                }
                String location = logbook.location;
                if (location == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, location);
                }
                Double fillupQuantity = Converters.toDouble(logbook.fillup_quantity);
                if (fillupQuantity == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindDouble(15, fillupQuantity.doubleValue());
                }
                // Nullable Booleans keep three states: null gives NULL, true gives 1, false gives
                // 0; e.g. fillup_is_partial false binds 0 at position 16 (`l21`).
                Boolean fillupIsPartial = logbook.fillup_is_partial;
                // The ternary keeps null apart from false; calling booleanValue directly would
                // throw on null.
                Integer fillupIsPartialValue = fillupIsPartial == null ? null : Integer.valueOf(fillupIsPartial.booleanValue() ? 1 : 0);
                if (fillupIsPartialValue == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, fillupIsPartialValue.intValue());
                }
                Double fillupFillingLevel = Converters.toDouble(logbook.fillup_filling_level);
                if (fillupFillingLevel == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindDouble(17, fillupFillingLevel.doubleValue());
                }
                Boolean fillupIsMissed = logbook.fillup_is_missed;
                Integer fillupIsMissedValue = fillupIsMissed == null ? null : Integer.valueOf(fillupIsMissed.booleanValue() ? 1 : 0);
                if (fillupIsMissedValue == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindLong(18, fillupIsMissedValue.intValue());
                }
                Integer unusedFillupFuelTypeId = logbook.unused_fillup_fueltyp_id;
                if (unusedFillupFuelTypeId == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindLong(19, unusedFillupFuelTypeId.intValue());
                }
                Double fillupFuelConsumptionBc = Converters.toDouble(logbook.fillup_fuel_consumption_bc);
                if (fillupFuelConsumptionBc == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindDouble(20, fillupFuelConsumptionBc.doubleValue());
                }
                Integer fillupDrivetrainId = logbook.fillup_drivetrainId;
                if (fillupDrivetrainId == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, fillupDrivetrainId.intValue());
                }
                Double fillupAdjustTrip = Converters.toDouble(logbook.fillup_adjust_trip);
                if (fillupAdjustTrip == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindDouble(22, fillupAdjustTrip.doubleValue());
                }
                Double tripOdometerStart = Converters.toDouble(logbook.trip_odometer_start);
                if (tripOdometerStart == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindDouble(23, tripOdometerStart.doubleValue());
                }
                // trip_date_start uses toMillis like the other dates; its position 24 maps to
                // `l33`.
                Long tripDateStart = Converters.toMillis(logbook.trip_date_start);
                if (tripDateStart == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindLong(24, tripDateStart.longValue());
                }
                String tripLocationStart = logbook.trip_location_start;
                if (tripLocationStart == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, tripLocationStart);
                }
                // trip_not_finished, trip_date_start_notime and trip_date_end_notime are three
                // more nullable Booleans at positions 26 to 28, each following the NULL / 1 / 0
                // pattern.
                Boolean tripNotFinished = logbook.trip_not_finished;
                Integer tripNotFinishedValue = tripNotFinished == null ? null : Integer.valueOf(tripNotFinished.booleanValue() ? 1 : 0);
                if (tripNotFinishedValue == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindLong(26, tripNotFinishedValue.intValue());
                }
                Boolean tripDateStartNoTime = logbook.trip_date_start_notime;
                Integer tripDateStartNoTimeValue = tripDateStartNoTime == null ? null : Integer.valueOf(tripDateStartNoTime.booleanValue() ? 1 : 0);
                if (tripDateStartNoTimeValue == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindLong(27, tripDateStartNoTimeValue.intValue());
                }
                Boolean tripDateEndNoTime = logbook.trip_date_end_notime;
                Integer tripDateEndNoTimeValue = tripDateEndNoTime == null ? null : Integer.valueOf(tripDateEndNoTime.booleanValue() ? 1 : 0);
                if (tripDateEndNoTimeValue == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindLong(28, tripDateEndNoTimeValue.intValue());
                }
                // recurring_number is the last Logbook value, position 29 bound to `l40`.
                Integer recurringNumber = logbook.recurring_number;
                if (recurringNumber == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindLong(29, recurringNumber.intValue());
                }
                // As in the Vehicle case, this return keeps control from falling into the
                // RecurringLogbook cast.
                return;
            }
            case 2: {
                // Fourteen values for `trl`; repeating_typeId and repeating_each at 7 and 8
                // (`rl10`, `rl11`) are bound with no null check, and categoryId at 6 (`cid`) may
                // be NULL.
                RecurringLogbook recurringLogbook = (RecurringLogbook) obj;
                supportSQLiteStatement.bindLong(1, recurringLogbook.id);
                String uuid = recurringLogbook.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uuid);
                }
                Long timestamp = recurringLogbook.timestamp;
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, timestamp.longValue());
                }
                // vehicleId comes at position 5 here, whereas in Logbook autoEntry takes position
                // 5 and vehicleId moves to 6.
                supportSQLiteStatement.bindLong(4, recurringLogbook.sync_deleted ? 1L : 0L);
                supportSQLiteStatement.bindLong(5, recurringLogbook.vehicleId);
                Long categoryId = recurringLogbook.categoryId;
                if (categoryId == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, categoryId.longValue());
                }
                supportSQLiteStatement.bindLong(7, recurringLogbook.repeating_typeId);
                supportSQLiteStatement.bindLong(8, recurringLogbook.repeating_each);
                Converters converters = this.backup.typeConverterCache;
                // startDate and endDate each go through toMillis; an end date that converts to
                // null is stored as NULL at position 10 (`rl13`).
                Long startDate = Converters.toMillis(recurringLogbook.startDate);
                if (startDate == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, startDate.longValue());
                }
                Long endDate = Converters.toMillis(recurringLogbook.endDate);
                if (endDate == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, endDate.longValue());
                }
                // endsWhenSold keeps three states like the Logbook Booleans: NULL, 1 or 0 at
                // position 11 (`rl14`).
                Boolean endsWhenSold = recurringLogbook.endsWhenSold;
                Integer endsWhenSoldValue = endsWhenSold == null ? null : Integer.valueOf(endsWhenSold.booleanValue() ? 1 : 0);
                if (endsWhenSoldValue == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, endsWhenSoldValue.intValue());
                }
                Double entryCosts = Converters.toDouble(recurringLogbook.entryCosts);
                if (entryCosts == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindDouble(12, entryCosts.doubleValue());
                }
                String notes = recurringLogbook.notes;
                if (notes == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, notes);
                }
                String location = recurringLogbook.location;
                if (location == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, location);
                }
                return;
            }
            // Reached for any entityType other than 0, 1 and 2, so an unexpected value is handled
            // as a Reminder and a non-Reminder object fails at the cast.
            default: {
                // Nineteen values for `tr`, positions 1 to 19 in the order of its column list.
                Reminder reminder = (Reminder) obj;
                supportSQLiteStatement.bindLong(1, reminder.id);
                String uuid = reminder.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uuid);
                }
                Long timestamp = reminder.timestamp;
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, timestamp.longValue());
                }
                supportSQLiteStatement.bindLong(4, reminder.sync_deleted ? 1L : 0L);
                // Unlike RecurringLogbook, categoryId here is bound with no null check, next to
                // vehicleId at positions 5 and 6.
                supportSQLiteStatement.bindLong(5, reminder.vehicleId);
                supportSQLiteStatement.bindLong(6, reminder.categoryId);
                Converters converters = this.backup.typeConverterCache;
                // dueDate and dueOdometer at positions 7 and 8 are converted separately, and
                // either one may be NULL on its own.
                Long dueDate = Converters.toMillis(reminder.dueDate);
                if (dueDate == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, dueDate.longValue());
                }
                Double dueOdometer = Converters.toDouble(reminder.dueOdometer);
                if (dueOdometer == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindDouble(8, dueOdometer.doubleValue());
                }
                // showNotification and done are plain booleans at positions 9 and 10 (`r12`,
                // `r20`).
                supportSQLiteStatement.bindLong(9, reminder.showNotification ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, reminder.done ? 1L : 0L);
                // snoozeDate at position 11 (`r21`) goes through toMillis; a null result binds
                // NULL.
                Long snoozeDate = Converters.toMillis(reminder.snoozeDate);
                if (snoozeDate == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, snoozeDate.longValue());
                }
                String notes = reminder.notes;
                if (notes == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, notes);
                }
                // The date-recurrence group takes positions 13 to 16: the enabled flag as 1 or 0,
                // the end date through toMillis, then typeId and each as nullable Integers.
                supportSQLiteStatement.bindLong(13, reminder.recurringDate_enabled ? 1L : 0L);
                Long recurringDateEnd = Converters.toMillis(reminder.recurringDate_end);
                if (recurringDateEnd == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, recurringDateEnd.longValue());
                }
                Integer recurringDateTypeId = reminder.recurringDate_typeId;
                if (recurringDateTypeId == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, recurringDateTypeId.intValue());
                }
                Integer recurringDateEach = reminder.recurringDate_each;
                if (recurringDateEach == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, recurringDateEach.intValue());
                }
                supportSQLiteStatement.bindLong(17, reminder.recurringOdometer_enabled ? 1L : 0L);
                Double recurringOdometerEnd = Converters.toDouble(reminder.recurringOdometer_end);
                if (recurringOdometerEnd == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindDouble(18, recurringOdometerEnd.doubleValue());
                }
                Double recurringOdometerRepeatingEach = Converters.toDouble(reminder.recurringOdometer_repeatingEach);
                if (recurringOdometerRepeatingEach == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindDouble(19, recurringOdometerRepeatingEach.doubleValue());
                }
                return;
            }
        }
    }

    @Override // androidx.room.EntityInsertionAdapter, androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Switches on the same values as bind, so entityType 0 pairs the `tv` statement with the
        // Vehicle bindings, 1 pairs `tl` with Logbook, and so on.
        switch (this.entityType) {
            case 0:
                // Thirty-nine columns into `tv`; the first placeholder is wrapped in nullif(?, 0),
                // so an id of 0 inserts NULL for `_vid`.
                return "INSERT OR ABORT INTO `tv` (`_vid`,`v9`,`v0`,`v8`,`v20`,`v21`,`v2`,`v5`,`v50`,`v3`,`v4`,`v25`,`v26`,`v51`,`v52`,`v53`,`v54`,`v1`,`v22`,`v23`,`v24`,`v27`,`v35`,`v36`,`v28`,`v29`,`v30`,`v31`,`v32`,`v33`,`v34`,`v37`,`v10`,`v12`,`v11`,`v13`,`v14`,`v15`,`v40`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // Twenty-nine columns into `tl`, matching Logbook positions 1 to 29.
                return "INSERT OR ABORT INTO `tl` (`_lid`,`l9`,`l0`,`l8`,`l7`,`vid`,`cid`,`rlid`,`l10`,`l11`,`l14`,`l12`,`l13`,`l23`,`l20`,`l21`,`l27`,`l22`,`l24`,`l25`,`l26`,`l28`,`l30`,`l33`,`l31`,`l34`,`l35`,`l36`,`l40`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // Fourteen columns into `trl`, matching RecurringLogbook positions 1 to 14.
                return "INSERT OR ABORT INTO `trl` (`_rlid`,`rl9`,`rl0`,`rl8`,`vid`,`cid`,`rl10`,`rl11`,`rl12`,`rl13`,`rl14`,`rl20`,`rl21`,`rl22`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Default query for `tr`, with 19 columns, chosen for the same entityType values
                // that reach the Reminder case in bind.
                return "INSERT OR ABORT INTO `tr` (`_rid`,`r9`,`r0`,`r8`,`vid`,`cid`,`r10`,`r11`,`r12`,`r20`,`r21`,`r30`,`r40`,`r41`,`r42`,`r43`,`r50`,`r51`,`r52`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
