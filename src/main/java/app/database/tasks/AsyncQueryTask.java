/*
 * Bundles several unrelated jobs behind one Callable: a remote folder-permission removal, plus
 * Room reads and writes. The integer kind picks the job when call() runs on the invoking thread. A
 * caller pairs each kind with an owner that supplies the database or remote client, and an
 * argument that supplies the input, such as a list of row ids or a prepared query. call() casts
 * both, runs the work and returns a model object, a row count or the removed collaborator. Read
 * jobs close their cursor in a finally block, and write jobs run their single UPDATE inside a
 * transaction that commits only when the statement succeeds.
 */
package app.database.tasks;

import app.data.convert.Converters;
import app.database.query.CallbackAdapter;
import app.database.query.LocationDao;
import app.database.query.RecordDao;
import app.database.query.VehicleDao;
import app.database.query.VehicleVersionDao;
import app.model.logbook.LogbookStats;
import app.db.row.IntValueEntry;
import app.model.summary.VehicleSummary;
import app.data.model.VehicleInfo;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;


import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;



/**
 * Runs one job, chosen by kind, when call() is invoked. owner and argument are cast per kind, so a
 * mismatched pair fails with ClassCastException only at call time. Kinds 0 to 6 are Drive and Room
 * jobs; any other kind returns null.
 */
public final class AsyncQueryTask implements Callable {
    /**
     * Chooses the branch of call(). It also decides in finalize() whether argument is treated as a
     * pooled query to release, so a kind of 2, 5 or 6 must come with a RoomSQLiteQuery argument
     * even if call() never runs.
     */
    public final int kind;
    /**
     * The object the chosen job works through. For kind 0 it is a repository holding the remote
     * client. For kinds 1, 2, 3, 4 and 6 it is a DAO whose database field is used. For kind 5 it
     * is a callback adapter whose target is the database.
     */
    public final Object owner;
    /**
     * The job's input: a Collaborator for kind 0, a list of Long ids for kinds 1 and 3, a
     * SimpleSQLiteQuery for kind 4 and a RoomSQLiteQuery for kinds 2, 5 and 6. For the last three,
     * the task keeps the query and releases it only in finalize().
     */
    public final Object argument;

    /**
     * Stores the three values as given, with no checks. A null owner or a mismatched argument
     * surfaces only when call() or finalize() casts or dereferences them.
     */
    public AsyncQueryTask(int i, Object owner, Object argument) {
        this.kind = i;
        this.owner = owner;
        this.argument = argument;
    }

    
	/**
	 * Returns the pooled query held by kinds 2, 5 and 6 to Room with release() when the collector
	 * finalizes the task. This makes the task the holder of that query from construction until
	 * collection. Kind 4 carries a SimpleSQLiteQuery, which has no pool to return to, so it takes
	 * the default branch with kinds 0, 1, 3 and any other value.
	 */
	@Override
	public void finalize() throws Throwable {
		switch (this.kind) {
			case 2:
				((RoomSQLiteQuery) this.argument).release();
				return;
			case 5:
				((RoomSQLiteQuery) this.argument).release();
				return;
			case 6:
				((RoomSQLiteQuery) this.argument).release();
				return;
			default:
				super.finalize();
				return;
		}
	}

    /**
     * Runs the job for kind and returns its result as a plain Object. Kind 0 returns the removed
     * Collaborator, and kinds 1 and 3 return the boxed count of updated rows. Kinds 2, 4 and 6
     * return a LogbookStats, VehicleInfo or VehicleSummary built from the first row, or null when
     * there is no row. Kind 5 returns an ArrayList of IntValueEntry. Only the remote request of
     * kind 0 throws the declared IOException; database errors from Room are unchecked exceptions.
     */
    @Override
    public Object call() throws IOException {
        // Every case either returns or throws, so no case falls through into the next even though
        // there are no break statements.
        switch (this.kind) {
            // Removes one permission entry from a remote folder through the Drive API client held
            // by the repository. The folder is looked up first, and the collaborator's id names
            // the permission to delete.
            case 0:
                DriveRepository driveService = (DriveRepository) this.owner;
                Collaborator permission = (Collaborator) this.argument;
                // The folder id comes from the repository, called with null and true. Whatever it
                // returns is passed straight to the delete request without a check.
                String folderId = driveService.findFolderId(null, true);
                String permissionId = permission.id;
                // execute() sends the request synchronously on the calling thread, so this branch
                // blocks for a network round trip. An IOException leaves call() before the return
                // below, so the collaborator is returned only after the delete request completed.
                driveService.driveApi.drive.permissions().delete(folderId, permissionId).execute();
                // Returning the same Collaborator object tells the caller which entry this task
                // removed when several tasks finish in any order.
                return permission;
            // The UPDATE text is built at run time because the number of ids decides how many ?
            // placeholders the IN list needs. A fixed statement could not cover lists of varying
            // length.
            case 1: {
                VehicleDao vehicleDao = (VehicleDao) this.owner;
                ArrayList<Long> vehicleIds = (ArrayList<Long>) this.argument;
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE tc SET c8=1, c0=null WHERE _cid IN (");
                final int _inputSize = vehicleIds.size();
                // appendPlaceholders writes one ? per id, separated by commas. For ids [7, 9, 12]
                // the text becomes ...IN (?,?,?), and the loop below binds 7, 9 and 12 to
                // positions 1, 2 and 3. An empty list yields IN () with nothing to bind.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                RoomDatabase roomDatabase = vehicleDao.database;
                // The statement is compiled against the DAO's database before the transaction
                // opens; only its execution runs inside the transaction.
                final SupportSQLiteStatement _stmt = roomDatabase.compileStatement(_sql);
                // SQLite bind positions start at 1, not 0. Each list element takes the next
                // position in iteration order, matching the placeholder order written above.
                int _argIndex = 1;
                for (Long _item : vehicleIds) {
                    // A null element is bound as SQL NULL. Because NULL never compares equal in an
                    // IN list, such an element updates no row but still uses up one placeholder.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The single UPDATE runs inside a transaction that commits only when
                // setTransactionSuccessful() has been reached. If executeUpdateDelete() throws,
                // the finally block ends the transaction without that mark and the change is
                // rolled back.
                roomDatabase.beginTransaction();
                try {
                    // executeUpdateDelete() returns the number of rows the UPDATE changed, boxed
                    // here to Integer. Ids with no matching row add nothing: for ids [7, 9, 12]
                    // where 12 does not exist, the result is 2. A repeated id counts once, because
                    // a single UPDATE changes each row at most once.
                    final Integer _result = _stmt.executeUpdateDelete();
                    // Must come after the update. The return value is already computed, and the
                    // finally block then commits before the caller receives it.
                    roomDatabase.setTransactionSuccessful();
                    return _result;
                } finally {
                    // Runs on both the success and the failure path, so the transaction is never
                    // left open on this database.
                    roomDatabase.endTransaction();
                }
            }
            // Reads one statistics row through the pooled query held in argument. The query is not
            // released here; finalize() releases it later.
            case 2:
                LogbookStats _result = null;
                // The false argument tells DBUtil not to copy the cursor, so rows are read from
                // the live database cursor. The null means there is no cancellation signal.
                final Cursor _cursor = DBUtil.query(((LocationDao) this.owner).database, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Columns are read by fixed position. The query must select the entry, trip
                    // and unfinished-trip counts in that order.
                    int _cursorIndexOfEntryCount = 0;
                    int _cursorIndexOfDriveCount = 1;
                    int _cursorIndexOfNewDriveCount = 2;
                    // Only the first row is read, and any further rows are ignored. For a first
                    // row of (12, 4, 1), the stats hold entryCount 12, driveCount 4 and
                    // newDriveCount 1.
                    if (_cursor.moveToFirst()) {
                        final LogbookStats _tmpResult = new LogbookStats();
                        _tmpResult.entryCount = _cursor.getInt(_cursorIndexOfEntryCount);
                        _tmpResult.driveCount = _cursor.getInt(_cursorIndexOfDriveCount);
                        _tmpResult.newDriveCount = _cursor.getInt(_cursorIndexOfNewDriveCount);
                        _result = _tmpResult;
                    } else {
                        // No row means no statistics object at all, so callers must handle null
                        // rather than a zeroed LogbookStats.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor on every path, including an exception
                    // from one of the getInt calls.
                    _cursor.close();
                }
            // Same steps as kind 1, applied to table tv, its _vid ids and its own columns. The two
            // branches are written out separately, so a change to the binding or transaction steps
            // in one must be repeated in the other.
            case 3:{
                final VehicleVersionDao _vehicleVersionDao = (VehicleVersionDao) this.owner;
                final List<Long> vehicleIds = (ArrayList<Long>) this.argument;
                StringBuilder _stringBuilder_1 = StringUtil.newStringBuilder();
                _stringBuilder_1.append("UPDATE tv SET v8=1, v0=null WHERE _vid IN (");
                final int _inputSize_1 = vehicleIds.size();
                StringUtil.appendPlaceholders(_stringBuilder_1, _inputSize_1);
                _stringBuilder_1.append(")");
                final String _sql_1 = _stringBuilder_1.toString();
                RoomDatabase roomDatabase_1 = _vehicleVersionDao.database;
                final SupportSQLiteStatement _stmt_1 = roomDatabase_1.compileStatement(_sql_1);
                int _argIndex_1 = 1;
                // Binds from position 1 in list order, with null elements as SQL NULL, exactly as
                // in kind 1.
                for (Long _item_1 : vehicleIds) {
                    if (_item_1 == null) {
                        _stmt_1.bindNull(_argIndex_1);
                    } else {
                        _stmt_1.bindLong(_argIndex_1, _item_1);
                    }
                    _argIndex_1++;
                }
                // The update commits only if executeUpdateDelete() returns normally; otherwise the
                // finally block rolls it back.
                roomDatabase_1.beginTransaction();
                try {
                    final Integer _result_1 = _stmt_1.executeUpdateDelete();
                    roomDatabase_1.setTransactionSuccessful();
                    return _result_1;
                } finally {
                    roomDatabase_1.endTransaction();
                }
            }
            // Maps the first row of a caller-built SimpleSQLiteQuery onto a VehicleInfo by column
            // name, so the query may list its columns in any order. Extra columns that no lookup
            // below names are ignored.
            case 4:
        	final VehicleVersionDao _vehicleVersionDao_2 = (VehicleVersionDao) this.owner;
                final SimpleSQLiteQuery _statement_1 = (SimpleSQLiteQuery) this.argument;
                // Uses the same uncopied cursor as the other reads. This query is not pooled, and
                // finalize() does not release it.
                final Cursor _cursor_3 = DBUtil.query(_vehicleVersionDao_2.database, _statement_1, false, null);
                // getColumnIndex returns -1 for a column the query did not select, and the
                // matching field below is then left at its VehicleInfo default instead of failing.
                // Kind 4 therefore accepts a SimpleSQLiteQuery that selects only some of these
                // columns.
                try {
                    // region VehicleInfo columns
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor_3, "_vid");
                    final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor_3, "v40");
                    final int _cursorIndexOfModelName = CursorUtil.getColumnIndex(_cursor_3, "v20");
                    final int _cursorIndexOfModelYear = CursorUtil.getColumnIndex(_cursor_3, "v21");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor_3, "_displayName");
                    final int _cursorIndexOfVehicleIndex = CursorUtil.getColumnIndex(_cursor_3, "v1");
                    final int _cursorIndexOfVehicleVersion = CursorUtil.getColumnIndex(_cursor_3, "v2");
                    final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndex(_cursor_3, "v5");
                    final int _cursorIndexOfMaintenanceInterval = CursorUtil.getColumnIndex(_cursor_3, "v50");
                    final int _cursorIndexOfMaintenanceDays = CursorUtil.getColumnIndex(_cursor_3, "v25");
                    final int _cursorIndexOfFuelTankSize = CursorUtil.getColumnIndex(_cursor_3, "v3");
                    final int _cursorIndexOfFuelUnit = CursorUtil.getColumnIndex(_cursor_3, "v4");
                    final int _cursorIndexOfDistanceUnit = CursorUtil.getColumnIndex(_cursor_3, "v26");
                    final int _cursorIndexOfRequestedFuelUnit = CursorUtil.getColumnIndex(_cursor_3, "v53");
                    final int _cursorIndexOfRequestedFuelPricePerUnit = CursorUtil.getColumnIndex(_cursor_3, "v51");
                    final int _cursorIndexOfRequestedFuelUnitQuality = CursorUtil.getColumnIndex(_cursor_3, "v52");
                    final int _cursorIndexOfRequestedFuelConversionRate = CursorUtil.getColumnIndex(_cursor_3, "v54");
                    final int _cursorIndexOfOdometerMin = CursorUtil.getColumnIndex(_cursor_3, "cv3");
                    final int _cursorIndexOfOdometerMax = CursorUtil.getColumnIndex(_cursor_3, "oMi");
                    final int _cursorIndexOfOdometerZero = CursorUtil.getColumnIndex(_cursor_3, "cv2");
                    final int _cursorIndexOfFuelUsageConsumption = CursorUtil.getColumnIndex(_cursor_3, "_lfufc");
                    final int _cursorIndexOfFuelUsagePrice = CursorUtil.getColumnIndex(_cursor_3, "cv8");
                    final int _cursorIndexOfFuelUsageRate = CursorUtil.getColumnIndex(_cursor_3, "cv9");
                    final int _cursorIndexOfFuelTotalUsed = CursorUtil.getColumnIndex(_cursor_3, "_lt2fufc");
                    final int _cursorIndexOfFuelTotalPrice = CursorUtil.getColumnIndex(_cursor_3, "cv10");
                    final int _cursorIndexOfFuelTotalRate = CursorUtil.getColumnIndex(_cursor_3, "cv7");
                    final int _cursorIndexOfFuelUsagePerDay = CursorUtil.getColumnIndex(_cursor_3, "cv6");
                    final int _cursorIndexOfFuelUsageTotalPerDay = CursorUtil.getColumnIndex(_cursor_3, "cv11");
                    final int _cursorIndexOfInsuranceNumber = CursorUtil.getColumnIndex(_cursor_3, "v22");
                    final int _cursorIndexOfInsuranceContract = CursorUtil.getColumnIndex(_cursor_3, "v23");
                    final int _cursorIndexOfInsuranceFiles = CursorUtil.getColumnIndex(_cursor_3, "v24");
                    final int _cursorIndexOfInsuranceValidFrom = CursorUtil.getColumnIndex(_cursor_3, "v27");
                    final int _cursorIndexOfInsuranceLink = CursorUtil.getColumnIndex(_cursor_3, "v35");
                    final int _cursorIndexOfInsuranceMemo = CursorUtil.getColumnIndex(_cursor_3, "v36");
                    final int _cursorIndexOfInspectionFirst = CursorUtil.getColumnIndex(_cursor_3, "v28");
                    final int _cursorIndexOfInspectionNext = CursorUtil.getColumnIndex(_cursor_3, "v29");
                    final int _cursorIndexOfInspectionNextHu = CursorUtil.getColumnIndex(_cursor_3, "v30");
                    final int _cursorIndexOfInspectionNextExhaustOpacity = CursorUtil.getColumnIndex(_cursor_3, "v31");
                    final int _cursorIndexOfInspectionNextDpf = CursorUtil.getColumnIndex(_cursor_3, "v32");
                    final int _cursorIndexOfInspectionDate = CursorUtil.getColumnIndex(_cursor_3, "v33");
                    final int _cursorIndexOfInspectionNextEmissionTest = CursorUtil.getColumnIndex(_cursor_3, "v34");
                    final int _cursorIndexOfOwnerSince = CursorUtil.getColumnIndex(_cursor_3, "v37");
                    final int _cursorIndexOfFuelTypeExemption = CursorUtil.getColumnIndex(_cursor_3, "v12");
                    // endregion

                    final VehicleInfo _result_3;
                    // Only the first row is mapped. Each field below is assigned only when its
                    // column was found, so a field whose column is absent keeps the value
                    // VehicleInfo starts with.
                    if (_cursor_3.moveToFirst()) {
                        _result_3 = new VehicleInfo();
                        final long _tmpId;
                        // id and the other primitive fields are read with no isNull check, so for
                        // a SQL NULL in these columns the Cursor's own handling decides the stored
                        // value.
                        if (_cursorIndexOfId != -1) {
                            _tmpId = _cursor_3.getLong(_cursorIndexOfId);
                            _result_3.id = _tmpId;
                        }
                        final String _tmpRecordId;
                        // String and boxed Integer columns are checked with isNull first, so a SQL
                        // NULL becomes Java null. The same pattern repeats for every nullable
                        // column below.
                        if (_cursorIndexOfRecordId != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfRecordId)) {
                                _tmpRecordId = null;
                            } else {
                                _tmpRecordId = _cursor_3.getString(_cursorIndexOfRecordId);
                            }
                            _result_3.recordId = _tmpRecordId;
                        }
                        // Columns read without being stored on the entity.
                        final String _tmpBrandName;
                        if (_cursorIndexOfModelName != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfModelName)) {
                                _tmpBrandName = null;
                            } else {
                                _tmpBrandName = _cursor_3.getString(_cursorIndexOfModelName);
                            }
                        }
                        final String _tmpTypeName;
                        if (_cursorIndexOfModelYear != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfModelYear)) {
                                _tmpTypeName = null;
                            } else {
                                _tmpTypeName = _cursor_3.getString(_cursorIndexOfModelYear);
                            }
                        }
                        final String _tmpDisplayName;
                        if (_cursorIndexOfDisplayName != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfDisplayName)) {
                                _tmpDisplayName = null;
                            } else {
                                _tmpDisplayName = _cursor_3.getString(_cursorIndexOfDisplayName);
                            }
                        }
                        final Integer _tmpVehicleIndex;
                        // vehicleIndex is an Integer, so a NULL in v1 stays null, while
                        // modelVersion just below is an int read directly.
                        if (_cursorIndexOfVehicleIndex != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfVehicleIndex)) {
                                _tmpVehicleIndex = null;
                            } else {
                                _tmpVehicleIndex = _cursor_3.getInt(_cursorIndexOfVehicleIndex);
                            }
                            _result_3.vehicleIndex = _tmpVehicleIndex;
                        }
                        final int _tmpModelVersion;
                        if (_cursorIndexOfVehicleVersion != -1) {
                            _tmpModelVersion = _cursor_3.getInt(_cursorIndexOfVehicleVersion);
                            _result_3.modelVersion = _tmpModelVersion;
                        }
                        final String _tmpLicensePlate;
                        if (_cursorIndexOfLicensePlate != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfLicensePlate)) {
                                _tmpLicensePlate = null;
                            } else {
                                _tmpLicensePlate = _cursor_3.getString(_cursorIndexOfLicensePlate);
                            }
                            _result_3.licensePlate = _tmpLicensePlate;
                        }
                        final int _tmpMaintenanceIntervalMonths;
                        // maintenanceIntervalMonths is a primitive read directly. The alert-days
                        // column that follows is nullable and checked first, so the two columns
                        // treat NULL differently.
                        if (_cursorIndexOfMaintenanceInterval != -1) {
                            _tmpMaintenanceIntervalMonths = _cursor_3.getInt(_cursorIndexOfMaintenanceInterval);
                            _result_3.maintenanceIntervalMonths = _tmpMaintenanceIntervalMonths;
                        }
                        final Integer _tmpMaintenanceAlertDays;
                        if (_cursorIndexOfMaintenanceDays != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfMaintenanceDays)) {
                                _tmpMaintenanceAlertDays = null;
                            } else {
                                _tmpMaintenanceAlertDays = _cursor_3.getInt(_cursorIndexOfMaintenanceDays);
                            }
                            _result_3.maintenanceAlertDays = _tmpMaintenanceAlertDays;
                        }
                        final int _tmpFuelTankSize;
                        if (_cursorIndexOfFuelTankSize != -1) {
                            _tmpFuelTankSize = _cursor_3.getInt(_cursorIndexOfFuelTankSize);
                            _result_3.fuelTankSize = _tmpFuelTankSize;
                        }
                        final int _tmpFuelUnit;
                        if (_cursorIndexOfFuelUnit != -1) {
                            _tmpFuelUnit = _cursor_3.getInt(_cursorIndexOfFuelUnit);
                            _result_3.fuelUnit = _tmpFuelUnit;
                        }
                        final Double _tmp;
                        if (_cursorIndexOfDistanceUnit != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfDistanceUnit)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor_3.getDouble(_cursorIndexOfDistanceUnit);
                            }
                            Converters.toBigDecimal(_tmp);
                        }
                        final Integer _tmpRequestedFuelUnit;
                        if (_cursorIndexOfRequestedFuelUnit != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfRequestedFuelUnit)) {
                                _tmpRequestedFuelUnit = null;
                            } else {
                                _tmpRequestedFuelUnit = _cursor_3.getInt(_cursorIndexOfRequestedFuelUnit);
                            }
                            _result_3.requestedFuelUnit = _tmpRequestedFuelUnit;
                        }
                        // Read as a primitive int with no isNull check, unlike the nullable unit
                        // and quality columns on either side of it.
                        final int _tmpRequestedFuelPricePerUnit;
                        if (_cursorIndexOfRequestedFuelPricePerUnit != -1) {
                            _tmpRequestedFuelPricePerUnit = _cursor_3.getInt(_cursorIndexOfRequestedFuelPricePerUnit);
                            _result_3.requestedFuelPricePerUnit = _tmpRequestedFuelPricePerUnit;
                        }
                        final Integer _tmpRequestedFuelUnitQuality;
                        if (_cursorIndexOfRequestedFuelUnitQuality != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfRequestedFuelUnitQuality)) {
                                _tmpRequestedFuelUnitQuality = null;
                            } else {
                                _tmpRequestedFuelUnitQuality = _cursor_3.getInt(_cursorIndexOfRequestedFuelUnitQuality);
                            }
                            _result_3.requestedFuelUnitQuality = _tmpRequestedFuelUnitQuality;
                        }
                        final Double _tmp_1;
                        if (_cursorIndexOfRequestedFuelConversionRate != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfRequestedFuelConversionRate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor_3.getDouble(_cursorIndexOfRequestedFuelConversionRate);
                            }
                            Converters.toBigDecimal(_tmp_1);
                        }
                        // Columns for BigDecimal fields are read as a double first, with NULL kept
                        // as a null Double, and then handed to Converters.toBigDecimal. The field
                        // receives whatever that converter returns. The same two steps repeat for
                        // the odometer, fuel and several inspection columns below.
                        final BigDecimal _tmpOdometerMin;
                        if (_cursorIndexOfOdometerMin != -1) {
                            final Double _tmp_2;
                            if (_cursor_3.isNull(_cursorIndexOfOdometerMin)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor_3.getDouble(_cursorIndexOfOdometerMin);
                            }
                            _tmpOdometerMin = Converters.toBigDecimal(_tmp_2);
                            _result_3.odometerMin = _tmpOdometerMin;
                        }
                        final BigDecimal _tmpOdometerMax;
                        if (_cursorIndexOfOdometerMax != -1) {
                            final Double _tmp_3;
                            if (_cursor_3.isNull(_cursorIndexOfOdometerMax)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor_3.getDouble(_cursorIndexOfOdometerMax);
                            }
                            _tmpOdometerMax = Converters.toBigDecimal(_tmp_3);
                            _result_3.odometerMax = _tmpOdometerMax;
                        }
                        final BigDecimal _tmpAuto0;
                        if (_cursorIndexOfOdometerZero != -1) {
                            final Double _tmp_4;
                            if (_cursor_3.isNull(_cursorIndexOfOdometerZero)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor_3.getDouble(_cursorIndexOfOdometerZero);
                            }
                            _tmpAuto0 = Converters.toBigDecimal(_tmp_4);
                            _result_3.auto0 = _tmpAuto0;
                        }
                        // The input to the converter is already a double, so any digits beyond
                        // double precision are lost before the BigDecimal is built. This holds for
                        // every fuel usage and total column here.
                        final BigDecimal _tmpFuelUsageConsumption;
                        if (_cursorIndexOfFuelUsageConsumption != -1) {
                            final Double _tmp_5;
                            if (_cursor_3.isNull(_cursorIndexOfFuelUsageConsumption)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor_3.getDouble(_cursorIndexOfFuelUsageConsumption);
                            }
                            _tmpFuelUsageConsumption = Converters.toBigDecimal(_tmp_5);
                            _result_3.fuelUsageConsumption = _tmpFuelUsageConsumption;
                        }
                        final BigDecimal _tmpFuelUsagePrice;
                        if (_cursorIndexOfFuelUsagePrice != -1) {
                            final Double _tmp_6;
                            if (_cursor_3.isNull(_cursorIndexOfFuelUsagePrice)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor_3.getDouble(_cursorIndexOfFuelUsagePrice);
                            }
                            _tmpFuelUsagePrice = Converters.toBigDecimal(_tmp_6);
                            _result_3.fuelUsagePrice = _tmpFuelUsagePrice;
                        }
                        final BigDecimal _tmpFuelUsageRate;
                        if (_cursorIndexOfFuelUsageRate != -1) {
                            final Double _tmp_7;
                            if (_cursor_3.isNull(_cursorIndexOfFuelUsageRate)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor_3.getDouble(_cursorIndexOfFuelUsageRate);
                            }
                            _tmpFuelUsageRate = Converters.toBigDecimal(_tmp_7);
                            _result_3.fuelUsageRate = _tmpFuelUsageRate;
                        }
                        final BigDecimal _tmpFuelTotalUsed;
                        if (_cursorIndexOfFuelTotalUsed != -1) {
                            final Double _tmp_8;
                            if (_cursor_3.isNull(_cursorIndexOfFuelTotalUsed)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor_3.getDouble(_cursorIndexOfFuelTotalUsed);
                            }
                            _tmpFuelTotalUsed = Converters.toBigDecimal(_tmp_8);
                            _result_3.fuelTotalUsed = _tmpFuelTotalUsed;
                        }
                        final BigDecimal _tmpFuelTotalPrice;
                        if (_cursorIndexOfFuelTotalPrice != -1) {
                            final Double _tmp_9;
                            if (_cursor_3.isNull(_cursorIndexOfFuelTotalPrice)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _cursor_3.getDouble(_cursorIndexOfFuelTotalPrice);
                            }
                            _tmpFuelTotalPrice = Converters.toBigDecimal(_tmp_9);
                            _result_3.fuelTotalPrice = _tmpFuelTotalPrice;
                        }
                        final BigDecimal _tmpFuelTotalRate;
                        if (_cursorIndexOfFuelTotalRate != -1) {
                            final Double _tmp_10;
                            if (_cursor_3.isNull(_cursorIndexOfFuelTotalRate)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor_3.getDouble(_cursorIndexOfFuelTotalRate);
                            }
                            _tmpFuelTotalRate = Converters.toBigDecimal(_tmp_10);
                            _result_3.fuelTotalRate = _tmpFuelTotalRate;
                        }
                        final BigDecimal _tmpFuelUsagePerDay;
                        if (_cursorIndexOfFuelUsagePerDay != -1) {
                            final Double _tmp_11;
                            if (_cursor_3.isNull(_cursorIndexOfFuelUsagePerDay)) {
                                _tmp_11 = null;
                            } else {
                                _tmp_11 = _cursor_3.getDouble(_cursorIndexOfFuelUsagePerDay);
                            }
                            _tmpFuelUsagePerDay = Converters.toBigDecimal(_tmp_11);
                            _result_3.fuelUsagePerDay = _tmpFuelUsagePerDay;
                        }
                        final BigDecimal _tmpFuelUsageTotalPerDay;
                        if (_cursorIndexOfFuelUsageTotalPerDay != -1) {
                            final Double _tmp_12;
                            if (_cursor_3.isNull(_cursorIndexOfFuelUsageTotalPerDay)) {
                                _tmp_12 = null;
                            } else {
                                _tmp_12 = _cursor_3.getDouble(_cursorIndexOfFuelUsageTotalPerDay);
                            }
                            _tmpFuelUsageTotalPerDay = Converters.toBigDecimal(_tmp_12);
                            _result_3.fuelUsageTotalPerDay = _tmpFuelUsageTotalPerDay;
                        }
                        // The insurance text columns are stored as plain strings, with NULL kept
                        // as null. v22, v23 and v24 fill insurancePolicy1, insurancePolicy2 and
                        // insurancePolicyMemo, in that order.
                        final String _tmpInsurancePolicy1;
                        if (_cursorIndexOfInsuranceNumber != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInsuranceNumber)) {
                                _tmpInsurancePolicy1 = null;
                            } else {
                                _tmpInsurancePolicy1 = _cursor_3.getString(_cursorIndexOfInsuranceNumber);
                            }
                            _result_3.insurancePolicy1 = _tmpInsurancePolicy1;
                        }
                        final String _tmpInsurancePolicy2;
                        if (_cursorIndexOfInsuranceContract != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInsuranceContract)) {
                                _tmpInsurancePolicy2 = null;
                            } else {
                                _tmpInsurancePolicy2 = _cursor_3.getString(_cursorIndexOfInsuranceContract);
                            }
                            _result_3.insurancePolicy2 = _tmpInsurancePolicy2;
                        }
                        final String _tmpInsurancePolicyMemo;
                        if (_cursorIndexOfInsuranceFiles != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInsuranceFiles)) {
                                _tmpInsurancePolicyMemo = null;
                            } else {
                                _tmpInsurancePolicyMemo = _cursor_3.getString(_cursorIndexOfInsuranceFiles);
                            }
                            _result_3.insurancePolicyMemo = _tmpInsurancePolicyMemo;
                        }
                        final String _tmpInsuranceValidFrom;
                        if (_cursorIndexOfInsuranceValidFrom != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInsuranceValidFrom)) {
                                _tmpInsuranceValidFrom = null;
                            } else {
                                _tmpInsuranceValidFrom = _cursor_3.getString(_cursorIndexOfInsuranceValidFrom);
                            }
                        }
                        final String _tmpInsuranceLink;
                        if (_cursorIndexOfInsuranceLink != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInsuranceLink)) {
                                _tmpInsuranceLink = null;
                            } else {
                                _tmpInsuranceLink = _cursor_3.getString(_cursorIndexOfInsuranceLink);
                            }
                            _result_3.insuranceLink = _tmpInsuranceLink;
                        }
                        final String _tmpInsuranceMemo;
                        if (_cursorIndexOfInsuranceMemo != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInsuranceMemo)) {
                                _tmpInsuranceMemo = null;
                            } else {
                                _tmpInsuranceMemo = _cursor_3.getString(_cursorIndexOfInsuranceMemo);
                            }
                            _result_3.insuranceMemo = _tmpInsuranceMemo;
                        }
                        // Date columns are read as a long, or null when the column is NULL, and
                        // passed to Converters.toDate. The field receives that converter's result.
                        final Date _tmpInspectionFirst;
                        if (_cursorIndexOfInspectionFirst != -1) {
                            final Long _tmp_14;
                            if (_cursor_3.isNull(_cursorIndexOfInspectionFirst)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor_3.getLong(_cursorIndexOfInspectionFirst);
                            }
                            _tmpInspectionFirst = Converters.toDate(_tmp_14);
                            _result_3.inspectionFirst = _tmpInspectionFirst;
                        }
                        final Date _tmpInspectionNext;
                        if (_cursorIndexOfInspectionNext != -1) {
                            final Long _tmp_15;
                            if (_cursor_3.isNull(_cursorIndexOfInspectionNext)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = _cursor_3.getLong(_cursorIndexOfInspectionNext);
                            }
                            _tmpInspectionNext = Converters.toDate(_tmp_15);
                            _result_3.inspectionNext = _tmpInspectionNext;
                        }
                        // Here the temporary is declared outside the column check, but the flow is
                        // the same: a double, or null for NULL, converted with toBigDecimal.
                        final Double _tmp_16;
                        final BigDecimal _tmpInspectionNextHu;
                        if (_cursorIndexOfInspectionNextHu != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInspectionNextHu)) {
                                _tmp_16 = null;
                            } else {
                                _tmp_16 = _cursor_3.getDouble(_cursorIndexOfInspectionNextHu);
                            }
                            _tmpInspectionNextHu = Converters.toBigDecimal(_tmp_16);
                            _result_3.inspectionNextHu = _tmpInspectionNextHu;
                        }
                        final Double _tmp_17;
                        final BigDecimal _tmpInspectionNextExhaustOpacity;
                        if (_cursorIndexOfInspectionNextExhaustOpacity != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInspectionNextExhaustOpacity)) {
                                _tmp_17 = null;
                            } else {
                                _tmp_17 = _cursor_3.getDouble(_cursorIndexOfInspectionNextExhaustOpacity);
                            }
                            _tmpInspectionNextExhaustOpacity = Converters.toBigDecimal(_tmp_17);
                            _result_3.inspectionNextExhaustOpacity = _tmpInspectionNextExhaustOpacity;
                        }
                        // Goes through the long-to-Date path, like inspectionFirst and
                        // inspectionNext above.
                        final Date _tmpInspectionNextDpf;
                        if (_cursorIndexOfInspectionNextDpf != -1) {
                            final Long _tmp_18;
                            if (_cursor_3.isNull(_cursorIndexOfInspectionNextDpf)) {
                                _tmp_18 = null;
                            } else {
                                _tmp_18 = _cursor_3.getLong(_cursorIndexOfInspectionNextDpf);
                            }
                            _tmpInspectionNextDpf = Converters.toDate(_tmp_18);
                            _result_3.inspectionNextDpf = _tmpInspectionNextDpf;
                        }
                        // v33 fills inspectionDate through toBigDecimal, so this field takes that
                        // converter's numeric result, not a Date.
                        final Double _tmp_19;
                        final BigDecimal _tmpInspectionDate;
                        if (_cursorIndexOfInspectionDate != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInspectionDate)) {
                                _tmp_19 = null;
                            } else {
                                _tmp_19 = _cursor_3.getDouble(_cursorIndexOfInspectionDate);
                            }
                            _tmpInspectionDate = Converters.toBigDecimal(_tmp_19);
                            _result_3.inspectionDate = _tmpInspectionDate;
                        }
                        final Double _tmp_20;
                        final BigDecimal _tmpInspectionNextEmissionTest;
                        if (_cursorIndexOfInspectionNextEmissionTest != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfInspectionNextEmissionTest)) {
                                _tmp_20 = null;
                            } else {
                                _tmp_20 = _cursor_3.getDouble(_cursorIndexOfInspectionNextEmissionTest);
                            }
                            _tmpInspectionNextEmissionTest = Converters.toBigDecimal(_tmp_20);
                            _result_3.inspectionNextEmissionTest = _tmpInspectionNextEmissionTest;
                        }
                        // ownerSince also uses the long-to-Date path.
                        final Date _tmpOwnerSince;
                        if (_cursorIndexOfOwnerSince != -1) {
                            final Long _tmp_21;
                            if (_cursor_3.isNull(_cursorIndexOfOwnerSince)) {
                                _tmp_21 = null;
                            } else {
                                _tmp_21 = _cursor_3.getLong(_cursorIndexOfOwnerSince);
                            }
                            _tmpOwnerSince = Converters.toDate(_tmp_21);
                            _result_3.ownerSince = _tmpOwnerSince;
                        }
                        // SQLite has no boolean type, so the flag is read as an integer and mapped
                        // to three states. NULL gives null, 0 gives false, and any other value,
                        // such as 1 or -1, gives true.
                        final Integer _tmp_22;
                        final Boolean _tmpFuelTypeExemption;
                        if (_cursorIndexOfFuelTypeExemption != -1) {
                            if (_cursor_3.isNull(_cursorIndexOfFuelTypeExemption)) {
                                _tmp_22 = null;
                            } else {
                                _tmp_22 = _cursor_3.getInt(_cursorIndexOfFuelTypeExemption);
                            }
                            if (_tmp_22 == null) {
                                _tmpFuelTypeExemption = null;
                            } else {
                                _tmpFuelTypeExemption = _tmp_22 != 0;
                            }
                            _result_3.fuelTypeExemption = _tmpFuelTypeExemption;
                        }
                    } else {
                        // An empty result yields null rather than an empty VehicleInfo.
                        _result_3 = null;
                    }
                    return _result_3;
                } finally {
                    // The finally block closes the cursor even when a getter or converter throws
                    // partway through the row.
                    _cursor_3.close();
                }
            // Reads every row of the pooled query into a list of IntValueEntry. Unlike kinds 2, 4
            // and 6, this branch returns a list, which is empty rather than null when the query
            // matches nothing.
            case 5:
                final CallbackAdapter _callbackAdapter = (CallbackAdapter) this.owner;
                final RoomSQLiteQuery _statement = (RoomSQLiteQuery) this.argument;
                // The adapter's target must be the app's Room database implementation class. Any
                // other object there fails the cast with ClassCastException before the query runs.
                final Cursor _cursor_2 = DBUtil.query((GarlavikDatabase_Impl) _callbackAdapter.target, _statement, false, null);
                try {
                    // Columns are taken by position 0 to 5, so the query must select id, index,
                    // offset, value, hits and misses in exactly that order. Adding or reordering
                    // columns in the SQL shifts every field.
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfIndex = 1;
                    final int _cursorIndexOfOffset = 2;
                    final int _cursorIndexOfValue = 3;
                    final int _cursorIndexOfHits = 4;
                    final int _cursorIndexOfMisses = 5;
                    final ArrayList<IntValueEntry> _result_2;
                    // getCount() sizes the list up front; for 40 rows, the list holds 40 entries
                    // without growing.
                    _result_2 = new ArrayList<IntValueEntry>(_cursor_2.getCount());
                    // A fresh cursor sits before the first row. moveToNext() reaches row one on
                    // the first pass and returns false after the last row, which ends the loop.
                    while (_cursor_2.moveToNext()) {
                        final IntValueEntry _item_2;
                        final int _tmpId_1;
                        _tmpId_1 = _cursor_2.getInt(_cursorIndexOfId);
                        final int _tmpIndex;
                        _tmpIndex = _cursor_2.getInt(_cursorIndexOfIndex);
                        final int _tmpOffset;
                        _tmpOffset = _cursor_2.getInt(_cursorIndexOfOffset);
                        // The first three columns are constructor arguments, while hits and misses
                        // are assigned as fields afterwards. The entry is complete only after both
                        // assignments below.
                        _item_2 = new IntValueEntry(_tmpId_1, _tmpIndex, _tmpOffset);
                        final int _tmpValue;
                        _tmpValue = _cursor_2.getInt(_cursorIndexOfValue);
                        final int _tmpHits;
                        _tmpHits = _cursor_2.getInt(_cursorIndexOfHits);
                        _item_2.hits = _tmpHits;
                        final int _tmpMisses;
                        _tmpMisses = _cursor_2.getInt(_cursorIndexOfMisses);
                        _item_2.misses = _tmpMisses;
                        // Rows are added in cursor order, so the list keeps whatever ordering the
                        // query's SQL imposes.
                        _result_2.add(_item_2);
                    }
                    return _result_2;
                } finally {
                    _cursor_2.close();
                }
            // Maps the first row of the pooled record query onto a VehicleSummary, reading fixed
            // positions 0 to 3 as kind 2 does.
            case 6:
                final RecordDao _recordDao = (RecordDao) this.owner;
                final RoomSQLiteQuery _statement_2 = (RoomSQLiteQuery) this.argument;
                final Cursor _cursor_4 = DBUtil.query(_recordDao.database, _statement_2, false, null);
                try {
                    final int _cursorIndexOfRecordId = 0;
                    final int _cursorIndexOfType = 1;
                    final int _cursorIndexOfSummary = 2;
                    final int _cursorIndexOfMaxOdometer = 3;

                    final VehicleSummary _result_4;
                    // Only row one is used. Any further rows the query returns are ignored.
                    if (_cursor_4.moveToFirst()) {
                        _result_4 = new VehicleSummary();
                        final long _tmpRecordId;
                        _tmpRecordId = _cursor_4.getLong(_cursorIndexOfRecordId);
                        final int _tmpType;
                        _tmpType = _cursor_4.getInt(_cursorIndexOfType);
                        final String _tmpSummary;
                        if (_cursor_4.isNull(_cursorIndexOfSummary)) {
                            _tmpSummary = null;
                        } else {
                            _tmpSummary = _cursor_4.getString(_cursorIndexOfSummary);
                        }
                        final Integer _tmpMaxOdometer;
                        // A NULL in the fourth column stays null in maxOdometer instead of being
                        // read as a number, so null and 0 remain distinct values for callers.
                        if (_cursor_4.isNull(_cursorIndexOfMaxOdometer)) {
                            _tmpMaxOdometer = null;
                        } else {
                            _tmpMaxOdometer = _cursor_4.getInt(_cursorIndexOfMaxOdometer);
                        }
                        _result_4.maxOdometer = _tmpMaxOdometer;
                    } else {
                        // As with kinds 2 and 4, no row gives null.
                        _result_4 = null;
                    }
                    return _result_4;
                } finally {
                    _cursor_4.close();
                }
            // finalize() sends these kinds to its default branch as well, so they hold nothing
            // that needs releasing.
            default:
                // kind 7 was the billing library's purchase query (now the real library's
                // queryPurchasesAsync, see CallbackAdapter.onBillingSetupFinished)
                return null;
        }
    }

}
