package app.db.row;

import java.math.BigDecimal;

/**
 * Integer counts may be null, unlike the int fields, which default to 0.
 */
public final class InvoiceTotals {

	public BigDecimal	tax,
					minPrice,
					maxPrice,
					avgPrice,
					total;
	public Integer		minCount,
					maxCount;
	public int			copies,
					pages,
					width,
					height,
					depth,
					margin;
	
}
