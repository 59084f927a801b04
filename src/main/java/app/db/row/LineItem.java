package app.db.row;

import java.math.BigDecimal;

/**
 * Plain mutable row; unassigned amounts and sku stay null.
 */
public final class LineItem {

	public int			sequence,
					quantity;
	public BigDecimal	unitPrice,
					lineTotal,
					netPrice;
	public String		sku;
	
}
