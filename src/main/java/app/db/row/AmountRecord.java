package app.db.row;

import java.math.BigDecimal;

/**
 * Plain mutable row; unassigned fields stay null or 0.
 */
public final class AmountRecord {

	public String		label,
					code;
	public BigDecimal	amount;
	public int			rank,
					quantity;
	
}
