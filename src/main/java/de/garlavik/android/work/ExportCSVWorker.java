/*
 * Exports the receipts of one import to a CSV file chosen by URI, as a WorkManager job. The
 * constructor reads every option once from the worker's input Data into final fields, and doWork
 * uses them to load the export entry and its receipts from the repository, build the header list,
 * and write one row per receipt. Each row is first collected in a map keyed by the localized
 * header text and then read back in header order. Progress is published as a percentage under
 * PROGRESS. The output Data carries wResult, rowsExported and, when the file counts as produced,
 * the target uri.
 */
package de.garlavik.android.work;

import csv.CsvWriter;

import app.repository.VideoStore;

import csvformat.CsvConfig;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.garlavik.android.GarlavikApplication;
import de.garlavik.android.R;

import billing.Receipt;

import app.export.ExportEntry;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Exports the entries of an import to a CSV file.
 */
public class ExportCSVWorker extends Worker {

    /**
     * Key under which reportProgress publishes the percentage in the progress Data.
     */
    private static final String PROGRESS = "PROGRESS";

    /**
     * Phase codes passed to reportProgress to choose between resetting to zero and publishing a
     * computed percentage.
     */
    private final static int phaseInit = 0,
            phaseExporting = 1;

    public final ContentResolver contentResolver;

    public final Context context;

    /**
     * Shared repository instance, obtained from the application object in the constructor.
     */
    public final VideoStore repository;

    // Parameter
    public final long importId;
    /**
     * Target document, parsed from the "toUri" input and later opened in truncate mode.
     */
    public final Uri outputUri;

    // Input data
    public final boolean includeFuel;

    /**
     * The flags decide which optional columns appear, and the same conditions decide which cells
     * each row fills.
     */
    public final boolean includeLabels;

    public final boolean includeTypes;

    /**
     * Passed unchanged to queryEntries to order the receipts, and with them the CSV rows.
     */
    public final int sortOrder;
    public final char delimiter;
    public final char quoteChar;
    /**
     * Used only for number cells written through formatDecimal, not for CSV splitting.
     */
    public final char decimalSeparator;
    public final String dateFormat;
    public final String dateTimeFormat;

    public ExportEntry exportEntry;


    /**
     * Reads every option eagerly, so a worker instance exports with exactly the values it was
     * enqueued with.
     */
    public ExportCSVWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.context = appContext;
        contentResolver = appContext.getContentResolver();
        repository =
                VideoStore.getInstance((GarlavikApplication) context.getApplicationContext());

        Data inData = workerParams.getInputData();

        outputUri = Uri.parse(inData.getString("toUri"));

        // A missing "import" key gives -1, which is passed on to the repository lookups as it is.
        importId = inData.getLong("import", -1);
        includeFuel = inData.getBoolean("exFu", false);
        includeLabels = inData.getBoolean("exLb", false);
        includeTypes = inData.getBoolean("exTp", false);
        sortOrder = inData.getInt("sortOrder", 0);
        // Only the first character of the delimiter string is used; a missing key falls back to a
        // comma.
        delimiter = inData.getString("delimiter") != null ? inData.getString("delimiter")
                .charAt(0) : ',';
        quoteChar = inData.getString("quoteChar") != null ? inData.getString("quoteChar")
                .charAt(0) : '"';

        // A missing key falls back to a comma, which is the same default the delimiter gets.
        decimalSeparator =
                inData.getString("decSep") != null ? inData.getString("decSep").charAt(0) : ',';
        // Has no fallback; doWork hands it straight to SimpleDateFormat.
        dateFormat = inData.getString("dateFormat");
        // The type check keeps dateTimeFormat null when the key is absent, and doWork then falls
        // back to the locale's short time style.
        if (inData.hasKeyWithValueOfType("dateTimeFormat", String.class))
            dateTimeFormat = inData.getString("dateTimeFormat");
        else
            dateTimeFormat = null;
    }


    /**
     * Formats a BigDecimal with the decimal pattern as double.
     * Returns an empty string for null.
     */
    public static String formatDecimal(DecimalFormat numberFormat, BigDecimal number,
                                       String pattern) {
        // A null value yields an empty cell rather than "0".
        if (number == null) return "";
        // applyPattern changes the formatter passed in, so every call has to supply its own
        // pattern. Otherwise the pattern from the previous cell would remain in effect.
        numberFormat.applyPattern(pattern);
        // The value goes through double, so digits beyond double precision are rounded before
        // formatting.
        return numberFormat.format(number.doubleValue());
    }

    /**
     * Publishes the export progress in percent.
     */
    public final void reportProgress(int phase, int yTotal, int y) {
        // Any phase other than the two constants publishes nothing.
        switch (phase) {
            case phaseInit:
                setProgressAsync(new Data.Builder().putInt(PROGRESS, 0).build());
                break;
            case phaseExporting:
                // Integer percentage of rows started: with yTotal 8 and y 3 this gives 300 / 8 =
                // 37. yTotal must be non-zero, which doWork ensures by calling this only inside
                // the non-empty branch.
                setProgressAsync(new Data.Builder().putInt(PROGRESS, 100 * y / yTotal).build());
        }
    }

    /**
     * Runs on WorkManager's background executor. It returns success only when the rows were
     * written and the writer closed without error, or when there were no receipts at all.
     */
    @NonNull
    @Override
    public final Result doWork() {
        // Counts rows started and is reported in the output Data even when the export fails.
        int rowsExported = 0;

        // Load the export entry
        exportEntry = repository.findDetails(importId);

        int wResult;
        Uri resultFile = outputUri;
        String uri;

        // Resets visible progress to 0 before the receipts are queried.
        reportProgress(phaseInit, 0, 0);

        // Receive receipts
        ArrayList<Receipt> receiptList =
                repository.queryEntries(importId, includeLabels, includeFuel, includeTypes,
                        sortOrder);

        // With no receipts, no stream is opened and the file is left untouched. wResult is still 0
        // and the uri is still returned.
        if (receiptList.size() > 0) {
            Writer fileWriter;
            OutputStream stream;
            CsvWriter csvWriter = null;
            boolean written = false;

            Resources resources = context.getResources();

            try {
                CsvConfig csvConfig = CsvConfig.DEFAULT;
                csvConfig.setDelimiter(delimiter);
                csvConfig.setQuoteChar(quoteChar);

                // Mode "rwt" truncates the document, so content from an earlier export is replaced
                // rather than appended to.
                stream = contentResolver.openOutputStream(outputUri, "rwt");
                // Encodes text with the platform default charset.
                fileWriter = new OutputStreamWriter(stream);

                csvWriter = new CsvWriter(fileWriter);

                // Create column header-list
                List<String> headers = new ArrayList<>();

                // The header strings also serve as the map keys for every row, so the order of
                // adds here fixes the column order. Each cell put below must use the same string
                // resource under the same condition.
                headers.add(resources.getString(R.string.col_hdr_id));
                headers.add(resources.getString(R.string.col_hdr_code));
                headers.add(resources.getString(R.string.col_hdr_label));
                if (includeTypes) {
                    headers.add(resources.getString(R.string.col_hdr_due_date));
                    headers.add(resources.getString(R.string.col_hdr_due_time));
                    headers.add(resources.getString(R.string.col_hdr_tax));
                    headers.add(resources.getString(R.string.col_hdr_memo));
                }

                headers.add(resources.getString(R.string.col_hdr_created));
                if (includeTypes)
                    headers.add(resources.getString(R.string.col_hdr_time));

                headers.add(resources.getString(R.string.col_hdr_amount));
                headers.add(resources.getString(R.string.col_hdr_currency));
                headers.add(resources.getString(R.string.col_hdr_note));
                // Mileage appears with fuel or labels, and consumption with fuel or types. These
                // conditions are repeated exactly in the row block so every header gets a value.
                if (includeFuel || includeLabels)
                    headers.add(resources.getString(R.string.col_hdr_mileage));
                if (includeFuel || includeTypes)
                    headers.add(resources.getString(R.string.col_hdr_consumption));
                if (includeFuel) {
                    // The volume column depends on the loaded entry and is skipped when the entry
                    // is null. The same test guards its cell at 316.
                    if (exportEntry != null && exportEntry.showsVolume())
                        headers.add(resources.getString(R.string.col_hdr_volume));

                    headers.add(resources.getString(R.string.col_hdr_km));
                    headers.add(resources.getString(R.string.col_hdr_distance));
                    headers.add(resources.getString(R.string.col_hdr_partial));
                    headers.add(resources.getString(R.string.col_hdr_volume_perc));
                    headers.add(resources.getString(R.string.col_hdr_v_total));
                    headers.add(resources.getString(R.string.col_hdr_cost_total));
                    headers.add(resources.getString(R.string.col_hdr_fulltank));
                }

                csvWriter.writeHeader(headers.toArray(new String[0]));

                // One date formatter is built per run and reused for both the due date and created
                // date cells.
                DateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
                DateFormat timeFormatter;
                // An explicit date-time pattern wins; otherwise the time is printed in the default
                // locale's short style.
                if (dateTimeFormat != null) {
                    timeFormatter =
                            new SimpleDateFormat(dateTimeFormat, Locale.getDefault());
                } else {
                    timeFormatter =
                            DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
                }

                char decimalChar = decimalSeparator;
                // Starts from the default locale's symbols and overrides only the decimal
                // separator. With decSep "." a subtotal of 12.5 prints as 12.5 under a pattern
                // such as "0.00", giving "12.50".
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator(decimalChar);
                // The cast relies on NumberFormat.getInstance returning a DecimalFormat, which
                // applyPattern in formatDecimal needs.
                DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance();
                numberFormat.setDecimalFormatSymbols(symbols);

                // No thousands separator
                numberFormat.setGroupingUsed(false);

                // Write entries to CSV file
                for (Receipt receiptView : receiptList) {

                    // Add receipt data to a map keyed by column header
                    TreeMap<String, String> receiptMap;

                    // Progress is sent before the counter increments, so four receipts report 0,
                    // 25, 50 and 75; 100 is never published from this loop.
                    reportProgress(phaseExporting, receiptList.size(), rowsExported);
                    rowsExported++;

                    // A fresh map per row means a cell skipped by a condition reads back as null
                    // instead of carrying over from the previous receipt.
                    receiptMap = new TreeMap<>();

                    // id
                    receiptMap.put(resources.getString(R.string.col_hdr_id),
                            receiptView.id != null ? receiptView.id : "");
                    // code
                    receiptMap.put(resources.getString(R.string.col_hdr_code),
                            receiptView.code != null ? receiptView.code : "");
                    // label
                    receiptMap.put(resources.getString(R.string.col_hdr_label),
                            receiptView.label != null ? receiptView.label : "");

                    // Due date and time both come from dueDate, formatted once as a date and once
                    // as a time.
                    if (includeTypes) {
                        // due date
                        receiptMap.put(resources.getString(R.string.col_hdr_due_date),
                                receiptView.dueDate == null ? ""
                                        : dateFormatter.format(receiptView.dueDate));
                        // due time
                        receiptMap.put(resources.getString(R.string.col_hdr_due_time),
                                receiptView.dueDate == null ? ""
                                        : timeFormatter.format(receiptView.dueDate));
                        // tax
                        receiptMap.put(resources.getString(R.string.col_hdr_tax),
                                formatDecimal(numberFormat, receiptView.tax,
                                        context.getResources()
                                                .getString(R.string.pattern_wo_currency)));
                        // memo
                        receiptMap.put(resources.getString(R.string.col_hdr_memo),
                                receiptView.memo != null ? receiptView.memo : "");
                    }

                    // created date
                    receiptMap.put(resources.getString(R.string.col_hdr_created),
                            receiptView.date == null ? ""
                                    : dateFormatter.format(receiptView.date));
                    // Mirrors the header condition at 187 for the created-time column.
                    if (includeTypes) {
                        // created time
                        receiptMap.put(resources.getString(R.string.col_hdr_time),
                                receiptView.date == null ? ""
                                        : timeFormatter.format(receiptView.date));
                    }

                    // price
                    receiptMap.put(resources.getString(R.string.col_hdr_amount),
                            formatDecimal(
                                    numberFormat,
                                    receiptView.subtotal,
                                    context.getResources().getString(R.string.pattern_wo_currency)));
                    // currency
                    receiptMap.put(resources.getString(R.string.col_hdr_currency),
                            receiptView.currency != null ? receiptView.currency : "");
                    // note
                    receiptMap.put(resources.getString(R.string.col_hdr_note),
                            receiptView.note != null ? receiptView.note : "");


                    // The mileage cell is filled from total under the same condition as its
                    // header.
                    if (includeFuel || includeLabels) {
                        receiptMap.put(resources.getString(R.string.col_hdr_mileage),
                                formatDecimal(
                                        numberFormat,
                                        receiptView.total,
                                        context.getResources()
                                                .getString(R.string.pattern_w_km_mileage)));
                    }

                    // The consumption cell is filled from fee.
                    if (includeFuel || includeTypes) {
                        receiptMap.put(resources.getString(R.string.col_hdr_consumption),
                                formatDecimal(
                                        numberFormat,
                                        receiptView.fee,
                                        context.getResources()
                                                .getString(R.string.pattern_w_unit_consumption)));
                    }

                    // The fuel block fills the remaining header columns in the order they were
                    // added at 197 to 207.
                    if (includeFuel) {

                        if (exportEntry != null && exportEntry.showsVolume()) {
                            String volume = String.valueOf(receiptView.quantity);
                            receiptMap.put(resources.getString(R.string.col_hdr_volume),
                                    volume != null ? volume : "");
                        }
                        receiptMap.put(resources.getString(R.string.col_hdr_km),
                                formatDecimal(numberFormat, receiptView.discount,
                                        context.getResources().getString(R.string.pattern_w_km)));
                        receiptMap.put(resources.getString(R.string.col_hdr_distance),
                                formatDecimal(
                                        numberFormat,
                                        receiptView.shipping,
                                        context.getResources()
                                                .getString(R.string.pattern_w_unit_dist)));
                        receiptMap.put(resources.getString(R.string.col_hdr_partial),
                                formatDecimal(
                                        numberFormat,
                                        receiptView.tip,
                                        context.getResources()
                                                .getString(R.string.pattern_w_unit_dist)));
                        receiptMap.put(resources.getString(R.string.col_hdr_volume_perc),
                                formatDecimal(numberFormat, receiptView.balance,
                                        context.getResources()
                                                .getString(R.string.pattern_w_unit_volume)));
                        receiptMap.put(
                                resources.getString(R.string.col_hdr_v_total),
                                formatDecimal(numberFormat, receiptView.credit, context.getResources()
                                        .getString(R.string.pattern_w_unit_volume)));
                        receiptMap.put(
                                resources.getString(R.string.col_hdr_cost_total),
                                formatDecimal(numberFormat, receiptView.refund, context.getResources()
                                        .getString(R.string.pattern_w_unit_cost_total)));
                        // Yes/No is taken from localized text resources, so the cell language
                        // follows the app's resources.
                        receiptMap.put(
                                resources.getString(R.string.col_hdr_fulltank),
                                context.getText(receiptView.paid ? R.string.label_yes :
                                        R.string.label_no).toString());
                    }

                    // Write the row in header order
                    Object[] mapList = new Object[headers.size()];
                    // Walks the header list, not the map, because a TreeMap iterates its keys
                    // alphabetically and that order would not match the columns. A header with no
                    // map entry yields a null cell.
                    int i = 0;
                    for (String key : headers) {
                        mapList[i++] = receiptMap.get(key);
                    }
                    csvWriter.writeRow(mapList);
                }

                // Set only after every row was handed to the writer, so an IOException midway
                // leaves it false.
                written = true;
            } catch (IOException e) {
                // Export failed; the writer is closed below
            } catch (Throwable t) {
                // Any non-IO error still flushes and closes the writer, then is rethrown. The
                // worker therefore ends by exception and does not return output Data.
                if (csvWriter != null) {
                    try {
                        // The cast assumes CsvWriter keeps a BufferedWriter in its writer field.
                        BufferedWriter writer = (BufferedWriter) csvWriter.writer;
                        try {
                            writer.flush();
                        } finally {
                            writer.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
                throw t;
            }

            // close streams
            boolean closed = false;
            // Normal path, also reached after an IOException. The inner finally closes the writer
            // even when flush throws, and closed becomes true only if both steps succeed.
            if (csvWriter != null) {
                try {
                    BufferedWriter writer = (BufferedWriter) csvWriter.writer;
                    try {
                        writer.flush();
                    } finally {
                        writer.close();
                    }
                    closed = true;
                } catch (IOException ignored) {
                }
            }

            // Both conditions are required: rows written but a failed flush or close still counts
            // as a failure.
            if (written && closed) {
                wResult = 0;
                uri = resultFile.toString();
            } else {
                // Failure code 4 is returned without a uri, so the caller gets no link to a
                // partial file.
                wResult = 4;
                uri = null;
            }
        } else {
            wResult = 0;
            uri = resultFile.toString();
        }

        Data.Builder outputDataBuilder = new Data.Builder();
        outputDataBuilder.putInt("wResult", wResult);
        outputDataBuilder.putInt("rowsExported", rowsExported);

        // The uri key is omitted entirely on failure rather than stored as null.
        if (uri != null) outputDataBuilder.putString("uri", uri);
        // The Result type follows wResult, and both outcomes carry the same Data keys apart from
        // the uri.
        if (wResult == 0) {
            return Result.success(outputDataBuilder.build());
        } else {
            return Result.failure(outputDataBuilder.build());
        }
    }

}
