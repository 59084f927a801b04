/*
 * Copies the app's Room tables out for a backup and rebuilds them from one. readAllTables runs
 * SELECT * on six tables in turn, maps each cursor row into an entity object column by column, and
 * passes each finished list to the export callback in a fixed order: vehicles, categories,
 * recurring logbooks, logbooks, reminders, settings. replaceAllData runs the seven statements held
 * in the delete fields through executeUpdateDelete, then asks the restore callback for each entity
 * list and inserts it through the matching insertion adapter. Recurring logbooks and settings are
 * skipped for older backup versions. replaceAllDataInTransaction wraps that whole sequence in one
 * outer transaction, and every method works on the single database held here.
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.Category;
import de.garlavik.android.data.room.entities.Logbook;
import de.garlavik.android.data.room.entities.RecurringLogbook;
import de.garlavik.android.data.room.entities.Reminder;
import de.garlavik.android.data.room.entities.Setting;
import de.garlavik.android.data.room.entities.Vehicle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/* Reads every table for an export and replaces all tables on a restore. */
public final class DatabaseBackup extends navigation.GlobalNavDirections {
    /**
     * The one database every query, statement and adapter of this instance runs against; the
     * constructor hands the same object to each helper, so they all share its connection and
     * transaction state.
     */
    public final GarlavikDatabase_Impl database;
    public final Converters typeConverterCache = new Converters(10);
    /**
     * The six insertion adapters are built once per instance and reused on every restore;
     * replaceAllData pairs each one with the list restored for the matching entity class.
     */
    public final EntityInserter2 vehicleInsertionAdapter;
    public final MultiEntityInserter categoryInsertionAdapter;
    public final EntityInserter2 logbookInsertionAdapter;
    public final EntityInserter2 recurringLogbookInsertionAdapter;
    public final EntityInserter2 reminderInsertionAdapter;
    public final MultiEntityInserter settingInsertionAdapter;
    /**
     * The seven statement holders are acquired and released around each use in replaceAllData, so
     * one prepared statement can be reused across restores instead of being compiled again.
     */
    public final MultiStatement deleteCategoriesStatement;
    public final MultiStatement deleteRecurringLogbooksStatement;
    public final MultiStatement deleteVehiclesStatement;
    public final MultiStatement deleteSettingsStatement;
    public final MultiStatement deleteRemindersStatement;
    public final MultiStatement deleteLogbooksStatement;
    public final MultiStatement deleteRecurringLogbookEntriesStatement;

    /**
     * Builds every adapter and statement up front against the given database; the integer passed
     * to each helper picks which variant of that helper is built, and the EntityInserter2 adapters
     * also receive this backup object.
     */
    public DatabaseBackup(GarlavikDatabase_Impl database_Impl) {
        this.database = database_Impl;
        // Vehicles, logbooks, recurring logbooks and reminders share the EntityInserter2 type and
        // differ only in the selector value, while categories and settings use
        // MultiEntityInserter.
        this.vehicleInsertionAdapter = new EntityInserter2(this, database_Impl, 0);
        this.categoryInsertionAdapter = new MultiEntityInserter(database_Impl, 0);
        this.logbookInsertionAdapter = new EntityInserter2(this, database_Impl, 1);
        this.recurringLogbookInsertionAdapter = new EntityInserter2(this, database_Impl, 2);
        this.reminderInsertionAdapter = new EntityInserter2(this, database_Impl, 3);
        this.settingInsertionAdapter = new MultiEntityInserter(database_Impl, 1);
        // The selector values on these statements do not follow field order; the settings
        // statement, for example, gets 0 and the categories statement gets 4, so a new statement
        // must be checked against MultiStatement's own mapping.
        this.deleteCategoriesStatement = new MultiStatement(database_Impl, 4);
        this.deleteRecurringLogbooksStatement = new MultiStatement(database_Impl, 5);
        this.deleteVehiclesStatement = new MultiStatement(database_Impl, 6);
        this.deleteSettingsStatement = new MultiStatement(database_Impl, 0);
        this.deleteRemindersStatement = new MultiStatement(database_Impl, 1);
        this.deleteLogbooksStatement = new MultiStatement(database_Impl, 2);
        this.deleteRecurringLogbookEntriesStatement = new MultiStatement(database_Impl, 3);
    }

    /**
     * Pairs keys[i] with values[i] in a new map. values must be at least as long as keys or the
     * loop throws ArrayIndexOutOfBoundsException; extra values are ignored. With a repeated key
     * the later pair wins, so keys {"a","a"} and values {"1","2"} give {a=2}.
     */
    public static HashMap zipToMap(String[] keys, String[] values) {
        // Sizing the map by key count only sets its starting capacity; the map still holds fewer
        // entries than keys when a key repeats.
        HashMap hashMap = new HashMap(keys.length);
        for (int i = 0; i < keys.length; i++) {
            hashMap.put(keys[i], values[i]);
        }
        return hashMap;
    }

    /**
     * Reads the vehicle, category and recurring-logbook tables inline and the other three through
     * the instance readers, exporting each list as soon as it is built. Each table's cursor is
     * closed before the callback sees its list, so the callback never runs with an open cursor. An
     * exception from any query or from the callback stops the export at that table, and later
     * tables are not exported.
     */
    public static void readAllTables(DatabaseBackup backup, SyncCallbackCollect callback) throws IOException, IllegalAccessException {
        // A pooled Room query with zero bind arguments; it must be returned with release once the
        // cursor is done, which the finally block below does.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM tv", 0);
        GarlavikDatabase_Impl garlavikDatabase_Impl = backup.database;
        // Room check that throws IllegalStateException when called from a thread that may not use
        // the database while a suspending transaction is active; it runs before every query and
        // statement in this class.
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory first, so rows are read straight from
        // the live cursor and it must stay open until the loop ends.
        Cursor cursorQuery = DBUtil.query(garlavikDatabase_Impl, roomSQLiteQueryAcquire, false, null);
        ArrayList arrayList;
        try {
            // Every column index is looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing, so a table without one of these
            // columns fails before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "_vid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v9");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v0");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v8");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v20");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v21");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v2");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v5");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v50");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v3");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v4");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v25");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v26");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v51");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v52");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v53");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v54");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v1");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v22");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v23");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v24");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v27");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v35");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v36");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v28");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v29");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v30");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v31");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v32");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v33");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v34");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v37");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v10");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v12");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v11");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v13");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v14");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v15");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "v40");
            // Presizing to the row count lets the list grow without copying while rows are added.
            arrayList = new ArrayList(cursorQuery.getCount());
            // moveToNext starts before the first row and returns false past the last, so an empty
            // table leaves the list empty and the callback still receives it.
            while (cursorQuery.moveToNext()) {
                Vehicle vehicle = new Vehicle();
                // The id column is read without a null check; if it held NULL, getLong would
                // return 0.
                vehicle.id = cursorQuery.getLong(columnIndexOrThrow);
                // Cursor getters return 0 or an empty value for NULL, so each nullable column is
                // tested with isNull first to keep null in the entity rather than a made-up value.
                if (cursorQuery.isNull(columnIndexOrThrow2)) {
                    vehicle.uuid = null;
                } else {
                    vehicle.uuid = cursorQuery.getString(columnIndexOrThrow2);
                }
                if (cursorQuery.isNull(columnIndexOrThrow3)) {
                    vehicle.timestamp = null;
                } else {
                    // timestamp is a boxed Long so a NULL column can stay null; a stored 0 becomes
                    // Long 0, which is not the same as a missing value.
                    vehicle.timestamp = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow3));
                }
                // Flags are stored as integers; any non-zero value becomes true, so 1 and 2 both
                // read as true and only 0 reads as false.
                vehicle.sync_deleted = cursorQuery.getInt(columnIndexOrThrow4) != 0;
                if (cursorQuery.isNull(columnIndexOrThrow5)) {
                    vehicle.make = null;
                } else {
                    vehicle.make = cursorQuery.getString(columnIndexOrThrow5);
                }
                if (cursorQuery.isNull(columnIndexOrThrow6)) {
                    vehicle.model = null;
                } else {
                    vehicle.model = cursorQuery.getString(columnIndexOrThrow6);
                }
                // Read as a plain int with no null check, so NULL here would arrive as 0.
                vehicle.unitDistanceId = cursorQuery.getInt(columnIndexOrThrow7);
                if (cursorQuery.isNull(columnIndexOrThrow8)) {
                    vehicle.unitCurrency = null;
                } else {
                    vehicle.unitCurrency = cursorQuery.getString(columnIndexOrThrow8);
                }
                // drivetrainId is also required; only the per-drivetrain unit and powertrain ids
                // below may be null.
                vehicle.drivetrainId = cursorQuery.getInt(columnIndexOrThrow9);
                if (cursorQuery.isNull(columnIndexOrThrow10)) {
                    vehicle.drivetrain_1_unitVolumeId = null;
                } else {
                    // The first drivetrain's unit ids are boxed Integers so that a missing value
                    // stays null instead of becoming id 0.
                    vehicle.drivetrain_1_unitVolumeId = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow10));
                }
                if (cursorQuery.isNull(columnIndexOrThrow11)) {
                    vehicle.drivetrain_1_unitConsumptionId = null;
                } else {
                    vehicle.drivetrain_1_unitConsumptionId = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow11));
                }
                if (cursorQuery.isNull(columnIndexOrThrow12)) {
                    vehicle.drivetrain_1_powertrainId = null;
                } else {
                    vehicle.drivetrain_1_powertrainId = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow12));
                }
                // Decimal columns are read as a double and passed to Converters.toBigDecimal, with
                // null passed when the column is NULL; the value therefore carries only double
                // precision into the converter.
                Double d;
                if (cursorQuery.isNull(columnIndexOrThrow13)) {
                    d = null;
                } else {
                    d = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow13));
                }
                // The same isNull, then getDouble, then toBigDecimal pattern repeats for every
                // decimal field of every entity in this class.
                vehicle.drivetrain_1_capacity = Converters.toBigDecimal(d);
                // The second drivetrain block mirrors the first column for column, reading its own
                // four columns into the drivetrain_2 fields.
                if (cursorQuery.isNull(columnIndexOrThrow14)) {
                    vehicle.drivetrain_2_unitVolumeId = null;
                } else {
                    vehicle.drivetrain_2_unitVolumeId = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow14));
                }
                if (cursorQuery.isNull(columnIndexOrThrow15)) {
                    vehicle.drivetrain_2_unitConsumptionId = null;
                } else {
                    vehicle.drivetrain_2_unitConsumptionId = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow15));
                }
                if (cursorQuery.isNull(columnIndexOrThrow16)) {
                    vehicle.drivetrain_2_powertrainId = null;
                } else {
                    vehicle.drivetrain_2_powertrainId = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow16));
                }
                Double d2;
                if (cursorQuery.isNull(columnIndexOrThrow17)) {
                    d2 = null;
                } else {
                    d2 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow17));
                }
                vehicle.drivetrain_2_capacity = Converters.toBigDecimal(d2);
                // vehicleTypeId is required and read as a plain int.
                vehicle.vehicleTypeId = cursorQuery.getInt(columnIndexOrThrow18);
                // The free-text fields from notes through insurace are all nullable strings and
                // are copied as stored.
                if (cursorQuery.isNull(columnIndexOrThrow19)) {
                    vehicle.notes = null;
                } else {
                    vehicle.notes = cursorQuery.getString(columnIndexOrThrow19);
                }
                if (cursorQuery.isNull(columnIndexOrThrow20)) {
                    vehicle.licenseNumber = null;
                } else {
                    vehicle.licenseNumber = cursorQuery.getString(columnIndexOrThrow20);
                }
                if (cursorQuery.isNull(columnIndexOrThrow21)) {
                    vehicle.engine = null;
                } else {
                    vehicle.engine = cursorQuery.getString(columnIndexOrThrow21);
                }
                if (cursorQuery.isNull(columnIndexOrThrow22)) {
                    vehicle.color = null;
                } else {
                    vehicle.color = cursorQuery.getString(columnIndexOrThrow22);
                }
                if (cursorQuery.isNull(columnIndexOrThrow23)) {
                    vehicle.identNumber = null;
                } else {
                    vehicle.identNumber = cursorQuery.getString(columnIndexOrThrow23);
                }
                if (cursorQuery.isNull(columnIndexOrThrow24)) {
                    vehicle.insurace = null;
                } else {
                    vehicle.insurace = cursorQuery.getString(columnIndexOrThrow24);
                }
                // Date columns are stored as longs; each is boxed, or left null for NULL, and
                // handed to Converters.toDate.
                Long l2;
                if (cursorQuery.isNull(columnIndexOrThrow25)) {
                    l2 = null;
                } else {
                    l2 = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow25));
                }
                vehicle.manufactureDate = Converters.toDate(l2);
                Long l3;
                if (cursorQuery.isNull(columnIndexOrThrow26)) {
                    l3 = null;
                } else {
                    l3 = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow26));
                }
                vehicle.purchaseDate = Converters.toDate(l3);
                Double d3;
                if (cursorQuery.isNull(columnIndexOrThrow27)) {
                    d3 = null;
                } else {
                    d3 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow27));
                }
                // Purchase and selling odometer and price go through toBigDecimal like the
                // capacities, while the three dates around them go through toDate.
                vehicle.purchaseOdometer = Converters.toBigDecimal(d3);
                Double d4;
                if (cursorQuery.isNull(columnIndexOrThrow28)) {
                    d4 = null;
                } else {
                    d4 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow28));
                }
                vehicle.purchasePrice = Converters.toBigDecimal(d4);
                Long l4;
                if (cursorQuery.isNull(columnIndexOrThrow29)) {
                    l4 = null;
                } else {
                    l4 = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow29));
                }
                vehicle.sellingDate = Converters.toDate(l4);
                Double d5;
                if (cursorQuery.isNull(columnIndexOrThrow30)) {
                    d5 = null;
                } else {
                    d5 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow30));
                }
                vehicle.sellingOdometer = Converters.toBigDecimal(d5);
                Double d6;
                if (cursorQuery.isNull(columnIndexOrThrow31)) {
                    d6 = null;
                } else {
                    d6 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow31));
                }
                vehicle.sellingPrice = Converters.toBigDecimal(d6);
                Long l5;
                if (cursorQuery.isNull(columnIndexOrThrow32)) {
                    l5 = null;
                } else {
                    l5 = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow32));
                }
                vehicle.firstRegistrationDate = Converters.toDate(l5);
                // Four of the six setting columns are flags mapped with the non-zero rule; the two
                // decimal-place ids between them are copied as plain ints.
                vehicle.settingConsumptionCalculation = cursorQuery.getInt(columnIndexOrThrow33) != 0;
                vehicle.settingDisabledBC = cursorQuery.getInt(columnIndexOrThrow34) != 0;
                vehicle.settingFavorite = cursorQuery.getInt(columnIndexOrThrow35) != 0;
                vehicle.settingInputVolumeDecimalPlacesId = cursorQuery.getInt(columnIndexOrThrow36);
                vehicle.settingInputVolumePriceDecimalPlacesId = cursorQuery.getInt(columnIndexOrThrow37);
                vehicle.settingFillUpSetLastVolumePrice = cursorQuery.getInt(columnIndexOrThrow38) != 0;
                // pictureUUID is the last nullable column; the finished vehicle is then added in
                // cursor order.
                if (cursorQuery.isNull(columnIndexOrThrow39)) {
                    vehicle.pictureUUID = null;
                } else {
                    vehicle.pictureUUID = cursorQuery.getString(columnIndexOrThrow39);
                }
                arrayList.add(vehicle);
            }
        } finally {
            // close comes before release so the pooled query is not handed back while its cursor
            // is still in use; both run even if a column lookup or row read throws.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
        // The export call sits after the finally block, so the callback only runs once the whole
        // vehicle list was read and the cursor is closed.
        callback.exportToXml(Vehicle.class, arrayList);
        // Categories are read with a fresh pooled query and cursor, following the same acquire,
        // assert, query, close and release order as vehicles.
        RoomSQLiteQuery roomSQLiteQueryAcquire2 = RoomSQLiteQuery.acquire("SELECT * FROM tc", 0);
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        Cursor cursorQuery2 = DBUtil.query(garlavikDatabase_Impl, roomSQLiteQueryAcquire2, false, null);
        ArrayList arrayList2;
        try {
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "_cid");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "c9");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "c0");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "c8");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "c10");
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "c11");
            int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "c1");
            int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "c3");
            int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "c2");
            arrayList2 = new ArrayList(cursorQuery2.getCount());
            while (cursorQuery2.moveToNext()) {
                // These two values are read first because Category takes them through its
                // constructor; the remaining fields are assigned after the object exists.
                String string = cursorQuery2.isNull(columnIndexOrThrow44) ? null : cursorQuery2.getString(columnIndexOrThrow44);
                Integer num;
                if (cursorQuery2.isNull(columnIndexOrThrow45)) {
                    num = null;
                } else {
                    num = Integer.valueOf(cursorQuery2.getInt(columnIndexOrThrow45));
                }
                Category category = new Category(string, num);
                // The shared id, uuid, timestamp and deletion flag columns are read the same way
                // as for vehicles.
                category.id = cursorQuery2.getLong(columnIndexOrThrow40);
                if (cursorQuery2.isNull(columnIndexOrThrow41)) {
                    category.uuid = null;
                } else {
                    category.uuid = cursorQuery2.getString(columnIndexOrThrow41);
                }
                if (cursorQuery2.isNull(columnIndexOrThrow42)) {
                    category.timestamp = null;
                } else {
                    category.timestamp = Long.valueOf(cursorQuery2.getLong(columnIndexOrThrow42));
                }
                category.sync_deleted = cursorQuery2.getInt(columnIndexOrThrow43) != 0;
                // type_id is required, while unique_id and icon_id below are nullable and stay
                // null when unset.
                category.type_id = cursorQuery2.getInt(columnIndexOrThrow46);
                if (cursorQuery2.isNull(columnIndexOrThrow47)) {
                    category.unique_id = null;
                } else {
                    category.unique_id = Integer.valueOf(cursorQuery2.getInt(columnIndexOrThrow47));
                }
                if (cursorQuery2.isNull(columnIndexOrThrow48)) {
                    category.icon_id = null;
                } else {
                    category.icon_id = Integer.valueOf(cursorQuery2.getInt(columnIndexOrThrow48));
                }
                arrayList2.add(category);
            }
        } finally {
            cursorQuery2.close();
            roomSQLiteQueryAcquire2.release();
        }
        // Categories are exported before recurring logbooks, matching the order replaceAllData
        // restores them in.
        callback.exportToXml(Category.class, arrayList2);
        RoomSQLiteQuery roomSQLiteQueryAcquire3 = RoomSQLiteQuery.acquire("SELECT * FROM trl", 0);
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        Cursor cursorQuery3 = DBUtil.query(garlavikDatabase_Impl, roomSQLiteQueryAcquire3, false, null);
        ArrayList arrayList3;
        try {
            int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "_rlid");
            int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl9");
            int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl0");
            int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl8");
            // vid and cid are the same column names read again in the logbook and reminder
            // readers, where they also fill vehicleId and categoryId.
            int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "vid");
            int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "cid");
            int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl10");
            int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl11");
            int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl12");
            int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl13");
            int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl14");
            int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl20");
            int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl21");
            int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rl22");
            arrayList3 = new ArrayList(cursorQuery3.getCount());
            while (cursorQuery3.moveToNext()) {
                RecurringLogbook recurringLogbook = new RecurringLogbook();
                recurringLogbook.id = cursorQuery3.getLong(columnIndexOrThrow49);
                if (cursorQuery3.isNull(columnIndexOrThrow50)) {
                    recurringLogbook.uuid = null;
                } else {
                    recurringLogbook.uuid = cursorQuery3.getString(columnIndexOrThrow50);
                }
                if (cursorQuery3.isNull(columnIndexOrThrow51)) {
                    recurringLogbook.timestamp = null;
                } else {
                    recurringLogbook.timestamp = Long.valueOf(cursorQuery3.getLong(columnIndexOrThrow51));
                }
                recurringLogbook.sync_deleted = cursorQuery3.getInt(columnIndexOrThrow52) != 0;
                // vehicleId is read without a null check, but categoryId below is nullable here,
                // unlike on reminders.
                recurringLogbook.vehicleId = cursorQuery3.getLong(columnIndexOrThrow53);
                if (cursorQuery3.isNull(columnIndexOrThrow54)) {
                    recurringLogbook.categoryId = null;
                } else {
                    recurringLogbook.categoryId = Long.valueOf(cursorQuery3.getLong(columnIndexOrThrow54));
                }
                // The repeat type and interval are required ints; NULL in either would read as 0.
                recurringLogbook.repeating_typeId = cursorQuery3.getInt(columnIndexOrThrow55);
                recurringLogbook.repeating_each = cursorQuery3.getInt(columnIndexOrThrow56);
                // The start and end dates use the inline form of the isNull, box, toDate pattern.
                recurringLogbook.startDate = Converters.toDate(cursorQuery3.isNull(columnIndexOrThrow57) ? null : Long.valueOf(cursorQuery3.getLong(columnIndexOrThrow57)));
                recurringLogbook.endDate = Converters.toDate(cursorQuery3.isNull(columnIndexOrThrow58) ? null : Long.valueOf(cursorQuery3.getLong(columnIndexOrThrow58)));
                // endsWhenSold has three states: NULL gives null, 0 gives false, and any other
                // value gives true, so a row that never set it stays distinct from one set to
                // false.
                Integer valueOf = cursorQuery3.isNull(columnIndexOrThrow59) ? null : Integer.valueOf(cursorQuery3.getInt(columnIndexOrThrow59));
                recurringLogbook.endsWhenSold = valueOf == null ? null : Boolean.valueOf(valueOf.intValue() != 0);
                Double d7;
                if (cursorQuery3.isNull(columnIndexOrThrow60)) {
                    d7 = null;
                } else {
                    d7 = Double.valueOf(cursorQuery3.getDouble(columnIndexOrThrow60));
                }
                // entryCosts follows the decimal pattern; notes and location below are nullable
                // strings.
                recurringLogbook.entryCosts = Converters.toBigDecimal(d7);
                if (cursorQuery3.isNull(columnIndexOrThrow61)) {
                    recurringLogbook.notes = null;
                } else {
                    recurringLogbook.notes = cursorQuery3.getString(columnIndexOrThrow61);
                }
                if (cursorQuery3.isNull(columnIndexOrThrow62)) {
                    recurringLogbook.location = null;
                } else {
                    recurringLogbook.location = cursorQuery3.getString(columnIndexOrThrow62);
                }
                arrayList3.add(recurringLogbook);
            }
        } finally {
            cursorQuery3.close();
            roomSQLiteQueryAcquire3.release();
        }
        // The last three tables come from the instance readers, which return fully built lists
        // with their cursors already closed.
        callback.exportToXml(RecurringLogbook.class, arrayList3);
        callback.exportToXml(Logbook.class, backup.readLogbooks());
        callback.exportToXml(Reminder.class, backup.readReminders());
        callback.exportToXml(Setting.class, backup.readSettings());
    }

    /**
     * Runs seven delete statements, then restores up to six entity lists from the callback.
     * backupVersion decides which lists are read: with 5, recurring logbooks are restored but
     * settings are not; with 3, neither is. Deletes run unconditionally, so a table whose list is
     * skipped ends up empty. Each step opens its own transaction; without the wrapper in
     * replaceAllDataInTransaction, a failure in a later step does not undo steps already
     * committed.
     */
    public static void replaceAllData(DatabaseBackup databaseBackup, SyncCallbackRestore taggedCallback, int backupVersion) throws Exception {
        GarlavikDatabase_Impl garlavikDatabase_Impl = databaseBackup.database;
        // The guard is repeated before each step because every step opens its own transaction on
        // the same database.
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        MultiStatement multiStatement = databaseBackup.deleteVehiclesStatement;
        // acquire hands out the holder's prepared statement; the outer finally gives it back with
        // release even when execution throws.
        SupportSQLiteStatement supportSQLiteStatementAcquire = multiStatement.acquire();
        try {
            // setTransactionSuccessful is only reached if the statement returns normally, so an
            // exception leaves the transaction unmarked and endTransaction rolls it back.
            garlavikDatabase_Impl.beginTransaction();
            try {
                // executeUpdateDelete returns the number of affected rows, which is not used here.
                supportSQLiteStatementAcquire.executeUpdateDelete();
                garlavikDatabase_Impl.setTransactionSuccessful();
            } finally {
                garlavikDatabase_Impl.endTransaction();
            }
        } finally {
            multiStatement.release(supportSQLiteStatementAcquire);
        }
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        // The category statement follows with the same acquire, transaction, execute and release
        // sequence; all seven blocks differ only in the holder they use.
        MultiStatement multiStatement2 = databaseBackup.deleteCategoriesStatement;
        SupportSQLiteStatement supportSQLiteStatementAcquire2 = multiStatement2.acquire();
        try {
            garlavikDatabase_Impl.beginTransaction();
            try {
                supportSQLiteStatementAcquire2.executeUpdateDelete();
                garlavikDatabase_Impl.setTransactionSuccessful();
            } finally {
                garlavikDatabase_Impl.endTransaction();
            }
        } finally {
            multiStatement2.release(supportSQLiteStatementAcquire2);
        }
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        MultiStatement multiStatement3 = databaseBackup.deleteRecurringLogbooksStatement;
        SupportSQLiteStatement supportSQLiteStatementAcquire3 = multiStatement3.acquire();
        try {
            garlavikDatabase_Impl.beginTransaction();
            try {
                supportSQLiteStatementAcquire3.executeUpdateDelete();
                garlavikDatabase_Impl.setTransactionSuccessful();
            } finally {
                garlavikDatabase_Impl.endTransaction();
            }
        } finally {
            multiStatement3.release(supportSQLiteStatementAcquire3);
        }
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        MultiStatement multiStatement4 = databaseBackup.deleteLogbooksStatement;
        SupportSQLiteStatement supportSQLiteStatementAcquire4 = multiStatement4.acquire();
        try {
            garlavikDatabase_Impl.beginTransaction();
            try {
                supportSQLiteStatementAcquire4.executeUpdateDelete();
                garlavikDatabase_Impl.setTransactionSuccessful();
            } finally {
                garlavikDatabase_Impl.endTransaction();
            }
        } finally {
            multiStatement4.release(supportSQLiteStatementAcquire4);
        }
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        // The settings statement runs for every backup version, even though settings are only
        // restored when the version check further down passes.
        MultiStatement multiStatement5 = databaseBackup.deleteSettingsStatement;
        SupportSQLiteStatement supportSQLiteStatementAcquire5 = multiStatement5.acquire();
        try {
            garlavikDatabase_Impl.beginTransaction();
            try {
                supportSQLiteStatementAcquire5.executeUpdateDelete();
                garlavikDatabase_Impl.setTransactionSuccessful();
            } finally {
                garlavikDatabase_Impl.endTransaction();
            }
        } finally {
            multiStatement5.release(supportSQLiteStatementAcquire5);
        }
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        MultiStatement multiStatement6 = databaseBackup.deleteRemindersStatement;
        SupportSQLiteStatement supportSQLiteStatementAcquire6 = multiStatement6.acquire();
        try {
            garlavikDatabase_Impl.beginTransaction();
            try {
                supportSQLiteStatementAcquire6.executeUpdateDelete();
                garlavikDatabase_Impl.setTransactionSuccessful();
            } finally {
                garlavikDatabase_Impl.endTransaction();
            }
        } finally {
            multiStatement6.release(supportSQLiteStatementAcquire6);
        }
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        // The recurring-logbook-entries statement is the last delete, and the inserts start only
        // after all seven have finished.
        MultiStatement multiStatement7 = databaseBackup.deleteRecurringLogbookEntriesStatement;
        SupportSQLiteStatement supportSQLiteStatementAcquire7 = multiStatement7.acquire();
        try {
            garlavikDatabase_Impl.beginTransaction();
            try {
                supportSQLiteStatementAcquire7.executeUpdateDelete();
                garlavikDatabase_Impl.setTransactionSuccessful();
            } finally {
                garlavikDatabase_Impl.endTransaction();
            }
        } finally {
            multiStatement7.release(supportSQLiteStatementAcquire7);
        }
        // The callback builds the vehicle list before this batch's transaction opens, so reading
        // the backup is not part of that short transaction unless an outer one is already open.
        ArrayList arrayListRestoreEntities = taggedCallback.restoreEntities(Vehicle.class, new Converters(12));
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        // Each restored list is inserted inside its own transaction, so a failing insert rolls
        // back that list only, unless the wrapper's outer transaction is in place.
        garlavikDatabase_Impl.beginTransaction();
        try {
            // Vehicles and categories are inserted before the recurring logbooks, logbooks and
            // reminders whose rows carry vehicle and category ids.
            databaseBackup.vehicleInsertionAdapter.insert(arrayListRestoreEntities);
            garlavikDatabase_Impl.setTransactionSuccessful();
        } finally {
            garlavikDatabase_Impl.endTransaction();
        }
        // Categories are restored second, with a separate Converters value for this entity class.
        ArrayList arrayListRestoreEntities2 = taggedCallback.restoreEntities(Category.class, new Converters(13));
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        garlavikDatabase_Impl.beginTransaction();
        try {
            databaseBackup.categoryInsertionAdapter.insert(arrayListRestoreEntities2);
            garlavikDatabase_Impl.setTransactionSuccessful();
        } finally {
            garlavikDatabase_Impl.endTransaction();
        }
        // a version of -1 passes both version checks below
        if (backupVersion == -1 || backupVersion >= 4) {
            // Only reached for version -1 or 4 and above; for lower versions no recurring-logbook
            // list is read from the callback at all.
            ArrayList arrayListRestoreEntities3 = taggedCallback.restoreEntities(RecurringLogbook.class, new Converters(14));
            garlavikDatabase_Impl.assertNotSuspendingTransaction();
            garlavikDatabase_Impl.beginTransaction();
            try {
                databaseBackup.recurringLogbookInsertionAdapter.insert(arrayListRestoreEntities3);
                garlavikDatabase_Impl.setTransactionSuccessful();
            } finally {
                garlavikDatabase_Impl.endTransaction();
            }
        }
        // Logbooks get LogbookHelper built from backupVersion instead of a Converters value, so
        // that helper can act on the version of the backup being read.
        ArrayList arrayListRestoreEntities4 = taggedCallback.restoreEntities(Logbook.class, new LogbookHelper(backupVersion));
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        garlavikDatabase_Impl.beginTransaction();
        try {
            databaseBackup.logbookInsertionAdapter.insert(arrayListRestoreEntities4);
            garlavikDatabase_Impl.setTransactionSuccessful();
        } finally {
            garlavikDatabase_Impl.endTransaction();
        }
        // Reminders are restored for every version, after logbooks.
        ArrayList arrayListRestoreEntities5 = taggedCallback.restoreEntities(Reminder.class, new Converters(15));
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        garlavikDatabase_Impl.beginTransaction();
        try {
            databaseBackup.reminderInsertionAdapter.insert(arrayListRestoreEntities5);
            garlavikDatabase_Impl.setTransactionSuccessful();
        } finally {
            garlavikDatabase_Impl.endTransaction();
        }
        // Settings need version -1 or 7 and above; for 4 through 6 recurring logbooks are restored
        // but settings are not, and the settings table stays empty after the earlier delete.
        if (backupVersion == -1 || backupVersion >= 7) {
            ArrayList arrayListRestoreEntities6 = taggedCallback.restoreEntities(Setting.class, new Converters(16));
            garlavikDatabase_Impl.assertNotSuspendingTransaction();
            garlavikDatabase_Impl.beginTransaction();
            try {
                databaseBackup.settingInsertionAdapter.insert(arrayListRestoreEntities6);
                garlavikDatabase_Impl.setTransactionSuccessful();
            } finally {
                garlavikDatabase_Impl.endTransaction();
            }
        }
    }

    /**
     * Returns every row of the logbook table as Logbook objects in cursor order, using the same
     * pooled-query and cursor pattern as readAllTables. The list is returned from inside the try,
     * and the finally block still closes the cursor and releases the query before the caller
     * receives it.
     */
    public final ArrayList readLogbooks() {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM tl", 0);
        GarlavikDatabase_Impl garlavikDatabase_Impl = this.database;
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(garlavikDatabase_Impl, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "_lid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l9");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l0");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l8");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l7");
            // vid, cid and rlid link each logbook to a vehicle, a category and a recurring
            // logbook; only the vehicle link is required.
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "vid");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "cid");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "rlid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l10");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l11");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l14");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l12");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l13");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l23");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l20");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l21");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l27");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l22");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l24");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l25");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l26");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l28");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l30");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l33");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l31");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l34");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l35");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l36");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "l40");
            // An empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                Logbook logbook = new Logbook();
                logbook.id = cursorQuery.getLong(columnIndexOrThrow);
                if (cursorQuery.isNull(columnIndexOrThrow2)) {
                    logbook.uuid = null;
                } else {
                    logbook.uuid = cursorQuery.getString(columnIndexOrThrow2);
                }
                if (cursorQuery.isNull(columnIndexOrThrow3)) {
                    logbook.timestamp = null;
                } else {
                    logbook.timestamp = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow3));
                }
                logbook.sync_deleted = cursorQuery.getInt(columnIndexOrThrow4) != 0;
                // autoEntry and odometer_auto are plain booleans using the non-zero rule, so NULL
                // in either reads as false.
                logbook.autoEntry = cursorQuery.getInt(columnIndexOrThrow5) != 0;
                logbook.vehicleId = cursorQuery.getLong(columnIndexOrThrow6);
                if (cursorQuery.isNull(columnIndexOrThrow7)) {
                    logbook.categoryId = null;
                } else {
                    logbook.categoryId = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow7));
                }
                // recurringLogbookId stays null for rows that have no rlid value.
                if (cursorQuery.isNull(columnIndexOrThrow8)) {
                    logbook.recurringLogbookId = null;
                } else {
                    logbook.recurringLogbookId = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow8));
                }
                // The date, odometer and total costs use the inline ternary form of the same
                // null-then-convert pattern.
                logbook.date = Converters.toDate(cursorQuery.isNull(columnIndexOrThrow9) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow9)));
                logbook.odometer = Converters.toBigDecimal(cursorQuery.isNull(columnIndexOrThrow10) ? null : Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow10)));
                logbook.odometer_auto = cursorQuery.getInt(columnIndexOrThrow11) != 0;
                logbook.totalcosts = Converters.toBigDecimal(cursorQuery.isNull(columnIndexOrThrow12) ? null : Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow12)));
                if (cursorQuery.isNull(columnIndexOrThrow13)) {
                    logbook.notes = null;
                } else {
                    logbook.notes = cursorQuery.getString(columnIndexOrThrow13);
                }
                if (cursorQuery.isNull(columnIndexOrThrow14)) {
                    logbook.location = null;
                } else {
                    logbook.location = cursorQuery.getString(columnIndexOrThrow14);
                }
                Double d3;
                if (cursorQuery.isNull(columnIndexOrThrow15)) {
                    d3 = null;
                } else {
                    d3 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow15));
                }
                logbook.fillup_quantity = Converters.toBigDecimal(d3);
                // fillup_is_partial has three states: NULL gives null, 0 gives false, and any
                // other number gives true; the same mapping repeats for fillup_is_missed,
                // trip_not_finished and both no-time flags.
                Integer num;
                if (cursorQuery.isNull(columnIndexOrThrow16)) {
                    num = null;
                } else {
                    num = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow16));
                }
                Boolean bool;
                if (num == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(num.intValue() != 0);
                }
                logbook.fillup_is_partial = bool;
                Double d4;
                if (cursorQuery.isNull(columnIndexOrThrow17)) {
                    d4 = null;
                } else {
                    d4 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow17));
                }
                logbook.fillup_filling_level = Converters.toBigDecimal(d4);
                Integer num2;
                if (cursorQuery.isNull(columnIndexOrThrow18)) {
                    num2 = null;
                } else {
                    num2 = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow18));
                }
                Boolean bool2;
                if (num2 == null) {
                    bool2 = null;
                } else {
                    bool2 = Boolean.valueOf(num2.intValue() != 0);
                }
                logbook.fillup_is_missed = bool2;
                // The integer fields read here stay boxed so that a NULL column stays null rather
                // than becoming 0.
                if (cursorQuery.isNull(columnIndexOrThrow19)) {
                    logbook.unused_fillup_fueltyp_id = null;
                } else {
                    logbook.unused_fillup_fueltyp_id = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow19));
                }
                Double d5;
                if (cursorQuery.isNull(columnIndexOrThrow20)) {
                    d5 = null;
                } else {
                    d5 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow20));
                }
                // The consumption value goes through toBigDecimal like the other decimal fill-up
                // fields.
                logbook.fillup_fuel_consumption_bc = Converters.toBigDecimal(d5);
                if (cursorQuery.isNull(columnIndexOrThrow21)) {
                    logbook.fillup_drivetrainId = null;
                } else {
                    logbook.fillup_drivetrainId = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow21));
                }
                Double d6;
                if (cursorQuery.isNull(columnIndexOrThrow22)) {
                    d6 = null;
                } else {
                    d6 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow22));
                }
                logbook.fillup_adjust_trip = Converters.toBigDecimal(d6);
                Double d7;
                if (cursorQuery.isNull(columnIndexOrThrow23)) {
                    d7 = null;
                } else {
                    d7 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow23));
                }
                logbook.trip_odometer_start = Converters.toBigDecimal(d7);
                Long l;
                if (cursorQuery.isNull(columnIndexOrThrow24)) {
                    l = null;
                } else {
                    l = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow24));
                }
                // trip_date_start goes through toDate; its no-time flag is read separately below
                // as a nullable Boolean.
                logbook.trip_date_start = Converters.toDate(l);
                if (cursorQuery.isNull(columnIndexOrThrow25)) {
                    logbook.trip_location_start = null;
                } else {
                    logbook.trip_location_start = cursorQuery.getString(columnIndexOrThrow25);
                }
                Integer num3;
                if (cursorQuery.isNull(columnIndexOrThrow26)) {
                    num3 = null;
                } else {
                    num3 = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow26));
                }
                Boolean bool3;
                if (num3 == null) {
                    bool3 = null;
                } else {
                    bool3 = Boolean.valueOf(num3.intValue() != 0);
                }
                logbook.trip_not_finished = bool3;
                Integer num4;
                if (cursorQuery.isNull(columnIndexOrThrow27)) {
                    num4 = null;
                } else {
                    num4 = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow27));
                }
                Boolean bool4;
                if (num4 == null) {
                    bool4 = null;
                } else {
                    bool4 = Boolean.valueOf(num4.intValue() != 0);
                }
                logbook.trip_date_start_notime = bool4;
                Integer num5;
                if (cursorQuery.isNull(columnIndexOrThrow28)) {
                    num5 = null;
                } else {
                    num5 = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow28));
                }
                Boolean bool5;
                if (num5 == null) {
                    bool5 = null;
                } else {
                    bool5 = Boolean.valueOf(num5.intValue() != 0);
                }
                logbook.trip_date_end_notime = bool5;
                // recurring_number is a nullable Integer and stays null when the column is NULL.
                if (cursorQuery.isNull(columnIndexOrThrow29)) {
                    logbook.recurring_number = null;
                } else {
                    logbook.recurring_number = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow29));
                }
                arrayList.add(logbook);
            }
            // Returning inside the try still runs the finally block, so the cursor and query are
            // freed before the list reaches the caller.
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Returns every reminder row in cursor order. Unlike logbooks and recurring logbooks, a
     * reminder's categoryId is read as a required long, so a NULL category column arrives as 0.
     * Date and odometer fields keep the null-aware conversions used in the other readers.
     */
    public final ArrayList readReminders() {
        // The two temporaries are declared before the try and reused inside the loop for the
        // nullable odometer values.
        Double d;
        Double d2;
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM tr", 0);
        GarlavikDatabase_Impl garlavikDatabase_Impl = this.database;
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(garlavikDatabase_Impl, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "_rid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r9");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r0");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r8");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "vid");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "cid");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r10");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r11");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r12");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r20");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r21");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r30");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r40");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r41");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r42");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r43");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r50");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r51");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "r52");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                Reminder reminder = new Reminder();
                reminder.id = cursorQuery.getLong(columnIndexOrThrow);
                if (cursorQuery.isNull(columnIndexOrThrow2)) {
                    reminder.uuid = null;
                } else {
                    reminder.uuid = cursorQuery.getString(columnIndexOrThrow2);
                }
                if (cursorQuery.isNull(columnIndexOrThrow3)) {
                    reminder.timestamp = null;
                } else {
                    reminder.timestamp = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow3));
                }
                reminder.sync_deleted = cursorQuery.getInt(columnIndexOrThrow4) != 0;
                // vehicleId and categoryId are both read without isNull checks.
                reminder.vehicleId = cursorQuery.getLong(columnIndexOrThrow5);
                reminder.categoryId = cursorQuery.getLong(columnIndexOrThrow6);
                // dueDate and dueOdometer are both nullable, so a reminder can have one due
                // condition, the other, or neither.
                reminder.dueDate = Converters.toDate(cursorQuery.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow7)));
                if (cursorQuery.isNull(columnIndexOrThrow8)) {
                    d2 = null;
                } else {
                    d2 = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow8));
                }
                reminder.dueOdometer = Converters.toBigDecimal(d2);
                // showNotification and done are plain flags; NULL in either reads as false.
                reminder.showNotification = cursorQuery.getInt(columnIndexOrThrow9) != 0;
                reminder.done = cursorQuery.getInt(columnIndexOrThrow10) != 0;
                reminder.snoozeDate = Converters.toDate(cursorQuery.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow11)));
                if (cursorQuery.isNull(columnIndexOrThrow12)) {
                    reminder.notes = null;
                } else {
                    reminder.notes = cursorQuery.getString(columnIndexOrThrow12);
                }
                // The date-repeat flag is a plain boolean, while its end date, type and interval
                // below stay nullable for reminders that do not repeat.
                reminder.recurringDate_enabled = cursorQuery.getInt(columnIndexOrThrow13) != 0;
                reminder.recurringDate_end = Converters.toDate(cursorQuery.isNull(columnIndexOrThrow14) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow14)));
                if (cursorQuery.isNull(columnIndexOrThrow15)) {
                    reminder.recurringDate_typeId = null;
                } else {
                    reminder.recurringDate_typeId = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow15));
                }
                if (cursorQuery.isNull(columnIndexOrThrow16)) {
                    reminder.recurringDate_each = null;
                } else {
                    reminder.recurringDate_each = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow16));
                }
                // The odometer-repeat block mirrors the date one: a plain flag, then a nullable
                // end value and interval converted with toBigDecimal.
                reminder.recurringOdometer_enabled = cursorQuery.getInt(columnIndexOrThrow17) != 0;
                if (cursorQuery.isNull(columnIndexOrThrow18)) {
                    d = null;
                } else {
                    d = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow18));
                }
                reminder.recurringOdometer_end = Converters.toBigDecimal(d);
                reminder.recurringOdometer_repeatingEach = Converters.toBigDecimal(cursorQuery.isNull(columnIndexOrThrow19) ? null : Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow19)));
                arrayList.add(reminder);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Returns every settings row in cursor order. Each setting holds a required vehicle id and
     * integer setting id plus two nullable strings, so it needs no converters.
     */
    public final ArrayList readSettings() {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM ts", 0);
        GarlavikDatabase_Impl garlavikDatabase_Impl = this.database;
        garlavikDatabase_Impl.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(garlavikDatabase_Impl, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "_sid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "s9");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "s0");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "s8");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "vid");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "s10");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "s20");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "s21");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                Setting setting = new Setting();
                setting.id = cursorQuery.getLong(columnIndexOrThrow);
                if (cursorQuery.isNull(columnIndexOrThrow2)) {
                    setting.uuid = null;
                } else {
                    setting.uuid = cursorQuery.getString(columnIndexOrThrow2);
                }
                if (cursorQuery.isNull(columnIndexOrThrow3)) {
                    setting.timestamp = null;
                } else {
                    setting.timestamp = Long.valueOf(cursorQuery.getLong(columnIndexOrThrow3));
                }
                setting.sync_deleted = cursorQuery.getInt(columnIndexOrThrow4) != 0;
                // vehicleId and settingId are required and read as plain numbers, so NULL in
                // either arrives as 0.
                setting.vehicleId = cursorQuery.getLong(columnIndexOrThrow5);
                setting.settingId = cursorQuery.getInt(columnIndexOrThrow6);
                // variante and value are kept as nullable strings, exactly as stored.
                if (cursorQuery.isNull(columnIndexOrThrow7)) {
                    setting.variante = null;
                } else {
                    setting.variante = cursorQuery.getString(columnIndexOrThrow7);
                }
                if (cursorQuery.isNull(columnIndexOrThrow8)) {
                    setting.value = null;
                } else {
                    setting.value = cursorQuery.getString(columnIndexOrThrow8);
                }
                arrayList.add(setting);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Runs replaceAllData inside one outer transaction so the deletes and inserts commit together.
     * In Android SQLite, an inner transaction that ends without being marked successful makes the
     * whole outer transaction roll back. Any exception also skips the success mark below, so a
     * failed restore leaves the earlier data in place.
     */
    public final void replaceAllDataInTransaction(SyncCallbackRestore taggedCallback, int i) throws Exception {
        GarlavikDatabase_Impl garlavikDatabase_Impl = this.database;
        // Opening the outer transaction first turns every beginTransaction inside replaceAllData
        // into a nested one that only commits when this level does.
        garlavikDatabase_Impl.beginTransaction();
        try {
            replaceAllData(this, taggedCallback, i);
            // Only reached if every delete and insert returned normally.
            garlavikDatabase_Impl.setTransactionSuccessful();
        } finally {
            // Commits if the success mark was set and rolls back otherwise; the exception then
            // propagates to the caller.
            garlavikDatabase_Impl.endTransaction();
        }
    }
}
