/*
 * Plain data holder for receipt amounts, dates, currency and notes, with no behavior of its own.
 */
package billing;

import java.math.BigDecimal;
import java.util.Date;

public final class Receipt {
    /**
     * This identifier is a String, unlike the numeric ids of the other records.
     */
    public String id;
    public String note;
    public String label;
    public String code;
    public Date date;
    public int quantity;
    public BigDecimal subtotal;
    public BigDecimal tax;
    public BigDecimal discount;
    public boolean paid;
    public BigDecimal fee;
    public BigDecimal total;
    public BigDecimal shipping;
    public BigDecimal tip;
    public BigDecimal credit;
    public Date dueDate;
    public String currency;
    public BigDecimal balance;
    public BigDecimal refund;
    public String memo;
}
