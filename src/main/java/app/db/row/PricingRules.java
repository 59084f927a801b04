package app.db.row;

import java.math.BigDecimal;

/** Fuel consumption trend row (QueryCallable2 mode 2). Fields are named after the SQL aliases. */
public final class PricingRules {

    public int searchStr;  // 0 = all years, else the year
    public int fuVi;  // volume unit
    public int fuCi;  // consumption unit
    public int c11;  // colour
    public boolean v12;  // board computer off
    public Integer minYear;
    public Integer maxYear;
    public BigDecimal miFc;  // lowest consumption
    public BigDecimal maFc;  // highest consumption
    public BigDecimal miBCFc;  // lowest board-computer consumption
    public BigDecimal dasy;  // x position
    public BigDecimal fCA;  // consumption
    public BigDecimal fBCCA;  // board-computer consumption
    public BigDecimal fCAm;  // moving average of the consumption
    public boolean sgh;  // horizontal grid
    public boolean sgv;  // vertical grid
    public boolean sgp;  // show points
}
