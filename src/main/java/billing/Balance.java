/*
 * Billing balance record whose computeStatus reduces its flags, counts and amounts to one integer
 * code. getPaidFlag turns the nullable flagged value into 0 or 1. computeStatus uses that flag to
 * pick which checks apply and which pair of amounts must be present.
 */
package billing;

import java.math.BigDecimal;
import java.util.Date;

public final class Balance {
    public Date reviewed;
    public boolean special;
    public int type;
    public BigDecimal paidAmount;
    public boolean recurring;
    public BigDecimal maximum;
    public int level;
    public Date created;
    public BigDecimal gammaAmount;
    public boolean done;
    public int retries;
    public Long count;
    public int status;
    public Boolean flagged;
    public BigDecimal deltaAmount;
    public BigDecimal betaAmount;
    public boolean active;
    public String code;
    public BigDecimal price;
    public BigDecimal epsilonAmount;
    public BigDecimal minimum;
    public Date expires;
    public BigDecimal endAmount;
    public BigDecimal startAmount;
    public BigDecimal alphaAmount;
    public BigDecimal percent;
    public BigDecimal rate;

    /**
     * Checks run in a fixed order and the first hit wins. Done gives 1, a count other than 1 gives
     * -1, and more than one retry gives 2. Codes 10 to 14 mark missing or conflicting values, 20
     * marks a missing amount pair, and 0 means every check passed.
     */
    public final int computeStatus() {
        if (this.done) return 1;
        // count is unboxed here, so it must be set before calling.
        if (this.count.longValue() != 1) return -1;
        
        int paidFlag = getPaidFlag();
        
        if (this.retries > 1) return 2;
        
        if (paidFlag == 0 && this.paidAmount == null && this.betaAmount == null) return 10;
        
        if (paidFlag == 0 && this.recurring) return 11;
        
        if (paidFlag == 1 && this.special) return 12;
        
        if (this.maximum == null) {
            // compareTo ignores scale, so a percent of 100.00 passes like 100, while 99.5 returns
            // 13.
            if (this.percent != null && this.percent.compareTo(BigDecimal.valueOf(100)) != 0) return 13;
        } else {
            if (this.percent != null && this.percent.signum() == 0) return 13;
        }
        
        if (paidFlag == 1 && this.betaAmount == null && this.reviewed == null) return 14;
        
        if (paidFlag == 0) {
            // Example: unpaid, count 1, no retries, paidAmount set, not recurring, no maximum, no
            // percent, startAmount set and endAmount null returns 20.
            if (this.startAmount == null || this.endAmount == null) return 20;
        } else {
            if (this.gammaAmount == null || this.deltaAmount == null) return 20;
        }
        
        return 0;
    }

    public final int getPaidFlag() {
        Boolean b = this.flagged;
        // A null flagged counts as unpaid.
        return (b != null && b.booleanValue()) ? 1 : 0;
    }
}
