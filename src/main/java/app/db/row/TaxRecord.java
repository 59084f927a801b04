package app.db.row;

import java.math.BigDecimal;

/**
 * Integer fields may be null; int fields default to 0, booleans to false.
 */
public final class TaxRecord {

	public BigDecimal	rate;
	public int			year,
					period,
					cycle,
					retries;
	public boolean		flagged,
					valid;
	public Integer		low,
					high,
					bonus,
					penalty;
	
}
