/*
 * Billing period with dates, a rate, a balance and text fields, built from a length and a fixed
 * anchor. The constructor gives every compared field a non-null starting value. Equality ignores
 * uuid, anchor, startTime and periodId, so two periods with different identifiers can still be
 * equal.
 */
package billing;

import com.google.android.gms.internal.play_billing.q0_2;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public final class Period extends q0_2 {
    public String note;
    public long startTime;
    public BigDecimal balance;
    public boolean closed;
    public BigDecimal rate;
    public String label;
    public Date begin;
    public String uuid = UUID.randomUUID().toString();
    public boolean repeating;
    public final Long anchor;
    public String memo;
    public boolean archived;
    public Date stop;
    public long length;
    public Long periodId;

    /**
     * begin and stop each read the clock separately, so they may differ by a millisecond.
     */
    public Period(long length, long anchor) {
        this.length = length;
        this.anchor = Long.valueOf(anchor);
        this.begin = new Date();
        BigDecimal bigDecimal = BigDecimal.ZERO;
        this.rate = bigDecimal;
        this.closed = false;
        this.label = "";
        this.repeating = false;
        this.stop = new Date();
        this.balance = bigDecimal;
        this.archived = false;
        this.note = "";
        this.memo = "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Period period = (Period) obj;
        // BigDecimal fields use scale-sensitive equals, so a rate of 0 and one of 0.00 make two
        // periods unequal.
        return this.length == period.length && Objects.equals(this.begin, period.begin) && this.closed == period.closed && this.repeating == period.repeating && this.archived == period.archived && Objects.equals(this.rate, period.rate) && Objects.equals(this.label, period.label) && Objects.equals(this.stop, period.stop) && Objects.equals(this.balance, period.balance) && Objects.equals(this.note, period.note) && Objects.equals(this.memo, period.memo);
    }

    @Override
    public final int hashCode() {
        // Hashes the same eleven fields that equals checks.
        return Objects.hash(Long.valueOf(this.length), this.begin, this.rate, Boolean.valueOf(this.closed), this.label, Boolean.valueOf(this.repeating), this.stop, this.balance, Boolean.valueOf(this.archived), this.note, this.memo);
    }
}
