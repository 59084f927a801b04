/*
 * Runs as a WorkManager job that reads a delimited text file from a content Uri and turns each
 * data row into one of three entity kinds chosen by dataType: 0 builds Subscription entries, 1
 * builds Order entries and 2 builds Period entries. The constructor copies every setting out of
 * the input Data, including the index of the column that feeds each field, with -1 marking an
 * unmapped column. doWork loads a category name/id table and the vehicle's ExportEntry, then calls
 * importCsv, which fills the list for that kind and reports a status code with the failing row and
 * column. On success the list is either inserted in one transaction or rendered as up to ten
 * preview lines.
 */
package de.garlavik.android.work;

import de.garlavik.android.R;
import csvformat.CsvConfig;

import csvparser.CsvReader;

import app.repository.VideoStore;

import app.database.query.LocationDao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.garlavik.android.GarlavikApplication;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import app.db.entity.NamedRecord;

import app.format.ValueFormatter;

import billing.Order;
import billing.Subscription;
import billing.Period;

import helpers.CsvOptions;

import app.export.ExportEntry;

public class ImportCSVWorker extends Worker {

    public final long vehicleId;
    public final char delimiter;
    public final char quoteChar;
    public final char decimalSeparator;
    public final String dateFormat;
    public final String timeFormat;
    public final long defaultCategoryId;
    /**
     * Zero-based cell indexes into each parsed row. Every one defaults to -1, and importCsv tests
     * each against -1 before reading, so an unmapped column leaves its field untouched.
     */
    public final int categoryColumn;
    public final int typeDateColumn;
    public final int typeTimeColumn;
    public final int typeOdoColumn;
    public final int typeLocationColumn;
    public final int dateColumn;
    public final int timeColumn;
    public final int odoColumn;
    public final int tankColumn;
    public final int fpTankColumn;
    public final int fpQtyColumn;
    public final int fpConsumptionColumn;
    public final int fpIsPartialColumn;
    public final int fpFillLevelColumn;
    public final int fpIsMissedColumn;
    public final int fpStationColumn;
    public final int locationColumn;
    public final int notesColumn;
    public final Context appContext;
    public final Uri fromUri;
    public final ContentResolver contentResolver;
    /**
     * Selects the entity kind: 0, 1 or 2. importCsv creates a list only for these three values, so
     * any other value adds no entries and ends with status 7.
     */
    public final int dataType;
    /**
     * When true, doWork writes the parsed entries to the database; when false, it only builds
     * preview lines and reports zero rows imported.
     */
    public final boolean doImport;
    public final VideoStore appRepository;
    /**
     * Only the list that matches dataType is created, in importCsv; the other two stay null for
     * the whole run.
     */
    public ArrayList<Subscription> serviceEntries;
    public ArrayList<Order> refuelEntries;
    public ArrayList<Period> costEntries;
    /**
     * Filled by doWork before importCsv runs. nameToId resolves a category cell to an id, and
     * idToName turns the id back into a name for the preview. If two records share a name, the
     * later one's id wins in nameToId.
     */
    public HashMap<String, Long> nameToId;
    public HashMap<Long, String> idToName;
    /**
     * Looked up for vehicleId in doWork and read only while building preview lines, for units and
     * to decide whether the tank column is shown.
     */
    public ExportEntry unitPreferences;
    /**
     * Passed to the constructor of every new Order. defaultServiceTypeId is passed the same way to
     * every new Period.
     */
    public long defaultCostTypeId;
    public long defaultServiceTypeId;

    /**
     * Copies every setting out of the WorkerParameters input Data into final fields, so importCsv
     * and doWork depend only on these fields and not on the Data object.
     */
    public ImportCSVWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
        contentResolver = context.getContentResolver();
        GarlavikApplication appState = (GarlavikApplication) context.getApplicationContext();
        appRepository = VideoStore.getInstance(appState);
        Data mData = workerParams.getInputData();
        fromUri = Uri.parse(mData.getString("fromUri"));
        doImport = mData.getBoolean("import", false);
        dataType = mData.getInt("dataType", -1);
        vehicleId = mData.getLong("vehicleId", -1L);

        // Only the first character of each stored string is used. If a key is missing, the
        // delimiter falls back to a comma, the quote to a double quote and the decimal separator
        // to a comma.
        delimiter = (mData.getString("delimiter") != null) ? mData.getString("delimiter").charAt(0) : ',';
        quoteChar = (mData.getString("quoteChar") != null) ? mData.getString("quoteChar").charAt(0) : '\"';
        decimalSeparator = (mData.getString("decSep") != null) ? mData.getString("decSep").charAt(0) : ',';
        dateFormat = mData.getString("dateFormat");
        timeFormat = mData.getString("timeFormat");
        // Category id used for a service row when no category column is mapped or when the cell's
        // text matches no known category name.
        defaultCategoryId = mData.getLong("defCatId", -1L);
        categoryColumn = mData.getInt("colCatId", -1);
        typeDateColumn = mData.getInt("colTpDateS", -1);
        typeTimeColumn = mData.getInt("colTpTimeS", -1);
        typeOdoColumn = mData.getInt("colTpOdoS", -1);
        typeLocationColumn = mData.getInt("colTpLocS", -1);
        dateColumn = mData.getInt("colDate", -1);
        timeColumn = mData.getInt("colTime", -1);
        odoColumn = mData.getInt("colOdo", -1);
        tankColumn = mData.getInt("colToC", -1);
        fpTankColumn = mData.getInt("colFpTank", -1);
        fpQtyColumn = mData.getInt("colFpQty", -1);
        fpConsumptionColumn = mData.getInt("colFpFConBC", -1);
        fpIsPartialColumn = mData.getInt("colFpIsP", -1);
        fpFillLevelColumn = mData.getInt("colFpFillLe", -1);
        fpIsMissedColumn = mData.getInt("colFpIsMissed", -1);
        fpStationColumn = mData.getInt("colFpStation", -1);
        locationColumn = mData.getInt("colLoc", -1);
        notesColumn = mData.getInt("colNotes", -1);
    }

    /**
     * The category maps, unit preferences and default type ids must be loaded before importCsv,
     * because importCsv and the preview both read them. A nonzero status from importCsv skips the
     * insert and the preview entirely. The output Data always carries wResult, rowsImported,
     * errRow and errCol, and carries preListi only when preview lines were built.
     */
    @NonNull
    @Override
    public final Result doWork() {

        nameToId = new HashMap<>();
        idToName = new HashMap<>();

        // Reads id and name pairs for the rows whose c1 is 0; the query takes no bound arguments,
        // hence the 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_cid`, `c10` FROM (SELECT * FROM vca WHERE c1=0)", 0);
        RoomDatabase categoryDb = appRepository.database;
        categoryDb.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(categoryDb, query, false, null);
        List<NamedRecord> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                NamedRecord record = new NamedRecord();
                record.id = cursor.getLong(0);
                if (cursor.isNull(1)) {
                    record.name = null;
                } else {
                    record.name = cursor.getString(1);
                }
                list.add(record);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Both lookup directions are built from one pass over the records. A null name becomes a
        // null key in nameToId.
        for (NamedRecord record : list) {
            nameToId.put(record.name, record.id);
            idToName.put(record.id, record.name);
        }

        unitPreferences = appRepository.findDetails(vehicleId);

        // These two ids become the type ids of new Order and Period entries, so they have to be
        // set before importCsv builds any entity.
        defaultCostTypeId = appRepository.findCid(1);
        defaultServiceTypeId = appRepository.findCid(10);

        Integer[] importResult = importCsv();

        int rowsImported = 0;
        String[] preList = null;
        int ok, errRow, errCol;
        // Failure branch: the status code is nonzero, and the row and column come from importCsv
        // so the caller can point at the cell that was being read.
        if (importResult[0] != 0) {
            ok = importResult[0];
            errRow = importResult[1];
            errCol = importResult[2];
        } else {
            if (doImport) {
                GarlavikDatabase database = appRepository.database;
                List<Long> importedIds = null;
                switch (dataType) {
                    case 0: {
                        LocationDao dao = database.getLocationDao();
                        RoomDatabase db = dao.database;
                        db.assertNotSuspendingTransaction();
                        // Each kind is inserted in a single transaction. If the insert throws,
                        // endTransaction runs without setTransactionSuccessful, so none of the
                        // rows are committed.
                        db.beginTransaction();
                        try {
                            importedIds = dao.subscriptionInsertionAdapter.insertAndReturnIdsList(serviceEntries);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    case 1: {
                        LocationDao dao = database.getLocationDao();
                        RoomDatabase db = dao.database;
                        db.assertNotSuspendingTransaction();
                        db.beginTransaction();
                        try {
                            importedIds = dao.orderInsertionAdapter.insertAndReturnIdsList(refuelEntries);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    case 2: {
                        LocationDao dao = database.getLocationDao();
                        RoomDatabase db = dao.database;
                        db.assertNotSuspendingTransaction();
                        db.beginTransaction();
                        try {
                            importedIds = dao.periodInsertionAdapter.insertAndReturnIdsList(costEntries);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    }
                }
                // The count reported back is the number of ids the insert returned, and 0 when the
                // list is null or empty.
                rowsImported = (importedIds != null && importedIds.size() > 0) ? importedIds.size() : 0;
            } else {
                // Preview branch. Each block first adds one header line of localized column
                // titles, then adds one joined line per parsed entry. importCsv stops after ten
                // rows when doImport is false, so there are at most ten entries here.
                Context context = appContext;
                ArrayList<String> pre = null;
                switch (dataType) {
                    case 0:
                        pre = new ArrayList<>();
                        pre.add(CsvOptions.join(new String[]{
                                context.getResources().getString(R.string.import_col_date),
                                context.getResources().getString(R.string.import_col_category),
                                context.getResources().getString(R.string.import_col_odometer),
                                context.getResources().getString(R.string.import_col_total_cost),
                                context.getResources().getString(R.string.import_col_location),
                                context.getResources().getString(R.string.import_col_notes)
                        }));
                        // The category cell shows the name looked up from the id stored in cycles,
                        // so a default category id with no entry in idToName yields null for that
                        // cell.
                        for (Subscription entry : serviceEntries) {
                            pre.add(CsvOptions.join(new String[]{
                                    ((String) ValueFormatter.formatDateOr(entry.expires, "")).toString(),
                                    idToName.get(entry.cycles),
                                    ValueFormatter.formatNumberWithUnit(context, entry.cost, unitPreferences.v2).toString(),
                                    ValueFormatter.formatCurrencyWithUnit(context, entry.creditAmount, unitPreferences.v5).toString(),
                                    entry.region,
                                    entry.tierName
                            }));
                        }
                        preList = (String[]) pre.toArray(new String[0]);
                        break;
                    case 1:
                        pre = new ArrayList<>();
                        pre.add(CsvOptions.join(new String[]{
                                context.getResources().getString(R.string.import_col_date),
                                context.getResources().getString(R.string.import_col_odometer),
                                context.getResources().getString(R.string.import_col_total_cost),
                                unitPreferences.hasPriority() ? context.getResources().getString(R.string.import_col_tank) : null,
                                context.getResources().getString(R.string.import_col_quantity),
                                context.getResources().getString(R.string.import_col_consumption),
                                context.getResources().getString(R.string.import_col_fill_level),
                                context.getResources().getString(R.string.import_col_missed),
                                context.getResources().getString(R.string.import_col_station),
                                context.getResources().getString(R.string.import_col_notes)
                        }));
                        for (Order entry : refuelEntries) {
                            // Converts the stored priority back to the import form: -1 becomes
                            // "0", 0 becomes "1", 1 becomes "2", and any other value becomes "0".
                            // An imported tank cell of "2" is stored as 1 and shows here as "2"
                            // again. When hasPriority is false the cell is null, matching the
                            // header cell.
                            String pPriority = unitPreferences.hasPriority() ?
                                    ((entry.priority == -1) ? String.valueOf(0) : (entry.priority == 0) ? String.valueOf(1) : (entry.priority == 1) ? String.valueOf(2) : "0") : null;
                            pre.add(CsvOptions.join(new String[]{
                                    ((String) ValueFormatter.formatDateOr(entry.created, "")).toString(),
                                    ValueFormatter.formatNumberWithUnit(context, entry.subtotal, unitPreferences.v2).toString(),
                                    ValueFormatter.formatCurrencyWithUnit(context, entry.taxAmount, unitPreferences.v5).toString(),
                                    pPriority,
                                    ValueFormatter.formatNumberWithCode(context, entry.discount, unitPreferences.hasPriority() ? unitPreferences.v51 : unitPreferences.v3, unitPreferences.v13, false).toString(),
                                    ValueFormatter.formatPrice(context, entry.fee, unitPreferences.hasPriority() ? unitPreferences.v52 : unitPreferences.v4, "").toString(),
                                    ValueFormatter.formatPercent(context, entry.total, -1, false, BigDecimal.valueOf(100L)).toString(),
                                    context.getText(!entry.urgent ? R.string.label_no : R.string.label_yes).toString(),
                                    entry.code,
                                    entry.note
                            }));
                        }
                        preList = (String[]) pre.toArray(new String[0]);
                        break;
                    case 2:
                        pre = new ArrayList<>();
                        pre.add(CsvOptions.join(new String[]{
                                context.getResources().getString(R.string.import_col_trip_start_date),
                                context.getResources().getString(R.string.import_col_trip_start_odometer),
                                context.getResources().getString(R.string.import_col_trip_start_location),
                                context.getResources().getString(R.string.import_col_date),
                                context.getResources().getString(R.string.import_col_odometer),
                                context.getResources().getString(R.string.import_col_location),
                                context.getResources().getString(R.string.import_col_notes)
                        }));
                        // Start and end times are printed as date plus time only when the matching
                        // time column was mapped for the import; otherwise they are printed as a
                        // date only.
                        for (Period entry : costEntries) {
                            pre.add(CsvOptions.join(new String[]{
                                    ((typeTimeColumn != -1) ? ValueFormatter.formatDateTime(entry.begin).toString() : ((String) ValueFormatter.formatDateOr(entry.begin, "")).toString()),
                                    ValueFormatter.formatNumberWithUnit(context, entry.rate, unitPreferences.v2).toString(),
                                    entry.label,
                                    ((timeColumn != -1) ? ValueFormatter.formatDateTime(entry.stop).toString() : ((String) ValueFormatter.formatDateOr(entry.stop, "")).toString()),
                                    ValueFormatter.formatNumberWithUnit(context, entry.balance, unitPreferences.v2).toString(),
                                    entry.note,
                                    entry.memo
                            }));
                        }
                        preList = (String[]) pre.toArray(new String[0]);
                }
                // A preview writes nothing to the database, so the imported count stays 0.
                rowsImported = 0;
            }
            // Success always reports row 0 and column 0; the counters from importCsv are ignored
            // here.
            ok = 0;
            errRow = 0;
            errCol = 0;
        }
        Data.Builder builder = new Data.Builder()
                .putInt("wResult", ok)
                .putInt("rowsImported", rowsImported)
                .putInt("errRow", errRow)
                .putInt("errCol", errCol);
        if (preList != null) {
            builder.putStringArray("preList", preList);
        }
        Data result = builder.build();
        // A status of 0 maps to success and any other code maps to failure, and both carry the
        // same output Data.
        if (ok == 0) {
            return Result.success(result);
        } else {
            return Result.failure(result);
        }
    }

    /**
     * Returns three values: index 0 holds the status, index 1 the number of data rows read so far,
     * and index 2 the column being read when the loop ended. Status codes are 0 for success, 2
     * when the file cannot be opened, 3 for a number or date parse error, 4 for other I/O errors,
     * 5 for any other exception and 7 when no rows were found.
     */
    public final Integer[] importCsv() {

        Integer[] result = new Integer[3];
        // errCol holds the column read last; it is reported when a row fails
        int errCol = 0, errRow = 0;
        Subscription newSubscription = null;
        Order newRefuelOrder = null;
        Period newPeriod = null;

        // Both parsers use the date and time patterns from the input Data; a single instance of
        // each is reused for every row.
        SimpleDateFormat dateParser = new SimpleDateFormat(dateFormat);
        SimpleDateFormat timeParser = new SimpleDateFormat(timeFormat);
        // A time of day is added to a date as milliseconds since midnight, so it is read in UTC.
        timeParser.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The number parser keeps the default locale's symbols except for the decimal separator.
        // With a separator of ',' the cell "1234,5" parses to 1234.5. Grouping is turned off.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();

        symbols.setDecimalSeparator(decimalSeparator);
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setGroupingUsed(false);

        // Only the list for this kind is created fresh, so a second call to importCsv drops the
        // entries built by the first.
        switch (dataType) {

            case 0:
                serviceEntries = new ArrayList<>();
                break;

            case 1:
                refuelEntries = new ArrayList<>();
                break;

            case 2:
                costEntries = new ArrayList<>();
                break;
        }

        // Delimiter and quote are set on this thread's config before the reader is created.
        CsvConfig config = CsvConfig.DEFAULT;
        config.setDelimiter(delimiter);
        config.setQuoteChar(quoteChar);

        CsvReader reader = null;

        try {
            // If the Uri cannot be opened, a FileNotFoundException is thrown and caught below as
            // status 2, with errRow still 0.
            InputStream inputStream = contentResolver.openInputStream(fromUri);
            reader = new CsvReader(new InputStreamReader(inputStream));
            // skip the header row
            ((CsvReader) reader.parser).readRow((ArrayList<String>) reader.fields);

            while (true) {
                // The reader hands back the same list object for every row and readRow overwrites
                // its cells. Each cell string is stored in the entity before the next read. A
                // false return from readRow means the file has no more rows.
                ArrayList<String> row = (ArrayList<String>) reader.fields;
                if (!((CsvReader) reader.parser).readRow(row)) {
                    row = null;
                }
                if (row == null) {
                    break;
                }

                // errRow is a 1-based count of data rows, not counting the header, so on failure
                // it names the row that broke. errCol is reset to 0 so it cannot report a column
                // from the previous row.
                errRow++;
                errCol = 0;
                // A new entity is built for every row, so a field that no mapped column sets keeps
                // whatever the constructor gave it. The default branch covers dataType 0.
                switch (dataType) {

                    case 1:
                        newRefuelOrder = new Order(
                                vehicleId,
                                defaultCostTypeId
                        );
                        break;

                    case 2:
                        newPeriod = new Period(
                                vehicleId,
                                defaultServiceTypeId
                        );
                        break;

                    default:
                        newSubscription = new Subscription(
                                vehicleId
                        );
                        // Cell text must match a category name exactly. For example, the cell
                        // "Oil" maps to that category's id only if a record is named "Oil";
                        // otherwise defaultCategoryId is used.
                        long categoryId = defaultCategoryId;
                        if (categoryColumn != -1) {
                            Long id = nameToId.get(row.get(categoryColumn));
                            if (id != null) {
                                categoryId = id;
                            }
                        }
                        newSubscription.cycles = categoryId;
                }

                // errCol is set before each parse, so any exception leaves it pointing at the cell
                // that failed.
                errCol = dateColumn;
                if (dateColumn != -1) {
                    Date newTime = dateParser.parse(row.get(dateColumn));
                    // Only periods combine date and time, by adding the parsed time as
                    // milliseconds to the date: a time cell of 01:30 adds 5,400,000 ms to the
                    // date's midnight.
                    if (newTime != null && dataType == 2 && timeColumn != -1) {
                        errCol = timeColumn;
                        Date pDate = timeParser.parse(row.get(timeColumn));
                        if (pDate != null) {
                            newTime.setTime(newTime.getTime() + pDate.getTime());
                        }
                    }

                    switch (dataType) {
                        case 0:
                            newSubscription.expires = newTime;
                            break;

                        case 1:
                            newRefuelOrder.created = newTime;
                            break;

                        case 2:
                            if (!TextUtils.isEmpty(row.get(dateColumn))) {
                                newPeriod.stop = newTime;
                            }
                            // archived records whether the period had no time column mapped, i.e.
                            // it is true when timeColumn is -1.
                            newPeriod.archived = timeColumn < 0;
                    }
                } else {
                    errCol = 0;
                }

                // A row with no mapped odometer column, or with a service row that is empty or
                // "auto", keeps a cost of zero.
                BigDecimal newAmount;
                newAmount = BigDecimal.ZERO;
                boolean importServiceRenewal = false;

                if (odoColumn != -1) {
                    errCol = odoColumn;

                    // For services, an empty cell or the literal "auto" does not count as a
                    // number; it turns on autoRenew instead.
                    if (dataType == 0 && (TextUtils.isEmpty(row.get(odoColumn)) || row.get(odoColumn).equals("auto"))) {
                        importServiceRenewal = true;
                    } else {
                        Number pDecFormat = decimalFormat.parse(row.get(odoColumn));
                        if (pDecFormat != null) {
                            newAmount = BigDecimal.valueOf(pDecFormat.doubleValue());
                        }
                    }
                }

                switch (dataType) {
                    case 0:
                        newSubscription.cost = (newAmount);
                        newSubscription.autoRenew = importServiceRenewal;
                        break;

                    case 1:
                        newRefuelOrder.subtotal = (newAmount);
                        break;

                    case 2:
                        // A period's balance is only set from a non-empty cell, so an empty cell
                        // leaves it as the constructor set it, and that later marks the period as
                        // repeating.
                        if (odoColumn != -1 && !TextUtils.isEmpty(row.get(odoColumn))) {
                            newPeriod.balance = (newAmount);
                        }
                }

                // The same total-cost column fills creditAmount for services and taxAmount for
                // orders; periods ignore it.
                if (tankColumn != -1) {
                    errCol = tankColumn;
                    Number pDecFormat = decimalFormat.parse(row.get(tankColumn));
                    if (pDecFormat != null) {
                        switch (dataType) {
                            case 0:
                                newSubscription.creditAmount = BigDecimal.valueOf(pDecFormat.doubleValue());
                                break;

                            case 1:
                                newRefuelOrder.taxAmount = BigDecimal.valueOf(pDecFormat.doubleValue());
                        }
                    }
                }

                if (dataType == 1) {
                    if (fpTankColumn != -1) {
                        errCol = fpTankColumn;
                        String cRet = row.get(fpTankColumn);
                        // Only the exact cell "2" sets priority 1; any other text, including an
                        // empty cell, sets 0.
                        newRefuelOrder.priority = String.valueOf(2).equals(cRet) ? 1 : 0;
                    }

                    if (fpQtyColumn != -1) {
                        errCol = fpQtyColumn;
                        Number pDecFormat = decimalFormat.parse(row.get(fpQtyColumn));
                        if (pDecFormat != null) {
                            newRefuelOrder.discount = (
                                    BigDecimal.valueOf(pDecFormat.doubleValue())
                            );
                        }
                    }

                    if (fpConsumptionColumn != -1) {
                        errCol = fpConsumptionColumn;
                        // An empty consumption cell is skipped rather than failing the row, so fee
                        // keeps its constructor value.
                        if (!TextUtils.isEmpty(row.get(fpConsumptionColumn))) {
                            Number pDecFormat = decimalFormat.parse(row.get(fpConsumptionColumn));
                            if (pDecFormat != null) {
                                newRefuelOrder.fee = BigDecimal.valueOf(pDecFormat.doubleValue());
                            }
                        }
                    }

                    if (fpFillLevelColumn != -1) {
                        errCol = fpFillLevelColumn;
                        // an empty or out-of-range fill level counts as full (100)
                        Number fillLevel = decimalFormat.parse(TextUtils.isEmpty(row.get(fpFillLevelColumn))
                                ? "100" : row.get(fpFillLevelColumn));
                        // An empty cell is read as "100", and a value below 0 or above 100 is
                        // replaced by 100. For example, "150" becomes 100, "" becomes 100, and
                        // "42,5" with a ',' separator stays 42.5.
                        if (fillLevel == null || (fillLevel.doubleValue() < 0.0 || fillLevel.doubleValue() > 100.0)) {
                            fillLevel = 100;
                        }
                        newRefuelOrder.total = BigDecimal.valueOf(fillLevel.doubleValue());
                    } else if (fpIsPartialColumn != -1) {
                        errCol = fpIsPartialColumn;
                        String isPartial = row.get(fpIsPartialColumn);
                        int fillLevel;
                        if (isPartial != null && ("1".equalsIgnoreCase(isPartial) || "yes".equalsIgnoreCase(isPartial)
                                || "true".equalsIgnoreCase(isPartial) || "true".equalsIgnoreCase(isPartial)
                                || "yes".equalsIgnoreCase(isPartial))) {
                            fillLevel = 0;
                        } else {
                            fillLevel = 100;
                        }
                        newRefuelOrder.total = BigDecimal.valueOf((long) fillLevel);
                    }

                    if (fpIsMissedColumn != -1) {
                        errCol = fpIsMissedColumn;
                        String isMissed = row.get(fpIsMissedColumn);
                        // The missed flag is true only for "1", "yes" or "true" in any letter
                        // case; an empty cell gives false.
                        newRefuelOrder.urgent = isMissed != null && ("1".equalsIgnoreCase(isMissed)
                                || "yes".equalsIgnoreCase(isMissed) || "true".equalsIgnoreCase(isMissed)
                                || "true".equalsIgnoreCase(isMissed) || "yes".equalsIgnoreCase(isMissed));
                    }

                    if (fpStationColumn != -1) {
                        errCol = fpStationColumn;
                        newRefuelOrder.code = row.get(fpStationColumn);
                    }
                }

                // The location goes to region for services and to note for periods, but only when
                // the cell is non-empty; orders ignore it.
                if (locationColumn != -1) {
                    errCol = locationColumn;
                    switch (dataType) {
                        case 0:
                            newSubscription.region = row.get(locationColumn);
                            break;

                        case 2:
                            if (!TextUtils.isEmpty(row.get(locationColumn))) {
                                newPeriod.note = row.get(locationColumn);
                            }
                    }
                }

                if (notesColumn != -1) {
                    errCol = notesColumn;
                    switch (dataType) {
                        case 0:
                            newSubscription.tierName = row.get(notesColumn);
                            break;

                        case 1:
                            newRefuelOrder.note = row.get(notesColumn);
                            break;

                        case 2:
                            if (!TextUtils.isEmpty(row.get(notesColumn))) {
                                newPeriod.memo = row.get(notesColumn);
                            }
                    }
                }

                // Period-only columns describe the start of the period: its date, optional time,
                // odometer and location. The start time is added to the start date in the same way
                // as the end time.
                if (dataType == 2) {
                    if (typeDateColumn != -1) {
                        errCol = typeDateColumn;
                        Date typeDate = dateParser.parse(row.get(typeDateColumn));
                        if (typeDate != null && typeTimeColumn != -1) {
                            errCol = typeTimeColumn;
                            Date typeTime = timeParser.parse(row.get(typeTimeColumn));
                            if (typeTime != null) {
                                typeDate.setTime(typeDate.getTime() + typeTime.getTime());
                            }
                        }
                        // An empty start date ends the import with status 3, with errCol pointing
                        // at the start date column.
                        if (TextUtils.isEmpty(row.get(typeDateColumn))) {
                            throw new ParseException("empty string", 0);
                        }
                        newPeriod.begin = typeDate;
                        newPeriod.closed = typeTimeColumn < 0;
                    }

                    if (typeOdoColumn != -1) {
                        errCol = typeOdoColumn;
                        // An empty start odometer cell is treated as a parse error, so every
                        // period row with this column mapped needs a start reading.
                        if (TextUtils.isEmpty(row.get(typeOdoColumn))) {
                            throw new ParseException("empty string", 0);
                        }
                        Number pDecFormat = decimalFormat.parse(row.get(typeOdoColumn));
                        if (pDecFormat != null) {
                            newPeriod.rate = BigDecimal.valueOf(pDecFormat.doubleValue());
                        }
                    }

                    // A period left without an end date or an end odometer after all cells are
                    // read is flagged as repeating.
                    if (newPeriod.stop == null || newPeriod.balance == null) {
                        newPeriod.repeating = true;
                    }

                    if (typeLocationColumn != -1) {
                        errCol = typeLocationColumn;
                        newPeriod.label = row.get(typeLocationColumn);
                    }
                }

                // The entity joins the list only after every cell has parsed, so a row that throws
                // is never added.
                switch (dataType) {
                    case 0:
                        serviceEntries.add(newSubscription);
                        break;

                    case 1:
                        refuelEntries.add(newRefuelOrder);
                        break;

                    case 2:
                        costEntries.add(newPeriod);
                }
                // a preview only needs the first 10 rows
                if (!doImport) {
                    if (errRow >= 10) {
                        break;
                    }
                }

            }

            // An unknown dataType falls to size 0, and so does a file with only a header row; both
            // end with status 7.
            int size;
            switch (dataType) {
                case 0:
                    size = serviceEntries.size();
                    break;

                case 1:
                    size = refuelEntries.size();
                    break;

                case 2:
                    size = costEntries.size();
                    break;

                default:
                    size = 0;
            }
            // 7: no rows found
            result[0] = (size == 0) ? 7 : 0;

        } catch (FileNotFoundException e) {
            // Every failure records its status here, while errRow and errCol keep the position
            // that was reached, so doWork can report where parsing stopped.
            result[0] = 2;
            e.printStackTrace();
        } catch (NumberFormatException | ParseException e) {
            result[0] = 3;
            e.printStackTrace();
        } catch (IOException e) {
            result[0] = 4;
            e.printStackTrace();
        } catch (Exception e) {
            result[0] = 5;
            e.printStackTrace();
        } finally {
            // The reader is closed on every path once it was created; an error while closing is
            // ignored, so it cannot replace the status already set.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        // The row and column are always filled in, even on success, but doWork reads them only
        // when the status is nonzero.
        result[1] = errRow;
        result[2] = errCol;
        return result;
    }
}
