package app.db.row;

import java.math.BigDecimal;

/** Costs of one category (CursorQueryTask kind 0). Fields are named after the SQL aliases. */
public final class AmountRecord {

    public String v5;  // currency
    public String c10;  // category name
    public int c11;  // category colour
    public BigDecimal rCaId;  // sum of the costs
    public int count;  // number of entries
}
