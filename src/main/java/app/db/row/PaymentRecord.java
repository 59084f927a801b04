package app.db.row;

import java.math.BigDecimal;

/** Odometer trend row (QueryCallable2 mode 7). Fields are named after the SQL aliases. */
public final class PaymentRecord {

    public int searchStr;  // 0 = all years, else the year
    public int v2;  // distance unit
    public int fC;  // colour
    public Integer minYear;
    public Integer maxYear;
    public BigDecimal miFp;  // lowest odometer
    public BigDecimal maFp;  // highest odometer
    public BigDecimal vx;  // x position
    public BigDecimal l11;  // odometer
    public boolean sgh;  // horizontal grid
    public boolean sgv;  // vertical grid
    public boolean sgp;  // show points
}
