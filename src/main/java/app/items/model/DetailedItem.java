/*
 * An item with public mutable fields, a check for whether it is running now, and equals and
 * hashCode that cover all seventeen fields. isRunning needs a past startDate. It ignores endDate
 * when endsWhenSold is true, and otherwise needs endDate to lie in the future.
 */
package app.items.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

public final class DetailedItem extends ItemBase {
    public long id;
    public long parentId;
    public Long groupId;
    public String title;
    public int kind;
    public Integer rank;
    public Integer tier;
    public Integer slot;
    public int level;
    public String code;
    public Date vehicleSellingDate;
    public Date startDate;
    public Date endDate;
    public Boolean endsWhenSold;
    public BigDecimal price;
    public String label;
    public String note;

    /**
     * endsWhenSold is unboxed here, so it must be non-null or this throws NullPointerException.
     */
    public final boolean isRunning() {
        // A false endsWhenSold still passes this check while endDate lies strictly in the future.
        if (!endsWhenSold && (endDate == null || !endDate.after(new Date()))) {
            // When endsWhenSold is true this branch is skipped, so an item whose endDate was
            // yesterday and whose startDate was last week still counts as running.
            return false;
        }
        // before is strict, and each new Date() reads the clock separately, so the two checks may
        // use times a few milliseconds apart.
        return startDate != null && startDate.before(new Date());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        else if (obj == null || getClass() != obj.getClass()) return false;

        DetailedItem other = (DetailedItem) obj;
        return id == other.id
                && parentId == other.parentId
                && kind == other.kind
                && level == other.level
                && Objects.equals(groupId, other.groupId)
                && Objects.equals(title, other.title)
                && Objects.equals(rank, other.rank)
                && Objects.equals(tier, other.tier)
                && Objects.equals(slot, other.slot)
                && Objects.equals(code, other.code)
                && Objects.equals(vehicleSellingDate, other.vehicleSellingDate)
                && Objects.equals(startDate, other.startDate)
                && Objects.equals(endDate, other.endDate)
                && Objects.equals(endsWhenSold, other.endsWhenSold)
                && Objects.equals(price, other.price)
                && Objects.equals(label, other.label)
                && Objects.equals(note, other.note);
    }
    @Override
    public final int hashCode() {
        // Covers the same seventeen fields as equals, including endsWhenSold, which may be null
        // here because Objects.hash accepts nulls.
        return Objects.hash(id, parentId, groupId, title, rank, tier, slot, code, vehicleSellingDate, kind,
                level, startDate, endDate, endsWhenSold, price, label, note);
    }
}
