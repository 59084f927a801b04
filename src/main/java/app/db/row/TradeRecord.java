package app.db.row;

import java.math.BigDecimal;

/** Costs of one category and period (CursorQueryTask kinds 1 and 2). Fields are named after the SQL aliases. */
public final class TradeRecord {

    public int searchStr;  // 0 = all years, else the year
    public String v5;  // currency
    public long cid;  // category id
    public int c11;  // category colour
    public int yValue;  // year
    public int mValue;  // month
    public BigDecimal cValue;  // costs
    public int cFu;  // number of fill-ups
    public int cLb;  // number of other entries
    public BigDecimal mOfY;  // average per month
    public BigDecimal dOfm;  // average per day
    public int miY;  // first year
    public int maY;  // last year
    public boolean sgh;  // horizontal grid
    public boolean sgv;  // vertical grid
}
