package app.db.row;

import java.math.BigDecimal;

/** Costs per distance table row (CursorQueryTask kind 4). Fields are named after the SQL aliases. */
public final class SummaryRow {

    public int searchStr;  // 0 = all years, else the year
    public int v2;  // distance unit
    public String v5;  // currency
    public int v50;  // second tank present
    public int v3;  // volume unit of tank 1
    public int v25;  // powertrain of tank 1
    public int v51;  // volume unit of tank 2
    public int v53;  // powertrain of tank 2
    public Integer yValue;  // year
    public Integer mValue;  // month
    public BigDecimal dcm;  // costs per distance
    public BigDecimal dfcm1;  // fuel costs per distance of tank 1
    public BigDecimal dfcm2;  // fuel costs per distance of tank 2
}
