/*
 * Order record with money fields and scheduling values, created with a deadline and a fixed
 * parentId. The constructor fills in the creation time, zero amounts and a total of 100, so equals
 * can compare them straight away. Value equality leaves out orderId, uuid and timeStamp.
 */
package billing;

import com.google.android.gms.internal.play_billing.q0_2;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public final class Order extends q0_2 {
    public Long orderId;
    public long deadline;
    public String uuid = UUID.randomUUID().toString();
    public long timeStamp;
    public Date created;
    public BigDecimal subtotal;
    public BigDecimal taxAmount;
    public String note;
    public String code;
    public BigDecimal discount;
    public BigDecimal total;
    public boolean urgent;
    public BigDecimal fee;
    public int priority;
    public BigDecimal bonus;
    public Integer rank;
    public final Long parentId;

    /**
     * created is read from the clock, so two orders built at different moments differ unless
     * created is overwritten. fee, bonus, note, code and rank stay null.
     */
    public Order(long deadline, long parentId) {
        this.deadline = deadline;
        this.parentId = Long.valueOf(parentId);
        this.priority = 0;
        this.created = new Date();
        // Sharing one BigDecimal.ZERO is fine because BigDecimal is immutable.
        BigDecimal bigDecimal = BigDecimal.ZERO;
        this.subtotal = bigDecimal;
        this.taxAmount = bigDecimal;
        this.discount = bigDecimal;
        this.total = BigDecimal.valueOf(100L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Order order = (Order) obj;
        // total is compared with its own equals, so it must not be null here. BigDecimal equals is
        // scale-sensitive, so a total of 100 and one of 100.00 differ.
        return this.deadline == order.deadline && Objects.equals(this.created, order.created) && this.total.equals(order.total) && this.urgent == order.urgent && this.priority == order.priority && Objects.equals(this.parentId, order.parentId) && Objects.equals(this.subtotal, order.subtotal) && Objects.equals(this.taxAmount, order.taxAmount) && Objects.equals(this.note, order.note) && Objects.equals(this.code, order.code) && Objects.equals(this.discount, order.discount) && Objects.equals(this.fee, order.fee) && Objects.equals(this.bonus, order.bonus) && Objects.equals(this.rank, order.rank);
    }

    @Override
    public final int hashCode() {
        // Covers exactly the fields equals compares, so equal orders hash alike.
        return Objects.hash(Long.valueOf(this.deadline), this.parentId, this.created, this.subtotal, this.taxAmount, this.note, this.code, this.discount, this.total, Boolean.valueOf(this.urgent), this.fee, Integer.valueOf(this.priority), this.bonus, this.rank);
    }
}
