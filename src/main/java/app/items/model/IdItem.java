/*
 * An immutable ItemBase entry keyed by one int itemId; equals compares it with == while hashCode
 * wraps FlagUtils.hashCodeOf(itemId) in Objects.hash.
 */
package app.items.model;

import java.util.Objects;

import app.util.FlagUtils;

public final class IdItem extends ItemBase {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        else if (obj == null || getClass() != obj.getClass()) return false;

        IdItem other = (IdItem) obj;
        return itemId == other.itemId;
    }
    @Override
    public final int hashCode() {
        return Objects.hash(FlagUtils.hashCodeOf(itemId));
    }

    public final int itemId;

    public IdItem(int itemId) {
        this.itemId = itemId;
    }
}
