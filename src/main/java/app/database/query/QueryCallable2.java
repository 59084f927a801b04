/*
 * Runs one raw SQLite query against the holder's database and turns the cursor into typed row
 * objects. The integer mode picks the row class and whether every row or only the first row is
 * mapped. call() switches on mode: cases 0 to 3 and the default map the cursor inline, and modes 4
 * to 7 hand off to the private read methods, which follow the same steps. Each path casts the
 * holder's target to the database implementation type and runs the query through Room's DBUtil. It
 * then resolves column indexes by name once, walks the cursor and closes it in a finally block.
 * Mode, holder and query are fixed at construction, so one instance always produces the same kind
 * of result.
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.data.convert.Converters;
import app.db.row.InvoiceTotals;
import repository.DatabaseHolder2;
import app.db.row.LineItem;
import app.db.row.OrderRecord;
import app.db.row.DiscountRecord;
import app.db.row.PaymentRecord;
import app.db.row.PriceBreakdown;
import app.db.row.PricingRules;
import app.db.row.ShippingRecord;
import app.db.row.TaxRecord;

import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one raw query against the database and maps the cursor into row objects;
 * the row type is chosen by {@code mode}. Some columns are read without keeping the value.
 */
public final class QueryCallable2 implements Callable<Object> {
    
    /**
     * Selects the branch in call(). Values 0 to 7 each map a specific row type. Any other value,
     * including a negative one, falls to the default branch, which yields ShippingRecord rows.
     */
    public final int mode;
    /**
     * Holder whose target field supplies the database. The target is read again on every call, so
     * each call uses whatever the holder's target is at that moment.
     */
    public final DatabaseHolder2 dao;
    /**
     * Raw query whose result columns are matched by name. Any column the query does not return is
     * skipped, and the matching row field is never assigned.
     */
    public final SimpleSQLiteQuery query;

    /**
     * Only stores the arguments; nothing is checked or queried until call() runs. Example: new
     * QueryCallable2(holder, query, 3) makes call() return a single PriceBreakdown, or null if the
     * query finds no rows.
     */
    public QueryCallable2(DatabaseHolder2 dao, SimpleSQLiteQuery query, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.query = query;
    }
    
    
    
    
    /**
     * Maps every result row into a PaymentRecord and returns them in cursor order; call() uses it
     * for mode 7. On a normal return the list is never null, but it is empty when the query yields
     * no rows.
     */
    private List<PaymentRecord> readPressureRows() {
        // The holder's database must be a GarlavikDatabase_Impl. Any other type fails here with a
        // ClassCastException before a query runs.
        GarlavikDatabase_Impl db = (GarlavikDatabase_Impl) this.dao.target;
        List<PaymentRecord> list = null;
        // maybeCopy is false and no cancellation signal is given, so DBUtil hands back the
        // database's own cursor rather than a copied snapshot, and this call offers no way to
        // cancel the query.
        final Cursor c = DBUtil.query(db, this.query, false, null);
        try {
            // Each lookup returns -1 when the query has no column of that name, and every later
            // read checks for -1 first. This lets one mapper serve queries that select only some
            // of these columns. The indexes are resolved once here instead of once per row.
            final int getSearchStr = CursorUtil.getColumnIndex(c, "_searchStr");
            final int _vid = CursorUtil.getColumnIndex(c, "vid");
            final int _vid2 = CursorUtil.getColumnIndex(c, "v2");
            // The string literal decides which column is read, not the variable name: this index
            // belongs to the _fC column, whose value ends up in the fC field.
            final int _v13 = CursorUtil.getColumnIndex(c, "_fC");
            final int _y = CursorUtil.getColumnIndex(c, "_y");
            final int _m = CursorUtil.getColumnIndex(c, "_m");
            final int _miY = CursorUtil.getColumnIndex(c, "_miY");
            final int _maY = CursorUtil.getColumnIndex(c, "_maY");
            final int _miF2 = CursorUtil.getColumnIndex(c, "_miFp");
            final int _maF2 = CursorUtil.getColumnIndex(c, "_maFp");
            final int _vx = CursorUtil.getColumnIndex(c, "_vx");
            final int _l10 = CursorUtil.getColumnIndex(c, "l11");
            final int _sgh = CursorUtil.getColumnIndex(c, "_sgh");
            final int _sgv = CursorUtil.getColumnIndex(c, "_sgv");
            final int _sgp = CursorUtil.getColumnIndex(c, "_sgp");
            
            // The cursor's row count is the list's initial capacity, so the list never has to grow
            // while rows are added.
            list = new ArrayList<>(c.getCount());
            
            // The cursor starts before the first row, so the first moveToNext lands on row zero.
            // The loop ends after the last row, and an empty result skips the loop entirely.
            while (c.moveToNext()) {
                final PaymentRecord paymentRecord = new PaymentRecord();
                
                // searchStr is read as a plain int with no null check, unlike the nullable year
                // columns further down.
                if (getSearchStr != -1) {
                    paymentRecord.searchStr = c.getInt(getSearchStr);
                }
                
                if (_vid != -1) {
                    c.getLong(_vid);
                }
                
                if (_vid2 != -1) {
                    paymentRecord.v2 = c.getInt(_vid2);
                }
                
                if (_v13 != -1) {
                    paymentRecord.fC = c.getInt(_v13);
                }
                
                if (_y != -1) {
                    if (!c.isNull(_y)) {
                        c.getInt(_y);
                    }
                }
                
                if (_m != -1) {
                    if (!c.isNull(_m)) {
                        c.getInt(_m);
                    }
                }
                
                // A SQL NULL sets minYear to null explicitly, so callers can tell a missing value
                // apart from zero. A stored 2019 becomes the Integer 2019.
                if (_miY != -1) {
                    if (c.isNull(_miY)) {
                        paymentRecord.minYear = null;
                    } else {
                        paymentRecord.minYear = c.getInt(_miY);
                    }
                }
                
                if (_maY != -1) {
                    if (c.isNull(_maY)) {
                        paymentRecord.maxYear = null;
                    } else {
                        paymentRecord.maxYear = c.getInt(_maY);
                    }
                }
                
                // The REAL value is boxed into a Double that stays null for SQL NULL, and
                // Converters.toBigDecimal receives that Double. Every decimal column in this class
                // follows the same pattern.
                if (_miF2 != -1) {
                    Double value = null;
                    if (!c.isNull(_miF2)) {
                        value = c.getDouble(_miF2);
                    }
                    paymentRecord.miFp = Converters.toBigDecimal(value);
                }
                
                if (_maF2 != -1) {
                    Double value = null;
                    if (!c.isNull(_maF2)) {
                        value = c.getDouble(_maF2);
                    }
                    paymentRecord.maFp = Converters.toBigDecimal(value);
                }
                
                if (_vx != -1) {
                    Double value = null;
                    if (!c.isNull(_vx)) {
                        value = c.getDouble(_vx);
                    }
                    paymentRecord.vx = Converters.toBigDecimal(value);
                }
                
                // The l11 column is looked up under an index variable named _l10, but it is the
                // l11 column that feeds the l11 field.
                if (_l10 != -1) {
                    Double value = null;
                    if (!c.isNull(_l10)) {
                        value = c.getDouble(_l10);
                    }
                    paymentRecord.l11 = Converters.toBigDecimal(value);
                }
                
                // Integer flags become booleans by comparing against zero: 0 gives false, while 1,
                // 2 or -1 all give true.
                if (_sgh != -1) {
                    final int value = c.getInt(_sgh);
                    paymentRecord.sgh = (value != 0);
                }
                
                if (_sgv != -1) {
                    final int value = c.getInt(_sgv);
                    paymentRecord.sgv = (value != 0);
                }
                
                if (_sgp != -1) {
                    final int value = c.getInt(_sgp);
                    paymentRecord.sgp = (value != 0);
                }
                
                // Each record is appended only after all its columns are set, so the list order
                // matches the cursor's row order.
                list.add(paymentRecord);
                
            }
        } finally {
            // Closing in finally releases the cursor even when a column read or conversion throws.
            // The exception then propagates and no list is returned.
            c.close();
        }
        
        return list;
    }
    
    
    
    
    /**
     * Maps only the first result row into a DiscountRecord, for mode 6. Any further rows are
     * ignored, and null is returned when the query yields no rows.
     */
    private DiscountRecord readSummaryRow() {
        GarlavikDatabase_Impl db = (GarlavikDatabase_Impl) this.dao.target;
        DiscountRecord discountRecord = null;
        final Cursor c = DBUtil.query(db, this.query, false, null);
        
        try {
            // Besides vid and v2, this query is expected to supply l10, l11, _y, _miY, _miD and
            // _mpD. Any of them may be missing, since every read checks for -1.
            final int _vid = CursorUtil.getColumnIndex(c, "vid");
            final int getFaBitstring = CursorUtil.getColumnIndex(c, "v2");
            final int _l10 = CursorUtil.getColumnIndex(c, "l10");
            final int _l11 = CursorUtil.getColumnIndex(c, "l11");
            final int _y = CursorUtil.getColumnIndex(c, "_y");
            final int _miY = CursorUtil.getColumnIndex(c, "_miY");
            final int _miD = CursorUtil.getColumnIndex(c, "_miD");
            final int _mpD = CursorUtil.getColumnIndex(c, "_mpD");
            
            // moveToFirst returns false for an empty cursor. discountRecord then keeps its initial
            // null, and the caller receives null.
            if (c.moveToFirst()) {
                discountRecord = new DiscountRecord();
                if (_vid != -1) {
                    c.getLong(_vid);
                }
                
                if (getFaBitstring != -1) {
                    discountRecord.v2 = c.getInt(getFaBitstring);
                }
                
                // converted but not stored
                if (_l10 != -1) {
                    Long value = null;
                    if (!c.isNull(_l10)) {
                        value = c.getLong(_l10);
                    }
                    Converters.toDate(value);
                }
                
                if (_l11 != -1) {
                    Double value = null;
                    if (!c.isNull(_l11)) {
                        value = c.getDouble(_l11);
                    }
                    Converters.toBigDecimal(value);
                }
                
                // year is a nullable Integer: SQL NULL stores null, and any other value is read
                // with getInt.
                if (_y != -1) {
                    if (c.isNull(_y)) {
                        discountRecord.year = null;
                    } else {
                        discountRecord.year = c.getInt(_y);
                    }
                }
                
                // Here the _miY column is read as a REAL and converted to a BigDecimal for
                // minYear. The other row types read a column of the same name as a nullable int.
                if (_miY != -1) {
                    Double value = null;
                    if (!c.isNull(_miY)) {
                        value = c.getDouble(_miY);
                    }
                    discountRecord.minYear = Converters.toBigDecimal(value);
                }
                
                // miD is a nullable Integer filled the same way as year: null for SQL NULL,
                // otherwise the int value.
                if (_miD != -1) {
                    if (c.isNull(_miD)) {
                        discountRecord.miD = null;
                    } else {
                        discountRecord.miD = c.getInt(_miD);
                    }
                }
                
                // _mpD follows the decimal path: the Double, or null, goes to
                // Converters.toBigDecimal and the result lands in mpD.
                if (_mpD != -1) {
                    Double value = null;
                    if (!c.isNull(_mpD)) {
                        value = c.getDouble(_mpD);
                    }
                    discountRecord.mpD = Converters.toBigDecimal(value);
                }
            }
        } finally {
            c.close();
        }
        
        // Returns null when the result was empty, otherwise the record built from the first row.
        return discountRecord;
    }
    
    
    
    
    /**
     * Maps every row into an InvoiceTotals, for mode 4. It follows the same sequence as the other
     * list readers: index lookup, sized list, row loop, then close in finally.
     */
    private List<InvoiceTotals> readPrimaryRows() {
        final GarlavikDatabase_Impl db = (GarlavikDatabase_Impl) this.dao.target;
        
        List<InvoiceTotals> list1 = null;
        
        Cursor c = DBUtil.query(db, this.query, false, null);
        
        try {
            
            final int getSearchStr = CursorUtil.getColumnIndex(c, "_searchStr");
            final int _vid = CursorUtil.getColumnIndex(c, "vid");
            // The variable names do not track the columns: the fu_vi column feeds fuVi, fu_ci
            // feeds fuCi and v13 feeds v13. Go by the string literal when editing.
            final int _vid2 = CursorUtil.getColumnIndex(c, "fu_vi");
            final int _v3 = CursorUtil.getColumnIndex(c, "fu_ci");
            final int _v4 = CursorUtil.getColumnIndex(c, "v13");
            final int _c11 = CursorUtil.getColumnIndex(c, "c11");
            final int _x_y = CursorUtil.getColumnIndex(c, "_y");
            final int _x_m = CursorUtil.getColumnIndex(c, "_m");
            final int _fCA = CursorUtil.getColumnIndex(c, "_fCA");
            final int _fBCCA = CursorUtil.getColumnIndex(c, "_fBCCA");
            final int _fCT = CursorUtil.getColumnIndex(c, "_fCT");
            final int _fBCCT = CursorUtil.getColumnIndex(c, "_fBCCT");
            final int _sfq = CursorUtil.getColumnIndex(c, "_sfq");
            final int _coAllBC = CursorUtil.getColumnIndex(c, "_coAllBC");
            final int _coa = CursorUtil.getColumnIndex(c, "_coa");
            
            // Sized to the cursor's row count, so adding rows never makes the list grow.
            list1 = new ArrayList<>(c.getCount());
            
            while (c.moveToNext()) {
                final InvoiceTotals invoiceTotals = new InvoiceTotals();
                
                if (getSearchStr != -1) {
                    invoiceTotals.searchStr = c.getInt(getSearchStr);
                }
                
                if (_vid != -1) {
                    c.getLong(_vid);
                }
                
                // fuVi, fuCi and v13 are read as plain ints with no null check.
                if (_vid2 != -1) {
                    invoiceTotals.fuVi = c.getInt(_vid2);
                }
                
                if (_v3 != -1) {
                    invoiceTotals.fuCi = c.getInt(_v3);
                }
                
                if (_v4 != -1) {
                    invoiceTotals.v13 = c.getInt(_v4);
                }
                
                if (_c11 != -1) {
                    c.getInt(_c11);
                }
                
                // year and month are nullable Integers, explicitly set to null when the column
                // holds SQL NULL.
                if (_x_y != -1) {
                    if (c.isNull(_x_y)) {
                        invoiceTotals.year = null;
                    } else {
                        invoiceTotals.year = c.getInt(_x_y);
                    }
                }
                
                if (_x_m != -1) {
                    if (c.isNull(_x_m)) {
                        invoiceTotals.month = null;
                    } else {
                        invoiceTotals.month = c.getInt(_x_m);
                    }
                }
                
                // Each of the five decimal columns that follow takes the same path: the REAL
                // becomes a Double, or null for SQL NULL, and Converters.toBigDecimal fills the
                // matching field.
                if (_fCA != -1) {
                    Double value = null;
                    if (!c.isNull(_fCA)) {
                        value = c.getDouble(_fCA);
                    }
                    invoiceTotals.fCA = Converters.toBigDecimal(value);
                }
                
                if (_fBCCA != -1) {
                    Double value = null;
                    if (!c.isNull(_fBCCA)) {
                        value = c.getDouble(_fBCCA);
                    }
                    invoiceTotals.fBCCA = Converters.toBigDecimal(value);
                }
                
                if (_fCT != -1) {
                    Double value = null;
                    if (!c.isNull(_fCT)) {
                        value = c.getDouble(_fCT);
                    }
                    invoiceTotals.fCT = Converters.toBigDecimal(value);
                }
                
                if (_fBCCT != -1) {
                    Double value = null;
                    if (!c.isNull(_fBCCT)) {
                        value = c.getDouble(_fBCCT);
                    }
                    invoiceTotals.fBCCT = Converters.toBigDecimal(value);
                }
                
                if (_sfq != -1) {
                    Double value = null;
                    if (!c.isNull(_sfq)) {
                        value = c.getDouble(_sfq);
                    }
                    invoiceTotals.sfq = Converters.toBigDecimal(value);
                }
                
                // coAllBC and coa are read as plain ints with no null check, unlike the decimal
                // columns above them.
                if (_coAllBC != -1) {
                    invoiceTotals.coAllBC = c.getInt(_coAllBC);
                }
                
                if (_coa != -1) {
                    invoiceTotals.coa = c.getInt(_coa);
                }
                
                // Rows are appended in cursor order after all their fields are set.
                list1.add(invoiceTotals);
            }
        } finally {
            c.close();
        }
        
        // Never null on a normal return. If anything in the try block throws, the cursor is
        // closed, the exception propagates and this line is not reached.
        return list1;
    }
    
    
    
    
    /**
     * Maps every row into a TaxRecord, for mode 5. The result list is empty rather than null when
     * the query yields no rows.
     */
    private List<TaxRecord> readThresholdRows() {
        final GarlavikDatabase_Impl db = (GarlavikDatabase_Impl) this.dao.target;
        
        List<TaxRecord> taxRecordList = null;
        Cursor c = DBUtil.query(db, this.query, false, null);

        try {
            // The column names differ from most other modes: _vid and _vud rather than vid, and
            // _mi and _tfd. A query written for another mode would therefore leave most of these
            // fields unassigned.
            final int _sb = CursorUtil.getColumnIndex(c, "_searchStr");
            final int _v11 = CursorUtil.getColumnIndex(c, "_vid");
            final int _v13 = CursorUtil.getColumnIndex(c, "_vud");
            final int _l11 = CursorUtil.getColumnIndex(c, "_fC");
            final int _y = CursorUtil.getColumnIndex(c, "_y");
            final int _miM = CursorUtil.getColumnIndex(c, "_m");
            final int _miY = CursorUtil.getColumnIndex(c, "_miY");
            final int _maY = CursorUtil.getColumnIndex(c, "_maY");
            final int _miD = CursorUtil.getColumnIndex(c, "_mi");
            final int _mpD = CursorUtil.getColumnIndex(c, "_tfd");
            final int _sgh = CursorUtil.getColumnIndex(c, "_sgh");
            final int _sgv = CursorUtil.getColumnIndex(c, "_sgv");
            // Sized to the row count before the loop starts.
            taxRecordList = new ArrayList<>(c.getCount());
            
            while (c.moveToNext()) {
                final TaxRecord item = new TaxRecord();
                
                if (_sb != -1) {
                    item.searchStr = c.getInt(_sb);
                }
                
                if (_v11 != -1) {
                    c.getLong(_v11);
                }
                
                // vud and fC are plain ints; a NULL in these columns is read without a null check.
                if (_v13 != -1) {
                    item.vud = c.getInt(_v13);
                }
                
                if (_l11 != -1) {
                    item.fC = c.getInt(_l11);
                }
                
                if (_y != -1) {
                    if (c.isNull(_y)) {
                        item.year = null;
                    } else {
                        item.year = c.getInt(_y);
                    }
                }
                
                // The month column _m is read under an index named _miM; SQL NULL stores null in
                // month.
                if (_miM != -1) {
                    if (c.isNull(_miM)) {
                        item.month = null;
                    } else {
                        item.month = c.getInt(_miM);
                    }
                }
                
                // minYear and maxYear are nullable Integers here, read with getInt when the column
                // is not NULL.
                if (_miY != -1) {
                    if (c.isNull(_miY)) {
                        item.minYear = null;
                    } else {
                        item.minYear = c.getInt(_miY);
                    }
                }
                
                if (_maY != -1) {
                    if (c.isNull(_maY)) {
                        item.maxYear = null;
                    } else {
                        item.maxYear = c.getInt(_maY);
                    }
                }
                
                // The _mi column is the only decimal in this row type; it goes through
                // Converters.toBigDecimal into mi.
                if (_miD != -1) {
                    Double value = null;
                    if (!c.isNull(_miD)) {
                        value = c.getDouble(_miD);
                    }
                    item.mi = Converters.toBigDecimal(value);
                }
                
                // _tfd is read as a plain int into tfd with no null check, while the column before
                // it goes through BigDecimal.
                if (_mpD != -1) {
                    item.tfd = c.getInt(_mpD);
                }
                
                // The _sgh flag lands in the active field here, not in a field named sgh; any
                // nonzero value means true.
                if (_sgh != -1) {
                    final int value = c.getInt(_sgh);
                    item.active = (value != 0);
                }
                
                if (_sgv != -1) {
                    final int value = c.getInt(_sgv);
                    item.sgv = (value != 0);
                }
                
                // Rows are added in cursor order once every column has been read.
                taxRecordList.add(item);
                
            }
        } finally {
            // The cursor is closed whether the loop finishes or throws.
            c.close();
        }
        
        return taxRecordList;
    }
    
    
    
    /**
     * Switches on mode, runs the query once and returns the mapped result as Object, so the caller
     * must cast it to that mode's type. Modes 0, 2, 4, 5, 7 and the default return lists of
     * OrderRecord, PricingRules, InvoiceTotals, TaxRecord, PaymentRecord and ShippingRecord. Modes
     * 1, 3 and 6 return a single LineItem, PriceBreakdown or DiscountRecord, which may be null.
     * Each call opens and closes its own cursor.
     */
    @Override
    public final Object call() {
        Object returnValue;
        
        
        // Every case ends with break and assigns returnValue, so no case falls through and the
        // value is always set before the return.
        switch (this.mode) {
            // Mode 0 maps every row into an OrderRecord. The list it returns is empty rather than
            // null when the query yields no rows.
            case 0: {
                List<OrderRecord> returnValue20 = null;
    
                GarlavikDatabase_Impl db = (GarlavikDatabase_Impl) this.dao.target;
    
                // The cursor comes straight from the database, because maybeCopy is false, and is
                // closed in the finally below.
                Cursor c = DBUtil.query(db, this.query, false, null);
    
                try {
                    final int getSearchStr = CursorUtil.getColumnIndex(c, "_searchStr");
                    final int _vid = CursorUtil.getColumnIndex(c, "vid");
                    final int _vid2 = CursorUtil.getColumnIndex(c, "fu_vi");
                    final int getDayReceivedQty = CursorUtil.getColumnIndex(c, "v5");
                    final int _vc = CursorUtil.getColumnIndex(c, "c11");
                    final int _y = CursorUtil.getColumnIndex(c, "_y");
                    final int _m = CursorUtil.getColumnIndex(c, "_m");
                    final int _miY = CursorUtil.getColumnIndex(c, "_miY");
                    final int _maY = CursorUtil.getColumnIndex(c, "_maY");
                    // Several index variables here have names unrelated to their columns; this one
                    // belongs to _miFp. The string literal decides which column is read.
                    final int _cDaysTrust = CursorUtil.getColumnIndex(c, "_miFp");
                    final int _maF2 = CursorUtil.getColumnIndex(c, "_maFp");
                    final int _maMulRatio = CursorUtil.getColumnIndex(c, "_vx");
                    final int _miSum = CursorUtil.getColumnIndex(c, "cl10");
                    final int _qtu_tot = CursorUtil.getColumnIndex(c, "_fp_mov");
                    final int _sgh = CursorUtil.getColumnIndex(c, "_sgh");
                    final int _sgv = CursorUtil.getColumnIndex(c, "_sgv");
                    final int _sgp = CursorUtil.getColumnIndex(c, "_sgp");
    
                    // The row count sets the initial capacity of the result list.
                    returnValue20 = new ArrayList<>(c.getCount());
    
                    while (c.moveToNext()) {
                        final OrderRecord item = new OrderRecord();
    
                        if (getSearchStr != -1) {
                            item.searchStr = c.getInt(getSearchStr);
                        }
    
                        if (_vid != -1) {
                            c.getLong(_vid);
                        }
    
                        if (_vid2 != -1) {
                            item.fuVi = c.getInt(_vid2);
                        }
    
                        // v5 is the only text column in this mode. It is read with getString, and
                        // null is stored for SQL NULL.
                        if (getDayReceivedQty != -1) {
                            if (c.isNull(getDayReceivedQty)) {
                                item.v5 = null;
                            } else {
                                item.v5 = c.getString(getDayReceivedQty);
                            }
                        }
    
                        // c11 is a plain int here, read without a null check.
                        if (_vc != -1) {
                            item.c11 = c.getInt(_vc);
                        }
    
                        if (_y != -1) {
                            if (!c.isNull(_y)) {
                                c.getInt(_y);
                            }
                        }
    
                        if (_m != -1) {
                            if (!c.isNull(_m)) {
                                c.getInt(_m);
                            }
                        }
    
                        // minYear and maxYear stay nullable: SQL NULL stores null, and any other
                        // value is stored as an Integer.
                        if (_miY != -1) {
                            if (c.isNull(_miY)) {
                                item.minYear = null;
                            } else {
                                item.minYear = c.getInt(_miY);
                            }
                        }
    
                        if (_maY != -1) {
                            if (c.isNull(_maY)) {
                                item.maxYear = null;
                            } else {
                                item.maxYear = c.getInt(_maY);
                            }
                        }
    
                        // Example: a stored 12.5 arrives as the Double 12.5 and is handed to
                        // Converters.toBigDecimal for miFp. A SQL NULL hands it null instead.
                        if (_cDaysTrust != -1) {
                            Double value = null;
                            if (!c.isNull(_cDaysTrust)) {
                                value = c.getDouble(_cDaysTrust);
                            }
                            item.miFp = Converters.toBigDecimal(value);
                        }
    
                        if (_maF2 != -1) {
                            Double value = null;
                            if (!c.isNull(_maF2)) {
                                value = c.getDouble(_maF2);
                            }
                            item.maFp = Converters.toBigDecimal(value);
                        }
    
                        if (_maMulRatio != -1) {
                            Double value = null;
                            if (!c.isNull(_maMulRatio)) {
                                value = c.getDouble(_maMulRatio);
                            }
                            item.vx = Converters.toBigDecimal(value);
                        }
    
                        // The cl10 and _fp_mov columns fill cl10 and fpMov through the same
                        // Double-to-BigDecimal path.
                        if (_miSum != -1) {
                            Double value = null;
                            if (!c.isNull(_miSum)) {
                                value = c.getDouble(_miSum);
                            }
                            item.cl10 = Converters.toBigDecimal(value);
                        }
    
                        if (_qtu_tot != -1) {
                            Double value = null;
                            if (!c.isNull(_qtu_tot)) {
                                value = c.getDouble(_qtu_tot);
                            }
                            item.fpMov = Converters.toBigDecimal(value);
                        }
    
                        // The three sg flags are true for any nonzero int, so 0 gives false and 1
                        // gives true.
                        if (_sgh != -1) {
                            final int value = c.getInt(_sgh);
                            item.sgh = (value != 0);
                        }
    
                        if (_sgv != -1) {
                            final int value = c.getInt(_sgv);
                            item.sgv = (value != 0);
                        }
    
                        if (_sgp != -1) {
                            final int value = c.getInt(_sgp);
                            item.sgp = (value != 0);
                        }
    
                        returnValue20.add(item);
                    }
                } finally {
                    // Closing in finally releases the cursor even if a conversion throws midway
                    // through the rows.
                    c.close();
                }
                
                returnValue = returnValue20;
                break;
            }
            
            
            
            // Mode 1 maps only the first row into a LineItem and returns null when the result is
            // empty; any further rows are ignored.
            case 1: {
                GarlavikDatabase_Impl db = (GarlavikDatabase_Impl) this.dao.target;
                LineItem returnValue21 = null;
                final Cursor c = DBUtil.query(db, this.query, false, null);
    
                try {
                    // Here the _uVol and v14 columns supply plain ints, and the _min, _avg and
                    // _max columns supply the min, avg and max decimals. The variable names do not
                    // match these columns.
                    final int worthTotal = CursorUtil.getColumnIndex(c, "_uVol");
                    final int _vc = CursorUtil.getColumnIndex(c, "v5");
                    final int container = CursorUtil.getColumnIndex(c, "v14");
                    final int _uVol = CursorUtil.getColumnIndex(c, "_min");
                    final int _aDiscount = CursorUtil.getColumnIndex(c, "_avg");
                    final int _inDaysSum = CursorUtil.getColumnIndex(c, "_max");
    
                    // An empty cursor skips this block, so returnValue21 stays null.
                    if (c.moveToFirst()) {
                        returnValue21 = new LineItem();
    
                        if (worthTotal != -1) {
                            returnValue21.uVol = c.getInt(worthTotal);
                        }
    
                        // v5 is text: getString for a value, null for SQL NULL.
                        if (_vc != -1) {
                            if (c.isNull(_vc)) {
                                returnValue21.v5 = null;
                            } else {
                                returnValue21.v5 = c.getString(_vc);
                            }
                        }
    
                        if (container != -1) {
                            returnValue21.v14 = c.getInt(container);
                        }
    
                        // The _min column is converted to BigDecimal for min, with null passed
                        // along when the column is NULL.
                        if (_uVol != -1) {
                            Double value = null;
                            if (!c.isNull(_uVol)) {
                                value = c.getDouble(_uVol);
                            }
                            returnValue21.min = Converters.toBigDecimal(value);
                        }
    
                        if (_aDiscount != -1) {
                            Double value = null;
                            if (!c.isNull(_aDiscount)) {
                                value = c.getDouble(_aDiscount);
                            }
                            returnValue21.avg = Converters.toBigDecimal(value);
                        }
    
                        if (_inDaysSum != -1) {
                            Double value = null;
                            if (!c.isNull(_inDaysSum)) {
                                value = c.getDouble(_inDaysSum);
                            }
                            returnValue21.max = Converters.toBigDecimal(value);
                        }
                    }
                } finally {
                    c.close();
                }
                
                // Holds null when the query returned no rows.
                returnValue = returnValue21;
                break;
            }
            
            
            
            // Mode 2 maps every row into a PricingRules object, producing a possibly empty,
            // non-null list.
            case 2: {
                List<PricingRules> returnValue22 = null;
    
                GarlavikDatabase_Impl db = (GarlavikDatabase_Impl) this.dao.target;
    
                Cursor c = DBUtil.query(db, this.query, false, null);
    
                try {
                    final int getSearchStr = CursorUtil.getColumnIndex(c, "_searchStr");
                    final int _vid = CursorUtil.getColumnIndex(c, "vid");
                    final int _vc2 = CursorUtil.getColumnIndex(c, "v12");
                    final int _vid2 = CursorUtil.getColumnIndex(c, "fu_vi");
                    final int _vid3 = CursorUtil.getColumnIndex(c, "fu_pi");
                    final int _v3 = CursorUtil.getColumnIndex(c, "fu_ci");
                    final int _x = CursorUtil.getColumnIndex(c, "c11");
                    // The index named _m points at the _y column, and _x2 at _m. Go by the
                    // literals.
                    final int _m = CursorUtil.getColumnIndex(c, "_y");
                    final int _x2 = CursorUtil.getColumnIndex(c, "_m");
                    // The _dasy column is read as a decimal into dasy, even though its index
                    // variable is named after c11.
                    final int _c11 = CursorUtil.getColumnIndex(c, "_dasy");
                    final int _miY = CursorUtil.getColumnIndex(c, "_miY");
                    final int _maY = CursorUtil.getColumnIndex(c, "_maY");
                    final int _miFc = CursorUtil.getColumnIndex(c, "_miFc");
                    final int _c11_1 = CursorUtil.getColumnIndex(c, "_maFc");
                    final int _l11 = CursorUtil.getColumnIndex(c, "_miBCFc");
                    final int _maBCFc = CursorUtil.getColumnIndex(c, "_maBCFc");
                    final int _fCA = CursorUtil.getColumnIndex(c, "_fCA");
                    final int _fCAm = CursorUtil.getColumnIndex(c, "_fCAm");
                    final int _l10 = CursorUtil.getColumnIndex(c, "_fBCCA");
                    final int _sgh = CursorUtil.getColumnIndex(c, "_sgh");
                    final int _sgv = CursorUtil.getColumnIndex(c, "_sgv");
                    final int _sgp = CursorUtil.getColumnIndex(c, "_sgp");
    
                    returnValue22 = new ArrayList<>(c.getCount());
    
                    while (c.moveToNext()) {
                        final PricingRules item = new PricingRules();
    
                        if (getSearchStr != -1) {
                            item.searchStr = c.getInt(getSearchStr);
                        }
    
                        if (_vid != -1) {
                            c.getLong(_vid);
                        }
    
                        // v12 is stored as a boolean: nonzero becomes true, so 1 gives true and 0
                        // gives false.
                        if (_vc2 != -1) {
                            final int value = c.getInt(_vc2);
                            item.v12 = (value != 0);
                        }
    
                        // fuVi, fuCi and c11 are plain ints read without a null check.
                        if (_vid2 != -1) {
                            item.fuVi = c.getInt(_vid2);
                        }
    
                        if (_vid3 != -1) {
                            c.getInt(_vid3);
                        }
    
                        if (_v3 != -1) {
                            item.fuCi = c.getInt(_v3);
                        }
    
                        if (_x != -1) {
                            item.c11 = c.getInt(_x);
                        }
    
                        if (_m != -1) {
                            if (!c.isNull(_m)) {
                                c.getInt(_m);
                            }
                        }
    
                        if (_x2 != -1) {
                            if (!c.isNull(_x2)) {
                                c.getInt(_x2);
                            }
                        }
    
                        if (_c11 != -1) {
                            Double value = null;
                            if (!c.isNull(_c11)) {
                                value = c.getDouble(_c11);
                            }
                            item.dasy = Converters.toBigDecimal(value);
                        }
    
                        // minYear and maxYear keep SQL NULL as null instead of turning it into a
                        // number.
                        if (_miY != -1) {
                            if (c.isNull(_miY)) {
                                item.minYear = null;
                            } else {
                                item.minYear = c.getInt(_miY);
                            }
                        }
    
                        if (_maY != -1) {
                            if (c.isNull(_maY)) {
                                item.maxYear = null;
                            } else {
                                item.maxYear = c.getInt(_maY);
                            }
                        }
    
                        // The min and max decimals below each take the nullable-Double path into
                        // Converters.toBigDecimal.
                        if (_miFc != -1) {
                            Double value = null;
                            if (!c.isNull(_miFc)) {
                                value = c.getDouble(_miFc);
                            }
                            item.miFc = Converters.toBigDecimal(value);
                        }
    
                        if (_c11_1 != -1) {
                            Double value = null;
                            if (!c.isNull(_c11_1)) {
                                value = c.getDouble(_c11_1);
                            }
                            item.maFc = Converters.toBigDecimal(value);
                        }
    
                        if (_l11 != -1) {
                            Double value = null;
                            if (!c.isNull(_l11)) {
                                value = c.getDouble(_l11);
                            }
                            item.miBCFc = Converters.toBigDecimal(value);
                        }
    
                        // converted but not stored
                        if (_maBCFc != -1) {
                            Double value = null;
                            if (!c.isNull(_maBCFc)) {
                                value = c.getDouble(_maBCFc);
                            }
                            Converters.toBigDecimal(value);
                        }
    
                        // The _fCA, _fCAm and _fBCCA columns fill fCA, fCAm and fBCCA. The index
                        // for _fBCCA is the variable named _l10.
                        if (_fCA != -1) {
                            Double value = null;
                            if (!c.isNull(_fCA)) {
                                value = c.getDouble(_fCA);
                            }
                            item.fCA = Converters.toBigDecimal(value);
                        }
    
                        if (_fCAm != -1) {
                            Double value = null;
                            if (!c.isNull(_fCAm)) {
                                value = c.getDouble(_fCAm);
                            }
                            item.fCAm = Converters.toBigDecimal(value);
                        }
    
                        if (_l10 != -1) {
                            Double value = null;
                            if (!c.isNull(_l10)) {
                                value = c.getDouble(_l10);
                            }
                            item.fBCCA = Converters.toBigDecimal(value);
                        }
    
                        // The flags follow the same nonzero-is-true rule as in the other modes.
                        if (_sgh != -1) {
                            final int value = c.getInt(_sgh);
                            item.sgh = (value != 0);
                        }
    
                        if (_sgv != -1) {
                            final int value = c.getInt(_sgv);
                            item.sgv = (value != 0);
                        }
    
                        if (_sgp != -1) {
                            final int value = c.getInt(_sgp);
                            item.sgp = (value != 0);
                        }
    
                        returnValue22.add(item);
                    }
                } finally {
                    // Released in finally, so an exception in any row still closes the cursor.
                    c.close();
                }
                
                returnValue = returnValue22;
                break;
            }
            
            
            
            // Mode 3 maps only the first row into a PriceBreakdown and returns null for an empty
            // result.
            case 3: {
                GarlavikDatabase_Impl db = (GarlavikDatabase_Impl) this.dao.target;
                PriceBreakdown returnValue23 = null;
                final Cursor c = DBUtil.query(db, this.query, false, null);
                
                try {
                    // This mode expects plain column names such as cid, year, month and
                    // fuelConMin, not the underscore-prefixed names the other modes use.
                    final int _vid = CursorUtil.getColumnIndex(c, "vid");
                    final int _vid2 = CursorUtil.getColumnIndex(c, "fu_ci");
                    final int _lastVid = CursorUtil.getColumnIndex(c, "cid");
                    final int _index = CursorUtil.getColumnIndex(c, "c1");
                    final int _x = CursorUtil.getColumnIndex(c, "year");
                    final int _c11 = CursorUtil.getColumnIndex(c, "month");
                    final int _l11 = CursorUtil.getColumnIndex(c, "fuelConMin");
                    final int _l10 = CursorUtil.getColumnIndex(c, "fuelConAvg");
                    final int _actualQty = CursorUtil.getColumnIndex(c, "fuelConMax");
                    final int _maxVal_t = CursorUtil.getColumnIndex(c, "fuelConCount");
                    // With no rows, moveToFirst fails and returnValue23 stays null.
                    if (c.moveToFirst()) {
                        returnValue23 = new PriceBreakdown();
                        if (_vid != -1) {
                            c.getLong(_vid);
                        }
                        
                        // fu_ci is read as a plain int into fuCi.
                        if (_vid2 != -1) {
                            returnValue23.fuCi = c.getInt(_vid2);
                        }
                        
                        if (_lastVid != -1) {
                            c.getLong(_lastVid);
                        }
                        
                        if (_index != -1) {
                            c.getInt(_index);
                        }
                        
                        if (_x != -1) {
                            if (!c.isNull(_x)) {
                                c.getInt(_x);
                            }
                        }
                        
                        if (_c11 != -1) {
                            if (!c.isNull(_c11)) {
                                c.getInt(_c11);
                            }
                        }
                        
                        // fuelConMin, fuelConAvg and fuelConMax each go through the nullable
                        // Double into Converters.toBigDecimal and land in fields of the same name.
                        if (_l11 != -1) {
                            Double value = null;
                            if (!c.isNull(_l11)) {
                                value = c.getDouble(_l11);
                            }
                            returnValue23.fuelConMin = Converters.toBigDecimal(value);
                        }
                        
                        if (_l10 != -1) {
                            Double value = null;
                            if (!c.isNull(_l10)) {
                                value = c.getDouble(_l10);
                            }
                            returnValue23.fuelConAvg = Converters.toBigDecimal(value);
                        }
                        
                        if (_actualQty != -1) {
                            Double value = null;
                            if (!c.isNull(_actualQty)) {
                                value = c.getDouble(_actualQty);
                            }
                            returnValue23.fuelConMax = Converters.toBigDecimal(value);
                        }
                        
                        if (_maxVal_t != -1) {
                            c.getInt(_maxVal_t);
                        }
                    }
                } finally {
                    c.close();
                }
                // Null only when the query produced no rows.
                returnValue = returnValue23;
                break;
            }
            
            
            
            // Modes 4 to 7 delegate to the private readers, which open and close their own cursor
            // the same way the inline branches do.
            case 4: {
                returnValue = this.readPrimaryRows();
                break;
            }
            
            
            
            case 5: {
                returnValue = this.readThresholdRows();
                break;
            }
            
            
            
            case 6: {
                // Mode 6 is the only delegated mode that returns a single object, or null, instead
                // of a list.
                returnValue = this.readSummaryRow();
                break;
            }
            
            
            case 7: {
                returnValue = this.readPressureRows();
                break;
            }
            
            
            // Every mode outside 0 to 7 lands here, for example 8 or -1, and yields a list of
            // ShippingRecord.
            default: {
                List<ShippingRecord> returnValue24 = null;
    
                GarlavikDatabase_Impl db = (GarlavikDatabase_Impl) this.dao.target;
    
                Cursor c = DBUtil.query(db, this.query, false, null);
    
                try {
                    final int getSearchStr = CursorUtil.getColumnIndex(c, "_searchStr");
                    // Like mode 5, this branch looks up _vid and _vud with a leading underscore,
                    // so it suits queries that use those column names.
                    final int _vid = CursorUtil.getColumnIndex(c, "_vid");
                    final int _vud = CursorUtil.getColumnIndex(c, "_vud");
                    final int _y = CursorUtil.getColumnIndex(c, "_y");
                    final int _m = CursorUtil.getColumnIndex(c, "_m");
                    final int _os = CursorUtil.getColumnIndex(c, "_os");
                    final int _oe = CursorUtil.getColumnIndex(c, "_oe");
    
                    // The list is sized to the row count and, on a normal return, is never null.
                    returnValue24 = new ArrayList<>(c.getCount());
    
                    while (c.moveToNext()) {
                        final ShippingRecord item = new ShippingRecord();
    
                        if (getSearchStr != -1) {
                            item.searchStr = c.getInt(getSearchStr);
                        }
    
                        if (_vid != -1) {
                            c.getLong(_vid);
                        }
    
                        // vud is a plain int; year and month below are nullable Integers set to
                        // null on SQL NULL.
                        if (_vud != -1) {
                            item.vud = c.getInt(_vud);
                        }
    
                        if (_y != -1) {
                            if (c.isNull(_y)) {
                                item.year = null;
                            } else {
                                item.year = c.getInt(_y);
                            }
                        }
    
                        if (_m != -1) {
                            if (c.isNull(_m)) {
                                item.month = null;
                            } else {
                                item.month = c.getInt(_m);
                            }
                        }
    
                        // _os and _oe are the only decimal columns in this mode. Each becomes a
                        // BigDecimal through Converters.toBigDecimal, with null passed for SQL
                        // NULL.
                        if (_os != -1) {
                            Double value = null;
                            if (!c.isNull(_os)) {
                                value = c.getDouble(_os);
                            }
                            item.os = Converters.toBigDecimal(value);
                        }
    
                        if (_oe != -1) {
                            Double value = null;
                            if (!c.isNull(_oe)) {
                                value = c.getDouble(_oe);
                            }
                            item.oe = Converters.toBigDecimal(value);
                        }
    
                        returnValue24.add(item);
                    }
                } finally {
                    // The cursor is closed in every outcome before returnValue is assigned.
                    c.close();
                }
                
                returnValue = returnValue24;
                break;
            }
        }
        
        
        // Null is possible only for modes 1, 3 and 6 when the query returned no rows. The list
        // modes return an empty list instead.
        return returnValue;
    }
}
