package app.db.row;

import java.math.BigDecimal;

/**
 * Integer labels may be null; int fields default to 0, booleans to false.
 */
public final class PaymentRecord {

	public BigDecimal	spread,
					lowRate,
					highRate,
					midRate;
	public int			zone,
					sector,
					ring;
	public Integer		minLabel,
					maxLabel;
	public boolean		open,
					closed,
					held;
	
}
