package app.db.row;

import java.math.BigDecimal;

/**
 * Integer sizes may be null; int fields default to 0, booleans to false.
 */
public final class PricingRules {

	public boolean		enabled,
					taxable,
					express,
					insured;
	public BigDecimal	basePrice,
					rate,
					surcharge,
					discount,
					floor,
					ceiling,
					weight;
	public Integer		minSize,
					maxSize;
	public int			rows,
					columns,
					sides,
					depth;
	
}
