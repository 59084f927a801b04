/*
 * Billing list row for one period, holding amounts, limits, dates, counters and display flags.
 * Helpers derive the sign of lhsAmount against ceiling, a localized status text from statusCode
 * and a year-month key from dueDate. equals and hashCode span almost every field.
 * ReceiptDiffCallback matches rows by startMillis, so any visible change in a matched row is
 * reported as new content.
 */
package billing;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class Summary extends BillingItem {
    public String title;
    public boolean enabled;
    public Integer grade;
    public Date closedDate;
    /**
     * Row identity in ReceiptDiffCallback: two summaries with the same startMillis are treated as
     * one row.
     */
    public long startMillis;
    public boolean starred;
    public BigDecimal ceiling;
    public String memo;
    public int width;
    public BigDecimal lhsAmount;
    public Long seq;
    public int step;
    public boolean pinned;
    public String label;
    public BigDecimal lowWater;
    public Date startDate;
    public boolean visible;
    public boolean locked;
    public Integer rank;
    public int stage;
    public BigDecimal reserve;
    public BigDecimal interest;
    public boolean archived;
    public BigDecimal principal;
    /**
     * Nullable. describeStatus reads null as 0, and isStatusActive reads it as not active.
     */
    public Integer statusCode;
    public Integer score;
    public int phase;
    public Integer minCount;
    public BigDecimal midAmount;
    public BigDecimal rhsAmount;
    public String note;
    public BigDecimal budget;
    public Date dueDate;
    public boolean hidden;
    public int kind;
    public int height;
    public int cycle;
    public long endMillis;
    public Integer maxCount;
    public String tag;
    public BigDecimal floor;
    public Long periodId;
    public BigDecimal penalty;
    public BigDecimal sumAmount;
    public BigDecimal highWater;

    /**
     * Returns -1, 0 or 1 from BigDecimal.compareTo, which ignores scale. For example, 10.0 against
     * 10.00 gives 0, and 5 against 10 gives -1. Returns null when either amount is missing.
     */
    public final Integer compareAmounts() {
        BigDecimal bigDecimal = this.lhsAmount;
        if (bigDecimal == null || this.ceiling == null) {
            return null;
        }
        return Integer.valueOf(bigDecimal.compareTo(this.ceiling));
    }

    /**
     * Covers the codes Balance.computeStatus returns, except 0 and -1, which give null like any
     * unknown code, so callers must handle null. Codes 2 and 20 share one string.
     */
    public final String describeStatus(Context context) {
        Integer num = this.statusCode;
        int code = num != null ? num.intValue() : 0;
        if (code == 20) {
            return context.getResources().getString(2131886601);
        }
        if (code == 2) {
            return context.getResources().getString(2131886601);
        }
        if (code == 1) {
            return context.getResources().getString(2131886602);
        }
        switch (code) {
            case 10:
                return context.getResources().getString(2131886603);
            case 11:
                return context.getResources().getString(2131886665);
            case 12:
                return context.getResources().getString(2131886664);
            case 13:
                return context.getResources().getString(2131886607);
            case 14:
                return context.getResources().getString(2131886604);
            default:
                return null;
        }
    }

    /**
     * dueDate must be non-null, and the default time zone applies. Calendar months start at 0, so
     * the first month yields the year followed by -0.
     */
    public final String formatMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.dueDate.getTime());
        return calendar.get(1) + "-" + calendar.get(2);
    }

    /**
     * True only for a statusCode of exactly 1.
     */
    public final boolean isStatusActive() {
        Integer num = this.statusCode;
        return num != null && num.intValue() == 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Summary summary = (Summary) obj;
        // lhsAmount enters only through compareAmounts, so 5 and 7 with a ceiling of 10 both give
        // -1 and still compare equal. width and height are not compared at all, and the other
        // BigDecimal fields use scale-sensitive equals.
        return this.startMillis == summary.startMillis && this.endMillis == summary.endMillis && this.kind == summary.kind && this.visible == summary.visible && this.locked == summary.locked && this.archived == summary.archived && this.step == summary.step && this.enabled == summary.enabled && this.stage == summary.stage && this.phase == summary.phase && this.cycle == summary.cycle && this.hidden == summary.hidden && this.pinned == summary.pinned && this.starred == summary.starred && Objects.equals(this.periodId, summary.periodId) && Objects.equals(this.statusCode, summary.statusCode) && Objects.equals(this.title, summary.title) && Objects.equals(this.grade, summary.grade) && Objects.equals(this.rank, summary.rank) && Objects.equals(this.score, summary.score) && Objects.equals(this.label, summary.label) && Objects.equals(this.dueDate, summary.dueDate) && Objects.equals(this.principal, summary.principal) && Objects.equals(this.interest, summary.interest) && Objects.equals(this.tag, summary.tag) && Objects.equals(this.note, summary.note) && Objects.equals(this.seq, summary.seq) && Objects.equals(this.penalty, summary.penalty) && Objects.equals(this.minCount, summary.minCount) && Objects.equals(this.maxCount, summary.maxCount) && Objects.equals(this.startDate, summary.startDate) && Objects.equals(this.sumAmount, summary.sumAmount) && Objects.equals(this.budget, summary.budget) && Objects.equals(this.reserve, summary.reserve) && Objects.equals(this.ceiling, summary.ceiling) && Objects.equals(this.floor, summary.floor) && Objects.equals(this.highWater, summary.highWater) && Objects.equals(this.lowWater, summary.lowWater) && Objects.equals(this.midAmount, summary.midAmount) && Objects.equals(compareAmounts(), summary.compareAmounts()) && Objects.equals(this.closedDate, summary.closedDate) && Objects.equals(this.rhsAmount, summary.rhsAmount) && Objects.equals(this.memo, summary.memo);
    }

    @Override
    public final int hashCode() {
        // Hashes the same values equals compares, compareAmounts included, so equal summaries
        // share a hash.
        return Objects.hash(Long.valueOf(this.startMillis), Long.valueOf(this.endMillis), this.periodId, this.statusCode, this.title, this.grade, this.rank, this.score, Integer.valueOf(this.kind), this.label, Boolean.valueOf(this.visible), this.dueDate, this.principal, this.interest, this.tag, this.note, this.seq, Boolean.valueOf(this.locked), this.penalty, this.minCount, this.maxCount, this.startDate, this.sumAmount, this.budget, this.reserve, Boolean.valueOf(this.archived), this.ceiling, this.floor, Integer.valueOf(this.step), this.highWater, this.lowWater, Boolean.valueOf(this.enabled), Integer.valueOf(this.stage), Integer.valueOf(this.phase), Integer.valueOf(this.cycle), this.midAmount, compareAmounts(), this.closedDate, this.rhsAmount, Boolean.valueOf(this.hidden), Boolean.valueOf(this.pinned), this.memo, Boolean.valueOf(this.starred));
    }
}
