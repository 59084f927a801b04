package app.db.row;

import java.math.BigDecimal;

/** Mileage forecast (QueryCallable2 mode 6). Fields are named after the SQL aliases. */
public final class DiscountRecord {

    public int v2;  // distance unit
    public Integer year;
    public BigDecimal minYear;  // distance so far this year
    public Integer miD;  // day of the year
    public BigDecimal mpD;  // distance per day
}
