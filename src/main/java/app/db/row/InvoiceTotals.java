package app.db.row;

import java.math.BigDecimal;

/** Fuel consumption table row (QueryCallable2 mode 4). Fields are named after the SQL aliases. */
public final class InvoiceTotals {

    public int searchStr;  // 0 = all years, else the year
    public int fuVi;  // volume unit
    public int fuCi;  // consumption unit
    public int v13;  // decimal places
    public Integer year;
    public Integer month;
    public int coa;  // number of fill-ups
    public BigDecimal sfq;  // volume sum
    public BigDecimal fCA;  // average consumption
    public BigDecimal fBCCA;  // average board-computer consumption
    public BigDecimal fCT;  // average consumption of the whole period
    public BigDecimal fBCCT;  // average board-computer consumption of the whole period
    public int coAllBC;  // number of board-computer values
}
