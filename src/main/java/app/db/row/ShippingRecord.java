package app.db.row;

import java.math.BigDecimal;

/**
 * Integer values may be null, while start and end default to 0.
 */
public final class ShippingRecord {

	public int			start,
					end;
	public Integer		firstValue,
					lastValue;
	public BigDecimal	fromAmount,
					toAmount;
	
}
