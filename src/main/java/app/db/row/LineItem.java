package app.db.row;

import java.math.BigDecimal;

/** Fuel price key figures (QueryCallable2 mode 1). Fields are named after the SQL aliases. */
public final class LineItem {

    public int uVol;  // volume unit
    public String v5;  // currency
    public int v14;  // decimal places
    public BigDecimal min;
    public BigDecimal avg;
    public BigDecimal max;
}
