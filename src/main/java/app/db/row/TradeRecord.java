package app.db.row;

import java.math.BigDecimal;

/**
 * Plain mutable row; unassigned fields stay null, 0 or false.
 */
public final class TradeRecord {

	public long			timestamp;
	public String		name;
	public BigDecimal	price,
					fee,
					cost;
	public int			score,
					level,
					index,
					count,
					kind,
					flags,
					weight,
					limit;
	public boolean		active,
					locked;
	
}
