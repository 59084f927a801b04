package app.db.row;

import java.math.BigDecimal;

/** Fuel price trend row (QueryCallable2 mode 0). Fields are named after the SQL aliases. */
public final class OrderRecord {

    public int searchStr;  // 0 = all years, else the year
    public int fuVi;  // volume unit
    public String v5;  // currency
    public int c11;  // colour
    public Integer minYear;
    public Integer maxYear;
    public BigDecimal miFp;  // lowest price
    public BigDecimal maFp;  // highest price
    public BigDecimal vx;  // x position
    public BigDecimal cl10;  // price per volume
    public BigDecimal fpMov;  // moving average of the price
    public boolean sgh;  // horizontal grid
    public boolean sgv;  // vertical grid
    public boolean sgp;  // show points
}
