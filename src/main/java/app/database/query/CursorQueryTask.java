/*
 * Runs the stored Room query on the database held by callbackAdapter.target and turns the cursor
 * into an ArrayList of row objects, choosing the row type from kind: 0 gives AmountRecord, 1 and 2
 * give TradeRecord, 3 gives SearchRow through querySearchRows, and any other value gives
 * SummaryRow. Every branch resolves column indices by name once before the loop. For each row it
 * then copies only the columns the result actually contains, turning REAL columns into BigDecimal
 * through Converters.toBigDecimal and integer flags into booleans. The cursor is closed in a
 * finally block on every path, and all fields are final, so a task keeps one query and one mapping
 * choice for its whole life.
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.data.convert.Converters;
import app.db.row.AmountRecord;
import app.db.row.SearchRow;
import app.db.row.SummaryRow;
import app.db.row.TradeRecord;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * call is declared through the raw Callable, so it returns Object; a caller has to cast the result
 * to an ArrayList of the row class that matches kind, and a wrong cast only fails when list
 * elements are used.
 */
public final class CursorQueryTask
implements Callable {

    /**
     * Set at construction and never changed; 0, 1, 2 and 3 have their own mappings and every other
     * int falls to the SummaryRow mapping.
     */
    public final int kind;

    /**
     * Its target must be a GarlavikDatabase_Impl. Every branch casts it, so a wrong type fails
     * with ClassCastException inside call(), not when the task is built.
     */
    public final CallbackAdapter callbackAdapter;
    /**
     * Its selected column names must match the names looked up in each branch; any name it does
     * not select resolves to -1, and the matching field is left at its default.
     */
    public final SimpleSQLiteQuery query;

    /**
     * The mapping selector comes last, after the adapter and the query.
     */
    public CursorQueryTask(CallbackAdapter callbackAdapter, SimpleSQLiteQuery simpleSQLiteQuery, int n) {
        this.kind = n;
        this.callbackAdapter = callbackAdapter;
        this.query = simpleSQLiteQuery;
    }

    /**
     * Mapping used for kind 3: runs the query, resolves each column it knows by name, and builds
     * one SearchRow per cursor row in cursor order.
     */
    private Object querySearchRows() {
        SearchRow searchRow;
        Cursor cursor = DBUtil.query((GarlavikDatabase_Impl)this.callbackAdapter.target, this.query, false, null);
        try {
            // CursorUtil.getColumnIndex gives -1 for a column the result does not have, which is
            // why every read in the loop is guarded by a -1 check instead of failing.
            int searchStrIndex = CursorUtil.getColumnIndex(cursor, "_searchStr");
            int vidIndex = CursorUtil.getColumnIndex(cursor, "vid");
            int v5Index = CursorUtil.getColumnIndex(cursor, "v5");
            int v2Index = CursorUtil.getColumnIndex(cursor, "v2");
            int v50Index = CursorUtil.getColumnIndex(cursor, "v50");
            int v3Index = CursorUtil.getColumnIndex(cursor, "v3");
            int v25Index = CursorUtil.getColumnIndex(cursor, "v25");
            int v51Index = CursorUtil.getColumnIndex(cursor, "v51");
            int v53Index = CursorUtil.getColumnIndex(cursor, "v53");
            int l26Index = CursorUtil.getColumnIndex(cursor, "l26");
            int yIndex = CursorUtil.getColumnIndex(cursor, "_y");
            int mIndex = CursorUtil.getColumnIndex(cursor, "_m");
            int miYIndex = CursorUtil.getColumnIndex(cursor, "_miY");
            int maYIndex = CursorUtil.getColumnIndex(cursor, "_maY");
            int miDcIndex = CursorUtil.getColumnIndex(cursor, "_miDc");
            int maDcIndex = CursorUtil.getColumnIndex(cursor, "_maDc");
            int miDfc1Index = CursorUtil.getColumnIndex(cursor, "_miDfc1");
            int maDfc1Index = CursorUtil.getColumnIndex(cursor, "_maDfc1");
            int miDfc2Index = CursorUtil.getColumnIndex(cursor, "_miDfc2");
            int maDfc2Index = CursorUtil.getColumnIndex(cursor, "_maDfc2");
            int cl16Index = CursorUtil.getColumnIndex(cursor, "cl16");
            // These two look up the literal expression text as the column name, so they only match
            // when the query selects the case expression exactly as written and without an alias;
            // an alias or different spacing makes the index -1 and leaves the cl18 fields unset.
            int cl18WhenL26Is0Index = CursorUtil.getColumnIndex(cursor, "case when (l26=0) then cl18 else NULL end");
            int cl18WhenL26Is1Index = CursorUtil.getColumnIndex(cursor, "case when (l26=1) then cl18 else NULL end");
            int fCIndex = CursorUtil.getColumnIndex(cursor, "_fC");
            int dasyIndex = CursorUtil.getColumnIndex(cursor, "_dasy");
            int dasmIndex = CursorUtil.getColumnIndex(cursor, "_dasm");
            int sghIndex = CursorUtil.getColumnIndex(cursor, "_sgh");
            int sgvIndex = CursorUtil.getColumnIndex(cursor, "_sgv");
            int sgpIndex = CursorUtil.getColumnIndex(cursor, "_sgp");
            // Sized to the row count up front; a query with no rows yields an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                searchRow = new SearchRow();
                // Read with getInt, so the query must put an integer in _searchStr.
                if (searchStrIndex != -1) {
                    searchRow.searchStr = cursor.getInt(searchStrIndex);
                }
                if (vidIndex != -1) {
                    cursor.getLong(vidIndex);
                }
                if (v5Index != -1) {
                    // v5 stays null both when the column is absent and when the stored value is
                    // SQL NULL; otherwise the text is copied as is.
                    searchRow.v5 = cursor.isNull(v5Index) ? null : cursor.getString(v5Index);
                }
                if (v2Index != -1) {
                    searchRow.v2 = cursor.getInt(v2Index);
                }
                if (v50Index != -1) {
                    searchRow.v50 = cursor.getInt(v50Index);
                }
                if (v3Index != -1) {
                    searchRow.v3 = cursor.getInt(v3Index);
                }
                if (v25Index != -1) {
                    searchRow.v25 = cursor.getInt(v25Index);
                }
                if (v51Index != -1) {
                    searchRow.v51 = cursor.getInt(v51Index);
                }
                if (v53Index != -1) {
                    searchRow.v53 = cursor.getInt(v53Index);
                }
                if (l26Index != -1) {
                    cursor.getInt(l26Index);
                }
                if (yIndex != -1 && !cursor.isNull(yIndex)) {
                    cursor.getInt(yIndex);
                }
                if (mIndex != -1 && !cursor.isNull(mIndex)) {
                    cursor.getInt(mIndex);
                }
                if (miYIndex != -1) {
                    // A NULL cell gives null and a stored 7 gives Integer 7, so callers must
                    // null-check miY and maY.
                    searchRow.miY = cursor.isNull(miYIndex) ? null : Integer.valueOf(cursor.getInt(miYIndex));
                }
                if (maYIndex != -1) {
                    searchRow.maY = cursor.isNull(maYIndex) ? null : Integer.valueOf(cursor.getInt(maYIndex));
                }
                if (miDcIndex != -1) {
                    Converters.toBigDecimal(cursor.isNull(miDcIndex) ? null : Double.valueOf(cursor.getDouble(miDcIndex)));
                }
                if (maDcIndex != -1) {
                    Converters.toBigDecimal(cursor.isNull(maDcIndex) ? null : Double.valueOf(cursor.getDouble(maDcIndex)));
                }
                if (miDfc1Index != -1) {
                    Converters.toBigDecimal(cursor.isNull(miDfc1Index) ? null : Double.valueOf(cursor.getDouble(miDfc1Index)));
                }
                if (maDfc1Index != -1) {
                    Converters.toBigDecimal(cursor.isNull(maDfc1Index) ? null : Double.valueOf(cursor.getDouble(maDfc1Index)));
                }
                if (miDfc2Index != -1) {
                    Converters.toBigDecimal(cursor.isNull(miDfc2Index) ? null : Double.valueOf(cursor.getDouble(miDfc2Index)));
                }
                if (maDfc2Index != -1) {
                    Converters.toBigDecimal(cursor.isNull(maDfc2Index) ? null : Double.valueOf(cursor.getDouble(maDfc2Index)));
                }
                if (cl16Index != -1) {
                    // A NULL cell passes null into Converters.toBigDecimal, and a present value is
                    // first read as a double, so the BigDecimal carries whatever rounding the
                    // double already has.
                    searchRow.cl16 = Converters.toBigDecimal(cursor.isNull(cl16Index) ? null : Double.valueOf(cursor.getDouble(cl16Index)));
                }
                if (cl18WhenL26Is0Index != -1) {
                    searchRow.cl18WhenL26Is0 = Converters.toBigDecimal(cursor.isNull(cl18WhenL26Is0Index) ? null : Double.valueOf(cursor.getDouble(cl18WhenL26Is0Index)));
                }
                if (cl18WhenL26Is1Index != -1) {
                    searchRow.cl18WhenL26Is1 = Converters.toBigDecimal(cursor.isNull(cl18WhenL26Is1Index) ? null : Double.valueOf(cursor.getDouble(cl18WhenL26Is1Index)));
                }
                if (fCIndex != -1) {
                    searchRow.fC = cursor.getInt(fCIndex);
                }
                if (dasyIndex != -1) {
                    searchRow.dasy = Converters.toBigDecimal(cursor.isNull(dasyIndex) ? null : Double.valueOf(cursor.getDouble(dasyIndex)));
                }
                if (dasmIndex != -1) {
                    searchRow.dasm = Converters.toBigDecimal(cursor.isNull(dasmIndex) ? null : Double.valueOf(cursor.getDouble(dasmIndex)));
                }
                if (sghIndex != -1) {
                    // Stored integers become flags by comparison with zero: 0 gives false, and 1
                    // or any other non-zero value gives true.
                    searchRow.sgh = cursor.getInt(sghIndex) != 0;
                }
                if (sgvIndex != -1) {
                    searchRow.sgv = cursor.getInt(sgvIndex) != 0;
                }
                if (sgpIndex != -1) {
                    searchRow.sgp = cursor.getInt(sgpIndex) != 0;
                }
                // Rows are appended in cursor order, so the list keeps the query's ORDER BY.
                arrayList.add(searchRow);
            }
            return arrayList;
        }
        finally {
            // Runs after the return value is built and also when a read throws, so this method
            // never leaves the cursor open.
            cursor.close();
        }
    }

    // kind selects the row type the query result is mapped to
    @Override
    public final Object call() {
        Cursor cursor;
        // Java matches a case by value wherever default sits, so 0, 1 and 2 reach their own
        // blocks, 3 hits the empty case and leaves the switch to querySearchRows, and only other
        // values run the default block placed first.
        switch (this.kind) {
            // SummaryRow mapping: the same guarded, index-once pattern as the others, with dcm,
            // dfcm1 and dfcm2 converted to BigDecimal.
            default: {
                cursor = DBUtil.query((GarlavikDatabase_Impl)this.callbackAdapter.target, this.query, false, null);
                try {
                    int searchStrIndex = CursorUtil.getColumnIndex(cursor, "_searchStr");
                    int vidIndex = CursorUtil.getColumnIndex(cursor, "vid");
                    int v5Index = CursorUtil.getColumnIndex(cursor, "v5");
                    int v2Index = CursorUtil.getColumnIndex(cursor, "v2");
                    int v14Index = CursorUtil.getColumnIndex(cursor, "v14");
                    int v50Index = CursorUtil.getColumnIndex(cursor, "v50");
                    int v3Index = CursorUtil.getColumnIndex(cursor, "v3");
                    int v25Index = CursorUtil.getColumnIndex(cursor, "v25");
                    int v51Index = CursorUtil.getColumnIndex(cursor, "v51");
                    int v53Index = CursorUtil.getColumnIndex(cursor, "v53");
                    int yIndex = CursorUtil.getColumnIndex(cursor, "_y");
                    int mIndex = CursorUtil.getColumnIndex(cursor, "_m");
                    int dcmIndex = CursorUtil.getColumnIndex(cursor, "dcm");
                    int dfcm1Index = CursorUtil.getColumnIndex(cursor, "dfcm1");
                    int dfcm2Index = CursorUtil.getColumnIndex(cursor, "dfcm2");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        SummaryRow summaryRow = new SummaryRow();
                        if (searchStrIndex != -1) {
                            summaryRow.searchStr = cursor.getInt(searchStrIndex);
                        }
                        if (vidIndex != -1) {
                            cursor.getLong(vidIndex);
                        }
                        if (v5Index != -1) {
                            summaryRow.v5 = cursor.isNull(v5Index) ? null : cursor.getString(v5Index);
                        }
                        if (v2Index != -1) {
                            summaryRow.v2 = cursor.getInt(v2Index);
                        }
                        if (v14Index != -1) {
                            cursor.getInt(v14Index);
                        }
                        if (v50Index != -1) {
                            summaryRow.v50 = cursor.getInt(v50Index);
                        }
                        if (v3Index != -1) {
                            summaryRow.v3 = cursor.getInt(v3Index);
                        }
                        if (v25Index != -1) {
                            summaryRow.v25 = cursor.getInt(v25Index);
                        }
                        if (v51Index != -1) {
                            summaryRow.v51 = cursor.getInt(v51Index);
                        }
                        if (v53Index != -1) {
                            summaryRow.v53 = cursor.getInt(v53Index);
                        }
                        if (yIndex != -1) {
                            // Here yValue and mValue are nullable Integers: NULL in _y gives null,
                            // and a stored 3 gives Integer 3.
                            summaryRow.yValue = cursor.isNull(yIndex) ? null : Integer.valueOf(cursor.getInt(yIndex));
                        }
                        if (mIndex != -1) {
                            summaryRow.mValue = cursor.isNull(mIndex) ? null : Integer.valueOf(cursor.getInt(mIndex));
                        }
                        if (dcmIndex != -1) {
                            summaryRow.dcm = Converters.toBigDecimal(cursor.isNull(dcmIndex) ? null : Double.valueOf(cursor.getDouble(dcmIndex)));
                        }
                        if (dfcm1Index != -1) {
                            summaryRow.dfcm1 = Converters.toBigDecimal(cursor.isNull(dfcm1Index) ? null : Double.valueOf(cursor.getDouble(dfcm1Index)));
                        }
                        if (dfcm2Index != -1) {
                            summaryRow.dfcm2 = Converters.toBigDecimal(cursor.isNull(dfcm2Index) ? null : Double.valueOf(cursor.getDouble(dfcm2Index)));
                        }
                        arrayList.add(summaryRow);
                    }
                    return arrayList;
                }
                finally {
                    cursor.close();
                }
            }
            // Same column set and TradeRecord mapping as case 1; the two kinds differ only in
            // which value the caller passes.
            case 2: {
                cursor = DBUtil.query((GarlavikDatabase_Impl)this.callbackAdapter.target, this.query, false, null);
                try {
                    int searchStrIndex = CursorUtil.getColumnIndex(cursor, "_searchStr");
                    int vidIndex = CursorUtil.getColumnIndex(cursor, "vid");
                    int v5Index = CursorUtil.getColumnIndex(cursor, "v5");
                    int cidIndex = CursorUtil.getColumnIndex(cursor, "cid");
                    int c1Index = CursorUtil.getColumnIndex(cursor, "c1");
                    int c10Index = CursorUtil.getColumnIndex(cursor, "c10");
                    int c11Index = CursorUtil.getColumnIndex(cursor, "c11");
                    int yIndex = CursorUtil.getColumnIndex(cursor, "_y");
                    int mIndex = CursorUtil.getColumnIndex(cursor, "_m");
                    int cIndex = CursorUtil.getColumnIndex(cursor, "_c");
                    int cFuIndex = CursorUtil.getColumnIndex(cursor, "_cFu");
                    int cLbIndex = CursorUtil.getColumnIndex(cursor, "_cLb");
                    int mOfYIndex = CursorUtil.getColumnIndex(cursor, "_mOfY");
                    int dOfmIndex = CursorUtil.getColumnIndex(cursor, "_dOfm");
                    int miYIndex = CursorUtil.getColumnIndex(cursor, "_miY");
                    int maYIndex = CursorUtil.getColumnIndex(cursor, "_maY");
                    int sghIndex = CursorUtil.getColumnIndex(cursor, "_sgh");
                    int sgvIndex = CursorUtil.getColumnIndex(cursor, "_sgv");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        TradeRecord tradeRecord = new TradeRecord();
                        if (searchStrIndex != -1) {
                            tradeRecord.searchStr = cursor.getInt(searchStrIndex);
                        }
                        if (vidIndex != -1) {
                            cursor.getLong(vidIndex);
                        }
                        if (v5Index != -1) {
                            tradeRecord.v5 = cursor.isNull(v5Index) ? null : cursor.getString(v5Index);
                        }
                        if (cidIndex != -1) {
                            tradeRecord.cid = cursor.getLong(cidIndex);
                        }
                        if (c1Index != -1) {
                            cursor.getInt(c1Index);
                        }
                        if (c10Index != -1 && !cursor.isNull(c10Index)) {
                            cursor.getString(c10Index);
                        }
                        if (c11Index != -1) {
                            tradeRecord.c11 = cursor.getInt(c11Index);
                        }
                        if (yIndex != -1) {
                            // Unlike the SummaryRow branch, _y, _m, _miY and _maY are read
                            // straight into int fields with no null check, so the query is
                            // expected to supply numbers for them.
                            tradeRecord.yValue = cursor.getInt(yIndex);
                        }
                        if (mIndex != -1) {
                            tradeRecord.mValue = cursor.getInt(mIndex);
                        }
                        if (cIndex != -1) {
                            // _c, _mOfY and _dOfm go through the same double-to-BigDecimal
                            // conversion, with SQL NULL passed on as null.
                            tradeRecord.cValue = Converters.toBigDecimal(cursor.isNull(cIndex) ? null : Double.valueOf(cursor.getDouble(cIndex)));
                        }
                        if (cFuIndex != -1) {
                            tradeRecord.cFu = cursor.getInt(cFuIndex);
                        }
                        if (cLbIndex != -1) {
                            tradeRecord.cLb = cursor.getInt(cLbIndex);
                        }
                        if (mOfYIndex != -1) {
                            tradeRecord.mOfY = Converters.toBigDecimal(cursor.isNull(mOfYIndex) ? null : Double.valueOf(cursor.getDouble(mOfYIndex)));
                        }
                        if (dOfmIndex != -1) {
                            tradeRecord.dOfm = Converters.toBigDecimal(cursor.isNull(dOfmIndex) ? null : Double.valueOf(cursor.getDouble(dOfmIndex)));
                        }
                        if (miYIndex != -1) {
                            tradeRecord.miY = cursor.getInt(miYIndex);
                        }
                        if (maYIndex != -1) {
                            tradeRecord.maY = cursor.getInt(maYIndex);
                        }
                        if (sghIndex != -1) {
                            tradeRecord.sgh = cursor.getInt(sghIndex) != 0;
                        }
                        if (sgvIndex != -1) {
                            tradeRecord.sgv = cursor.getInt(sgvIndex) != 0;
                        }
                        arrayList.add(tradeRecord);
                    }
                    return arrayList;
                }
                finally {
                    cursor.close();
                }
            }
            // Builds TradeRecord rows; cid is read as a long, and c11, _cFu and _cLb as ints.
            case 1: {
                cursor = DBUtil.query((GarlavikDatabase_Impl)this.callbackAdapter.target, this.query, false, null);
                try {
                    int searchStrIndex = CursorUtil.getColumnIndex(cursor, "_searchStr");
                    int vidIndex = CursorUtil.getColumnIndex(cursor, "vid");
                    int v5Index = CursorUtil.getColumnIndex(cursor, "v5");
                    int cidIndex = CursorUtil.getColumnIndex(cursor, "cid");
                    int c1Index = CursorUtil.getColumnIndex(cursor, "c1");
                    int c10Index = CursorUtil.getColumnIndex(cursor, "c10");
                    int c11Index = CursorUtil.getColumnIndex(cursor, "c11");
                    int yIndex = CursorUtil.getColumnIndex(cursor, "_y");
                    int mIndex = CursorUtil.getColumnIndex(cursor, "_m");
                    int cIndex = CursorUtil.getColumnIndex(cursor, "_c");
                    int cFuIndex = CursorUtil.getColumnIndex(cursor, "_cFu");
                    int cLbIndex = CursorUtil.getColumnIndex(cursor, "_cLb");
                    int mOfYIndex = CursorUtil.getColumnIndex(cursor, "_mOfY");
                    int dOfmIndex = CursorUtil.getColumnIndex(cursor, "_dOfm");
                    int miYIndex = CursorUtil.getColumnIndex(cursor, "_miY");
                    int maYIndex = CursorUtil.getColumnIndex(cursor, "_maY");
                    int sghIndex = CursorUtil.getColumnIndex(cursor, "_sgh");
                    int sgvIndex = CursorUtil.getColumnIndex(cursor, "_sgv");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        TradeRecord tradeRecord = new TradeRecord();
                        if (searchStrIndex != -1) {
                            tradeRecord.searchStr = cursor.getInt(searchStrIndex);
                        }
                        if (vidIndex != -1) {
                            cursor.getLong(vidIndex);
                        }
                        if (v5Index != -1) {
                            tradeRecord.v5 = cursor.isNull(v5Index) ? null : cursor.getString(v5Index);
                        }
                        if (cidIndex != -1) {
                            tradeRecord.cid = cursor.getLong(cidIndex);
                        }
                        if (c1Index != -1) {
                            cursor.getInt(c1Index);
                        }
                        if (c10Index != -1 && !cursor.isNull(c10Index)) {
                            cursor.getString(c10Index);
                        }
                        if (c11Index != -1) {
                            tradeRecord.c11 = cursor.getInt(c11Index);
                        }
                        if (yIndex != -1) {
                            tradeRecord.yValue = cursor.getInt(yIndex);
                        }
                        if (mIndex != -1) {
                            tradeRecord.mValue = cursor.getInt(mIndex);
                        }
                        if (cIndex != -1) {
                            tradeRecord.cValue = Converters.toBigDecimal(cursor.isNull(cIndex) ? null : Double.valueOf(cursor.getDouble(cIndex)));
                        }
                        if (cFuIndex != -1) {
                            tradeRecord.cFu = cursor.getInt(cFuIndex);
                        }
                        if (cLbIndex != -1) {
                            tradeRecord.cLb = cursor.getInt(cLbIndex);
                        }
                        if (mOfYIndex != -1) {
                            tradeRecord.mOfY = Converters.toBigDecimal(cursor.isNull(mOfYIndex) ? null : Double.valueOf(cursor.getDouble(mOfYIndex)));
                        }
                        if (dOfmIndex != -1) {
                            tradeRecord.dOfm = Converters.toBigDecimal(cursor.isNull(dOfmIndex) ? null : Double.valueOf(cursor.getDouble(dOfmIndex)));
                        }
                        if (miYIndex != -1) {
                            tradeRecord.miY = cursor.getInt(miYIndex);
                        }
                        if (maYIndex != -1) {
                            tradeRecord.maY = cursor.getInt(maYIndex);
                        }
                        if (sghIndex != -1) {
                            tradeRecord.sgh = cursor.getInt(sghIndex) != 0;
                        }
                        if (sgvIndex != -1) {
                            tradeRecord.sgv = cursor.getInt(sgvIndex) != 0;
                        }
                        arrayList.add(tradeRecord);
                    }
                    return arrayList;
                }
                finally {
                    cursor.close();
                }
            }
            // AmountRecord mapping: unlike the other branches it looks up no _searchStr column and
            // reads year and count instead.
            case 0: {
                cursor = DBUtil.query((GarlavikDatabase_Impl)this.callbackAdapter.target, this.query, false, null);
                try {
                    int vidIndex = CursorUtil.getColumnIndex(cursor, "vid");
                    int v5Index = CursorUtil.getColumnIndex(cursor, "v5");
                    int cidIndex = CursorUtil.getColumnIndex(cursor, "cid");
                    int c1Index = CursorUtil.getColumnIndex(cursor, "c1");
                    int c10Index = CursorUtil.getColumnIndex(cursor, "c10");
                    int c11Index = CursorUtil.getColumnIndex(cursor, "c11");
                    int rCaIdIndex = CursorUtil.getColumnIndex(cursor, "rCaId");
                    int yearIndex = CursorUtil.getColumnIndex(cursor, "year");
                    int countIndex = CursorUtil.getColumnIndex(cursor, "count");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        AmountRecord amountRecord = new AmountRecord();
                        if (vidIndex != -1) {
                            cursor.getLong(vidIndex);
                        }
                        if (v5Index != -1) {
                            amountRecord.v5 = cursor.isNull(v5Index) ? null : cursor.getString(v5Index);
                        }
                        if (cidIndex != -1) {
                            cursor.getLong(cidIndex);
                        }
                        if (c1Index != -1) {
                            cursor.getInt(c1Index);
                        }
                        if (c10Index != -1) {
                            // c10 is kept only in this branch; NULL becomes null, and otherwise
                            // the string is copied.
                            amountRecord.c10 = cursor.isNull(c10Index) ? null : cursor.getString(c10Index);
                        }
                        if (c11Index != -1) {
                            amountRecord.c11 = cursor.getInt(c11Index);
                        }
                        if (rCaIdIndex != -1) {
                            // rCaId is read as a double and converted to BigDecimal, so a NULL
                            // cell reaches Converters.toBigDecimal as null.
                            amountRecord.rCaId = Converters.toBigDecimal(cursor.isNull(rCaIdIndex) ? null : Double.valueOf(cursor.getDouble(rCaIdIndex)));
                        }
                        if (yearIndex != -1 && !cursor.isNull(yearIndex)) {
                            cursor.getString(yearIndex);
                        }
                        if (countIndex != -1) {
                            // count has no null check, so the query must return an integer for
                            // every row.
                            amountRecord.count = cursor.getInt(countIndex);
                        }
                        arrayList.add(amountRecord);
                    }
                    return arrayList;
                }
                finally {
                    cursor.close();
                }
            }
            // Empty label: control leaves the switch and reaches the SearchRow mapping below.
            case 3: 
        }
        // Only kind 3 gets here, because every other branch returns from inside its own try.
        return this.querySearchRows();
    }
}
