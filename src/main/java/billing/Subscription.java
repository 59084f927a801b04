/*
 * Subscription record holding term, cost, credit, renewal settings and expiry, built from a term
 * length. The constructor sets the compared fields to non-null defaults, with autoRenew on and
 * zero cycles. Value equality skips uuid, renewals, planId, slot and startTime.
 */
package billing;

import com.google.android.gms.internal.play_billing.q0_2;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public final class Subscription extends q0_2 {
    public String uuid = UUID.randomUUID().toString();
    public Long renewals;
    public String tierName;
    public BigDecimal creditAmount;
    public boolean autoRenew;
    public Long cycles;
    public BigDecimal cost;
    public boolean trial;
    public long term;
    public Long planId;
    public Date expires;
    public Integer slot;
    public String region;
    public long startTime;

    /**
     * expires starts as the moment of construction. trial stays false, and planId, renewals and
     * slot stay null.
     */
    public Subscription(long term) {
        this.term = term;
        this.cycles = 0L;
        this.expires = new Date();
        BigDecimal bigDecimal = BigDecimal.ZERO;
        this.cost = bigDecimal;
        this.autoRenew = true;
        this.creditAmount = bigDecimal;
        this.tierName = "";
        this.region = "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Subscription subscription = (Subscription) obj;
        // cycles is a Long compared with Objects.equals, so null and 0 differ. BigDecimal cost and
        // credit compare scale-sensitively.
        return this.trial == subscription.trial && this.term == subscription.term && this.autoRenew == subscription.autoRenew && Objects.equals(this.cycles, subscription.cycles) && Objects.equals(this.expires, subscription.expires) && Objects.equals(this.cost, subscription.cost) && Objects.equals(this.creditAmount, subscription.creditAmount) && Objects.equals(this.tierName, subscription.tierName) && Objects.equals(this.region, subscription.region);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the nine fields that equals compares.
        return Objects.hash(Boolean.valueOf(this.trial), Long.valueOf(this.term), this.cycles, this.expires, this.cost, Boolean.valueOf(this.autoRenew), this.creditAmount, this.tierName, this.region);
    }
}
