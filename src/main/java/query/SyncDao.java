/*
 * Copies the sync tables between the Room database and two callbacks, always in one fixed order:
 * vehicles, categories, recurring logbooks, logbooks, reminders, settings. syncWrite queries each
 * table with SELECT *, maps every cursor row by hand onto a Sync entity and passes each finished
 * list to a SyncCallbackCollect, one call per table. syncRead goes the other way. It first runs
 * deleteAllRows, which executes twelve shared statements, each in its own transaction. It then
 * asks a SyncCallbackRestore for each entity class and inserts the returned list through the
 * matching adapter field, one transaction per table. Every adapter and statement is created once
 * in the constructor and shared by all calls on the same dao.
 */
package query;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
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
import de.garlavik.android.data.room.entities.sync.SyncCategory;
import de.garlavik.android.data.room.entities.sync.SyncLogbook;
import de.garlavik.android.data.room.entities.sync.SyncRecurringLogbook;
import de.garlavik.android.data.room.entities.sync.SyncReminder;
import de.garlavik.android.data.room.entities.sync.SyncSetting;
import de.garlavik.android.data.room.entities.sync.SyncVehicle;
import navigation.GlobalNavDirections;
import app.database.query.*;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds one reusable insert adapter for each restored table and twelve shared statements, all
 * bound to one database. The two sync methods are static and take the dao as a parameter rather
 * than using this, so callers must pass a fully constructed instance whose fields are already
 * assigned.
 */
public final class SyncDao extends GlobalNavDirections {

    public final Converters converterCache = new Converters(10);
    /**
     * The Room database that every query, transaction and adapter in this class runs against. The
     * constructor hands this same instance to each adapter and statement, so all of them share its
     * transaction state; a transaction begun here is the one the adapters' inserts run inside.
     */
    public final GarlavikDatabase_Impl database;

    // insertion adapters for the sync tables
    public final SyncInsertAdapter vehicleAdapter;
    /**
     * Category and setting rows go through MultiEntityInserter, which, unlike SyncInsertAdapter,
     * is not given the dao. syncRead still calls insert on both kinds the same way, with the raw
     * list the callback returns.
     */
    public final MultiEntityInserter categoryAdapter;
    public final SyncInsertAdapter logbookAdapter;
    public final SyncInsertAdapter recurringLogbookAdapter;
    public final SyncInsertAdapter reminderAdapter;
    public final MultiEntityInserter settingAdapter;

    // shared statements run by deleteAllRows()
    public final TableCleanupStatement deleteStatement8;
    public final TableCleanupStatement deleteStatement9;
    public final TableCleanupStatement deleteStatement10;
    /**
     * This is the only statement of type MultiStatement. deleteAllRows puts it in a
     * SharedSQLiteStatement array next to the TableCleanupStatement fields, so it must keep that
     * supertype to stay in the cleanup sequence.
     */
    public final MultiStatement deleteStatement29;
    public final TableCleanupStatement deleteStatement0;
    public final TableCleanupStatement deleteStatement1;
    public final TableCleanupStatement deleteStatement2;
    public final TableCleanupStatement deleteStatement3;
    public final TableCleanupStatement deleteStatement4;
    public final TableCleanupStatement deleteStatement5;
    public final TableCleanupStatement deleteStatement6;
    public final TableCleanupStatement deleteStatement7;

    /**
     * Builds every adapter and statement once, so later calls only acquire and reuse them. Because
     * every field is final, the set of adapters and statements cannot change after construction.
     * The next dao built on the same database gets its own copies.
     */
    public SyncDao(GarlavikDatabase_Impl database) {
        // Assigned before any adapter is created, so an adapter that receives this already sees a
        // non-null database field.
        this.database = database;
        // this escapes to SyncInsertAdapter before the constructor finishes. Its constructor
        // must not rely on fields assigned later here, such as settingAdapter or the delete
        // statements.
        vehicleAdapter = new SyncInsertAdapter(this, database, 0);
        // Receives only the database and not this, so where it sits among the assignments does not
        // affect what an escaping reference can see.
        categoryAdapter = new MultiEntityInserter(database, 4);
        logbookAdapter = new SyncInsertAdapter(this, database, 1);
        recurringLogbookAdapter = new SyncInsertAdapter(this, database, 2);
        reminderAdapter = new SyncInsertAdapter(this, database, 3);
        settingAdapter = new MultiEntityInserter(database, 5);
        // Room's SharedSQLiteStatement compiles its SQL when it is first acquired, not when it is
        // constructed. Creating all twelve here therefore costs no statement compilation until
        // deleteAllRows runs.
        deleteStatement8 = new TableCleanupStatement(database, 8);
        deleteStatement9 = new TableCleanupStatement(database, 9);
        deleteStatement10 = new TableCleanupStatement(database, 10);
        deleteStatement29 = new MultiStatement(database, 29);
        deleteStatement0 = new TableCleanupStatement(database, 0);
        deleteStatement1 = new TableCleanupStatement(database, 1);
        deleteStatement2 = new TableCleanupStatement(database, 2);
        deleteStatement3 = new TableCleanupStatement(database, 3);
        deleteStatement4 = new TableCleanupStatement(database, 4);
        deleteStatement5 = new TableCleanupStatement(database, 5);
        deleteStatement6 = new TableCleanupStatement(database, 6);
        deleteStatement7 = new TableCleanupStatement(database, 7);
    }

    /**
     * Runs each shared statement once, in the order of the array, and each one commits in its own
     * transaction. If the fifth statement throws, the first four stay committed and the remaining
     * seven never run. The exception reaches the caller only after that transaction has ended and
     * the statement has been released.
     */
    public final void deleteAllRows() {
        // Held as a RoomDatabase because only the base methods for assertions and transactions are
        // needed here.
        RoomDatabase database = this.database;
        // the shared statements in the order they are executed
        SharedSQLiteStatement[] statements = {
                deleteStatement0, deleteStatement1, deleteStatement8, deleteStatement9,
                deleteStatement10, deleteStatement29, deleteStatement6, deleteStatement7,
                deleteStatement2, deleteStatement3, deleteStatement4, deleteStatement5
        };
        // The array decides the execution order, not the order of the fields: the third statement
        // run is deleteStatement8, the sixth is deleteStatement29, and the last is
        // deleteStatement5. Reordering the array changes which state of the database each later
        // statement sees.
        for (SharedSQLiteStatement shared : statements) {
            // Checked on every pass, before the statement is acquired, so a call from inside a
            // suspending transaction fails before any SQL in that pass runs.
            database.assertNotSuspendingTransaction();
            // acquire hands out the shared compiled statement. The outer finally returns it with
            // release even when beginTransaction, executeUpdateDelete or endTransaction throws, so
            // the statement is never left checked out.
            SupportSQLiteStatement statement = shared.acquire();
            try {
                // The transaction opens after the statement is acquired and ends before it is
                // released, so the nested try blocks unwind in the reverse order of entry.
                database.beginTransaction();
                try {
                    // No arguments are bound before execution, and the returned row count is
                    // discarded. An execution that affects zero rows is therefore treated the same
                    // as one that affects many.
                    statement.executeUpdateDelete();
                    // Marking success is what lets endTransaction commit. If executeUpdateDelete
                    // throws, this line is skipped and endTransaction rolls back that one
                    // statement.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                shared.release(statement);
            }
        }
    }


    // ---- sync ----
    public static void syncWrite(SyncDao dao, SyncCallbackCollect callback) throws IOException, IllegalAccessException {

        // vehicles -> Vehicle/SyncVehicle
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stv", 0);
        // This one database reference serves all three inline queries in the method. The
        // categories and recurring logbook sections reuse it, and they reassign query and cursor
        // instead of declaring new variables.
        RoomDatabase database = dao.database;
        // Room's guard against issuing a blocking query from within a suspending transaction. It
        // is repeated before each of the inline queries below and inside every load method.
        database.assertNotSuspendingTransaction();
        // Runs with no cursor copy and no cancellation signal, so the cursor reads directly from
        // the database. It must be closed in the finally block below whatever happens while the
        // rows are mapped.
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList vehicleList;
        try {
            // Every column index is looked up once, before the first row. getColumnIndexOrThrow
            // throws if a name is absent from the SELECT * result. In that case the finally block
            // still closes the cursor and releases the query, and no vehicle list reaches the
            // callback.
            final int _idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_vid");
            final int v9ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v9");
            final int v0ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v0");
            final int v8ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v8");
            final int v20ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v20");
            final int v21ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v21");
            final int v2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v2");
            final int v5ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v5");
            final int v50ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v50");
            final int v3ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v3");
            final int v4ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v4");
            final int v25ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v25");
            final int v26ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v26");
            final int v51ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v51");
            final int v52ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v52");
            final int v53ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v53");
            final int v54ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v54");
            final int v1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v1");
            final int v22ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v22");
            final int v23ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v23");
            final int v24ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v24");
            final int v27ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v27");
            final int v35ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v35");
            final int v36ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v36");
            final int v28ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v28");
            final int v29ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v29");
            final int v30ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v30");
            final int v31ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v31");
            final int v32ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v32");
            final int v33ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v33");
            final int v34ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v34");
            final int v37ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v37");
            final int v10ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v10");
            final int v12ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v12");
            final int v11ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v11");
            final int v13ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v13");
            final int v14ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v14");
            final int v15ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v15");
            final int v40ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "v40");

            // Sized from the row count, so the list never has to grow while it fills. An empty
            // table gives an empty list, and that list is still passed to the callback.
            vehicleList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Vehicle item;
                // The variable is typed as Vehicle but holds a SyncVehicle. Every field set below
                // belongs to the Vehicle part, and the list handed to the callback contains only
                // SyncVehicle objects.
                item = new SyncVehicle();
                final long tmpId;
                // The id column is read as a primitive long with no null check, unlike uuid and
                // timestamp just below.
                tmpId = cursor.getLong(_idColumnIndex);
                item.id = tmpId;
                final java.lang.String tmpUuid;
                // Each nullable column is checked with isNull first and mapped to a Java null. A
                // row whose v9 is NULL ends with item.uuid set to null, and a non-null v9 is
                // copied as a string.
                if (cursor.isNull(v9ColumnIndex)) {
                    tmpUuid = null;
                } else {
                    tmpUuid = cursor.getString(v9ColumnIndex);
                }
                item.uuid = tmpUuid;
                // timestamp is a Long, so a NULL v0 gives a null timestamp rather than 0. The same
                // holds for c0, rl0, l0, r0 and s0 in the other tables.
                final java.lang.Long _tmpTimestamp;
                if (cursor.isNull(v0ColumnIndex)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = cursor.getLong(v0ColumnIndex);
                }
                item.timestamp = _tmpTimestamp;
                final boolean _tmpSync_deleted;
                final int _rawSync_deleted;
                // Flags stored as integers are converted with != 0, so any non-zero value counts
                // as true. A v8 of 1 or 2 gives sync_deleted true, and 0 gives false. These
                // primitive flags get no isNull check.
                _rawSync_deleted = cursor.getInt(v8ColumnIndex);
                _tmpSync_deleted = _rawSync_deleted != 0;
                item.sync_deleted = _tmpSync_deleted;
                final java.lang.String tmpMake;
                if (cursor.isNull(v20ColumnIndex)) {
                    tmpMake = null;
                } else {
                    tmpMake = cursor.getString(v20ColumnIndex);
                }
                item.make = tmpMake;
                final java.lang.String tmpModel;
                if (cursor.isNull(v21ColumnIndex)) {
                    tmpModel = null;
                } else {
                    tmpModel = cursor.getString(v21ColumnIndex);
                }
                item.model = tmpModel;
                // Columns mapped to primitive int fields, such as v2, v50 and v1, are read without
                // an isNull check. The drivetrain ids in v3, v4, v25, v51, v52 and v53 use Integer
                // and keep NULL as null.
                final int tmpUnitDistanceId;
                tmpUnitDistanceId = cursor.getInt(v2ColumnIndex);
                item.unitDistanceId = tmpUnitDistanceId;
                final java.lang.String tmpUnitCurrency;
                if (cursor.isNull(v5ColumnIndex)) {
                    tmpUnitCurrency = null;
                } else {
                    tmpUnitCurrency = cursor.getString(v5ColumnIndex);
                }
                item.unitCurrency = tmpUnitCurrency;
                final int tmpDrivetrainId;
                tmpDrivetrainId = cursor.getInt(v50ColumnIndex);
                item.drivetrainId = tmpDrivetrainId;
                final java.lang.Integer tmpDrivetrain_1_unitVolumeId;
                if (cursor.isNull(v3ColumnIndex)) {
                    tmpDrivetrain_1_unitVolumeId = null;
                } else {
                    tmpDrivetrain_1_unitVolumeId = cursor.getInt(v3ColumnIndex);
                }
                item.drivetrain_1_unitVolumeId = tmpDrivetrain_1_unitVolumeId;
                final java.lang.Integer tmpDrivetrain_1_unitConsumptionId;
                if (cursor.isNull(v4ColumnIndex)) {
                    tmpDrivetrain_1_unitConsumptionId = null;
                } else {
                    tmpDrivetrain_1_unitConsumptionId = cursor.getInt(v4ColumnIndex);
                }
                item.drivetrain_1_unitConsumptionId = tmpDrivetrain_1_unitConsumptionId;
                final java.lang.Integer tmpDrivetrain_1_powertrainId;
                if (cursor.isNull(v25ColumnIndex)) {
                    tmpDrivetrain_1_powertrainId = null;
                } else {
                    tmpDrivetrain_1_powertrainId = cursor.getInt(v25ColumnIndex);
                }
                item.drivetrain_1_powertrainId = tmpDrivetrain_1_powertrainId;
                final java.lang.Double _rawDrivetrain_1_capacity;
                if (cursor.isNull(v26ColumnIndex)) {
                    _rawDrivetrain_1_capacity = null;
                } else {
                    _rawDrivetrain_1_capacity = cursor.getDouble(v26ColumnIndex);
                }
                final java.math.BigDecimal _tmpDrivetrain_1_capacity;
                // Decimal columns are read as a Double first and then handed to
                // Converters.toBigDecimal. The Double is null when v26 is NULL, so the converter
                // receives either the stored number or null. The drivetrain_2 capacity, purchase
                // and selling values follow the same two steps.
                _tmpDrivetrain_1_capacity = Converters.toBigDecimal(_rawDrivetrain_1_capacity);
                item.drivetrain_1_capacity = _tmpDrivetrain_1_capacity;
                final java.lang.Integer tmpDrivetrain_2_unitVolumeId;
                if (cursor.isNull(v51ColumnIndex)) {
                    tmpDrivetrain_2_unitVolumeId = null;
                } else {
                    tmpDrivetrain_2_unitVolumeId = cursor.getInt(v51ColumnIndex);
                }
                item.drivetrain_2_unitVolumeId = tmpDrivetrain_2_unitVolumeId;
                final java.lang.Integer tmpDrivetrain_2_unitConsumptionId;
                if (cursor.isNull(v52ColumnIndex)) {
                    tmpDrivetrain_2_unitConsumptionId = null;
                } else {
                    tmpDrivetrain_2_unitConsumptionId = cursor.getInt(v52ColumnIndex);
                }
                item.drivetrain_2_unitConsumptionId = tmpDrivetrain_2_unitConsumptionId;
                final java.lang.Integer tmpDrivetrain_2_powertrainId;
                if (cursor.isNull(v53ColumnIndex)) {
                    tmpDrivetrain_2_powertrainId = null;
                } else {
                    tmpDrivetrain_2_powertrainId = cursor.getInt(v53ColumnIndex);
                }
                item.drivetrain_2_powertrainId = tmpDrivetrain_2_powertrainId;
                final java.lang.Double _rawDrivetrain_2_capacity;
                if (cursor.isNull(v54ColumnIndex)) {
                    _rawDrivetrain_2_capacity = null;
                } else {
                    _rawDrivetrain_2_capacity = cursor.getDouble(v54ColumnIndex);
                }
                final java.math.BigDecimal _tmpDrivetrain_2_capacity;
                _tmpDrivetrain_2_capacity = Converters.toBigDecimal(_rawDrivetrain_2_capacity);
                item.drivetrain_2_capacity = _tmpDrivetrain_2_capacity;
                final int tmpVehicleTypeId;
                tmpVehicleTypeId = cursor.getInt(v1ColumnIndex);
                item.vehicleTypeId = tmpVehicleTypeId;
                final java.lang.String tmpNotes;
                if (cursor.isNull(v22ColumnIndex)) {
                    tmpNotes = null;
                } else {
                    tmpNotes = cursor.getString(v22ColumnIndex);
                }
                item.notes = tmpNotes;
                final java.lang.String tmpLicenseNumber;
                if (cursor.isNull(v23ColumnIndex)) {
                    tmpLicenseNumber = null;
                } else {
                    tmpLicenseNumber = cursor.getString(v23ColumnIndex);
                }
                item.licenseNumber = tmpLicenseNumber;
                final java.lang.String tmpEngine;
                if (cursor.isNull(v24ColumnIndex)) {
                    tmpEngine = null;
                } else {
                    tmpEngine = cursor.getString(v24ColumnIndex);
                }
                item.engine = tmpEngine;
                final java.lang.String tmpColor;
                if (cursor.isNull(v27ColumnIndex)) {
                    tmpColor = null;
                } else {
                    tmpColor = cursor.getString(v27ColumnIndex);
                }
                item.color = tmpColor;
                final java.lang.String tmpIdentNumber;
                if (cursor.isNull(v35ColumnIndex)) {
                    tmpIdentNumber = null;
                } else {
                    tmpIdentNumber = cursor.getString(v35ColumnIndex);
                }
                item.identNumber = tmpIdentNumber;
                final java.lang.String tmpInsurace;
                if (cursor.isNull(v36ColumnIndex)) {
                    tmpInsurace = null;
                } else {
                    tmpInsurace = cursor.getString(v36ColumnIndex);
                }
                item.insurace = tmpInsurace;
                final java.lang.Long _rawManufactureDate;
                if (cursor.isNull(v28ColumnIndex)) {
                    _rawManufactureDate = null;
                } else {
                    _rawManufactureDate = cursor.getLong(v28ColumnIndex);
                }
                final java.util.Date _tmpManufactureDate;
                // Date columns are stored as integers, read with getLong, and then passed to
                // Converters.toDate to build the Date. The purchase, selling and first
                // registration dates repeat this read-then-convert pattern.
                _tmpManufactureDate = Converters.toDate(_rawManufactureDate);
                item.manufactureDate = _tmpManufactureDate;
                final java.lang.Long _rawPurchaseDate;
                if (cursor.isNull(v29ColumnIndex)) {
                    _rawPurchaseDate = null;
                } else {
                    _rawPurchaseDate = cursor.getLong(v29ColumnIndex);
                }
                final java.util.Date _tmpPurchaseDate;
                _tmpPurchaseDate = Converters.toDate(_rawPurchaseDate);
                item.purchaseDate = _tmpPurchaseDate;
                final java.lang.Double _rawPurchaseOdometer;
                if (cursor.isNull(v30ColumnIndex)) {
                    _rawPurchaseOdometer = null;
                } else {
                    _rawPurchaseOdometer = cursor.getDouble(v30ColumnIndex);
                }
                final java.math.BigDecimal _tmpPurchaseOdometer;
                _tmpPurchaseOdometer = Converters.toBigDecimal(_rawPurchaseOdometer);
                item.purchaseOdometer = _tmpPurchaseOdometer;
                final java.lang.Double _rawPurchasePrice;
                if (cursor.isNull(v31ColumnIndex)) {
                    _rawPurchasePrice = null;
                } else {
                    _rawPurchasePrice = cursor.getDouble(v31ColumnIndex);
                }
                final java.math.BigDecimal _tmpPurchasePrice;
                _tmpPurchasePrice = Converters.toBigDecimal(_rawPurchasePrice);
                item.purchasePrice = _tmpPurchasePrice;
                final java.lang.Long _rawSellingDate;
                if (cursor.isNull(v32ColumnIndex)) {
                    _rawSellingDate = null;
                } else {
                    _rawSellingDate = cursor.getLong(v32ColumnIndex);
                }
                final java.util.Date _tmpSellingDate;
                _tmpSellingDate = Converters.toDate(_rawSellingDate);
                item.sellingDate = _tmpSellingDate;
                final java.lang.Double _rawSellingOdometer;
                if (cursor.isNull(v33ColumnIndex)) {
                    _rawSellingOdometer = null;
                } else {
                    _rawSellingOdometer = cursor.getDouble(v33ColumnIndex);
                }
                final java.math.BigDecimal _tmpSellingOdometer;
                _tmpSellingOdometer = Converters.toBigDecimal(_rawSellingOdometer);
                item.sellingOdometer = _tmpSellingOdometer;
                final java.lang.Double _rawSellingPrice;
                if (cursor.isNull(v34ColumnIndex)) {
                    _rawSellingPrice = null;
                } else {
                    _rawSellingPrice = cursor.getDouble(v34ColumnIndex);
                }
                final java.math.BigDecimal _tmpSellingPrice;
                _tmpSellingPrice = Converters.toBigDecimal(_rawSellingPrice);
                item.sellingPrice = _tmpSellingPrice;
                final java.lang.Long _rawFirstRegistrationDate;
                if (cursor.isNull(v37ColumnIndex)) {
                    _rawFirstRegistrationDate = null;
                } else {
                    _rawFirstRegistrationDate = cursor.getLong(v37ColumnIndex);
                }
                final java.util.Date _tmpFirstRegistrationDate;
                _tmpFirstRegistrationDate = Converters.toDate(_rawFirstRegistrationDate);
                item.firstRegistrationDate = _tmpFirstRegistrationDate;
                final boolean _tmpSettingConsumptionCalculation;
                final int _rawSettingConsumptionCalculation;
                // Here v12 is read before v11. Each index variable was bound by name above, so the
                // pairing of variable to field, not the order of reads, decides which field gets
                // which column.
                _rawSettingConsumptionCalculation = cursor.getInt(v10ColumnIndex);
                _tmpSettingConsumptionCalculation = _rawSettingConsumptionCalculation != 0;
                item.settingConsumptionCalculation = _tmpSettingConsumptionCalculation;
                final boolean _tmpSettingDisabledBC;
                final int _rawSettingDisabledBC;
                _rawSettingDisabledBC = cursor.getInt(v12ColumnIndex);
                _tmpSettingDisabledBC = _rawSettingDisabledBC != 0;
                item.settingDisabledBC = _tmpSettingDisabledBC;
                final boolean _tmpSettingFavorite;
                final int _rawSettingFavorite;
                _rawSettingFavorite = cursor.getInt(v11ColumnIndex);
                _tmpSettingFavorite = _rawSettingFavorite != 0;
                item.settingFavorite = _tmpSettingFavorite;
                final int tmpSettingInputVolumeDecimalPlacesId;
                tmpSettingInputVolumeDecimalPlacesId = cursor.getInt(v13ColumnIndex);
                item.settingInputVolumeDecimalPlacesId = tmpSettingInputVolumeDecimalPlacesId;
                final int tmpSettingInputVolumePriceDecimalPlacesId;
                tmpSettingInputVolumePriceDecimalPlacesId = cursor.getInt(v14ColumnIndex);
                item.settingInputVolumePriceDecimalPlacesId = tmpSettingInputVolumePriceDecimalPlacesId;
                final boolean _tmpSettingFillUpSetLastVolumePrice;
                final int _rawSettingFillUpSetLastVolumePrice;
                _rawSettingFillUpSetLastVolumePrice = cursor.getInt(v15ColumnIndex);
                _tmpSettingFillUpSetLastVolumePrice = _rawSettingFillUpSetLastVolumePrice != 0;
                item.settingFillUpSetLastVolumePrice = _tmpSettingFillUpSetLastVolumePrice;
                final java.lang.String tmpPictureUUID;
                if (cursor.isNull(v40ColumnIndex)) {
                    tmpPictureUUID = null;
                } else {
                    tmpPictureUUID = cursor.getString(v40ColumnIndex);
                }
                item.pictureUUID = tmpPictureUUID;
                // Rows are added in cursor order. The query has no ORDER BY, so the list follows
                // whatever order SQLite returns.
                vehicleList.add(item);
            }
        } finally {
            // Both steps run even when a column lookup or a read throws. The pooled query object
            // is given back by release and must not be used afterwards, which is why the next
            // section acquires a fresh one.
            cursor.close();
            query.release();
        }
        // The callback runs only after the cursor is closed, so no cursor is open while the
        // vehicle list is written out. An IOException or IllegalAccessException from it stops the
        // method before categories are queried.
        callback.exportToXml(SyncVehicle.class, vehicleList);

        // categories -> Category/SyncCategory
        query = RoomSQLiteQuery.acquire("SELECT * FROM stc", 0);
        // query now refers to a fresh pooled object. The previous one was released in the finally
        // above, so the variable has to be reassigned before the next query.
        database.assertNotSuspendingTransaction();
        cursor = DBUtil.query(database, query, false, null);
        ArrayList categoryList;
        try {
            // Category rows use their own column set with _cid as the id column. The same
            // lookup-once rule applies, so a missing name throws before any category is mapped.
            final int _idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_cid");
            final int c9ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c9");
            final int c0ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c0");
            final int c8ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c8");
            final int c10ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c10");
            final int c11ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c11");
            final int c1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c1");
            final int c3ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c3");
            final int c2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "c2");

            categoryList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Category item;
                // As with vehicles, the Category variable holds a SyncCategory, and the fields
                // below are set on its Category part.
                item = new SyncCategory();
                final long tmpId;
                tmpId = cursor.getLong(_idColumnIndex);
                item.id = tmpId;
                final java.lang.String tmpUuid;
                if (cursor.isNull(c9ColumnIndex)) {
                    tmpUuid = null;
                } else {
                    tmpUuid = cursor.getString(c9ColumnIndex);
                }
                item.uuid = tmpUuid;
                final java.lang.Long _tmpTimestamp;
                if (cursor.isNull(c0ColumnIndex)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = cursor.getLong(c0ColumnIndex);
                }
                item.timestamp = _tmpTimestamp;
                final boolean _tmpSync_deleted;
                final int _rawSync_deleted;
                _rawSync_deleted = cursor.getInt(c8ColumnIndex);
                _tmpSync_deleted = _rawSync_deleted != 0;
                item.sync_deleted = _tmpSync_deleted;
                final java.lang.String tmpName;
                if (cursor.isNull(c10ColumnIndex)) {
                    tmpName = null;
                } else {
                    tmpName = cursor.getString(c10ColumnIndex);
                }
                item.name = tmpName;
                // color is an Integer, so a NULL c11 stays null instead of becoming 0. type_id,
                // read from c1 just below, is a primitive int with no null check.
                final java.lang.Integer tmpColor;
                if (cursor.isNull(c11ColumnIndex)) {
                    tmpColor = null;
                } else {
                    tmpColor = cursor.getInt(c11ColumnIndex);
                }
                item.color = tmpColor;
                final int tmpType_id;
                tmpType_id = cursor.getInt(c1ColumnIndex);
                item.type_id = tmpType_id;
                final java.lang.Integer tmpUnique_id;
                if (cursor.isNull(c3ColumnIndex)) {
                    tmpUnique_id = null;
                } else {
                    tmpUnique_id = cursor.getInt(c3ColumnIndex);
                }
                item.unique_id = tmpUnique_id;
                final java.lang.Integer tmpIcon_id;
                if (cursor.isNull(c2ColumnIndex)) {
                    tmpIcon_id = null;
                } else {
                    tmpIcon_id = cursor.getInt(c2ColumnIndex);
                }
                item.icon_id = tmpIcon_id;
                categoryList.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Categories are exported second, after vehicles, and syncRead restores them in the same
        // position.
        callback.exportToXml(SyncCategory.class, categoryList);

        // recurring_logbook -> RecurringLogbook/SyncRecurringLogbook
        query = RoomSQLiteQuery.acquire("SELECT * FROM strl", 0);
        database.assertNotSuspendingTransaction();
        cursor = DBUtil.query(database, query, false, null);
        ArrayList recurringLogbookList;
        try {
            // _rlid is the id column. vid and cid are looked up under those exact names, with no
            // rl prefix.
            final int _idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_rlid");
            final int rl9ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl9");
            final int rl0ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl0");
            final int rl8ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl8");
            final int vidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
            final int cidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            final int rl10ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl10");
            final int rl11ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl11");
            final int rl12ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl12");
            final int rl13ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl13");
            final int rl14ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl14");
            final int rl20ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl20");
            final int rl21ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl21");
            final int rl22ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rl22");

            recurringLogbookList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final RecurringLogbook item;
                item = new SyncRecurringLogbook();
                final long tmpId;
                tmpId = cursor.getLong(_idColumnIndex);
                item.id = tmpId;
                final java.lang.String tmpUuid;
                if (cursor.isNull(rl9ColumnIndex)) {
                    tmpUuid = null;
                } else {
                    tmpUuid = cursor.getString(rl9ColumnIndex);
                }
                item.uuid = tmpUuid;
                final java.lang.Long _tmpTimestamp;
                if (cursor.isNull(rl0ColumnIndex)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = cursor.getLong(rl0ColumnIndex);
                }
                item.timestamp = _tmpTimestamp;
                final boolean _tmpSync_deleted;
                final int _rawSync_deleted;
                _rawSync_deleted = cursor.getInt(rl8ColumnIndex);
                _tmpSync_deleted = _rawSync_deleted != 0;
                item.sync_deleted = _tmpSync_deleted;
                final long tmpVehicleId;
                // vehicleId is a primitive long read without isNull, while categoryId below is a
                // Long that keeps NULL as null. A recurring logbook can therefore be exported with
                // no category but always carries some vehicle value.
                tmpVehicleId = cursor.getLong(vidColumnIndex);
                item.vehicleId = tmpVehicleId;
                final java.lang.Long tmpCategoryId;
                if (cursor.isNull(cidColumnIndex)) {
                    tmpCategoryId = null;
                } else {
                    tmpCategoryId = cursor.getLong(cidColumnIndex);
                }
                item.categoryId = tmpCategoryId;
                final int tmpRepeating_typeId;
                tmpRepeating_typeId = cursor.getInt(rl10ColumnIndex);
                item.repeating_typeId = tmpRepeating_typeId;
                final int tmpRepeating_each;
                tmpRepeating_each = cursor.getInt(rl11ColumnIndex);
                item.repeating_each = tmpRepeating_each;
                final java.lang.Long _rawStartDate;
                if (cursor.isNull(rl12ColumnIndex)) {
                    _rawStartDate = null;
                } else {
                    _rawStartDate = cursor.getLong(rl12ColumnIndex);
                }
                final java.util.Date _tmpStartDate;
                // Start and end dates use the Long-then-Converters.toDate pattern. A NULL rl13
                // hands null to the converter rather than a zero time.
                _tmpStartDate = Converters.toDate(_rawStartDate);
                item.startDate = _tmpStartDate;
                final java.lang.Long _rawEndDate;
                if (cursor.isNull(rl13ColumnIndex)) {
                    _rawEndDate = null;
                } else {
                    _rawEndDate = cursor.getLong(rl13ColumnIndex);
                }
                final java.util.Date _tmpEndDate;
                _tmpEndDate = Converters.toDate(_rawEndDate);
                item.endDate = _tmpEndDate;
                final java.lang.Boolean _tmpEndsWhenSold;
                final java.lang.Integer _rawEndsWhenSold;
                if (cursor.isNull(rl14ColumnIndex)) {
                    _rawEndsWhenSold = null;
                } else {
                    _rawEndsWhenSold = cursor.getInt(rl14ColumnIndex);
                }
                // Nullable flags keep three states: NULL gives null, 0 gives Boolean.FALSE, and
                // any other integer, such as 1 or 3, gives Boolean.TRUE. Boolean.valueOf returns
                // the shared constants, so no new Boolean objects are created.
                _tmpEndsWhenSold = _rawEndsWhenSold == null ? null : Boolean.valueOf(_rawEndsWhenSold.intValue() != 0);
                item.endsWhenSold = _tmpEndsWhenSold;
                final java.lang.Double _rawEntryCosts;
                if (cursor.isNull(rl20ColumnIndex)) {
                    _rawEntryCosts = null;
                } else {
                    _rawEntryCosts = cursor.getDouble(rl20ColumnIndex);
                }
                final java.math.BigDecimal _tmpEntryCosts;
                _tmpEntryCosts = Converters.toBigDecimal(_rawEntryCosts);
                item.entryCosts = _tmpEntryCosts;
                final java.lang.String tmpNotes;
                if (cursor.isNull(rl21ColumnIndex)) {
                    tmpNotes = null;
                } else {
                    tmpNotes = cursor.getString(rl21ColumnIndex);
                }
                item.notes = tmpNotes;
                final java.lang.String tmpLocation;
                if (cursor.isNull(rl22ColumnIndex)) {
                    tmpLocation = null;
                } else {
                    tmpLocation = cursor.getString(rl22ColumnIndex);
                }
                item.location = tmpLocation;
                recurringLogbookList.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Recurring logbooks are exported third. The remaining three tables come from the load
        // methods below, and each one is called only after the previous export has returned.
        callback.exportToXml(SyncRecurringLogbook.class, recurringLogbookList);

        // logbooks -> Logbook/SyncLogbook
        callback.exportToXml(SyncLogbook.class, dao.loadLogbooks());

        // reminders -> Reminder/SyncReminder
        callback.exportToXml(SyncReminder.class, dao.loadReminders());

        // settings -> Setting/SyncSetting
        callback.exportToXml(SyncSetting.class, dao.loadSettings());
    }

    /**
     * Reads every row of stl into SyncLogbook objects and returns them as a raw ArrayList, so
     * syncWrite can pass the list straight to the callback. It uses the same guard, query, cursor
     * and release pattern as the inline queries in syncWrite, and like them it throws if a column
     * is missing.
     */
    public final ArrayList loadLogbooks() {

        // logbooks -> Logbook/SyncLogbook
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stl", 0);
        RoomDatabase database = this.database;
        // Checked before the query, so a call from inside a suspending transaction fails without
        // opening a cursor.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList list;
        try {
            // Twenty-nine columns are looked up here, including vid, cid and rlid, which carry no
            // l prefix. Every lookup must succeed before the first row is read.
            final int _idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_lid");
            final int l9ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l9");
            final int l0ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l0");
            final int l8ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l8");
            final int l7ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l7");
            final int vidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
            final int cidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            final int rlidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rlid");
            final int l10ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l10");
            final int l11ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l11");
            final int l14ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l14");
            final int l12ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l12");
            final int l13ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l13");
            final int l23ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l23");
            final int l20ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l20");
            final int l21ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l21");
            final int l27ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l27");
            final int l22ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l22");
            final int l24ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l24");
            final int l25ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l25");
            final int l26ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l26");
            final int l28ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l28");
            final int l30ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l30");
            final int l33ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l33");
            final int l31ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l31");
            final int l34ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l34");
            final int l35ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l35");
            final int l36ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l36");
            final int l40ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "l40");

            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Logbook item;
                // The Logbook-typed variable holds a SyncLogbook, so the returned list contains
                // only SyncLogbook objects.
                item = new SyncLogbook();
                final long tmpId;
                tmpId = cursor.getLong(_idColumnIndex);
                item.id = tmpId;
                final java.lang.String tmpUuid;
                if (cursor.isNull(l9ColumnIndex)) {
                    tmpUuid = null;
                } else {
                    tmpUuid = cursor.getString(l9ColumnIndex);
                }
                item.uuid = tmpUuid;
                final java.lang.Long _tmpTimestamp;
                if (cursor.isNull(l0ColumnIndex)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = cursor.getLong(l0ColumnIndex);
                }
                item.timestamp = _tmpTimestamp;
                final boolean _tmpSync_deleted;
                final int _rawSync_deleted;
                _rawSync_deleted = cursor.getInt(l8ColumnIndex);
                _tmpSync_deleted = _rawSync_deleted != 0;
                item.sync_deleted = _tmpSync_deleted;
                final boolean _tmpAutoEntry;
                final int _rawAutoEntry;
                // autoEntry follows the non-null flag rule: an l7 of 0 gives false, and any other
                // value gives true.
                _rawAutoEntry = cursor.getInt(l7ColumnIndex);
                _tmpAutoEntry = _rawAutoEntry != 0;
                item.autoEntry = _tmpAutoEntry;
                final long tmpVehicleId;
                tmpVehicleId = cursor.getLong(vidColumnIndex);
                item.vehicleId = tmpVehicleId;
                final java.lang.Long tmpCategoryId;
                if (cursor.isNull(cidColumnIndex)) {
                    tmpCategoryId = null;
                } else {
                    tmpCategoryId = cursor.getLong(cidColumnIndex);
                }
                item.categoryId = tmpCategoryId;
                // categoryId and recurringLogbookId may both be null. A row with a NULL rlid is
                // exported with recurringLogbookId null, while vehicleId above is always a long.
                final java.lang.Long tmpRecurringLogbookId;
                if (cursor.isNull(rlidColumnIndex)) {
                    tmpRecurringLogbookId = null;
                } else {
                    tmpRecurringLogbookId = cursor.getLong(rlidColumnIndex);
                }
                item.recurringLogbookId = tmpRecurringLogbookId;
                final java.lang.Long _rawDate;
                if (cursor.isNull(l10ColumnIndex)) {
                    _rawDate = null;
                } else {
                    _rawDate = cursor.getLong(l10ColumnIndex);
                }
                final java.util.Date _tmpDate;
                _tmpDate = Converters.toDate(_rawDate);
                item.date = _tmpDate;
                final java.lang.Double _rawOdometer;
                if (cursor.isNull(l11ColumnIndex)) {
                    _rawOdometer = null;
                } else {
                    _rawOdometer = cursor.getDouble(l11ColumnIndex);
                }
                final java.math.BigDecimal _tmpOdometer;
                _tmpOdometer = Converters.toBigDecimal(_rawOdometer);
                item.odometer = _tmpOdometer;
                final boolean _tmpOdometer_auto;
                final int _rawOdometer_auto;
                // odometer_auto is a primitive flag read with != 0. It sits between the odometer
                // and the total costs, which both go from Double to BigDecimal.
                _rawOdometer_auto = cursor.getInt(l14ColumnIndex);
                _tmpOdometer_auto = _rawOdometer_auto != 0;
                item.odometer_auto = _tmpOdometer_auto;
                final java.lang.Double _rawTotalcosts;
                if (cursor.isNull(l12ColumnIndex)) {
                    _rawTotalcosts = null;
                } else {
                    _rawTotalcosts = cursor.getDouble(l12ColumnIndex);
                }
                final java.math.BigDecimal _tmpTotalcosts;
                _tmpTotalcosts = Converters.toBigDecimal(_rawTotalcosts);
                item.totalcosts = _tmpTotalcosts;
                final java.lang.String tmpNotes;
                if (cursor.isNull(l13ColumnIndex)) {
                    tmpNotes = null;
                } else {
                    tmpNotes = cursor.getString(l13ColumnIndex);
                }
                item.notes = tmpNotes;
                final java.lang.String tmpLocation;
                if (cursor.isNull(l23ColumnIndex)) {
                    tmpLocation = null;
                } else {
                    tmpLocation = cursor.getString(l23ColumnIndex);
                }
                item.location = tmpLocation;
                final java.lang.Double _rawFillup_quantity;
                if (cursor.isNull(l20ColumnIndex)) {
                    _rawFillup_quantity = null;
                } else {
                    _rawFillup_quantity = cursor.getDouble(l20ColumnIndex);
                }
                final java.math.BigDecimal _tmpFillup_quantity;
                _tmpFillup_quantity = Converters.toBigDecimal(_rawFillup_quantity);
                item.fillup_quantity = _tmpFillup_quantity;
                final java.lang.Boolean _tmpFillup_is_partial;
                final java.lang.Integer _rawFillup_is_partial;
                if (cursor.isNull(l21ColumnIndex)) {
                    _rawFillup_is_partial = null;
                } else {
                    _rawFillup_is_partial = cursor.getInt(l21ColumnIndex);
                }
                // fillup_is_partial and fillup_is_missed use the three-state mapping. A row with
                // l21 = 1 and l22 NULL is exported with fillup_is_partial TRUE and
                // fillup_is_missed null.
                _tmpFillup_is_partial = _rawFillup_is_partial == null ? null : Boolean.valueOf(_rawFillup_is_partial.intValue() != 0);
                item.fillup_is_partial = _tmpFillup_is_partial;
                final java.lang.Double _rawFillup_filling_level;
                if (cursor.isNull(l27ColumnIndex)) {
                    _rawFillup_filling_level = null;
                } else {
                    _rawFillup_filling_level = cursor.getDouble(l27ColumnIndex);
                }
                final java.math.BigDecimal _tmpFillup_filling_level;
                _tmpFillup_filling_level = Converters.toBigDecimal(_rawFillup_filling_level);
                item.fillup_filling_level = _tmpFillup_filling_level;
                final java.lang.Boolean _tmpFillup_is_missed;
                final java.lang.Integer _rawFillup_is_missed;
                if (cursor.isNull(l22ColumnIndex)) {
                    _rawFillup_is_missed = null;
                } else {
                    _rawFillup_is_missed = cursor.getInt(l22ColumnIndex);
                }
                _tmpFillup_is_missed = _rawFillup_is_missed == null ? null : Boolean.valueOf(_rawFillup_is_missed.intValue() != 0);
                item.fillup_is_missed = _tmpFillup_is_missed;
                final java.lang.Integer tmpUnused_fillup_fuel_typ_id;
                if (cursor.isNull(l24ColumnIndex)) {
                    tmpUnused_fillup_fuel_typ_id = null;
                } else {
                    tmpUnused_fillup_fuel_typ_id = cursor.getInt(l24ColumnIndex);
                }
                // The local and the field are spelled differently. The value from l24 is still
                // copied unchanged, and NULL stays null.
                item.unused_fillup_fueltyp_id = tmpUnused_fillup_fuel_typ_id;
                final java.lang.Double _rawFillup_fuel_consumption_bc;
                if (cursor.isNull(l25ColumnIndex)) {
                    _rawFillup_fuel_consumption_bc = null;
                } else {
                    _rawFillup_fuel_consumption_bc = cursor.getDouble(l25ColumnIndex);
                }
                final java.math.BigDecimal _tmpFillup_fuel_consumption_bc;
                _tmpFillup_fuel_consumption_bc = Converters.toBigDecimal(_rawFillup_fuel_consumption_bc);
                item.fillup_fuel_consumption_bc = _tmpFillup_fuel_consumption_bc;
                final java.lang.Integer tmpFillup_drivetrain_id;
                if (cursor.isNull(l26ColumnIndex)) {
                    tmpFillup_drivetrain_id = null;
                } else {
                    tmpFillup_drivetrain_id = cursor.getInt(l26ColumnIndex);
                }
                // fillup_drivetrainId comes from l26 as an Integer, so a NULL leaves the field
                // null rather than 0.
                item.fillup_drivetrainId = tmpFillup_drivetrain_id;
                final java.lang.Double _rawFillup_adjust_trip;
                if (cursor.isNull(l28ColumnIndex)) {
                    _rawFillup_adjust_trip = null;
                } else {
                    _rawFillup_adjust_trip = cursor.getDouble(l28ColumnIndex);
                }
                final java.math.BigDecimal _tmpFillup_adjust_trip;
                _tmpFillup_adjust_trip = Converters.toBigDecimal(_rawFillup_adjust_trip);
                item.fillup_adjust_trip = _tmpFillup_adjust_trip;
                final java.lang.Double _rawTrip_odometer_start;
                if (cursor.isNull(l30ColumnIndex)) {
                    _rawTrip_odometer_start = null;
                } else {
                    _rawTrip_odometer_start = cursor.getDouble(l30ColumnIndex);
                }
                final java.math.BigDecimal _tmpTrip_odometer_start;
                _tmpTrip_odometer_start = Converters.toBigDecimal(_rawTrip_odometer_start);
                item.trip_odometer_start = _tmpTrip_odometer_start;
                final java.lang.Long _rawTrip_date_start;
                if (cursor.isNull(l33ColumnIndex)) {
                    _rawTrip_date_start = null;
                } else {
                    _rawTrip_date_start = cursor.getLong(l33ColumnIndex);
                }
                final java.util.Date _tmpTrip_date_start;
                _tmpTrip_date_start = Converters.toDate(_rawTrip_date_start);
                // The trip start date uses the same Long-to-Date conversion as the main date read
                // from l10.
                item.trip_date_start = _tmpTrip_date_start;
                final java.lang.String tmpTrip_location_start;
                if (cursor.isNull(l31ColumnIndex)) {
                    tmpTrip_location_start = null;
                } else {
                    tmpTrip_location_start = cursor.getString(l31ColumnIndex);
                }
                item.trip_location_start = tmpTrip_location_start;
                final java.lang.Boolean _tmpTrip_not_finished;
                final java.lang.Integer _rawTrip_not_finished;
                if (cursor.isNull(l34ColumnIndex)) {
                    _rawTrip_not_finished = null;
                } else {
                    _rawTrip_not_finished = cursor.getInt(l34ColumnIndex);
                }
                _tmpTrip_not_finished = _rawTrip_not_finished == null ? null : Boolean.valueOf(_rawTrip_not_finished.intValue() != 0);
                item.trip_not_finished = _tmpTrip_not_finished;
                final java.lang.Boolean _tmpTrip_date_start_notime;
                final java.lang.Integer _rawTrip_date_start_notime;
                if (cursor.isNull(l35ColumnIndex)) {
                    _rawTrip_date_start_notime = null;
                } else {
                    _rawTrip_date_start_notime = cursor.getInt(l35ColumnIndex);
                }
                _tmpTrip_date_start_notime = _rawTrip_date_start_notime == null ? null : Boolean.valueOf(_rawTrip_date_start_notime.intValue() != 0);
                item.trip_date_start_notime = _tmpTrip_date_start_notime;
                final java.lang.Boolean _tmpTrip_date_end_notime;
                final java.lang.Integer _rawTrip_date_end_notime;
                if (cursor.isNull(l36ColumnIndex)) {
                    _rawTrip_date_end_notime = null;
                } else {
                    _rawTrip_date_end_notime = cursor.getInt(l36ColumnIndex);
                }
                _tmpTrip_date_end_notime = _rawTrip_date_end_notime == null ? null : Boolean.valueOf(_rawTrip_date_end_notime.intValue() != 0);
                item.trip_date_end_notime = _tmpTrip_date_end_notime;
                final java.lang.Integer tmpRecurring_number;
                if (cursor.isNull(l40ColumnIndex)) {
                    tmpRecurring_number = null;
                } else {
                    tmpRecurring_number = cursor.getInt(l40ColumnIndex);
                }
                // recurring_number, from l40, is the last column mapped. Any other column in the
                // result that was not looked up above is ignored and does not reach the export.
                item.recurring_number = tmpRecurring_number;
                list.add(item);
            }
        } finally {
            // As in syncWrite, the cursor is closed and the pooled query released even if mapping
            // a row throws. The list is returned only when every row has been mapped.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Maps str into SyncReminder objects in the same way loadLogbooks maps logbooks. The tables
     * differ mainly in which columns may be null.
     */
    public final ArrayList loadReminders() {

        // reminders -> Reminder/SyncReminder
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM str", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList list;
        try {
            // _rid is the id column, and vid and cid are looked up without a prefix, as in the
            // other tables.
            final int _idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_rid");
            final int r9ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r9");
            final int r0ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r0");
            final int r8ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r8");
            final int vidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
            final int cidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            final int r10ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r10");
            final int r11ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r11");
            final int r12ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r12");
            final int r20ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r20");
            final int r21ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r21");
            final int r30ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r30");
            final int r40ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r40");
            final int r41ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r41");
            final int r42ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r42");
            final int r43ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r43");
            final int r50ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r50");
            final int r51ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r51");
            final int r52ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r52");

            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Reminder item;
                // The Reminder-typed variable holds a SyncReminder, matching the class syncWrite
                // passes to the callback.
                item = new SyncReminder();
                final long tmpId;
                tmpId = cursor.getLong(_idColumnIndex);
                item.id = tmpId;
                final java.lang.String tmpUuid;
                if (cursor.isNull(r9ColumnIndex)) {
                    tmpUuid = null;
                } else {
                    tmpUuid = cursor.getString(r9ColumnIndex);
                }
                item.uuid = tmpUuid;
                final java.lang.Long _tmpTimestamp;
                if (cursor.isNull(r0ColumnIndex)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = cursor.getLong(r0ColumnIndex);
                }
                item.timestamp = _tmpTimestamp;
                final boolean _tmpSync_deleted;
                final int _rawSync_deleted;
                _rawSync_deleted = cursor.getInt(r8ColumnIndex);
                _tmpSync_deleted = _rawSync_deleted != 0;
                item.sync_deleted = _tmpSync_deleted;
                final long tmpVehicleId;
                tmpVehicleId = cursor.getLong(vidColumnIndex);
                item.vehicleId = tmpVehicleId;
                // Unlike logbooks and recurring logbooks, a reminder's categoryId is a primitive
                // long read without isNull, so every reminder carries a category value.
                final long tmpCategoryId;
                tmpCategoryId = cursor.getLong(cidColumnIndex);
                item.categoryId = tmpCategoryId;
                final java.lang.Long _rawDueDate;
                if (cursor.isNull(r10ColumnIndex)) {
                    _rawDueDate = null;
                } else {
                    _rawDueDate = cursor.getLong(r10ColumnIndex);
                }
                final java.util.Date _tmpDueDate;
                _tmpDueDate = Converters.toDate(_rawDueDate);
                item.dueDate = _tmpDueDate;
                final java.lang.Double _rawDueOdometer;
                if (cursor.isNull(r11ColumnIndex)) {
                    _rawDueOdometer = null;
                } else {
                    _rawDueOdometer = cursor.getDouble(r11ColumnIndex);
                }
                final java.math.BigDecimal _tmpDueOdometer;
                _tmpDueOdometer = Converters.toBigDecimal(_rawDueOdometer);
                item.dueOdometer = _tmpDueOdometer;
                final boolean _tmpShowNotification;
                final int _rawShowNotification;
                // showNotification, done and the two recurrence enabled flags are primitive
                // booleans using != 0. The recurrence details beside them are nullable.
                _rawShowNotification = cursor.getInt(r12ColumnIndex);
                _tmpShowNotification = _rawShowNotification != 0;
                item.showNotification = _tmpShowNotification;
                final boolean _tmpDone;
                final int _rawDone;
                _rawDone = cursor.getInt(r20ColumnIndex);
                _tmpDone = _rawDone != 0;
                item.done = _tmpDone;
                final java.lang.Long _rawSnoozeDate;
                if (cursor.isNull(r21ColumnIndex)) {
                    _rawSnoozeDate = null;
                } else {
                    _rawSnoozeDate = cursor.getLong(r21ColumnIndex);
                }
                final java.util.Date _tmpSnoozeDate;
                _tmpSnoozeDate = Converters.toDate(_rawSnoozeDate);
                item.snoozeDate = _tmpSnoozeDate;
                final java.lang.String tmpNotes;
                if (cursor.isNull(r30ColumnIndex)) {
                    tmpNotes = null;
                } else {
                    tmpNotes = cursor.getString(r30ColumnIndex);
                }
                item.notes = tmpNotes;
                final boolean _tmpRecurringDate_enabled;
                final int _rawRecurringDate_enabled;
                _rawRecurringDate_enabled = cursor.getInt(r40ColumnIndex);
                _tmpRecurringDate_enabled = _rawRecurringDate_enabled != 0;
                item.recurringDate_enabled = _tmpRecurringDate_enabled;
                final java.lang.Long _rawRecurringDate_end;
                if (cursor.isNull(r41ColumnIndex)) {
                    _rawRecurringDate_end = null;
                } else {
                    _rawRecurringDate_end = cursor.getLong(r41ColumnIndex);
                }
                final java.util.Date _tmpRecurringDate_end;
                _tmpRecurringDate_end = Converters.toDate(_rawRecurringDate_end);
                item.recurringDate_end = _tmpRecurringDate_end;
                // The date recurrence type and step are Integers. They stay null whenever their
                // column is NULL, whatever recurringDate_enabled holds.
                final java.lang.Integer tmpRecurringDate_typeId;
                if (cursor.isNull(r42ColumnIndex)) {
                    tmpRecurringDate_typeId = null;
                } else {
                    tmpRecurringDate_typeId = cursor.getInt(r42ColumnIndex);
                }
                item.recurringDate_typeId = tmpRecurringDate_typeId;
                final java.lang.Integer tmpRecurringDate_each;
                if (cursor.isNull(r43ColumnIndex)) {
                    tmpRecurringDate_each = null;
                } else {
                    tmpRecurringDate_each = cursor.getInt(r43ColumnIndex);
                }
                item.recurringDate_each = tmpRecurringDate_each;
                final boolean _tmpRecurringOdometer_enabled;
                final int _rawRecurringOdometer_enabled;
                _rawRecurringOdometer_enabled = cursor.getInt(r50ColumnIndex);
                _tmpRecurringOdometer_enabled = _rawRecurringOdometer_enabled != 0;
                item.recurringOdometer_enabled = _tmpRecurringOdometer_enabled;
                final java.lang.Double _rawRecurringOdometer_end;
                if (cursor.isNull(r51ColumnIndex)) {
                    _rawRecurringOdometer_end = null;
                } else {
                    _rawRecurringOdometer_end = cursor.getDouble(r51ColumnIndex);
                }
                final java.math.BigDecimal _tmpRecurringOdometer_end;
                // The odometer recurrence end and step are decimals, converted from Double like
                // the other odometer values in this class.
                _tmpRecurringOdometer_end = Converters.toBigDecimal(_rawRecurringOdometer_end);
                item.recurringOdometer_end = _tmpRecurringOdometer_end;
                final java.lang.Double _rawRecurringOdometer_repeatingEach;
                if (cursor.isNull(r52ColumnIndex)) {
                    _rawRecurringOdometer_repeatingEach = null;
                } else {
                    _rawRecurringOdometer_repeatingEach = cursor.getDouble(r52ColumnIndex);
                }
                final java.math.BigDecimal _tmpRecurringOdometer_repeatingEach;
                _tmpRecurringOdometer_repeatingEach = Converters.toBigDecimal(_rawRecurringOdometer_repeatingEach);
                item.recurringOdometer_repeatingEach = _tmpRecurringOdometer_repeatingEach;
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Maps sts into SyncSetting objects. With eight columns it is the shortest of the loaders, and
     * it uses the same pattern of guard, cursor and release in finally.
     */
    public final ArrayList loadSettings() {
        // settings -> Setting/SyncSetting
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sts", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList list;
        try {
            final int _idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_sid");
            final int s9ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "s9");
            final int s0ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "s0");
            final int s8ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "s8");
            final int vidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
            final int s10ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "s10");
            final int s20ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "s20");
            final int s21ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "s21");

            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Setting item;
                // The Setting-typed variable holds a SyncSetting, so the list passed on by
                // syncWrite holds only that class.
                item = new SyncSetting();
                final long tmpId;
                tmpId = cursor.getLong(_idColumnIndex);
                item.id = tmpId;
                final java.lang.String tmpUuid;
                if (cursor.isNull(s9ColumnIndex)) {
                    tmpUuid = null;
                } else {
                    tmpUuid = cursor.getString(s9ColumnIndex);
                }
                item.uuid = tmpUuid;
                final java.lang.Long _tmpTimestamp;
                if (cursor.isNull(s0ColumnIndex)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = cursor.getLong(s0ColumnIndex);
                }
                item.timestamp = _tmpTimestamp;
                final boolean _tmpSync_deleted;
                final int _rawSync_deleted;
                _rawSync_deleted = cursor.getInt(s8ColumnIndex);
                _tmpSync_deleted = _rawSync_deleted != 0;
                item.sync_deleted = _tmpSync_deleted;
                final long tmpVehicleId;
                tmpVehicleId = cursor.getLong(vidColumnIndex);
                item.vehicleId = tmpVehicleId;
                // settingId is a primitive int, while variante and value below are nullable
                // strings copied as they are stored.
                final int tmpSettingId;
                tmpSettingId = cursor.getInt(s10ColumnIndex);
                item.settingId = tmpSettingId;
                final java.lang.String tmpVariante;
                if (cursor.isNull(s20ColumnIndex)) {
                    tmpVariante = null;
                } else {
                    tmpVariante = cursor.getString(s20ColumnIndex);
                }
                item.variante = tmpVariante;
                final java.lang.String tmpValue;
                if (cursor.isNull(s21ColumnIndex)) {
                    tmpValue = null;
                } else {
                    tmpValue = cursor.getString(s21ColumnIndex);
                }
                item.value = tmpValue;
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Returned even when empty, and syncWrite passes an empty list to the callback like any
        // other.
        return list;
    }

    /**
     * Restores all six tables from the callback after running deleteAllRows. Each table is read
     * from the callback and inserted in its own transaction, in the same order syncWrite exports
     * them. A failure in the reminders step therefore leaves vehicles, categories, recurring
     * logbooks and logbooks committed, and settings are never inserted.
     */
    public static void syncRead(SyncDao dao, SyncCallbackRestore callback) throws Exception {
        // run the shared statements before restoring
        dao.deleteAllRows();

        // -- vehicles --
        ArrayList list = callback.restoreEntities(SyncVehicle.class, null);
        // Obtained after the first restoreEntities call. Every callback call in this method runs
        // outside the transactions it opens, so reading input never happens inside one of them.
        RoomDatabase database = dao.database;
        // Repeated before each beginTransaction, so a call from a suspending transaction fails
        // before any rows of that table are inserted.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole vehicle list goes in through one insert call inside the transaction. If
            // that call throws, setTransactionSuccessful is skipped and no vehicle rows from this
            // call remain.
            dao.vehicleAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if the success flag was set and otherwise rolls back.
            // The exception then leaves syncRead and skips every later table.
            database.endTransaction();
        }
        // -- categories --
        ArrayList list2 = callback.restoreEntities(SyncCategory.class, null);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Categories go through the MultiEntityInserter adapter but follow the same rule of
            // one transaction per list: the whole list is inserted or none of it is.
            dao.categoryAdapter.insert(list2);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // -- recurring logbooks --
        ArrayList list3 = callback.restoreEntities(SyncRecurringLogbook.class, null);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Recurring logbooks are restored before logbooks, matching the order of the export.
            dao.recurringLogbookAdapter.insert(list3);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // -- logbooks --
        ArrayList list4 = callback.restoreEntities(SyncLogbook.class, null);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Logbooks come fourth. The list comes from the callback for SyncLogbook.class and
            // goes to logbookAdapter.
            dao.logbookAdapter.insert(list4);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // -- reminders --
        ArrayList list5 = callback.restoreEntities(SyncReminder.class, null);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Reminders come fifth, through their own SyncInsertAdapter and in their own
            // transaction.
            dao.reminderAdapter.insert(list5);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // -- settings --
        ArrayList list6 = callback.restoreEntities(SyncSetting.class, null);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Settings are the last table. Once this transaction ends successfully, the method
            // returns with all six tables restored.
            dao.settingAdapter.insert(list6);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

}
