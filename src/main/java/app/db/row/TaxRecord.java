package app.db.row;

import java.math.BigDecimal;

/** Mileage row (QueryCallable2 mode 5). Fields are named after the SQL aliases. */
public final class TaxRecord {

    public int searchStr;  // 0 = all years, else the year
    public int vud;  // distance unit
    public int fC;  // colour
    public Integer year;
    public Integer month;
    public Integer minYear;
    public Integer maxYear;
    public BigDecimal mi;  // distance of the period
    public int tfd;  // days of the period
    public boolean active;  // horizontal grid
    public boolean sgv;  // vertical grid
}
