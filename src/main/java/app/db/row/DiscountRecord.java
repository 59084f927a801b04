package app.db.row;

import java.math.BigDecimal;

/**
 * Integer bounds may be null, while code defaults to 0.
 */
public final class DiscountRecord {

	public BigDecimal	percent,
					cap;
	public int			code;
	public Integer		minimum,
					maximum;
	
}
