package app.db.row;

import java.math.BigDecimal;

/** Costs per distance trend row (CursorQueryTask kind 3). Fields are named after the SQL aliases. */
public final class SearchRow {

    public int searchStr;  // 0 = all years, else the year
    public int v2;  // distance unit
    public String v5;  // currency
    public int v50;  // second tank present
    public int v3;  // volume unit of tank 1
    public int v25;  // powertrain of tank 1
    public int v51;  // volume unit of tank 2
    public int v53;  // powertrain of tank 2
    public Integer miY;  // first year
    public Integer maY;  // last year
    public BigDecimal cl16;  // costs per distance
    public BigDecimal cl18WhenL26Is0;  // fuel costs per distance of tank 1
    public BigDecimal cl18WhenL26Is1;  // fuel costs per distance of tank 2
    public int fC;  // colour
    public BigDecimal dasy;  // x position by year
    public BigDecimal dasm;  // x position by month
    public boolean sgh;  // horizontal grid
    public boolean sgv;  // vertical grid
    public boolean sgp;  // show points
}
