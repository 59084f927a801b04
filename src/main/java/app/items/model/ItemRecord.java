/*
 * A persisted item row with public mutable fields and defaults set at construction, extending
 * q0_2. equals and hashCode compare the same ten fields and leave out sequence, uuid and serverId.
 */
package app.items.model;

import com.google.android.gms.internal.play_billing.q0_2;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public final class ItemRecord extends q0_2 {
    public long sequence;
    public long id;
    public String uuid = UUID.randomUUID().toString();
    public Long lastVersion = 0L;
    public Long serverId;
    public int state = 1;
    /**
     * Both timestamps are taken when the record is built and are part of equals, so two records
     * with the same id built a millisecond apart are unequal.
     */
    public Date createdAt = new Date();
    public Date updatedAt = new Date();
    public int priority = 1;
    public Boolean enabled = false;
    /**
     * BigDecimal.equals also compares scale, so an amount of 0.00 does not equal this ZERO
     * default.
     */
    public BigDecimal amount = BigDecimal.ZERO;
    public String label = "";
    public String note = "";

    public ItemRecord(long id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        else if (obj == null || getClass() != obj.getClass()) return false;

        ItemRecord other = (ItemRecord) obj;
        return id == other.id
                && state == other.state
                && priority == other.priority
                && Objects.equals(createdAt, other.createdAt)
                && Objects.equals(updatedAt, other.updatedAt)
                && Objects.equals(lastVersion, other.lastVersion)
                && Objects.equals(enabled, other.enabled)
                && Objects.equals(amount, other.amount)
                && Objects.equals(label, other.label)
                && Objects.equals(note, other.note);
    }
    @Override
    public final int hashCode() {
        // Hashes the same ten fields that equals compares, so equal records hash alike.
        return Objects.hash(id, lastVersion, state, priority, createdAt, updatedAt, enabled,
                amount, label, note);
    }
}
