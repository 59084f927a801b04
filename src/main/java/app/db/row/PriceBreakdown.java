package app.db.row;

import java.math.BigDecimal;

/**
 * Plain mutable row; the amounts stay null until assigned.
 */
public final class PriceBreakdown {

	public BigDecimal		low,
						high,
						mid;
	public int				level;
	
}
