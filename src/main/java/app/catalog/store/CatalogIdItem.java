/*
 * An immutable CatalogBase entry holding one int itemId, whose equality and hash both go through
 * FlagUtils helpers.
 */
package app.catalog.store;

import java.util.Objects;

import app.util.FlagUtils;

public final class CatalogIdItem extends CatalogBase {
    public CatalogIdItem(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        else if (obj == null || getClass() != obj.getClass()) return false;

        CatalogIdItem other = (CatalogIdItem) obj;
        return FlagUtils.areEqual(itemId, other.itemId);
    }
    @Override
    public final int hashCode() {
        // Objects.hash over one value gives 31 plus that value's hash code.
        return Objects.hash(FlagUtils.hashCodeOf(itemId));
    }

    public final int itemId;
}
