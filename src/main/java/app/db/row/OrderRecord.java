package app.db.row;

import java.math.BigDecimal;

/**
 * Integer quantities may be null; int fields default to 0, booleans to false.
 */
public final class OrderRecord {

	public int			orderNo,
					lines,
					month;
	public String		customer;
	public Integer		minQty,
					maxQty;
	public BigDecimal	subtotal,
					shipping,
					grandTotal,
					credit,
					balance;
	public boolean		paid,
					cancelled,
					shipped;
	
}
