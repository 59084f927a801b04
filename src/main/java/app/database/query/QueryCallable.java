/*
 * Runs one prepared Room query against the database held by a VehicleVersionDao and converts the
 * cursor into a value chosen by kind, so one Callable type serves many single-query lookups. The
 * dao supplies only the database; the query with its bound arguments and the cancellation signal
 * come from the constructor and are used as given. Kinds 0 and 1 read the same 38 columns by
 * position into Attachment objects, so any query used with them must return its columns in exactly
 * that order. No result is cached; each call opens and closes its own cursor.
 */
package app.database.query;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;
import app.model.Attachment;
import app.data.model.ExportState;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one prepared query and maps the cursor by kind: 0 gives one Attachment, 1 a list, 2 one
 * ExportState, 3 a BigDecimal, 4 and others a Boolean. Every branch closes its cursor in
 * finally, even when mapping throws.
 */
public final class QueryCallable implements Callable {
    /**
     * Selects the mapping branch in call(); values other than 0 to 4 fall to the null-aware
     * Boolean branch.
     */
    public final int kind;
    /**
     * Used only for its database field.
     */
    public final VehicleVersionDao dao;
    /**
     * Must already have its arguments bound; call() only runs it.
     */
    public final RoomSQLiteQuery query;
    /**
     * Handed to DBUtil.query on every branch, so cancelling it aborts the running query.
     */
    public final CancellationSignal signal;

    /**
     * Argument order differs from field order: the kind comes last.
     */
    public QueryCallable(VehicleVersionDao vehicleversiondao, RoomSQLiteQuery roomsqlitequery, CancellationSignal cancellationsignal, int i) {
        this.kind = i;
        this.dao = vehicleversiondao;
        this.query = roomsqlitequery;
        this.signal = cancellationsignal;
    }


    @Override
    public final Object call() {
        // Every branch returns, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                GarlavikDatabase_Impl database = this.dao.database;
                RoomSQLiteQuery query = this.query;
                CancellationSignal signal = this.signal;
                Attachment entity = null;
                // Passing false skips Room's optional in-memory copy, so rows are read straight
                // from the database cursor until it is closed.
                Cursor csr = DBUtil.query(database, query, false, signal);
                try {
                    // Only the first row is mapped; for example, a query matching three rows still
                    // yields one Attachment built from the first, and no row leaves entity null.
                    if (csr.moveToFirst()) {
                        entity = new Attachment();
                        // Column 0 has no null check, unlike the nullable columns that follow.
                        entity.id = csr.getLong(0);
                        // Nullable columns are tested with isNull first, because getInt and
                        // getLong return primitives and cannot report NULL.
                        if (csr.isNull(1)) {
                            entity.timestamp = null;
                        } else {
                            // Boxing with Long.valueOf lets the field hold null for the NULL case.
                            entity.timestamp = Long.valueOf(csr.getLong(1));
                        }
                        if (csr.isNull(2)) {
                            entity.vehicleTypeId = null;
                        } else {
                            entity.vehicleTypeId = Integer.valueOf(csr.getInt(2));
                        }
                        if (csr.isNull(3)) {
                            entity.unitDistanceId = null;
                        } else {
                            entity.unitDistanceId = Integer.valueOf(csr.getInt(3));
                        }
                        if (csr.isNull(4)) {
                            entity.unitCurrency = null;
                        } else {
                            // Text columns get the same check, so a NULL text column stays null.
                            entity.unitCurrency = csr.getString(4);
                        }
                        if (csr.isNull(5)) {
                            entity.drivetrain_1_unitVolumeId = null;
                        } else {
                            entity.drivetrain_1_unitVolumeId = Integer.valueOf(csr.getInt(5));
                        }
                        if (csr.isNull(6)) {
                            entity.drivetrain_1_unitConsumptionId = null;
                        } else {
                            entity.drivetrain_1_unitConsumptionId = Integer.valueOf(csr.getInt(6));
                        }
                        if (csr.isNull(7)) {
                            entity.uuid = null;
                        } else {
                            entity.uuid = csr.getString(7);
                        }
                        // Flags are stored as integers with no null check; any non-zero value,
                        // such as 1 or 2, maps to true and 0 to false.
                        entity.settingConsumptionCalculation = csr.getInt(8) != 0;
                        entity.settingFavorite = csr.getInt(9) != 0;
                        entity.settingDisabledBC = csr.getInt(10) != 0;
                        // The two decimal-place settings are plain ints with no null check.
                        entity.settingInputVolumeDecimalPlacesId = csr.getInt(11);
                        entity.settingInputVolumePriceDecimalPlacesId = csr.getInt(12);
                        entity.settingFillUpSetLastVolumePrice = csr.getInt(13) != 0;
                        if (csr.isNull(14)) {
                            entity.make = null;
                        } else {
                            entity.make = csr.getString(14);
                        }
                        if (csr.isNull(15)) {
                            entity.model = null;
                        } else {
                            entity.model = csr.getString(15);
                        }
                        if (csr.isNull(16)) {
                            entity.drivetrain_1_powertrainId = null;
                        } else {
                            entity.drivetrain_1_powertrainId = Integer.valueOf(csr.getInt(16));
                        }
                        // REAL columns go through Double and Converters.toBigDecimal, with null
                        // passed for NULL so the converter decides that case; the result is only
                        // as exact as the stored double.
                        entity.drivetrain_1_capacity = Converters.toBigDecimal(csr.isNull(17) ? null : Double.valueOf(csr.getDouble(17)));
                        // Read as a plain int with no null check.
                        entity.drivetrainId = csr.getInt(18);
                        if (csr.isNull(19)) {
                            entity.drivetrain_2_unitVolumeId = null;
                        } else {
                            entity.drivetrain_2_unitVolumeId = Integer.valueOf(csr.getInt(19));
                        }
                        if (csr.isNull(20)) {
                            entity.drivetrain_2_unitConsumptionId = null;
                        } else {
                            entity.drivetrain_2_unitConsumptionId = Integer.valueOf(csr.getInt(20));
                        }
                        if (csr.isNull(21)) {
                            entity.drivetrain_2_powertrainId = null;
                        } else {
                            entity.drivetrain_2_powertrainId = Integer.valueOf(csr.getInt(21));
                        }
                        // Second drivetrain capacity uses the same REAL conversion as column 17.
                        entity.drivetrain_2_capacity = Converters.toBigDecimal(csr.isNull(22) ? null : Double.valueOf(csr.getDouble(22)));
                        if (csr.isNull(23)) {
                            entity.notes = null;
                        } else {
                            entity.notes = csr.getString(23);
                        }
                        if (csr.isNull(24)) {
                            entity.licenseNumber = null;
                        } else {
                            entity.licenseNumber = csr.getString(24);
                        }
                        if (csr.isNull(25)) {
                            entity.engine = null;
                        } else {
                            entity.engine = csr.getString(25);
                        }
                        if (csr.isNull(26)) {
                            entity.color = null;
                        } else {
                            entity.color = csr.getString(26);
                        }
                        if (csr.isNull(27)) {
                            entity.identNumber = null;
                        } else {
                            entity.identNumber = csr.getString(27);
                        }
                        if (csr.isNull(28)) {
                            entity.insurance = null;
                        } else {
                            entity.insurance = csr.getString(28);
                        }
                        // Date columns are read as longs and converted by Converters.toDate, with
                        // null again standing for NULL.
                        entity.manufactureDate = Converters.toDate(csr.isNull(29) ? null : Long.valueOf(csr.getLong(29)));
                        entity.purchaseDate = Converters.toDate(csr.isNull(30) ? null : Long.valueOf(csr.getLong(30)));
                        // Odometer and price columns use the REAL-to-BigDecimal conversion
                        // described above.
                        entity.purchaseOdometer = Converters.toBigDecimal(csr.isNull(31) ? null : Double.valueOf(csr.getDouble(31)));
                        entity.purchasePrice = Converters.toBigDecimal(csr.isNull(32) ? null : Double.valueOf(csr.getDouble(32)));
                        entity.sellingDate = Converters.toDate(csr.isNull(33) ? null : Long.valueOf(csr.getLong(33)));
                        entity.sellingOdometer = Converters.toBigDecimal(csr.isNull(34) ? null : Double.valueOf(csr.getDouble(34)));
                        entity.sellingPrice = Converters.toBigDecimal(csr.isNull(35) ? null : Double.valueOf(csr.getDouble(35)));
                        entity.firstRegistrationDate = Converters.toDate(csr.isNull(36) ? null : Long.valueOf(csr.getLong(36)));
                        // Column 37 is the last one read, so the query needs at least 38 columns.
                        if (csr.isNull(37)) {
                            entity.pictureUUID = null;
                        } else {
                            entity.pictureUUID = csr.getString(37);
                        }
                    }
                    // Null when the query returned no row, so the caller must handle that case.
                    return entity;
                } finally {
                    csr.close();
                }
            // Same column layout as kind 0, mapped for every row; keep both branches in step when
            // columns change.
            case 1:
                GarlavikDatabase_Impl database1 = this.dao.database;
                CancellationSignal signal1 = this.signal;
                Cursor cursor = DBUtil.query(database1, this.query, false, signal1);
                try {
                    // Pre-sized to the row count; an empty result gives an empty list, never null.
                    ArrayList arraylist = new ArrayList(cursor.getCount());
                    // moveToNext from the position before the first row visits each row once; for
                    // example, three rows give a list of three Attachments.
                    while (cursor.moveToNext()) {
                        Attachment entity1 = new Attachment();
                        entity1.id = cursor.getLong(0);
                        if (cursor.isNull(1)) {
                            entity1.timestamp = null;
                        } else {
                            entity1.timestamp = Long.valueOf(cursor.getLong(1));
                        }
                        if (cursor.isNull(2)) {
                            entity1.vehicleTypeId = null;
                        } else {
                            entity1.vehicleTypeId = Integer.valueOf(cursor.getInt(2));
                        }
                        if (cursor.isNull(3)) {
                            entity1.unitDistanceId = null;
                        } else {
                            entity1.unitDistanceId = Integer.valueOf(cursor.getInt(3));
                        }
                        if (cursor.isNull(4)) {
                            entity1.unitCurrency = null;
                        } else {
                            entity1.unitCurrency = cursor.getString(4);
                        }
                        if (cursor.isNull(5)) {
                            entity1.drivetrain_1_unitVolumeId = null;
                        } else {
                            entity1.drivetrain_1_unitVolumeId = Integer.valueOf(cursor.getInt(5));
                        }
                        if (cursor.isNull(6)) {
                            entity1.drivetrain_1_unitConsumptionId = null;
                        } else {
                            entity1.drivetrain_1_unitConsumptionId = Integer.valueOf(cursor.getInt(6));
                        }
                        if (cursor.isNull(7)) {
                            entity1.uuid = null;
                        } else {
                            entity1.uuid = cursor.getString(7);
                        }
                        entity1.settingConsumptionCalculation = cursor.getInt(8) != 0;
                        entity1.settingFavorite = cursor.getInt(9) != 0;
                        entity1.settingDisabledBC = cursor.getInt(10) != 0;
                        entity1.settingInputVolumeDecimalPlacesId = cursor.getInt(11);
                        entity1.settingInputVolumePriceDecimalPlacesId = cursor.getInt(12);
                        entity1.settingFillUpSetLastVolumePrice = cursor.getInt(13) != 0;
                        if (cursor.isNull(14)) {
                            entity1.make = null;
                        } else {
                            entity1.make = cursor.getString(14);
                        }
                        if (cursor.isNull(15)) {
                            entity1.model = null;
                        } else {
                            entity1.model = cursor.getString(15);
                        }
                        if (cursor.isNull(16)) {
                            entity1.drivetrain_1_powertrainId = null;
                        } else {
                            entity1.drivetrain_1_powertrainId = Integer.valueOf(cursor.getInt(16));
                        }
                        // Capacity conversion matches kind 0: NULL passes null to the converter.
                        entity1.drivetrain_1_capacity = Converters.toBigDecimal(cursor.isNull(17) ? null : Double.valueOf(cursor.getDouble(17)));
                        entity1.drivetrainId = cursor.getInt(18);
                        if (cursor.isNull(19)) {
                            entity1.drivetrain_2_unitVolumeId = null;
                        } else {
                            entity1.drivetrain_2_unitVolumeId = Integer.valueOf(cursor.getInt(19));
                        }
                        if (cursor.isNull(20)) {
                            entity1.drivetrain_2_unitConsumptionId = null;
                        } else {
                            entity1.drivetrain_2_unitConsumptionId = Integer.valueOf(cursor.getInt(20));
                        }
                        if (cursor.isNull(21)) {
                            entity1.drivetrain_2_powertrainId = null;
                        } else {
                            entity1.drivetrain_2_powertrainId = Integer.valueOf(cursor.getInt(21));
                        }
                        entity1.drivetrain_2_capacity = Converters.toBigDecimal(cursor.isNull(22) ? null : Double.valueOf(cursor.getDouble(22)));
                        if (cursor.isNull(23)) {
                            entity1.notes = null;
                        } else {
                            entity1.notes = cursor.getString(23);
                        }
                        if (cursor.isNull(24)) {
                            entity1.licenseNumber = null;
                        } else {
                            entity1.licenseNumber = cursor.getString(24);
                        }
                        if (cursor.isNull(25)) {
                            entity1.engine = null;
                        } else {
                            entity1.engine = cursor.getString(25);
                        }
                        if (cursor.isNull(26)) {
                            entity1.color = null;
                        } else {
                            entity1.color = cursor.getString(26);
                        }
                        if (cursor.isNull(27)) {
                            entity1.identNumber = null;
                        } else {
                            entity1.identNumber = cursor.getString(27);
                        }
                        if (cursor.isNull(28)) {
                            entity1.insurance = null;
                        } else {
                            entity1.insurance = cursor.getString(28);
                        }
                        // Date and REAL conversions match kind 0 field for field.
                        entity1.manufactureDate = Converters.toDate(cursor.isNull(29) ? null : Long.valueOf(cursor.getLong(29)));
                        entity1.purchaseDate = Converters.toDate(cursor.isNull(30) ? null : Long.valueOf(cursor.getLong(30)));
                        entity1.purchaseOdometer = Converters.toBigDecimal(cursor.isNull(31) ? null : Double.valueOf(cursor.getDouble(31)));
                        entity1.purchasePrice = Converters.toBigDecimal(cursor.isNull(32) ? null : Double.valueOf(cursor.getDouble(32)));
                        entity1.sellingDate = Converters.toDate(cursor.isNull(33) ? null : Long.valueOf(cursor.getLong(33)));
                        entity1.sellingOdometer = Converters.toBigDecimal(cursor.isNull(34) ? null : Double.valueOf(cursor.getDouble(34)));
                        entity1.sellingPrice = Converters.toBigDecimal(cursor.isNull(35) ? null : Double.valueOf(cursor.getDouble(35)));
                        entity1.firstRegistrationDate = Converters.toDate(cursor.isNull(36) ? null : Long.valueOf(cursor.getLong(36)));
                        if (cursor.isNull(37)) {
                            entity1.pictureUUID = null;
                        } else {
                            entity1.pictureUUID = cursor.getString(37);
                        }
                        // Rows are added in cursor order, so the list keeps the query's ORDER BY.
                        arraylist.add(entity1);
                    }
                    return arraylist;
                } finally {
                    cursor.close();
                }
            // Reads only the first row into an ExportState; no row gives null.
            case 2:
                GarlavikDatabase_Impl database2 = this.dao.database;
                CancellationSignal signal2 = this.signal;
                ExportState exportDbState = null;
                Cursor cursor2 = DBUtil.query(database2, this.query, false, signal2);
                try {
                    if (cursor2.moveToFirst()) {
                        // Only id, name (column 3) and state (column 4) are set on the
                        // ExportState.
                        exportDbState = new ExportState();
                        exportDbState.id = cursor2.getLong(0);
                        if (!cursor2.isNull(1)) {
                            cursor2.getString(1);
                        }
                        if (!cursor2.isNull(2)) {
                            cursor2.getString(2);
                        }
                        if (cursor2.isNull(3)) {
                            exportDbState.name = null;
                        } else {
                            exportDbState.name = cursor2.getString(3);
                        }
                        if (cursor2.isNull(4)) {
                            exportDbState.state = null;
                        } else {
                            exportDbState.state = Integer.valueOf(cursor2.getInt(4));
                        }
                    }
                } finally {
                    cursor2.close();
                }
                // Null when the query returned no row.
                return exportDbState;
            // Reads column 0 of the first row as a number and converts it to BigDecimal.
            case 3:
                Cursor cursor3 = DBUtil.query(this.dao.database, this.query, false, this.signal);
                try {
                    // Stays null if there is no row; a NULL in column 0 instead passes null to
                    // Converters.toBigDecimal, whose result then decides the value.
                    BigDecimal bigDecimal = null;
                    Double valueOf = null;
                    if (cursor3.moveToFirst()) {
                        if (!cursor3.isNull(0)) {
                            valueOf = Double.valueOf(cursor3.getDouble(0));
                        }
                        bigDecimal = Converters.toBigDecimal(valueOf);
                    }
                    return bigDecimal;
                } finally {
                    cursor3.close();
                }
            // First row's column 0 as a Boolean: non-zero is true, so a count of 3 gives TRUE, and
            // no row gives null.
            case 4:
                GarlavikDatabase_Impl database4 = this.dao.database;
                RoomSQLiteQuery query4 = this.query;
                CancellationSignal signal4 = this.signal;
                Boolean ifHas = null;
                Cursor cursor4 = DBUtil.query(database4, query4, false, signal4);
                try {
                    if (cursor4.moveToFirst()) {
                        // Column 0 is not null-checked here; the default branch is the one that
                        // keeps NULL apart.
                        ifHas = new Boolean(cursor4.getInt(0) != 0);
                    }
                    return ifHas;
                } finally {
                    cursor4.close();
                }
            // Three-way result from column 0: NULL or no row gives null, 0 gives FALSE, and any
            // other value, such as 5, gives TRUE.
            default:
                GarlavikDatabase_Impl database5 = this.dao.database;
                RoomSQLiteQuery query5 = this.query;
                CancellationSignal signal5 = this.signal;
                Boolean ifContains = null;
                Cursor cursor5 = DBUtil.query(database5, query5, false, signal5);
                try {
                    if (cursor5.moveToFirst()) {
                        // isNull is checked before getInt so a NULL stays distinguishable from 0.
                        Integer valueOf2 = cursor5.isNull(0) ? null : Integer.valueOf(cursor5.getInt(0));
                        if (valueOf2 != null) {
                            ifContains = valueOf2.intValue() == 0 ? Boolean.FALSE : Boolean.TRUE;
                        }
                    }
                    return ifContains;
                } finally {
                    cursor5.close();
                }
        }
    }
}
