/*
 * A catalog entry with public mutable fields whose status checks chain: isFree builds on isExpired
 * and isPending builds on isFree. A hidden entry is never expired, free or pending. equals and
 * hashCode cover the same eighteen fields, leaving out title and kind.
 */
package app.catalog.store;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class CatalogItem extends CatalogBase {
    public long id;
    public long parentId;
    public Long groupId;
    public String title;
    public int kind;
    public Integer tier;
    public Integer slot;
    public Integer level;
    public String code;
    public Date startsAt;
    public Date endsAt;
    public Date expiresAt;
    public BigDecimal price;
    public BigDecimal fee;
    public BigDecimal discount;
    public boolean paid;
    public boolean hidden;
    public boolean trial;
    public boolean gift;
    public String label;

    public final boolean isExpired() {
        // startsAt is only checked for null; its value does not affect the result.
        if (hidden || startsAt == null || endsAt == null) {
            return false;
        }
        // Uses <=, so an entry whose endsAt equals the current millisecond already counts as
        // expired.
        return endsAt.getTime() <= Calendar.getInstance().getTimeInMillis();
    }
    public final boolean isFree() {
        if (isExpired()) {
            return true;
        } else if (hidden || price == null || fee == null || fee.signum() > 0) {
            return false;
        }
        return true;
    }
    public final boolean isPending() {
        // The hidden check matters: a hidden entry is never free, so without it every hidden entry
        // would be pending.
        return !isFree() && !hidden;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        else if (obj == null || getClass() != obj.getClass()) return false;

        CatalogItem other = (CatalogItem) obj;
        return id == other.id
                && parentId == other.parentId
                && paid == other.paid
                && hidden == other.hidden
                && trial == other.trial
                && gift == other.gift
                && Objects.equals(groupId, other.groupId)
                && Objects.equals(code, other.code)
                && Objects.equals(tier, other.tier)
                && Objects.equals(slot, other.slot)
                && Objects.equals(startsAt, other.startsAt)
                && Objects.equals(price, other.price)
                && Objects.equals(endsAt, other.endsAt)
                && Objects.equals(level, other.level)
                && Objects.equals(discount, other.discount)
                && Objects.equals(fee, other.fee)
                && Objects.equals(expiresAt, other.expiresAt)
                && Objects.equals(label, other.label);
    }
    @Override
    public final int hashCode() {
        // Uses the same eighteen fields as equals, so equal items always have equal hash codes.
        return Objects.hash(id, parentId, groupId, code, tier, slot, startsAt, price, endsAt, level,
                discount, fee, paid, hidden, expiresAt, label, trial, gift);
    }
}
