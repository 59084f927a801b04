/*
 * Tells RecyclerView's DiffUtil how to compare CatalogBase entries: identity comes from
 * CatalogItem.id or from CatalogIdItem.itemId via FlagUtils.matches, and contents come from each
 * class's equals. A pair of different subclasses, or of any other subclass, is neither the same
 * item nor the same contents.
 */
package app.catalog.store;

import androidx.recyclerview.widget.DiffUtil;

import app.util.FlagUtils;

public final class CatalogDiffCallback extends DiffUtil.ItemCallback<CatalogBase> {
    @Override
    public final boolean areItemsTheSame(CatalogBase first, CatalogBase second) {
        boolean result = false;
        if (first instanceof CatalogItem && second instanceof CatalogItem) {
            long firstId = ((CatalogItem) first).id;
            long secondId = ((CatalogItem) second).id;
            result = firstId == secondId;
        } else if (first instanceof CatalogIdItem && second instanceof CatalogIdItem) {
            int firstId = ((CatalogIdItem) first).itemId;
            int secondId = ((CatalogIdItem) second).itemId;
            result = FlagUtils.matches(firstId, secondId);
        }
        return result;
    }
    @Override
    public final boolean areContentsTheSame(CatalogBase first,
                                            CatalogBase second) {
        boolean result = false;
        if (first instanceof CatalogItem && second instanceof CatalogItem) {
            // CatalogItem.equals leaves out title and kind, so a change to only those fields
            // reports the same contents and the row is not rebound.
            result = first.equals(second);
        } else if (first instanceof CatalogIdItem && second instanceof CatalogIdItem) {
            result = first.equals(second);
        }
        return result;
    }
}
