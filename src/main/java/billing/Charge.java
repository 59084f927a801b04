/*
 * Holds the time and amount of a single charge.
 */
package billing;

import java.math.BigDecimal;
import java.util.Date;

public final class Charge {
    public Date occurred;
    public BigDecimal amount;
}
