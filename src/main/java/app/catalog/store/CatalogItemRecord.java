/*
 * A persisted catalog row with public mutable fields and defaults set at construction, extending
 * q0_2. Each instance gets a fresh random uuid. equals and hashCode compare the same fifteen
 * fields and leave out sequence, uuid and serverId.
 */
package app.catalog.store;

import com.google.android.gms.internal.play_billing.q0_2;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public final class CatalogItemRecord extends q0_2 {
    public long sequence;
    public long id;
    /**
     * Generated anew for each instance and left out of equals, so two records created with the
     * same id still compare equal despite different uuids.
     */
    public String uuid = UUID.randomUUID().toString();
    public Long version = 0L;
    public Long serverId;
    public boolean synced = false;
    public Date createdAt = null;
    public Date updatedAt = null;
    public Integer priority = 1;
    public boolean pinned = true;
    public BigDecimal amount = null;
    public String label = "";
    public boolean archived = false;
    public boolean deleted = false;
    public BigDecimal total = null;
    /**
     * BigDecimal.equals also compares scale, so a balance of 1.00 is not equal to this default of
     * 1.
     */
    public BigDecimal balance = BigDecimal.ONE;
    public Date scheduledAt = null;
    public Integer rank = 1;

    /**
     * Sets only id; every other field keeps its initializer.
     */
    public CatalogItemRecord(long id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        else if (obj == null || getClass() != obj.getClass()) return false;

        CatalogItemRecord other = (CatalogItemRecord) obj;
        // Because sequence and serverId are left out, a record still compares equal to its copy
        // after those two fields are assigned.
        return id == other.id
                && pinned == other.pinned
                && synced == other.synced
                && deleted == other.deleted
                && archived == other.archived
                && Objects.equals(version, other.version)
                && Objects.equals(createdAt, other.createdAt)
                && Objects.equals(amount, other.amount)
                && Objects.equals(updatedAt, other.updatedAt)
                && Objects.equals(label, other.label)
                && Objects.equals(scheduledAt, other.scheduledAt)
                && Objects.equals(rank, other.rank)
                && Objects.equals(priority, other.priority)
                && Objects.equals(total, other.total)
                && Objects.equals(balance, other.balance);
    }
    @Override
    public final int hashCode() {
        // Hashes the same fifteen fields that equals compares, so equal records hash alike.
        return Objects.hash(id, version,
                createdAt, amount, pinned, synced, updatedAt,
                label, deleted, scheduledAt, rank, priority, archived, total, balance);
    }
}
