package app.db.row;

import java.math.BigDecimal;

/** Fuel consumption key figures (QueryCallable2 mode 3). Fields are named after the SQL aliases. */
public final class PriceBreakdown {

    public int fuCi;  // consumption unit
    public BigDecimal fuelConMin;
    public BigDecimal fuelConAvg;
    public BigDecimal fuelConMax;
}
