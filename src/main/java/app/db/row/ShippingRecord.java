package app.db.row;

import java.math.BigDecimal;

/** Odometer table row (QueryCallable2 mode 8). Fields are named after the SQL aliases. */
public final class ShippingRecord {

    public int searchStr;  // 0 = all years, else the year
    public int vud;  // distance unit
    public Integer year;
    public Integer month;
    public BigDecimal os;  // odometer at the start
    public BigDecimal oe;  // odometer at the end
}
