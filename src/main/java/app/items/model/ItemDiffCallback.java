/*
 * Tells RecyclerView's DiffUtil how to compare ItemBase entries: identity comes from
 * DetailedItem.id or from IdItem.itemId via FlagUtils.matches, and contents come from each class's
 * equals. Pairs of different subclasses always compare as different items.
 */
package app.items.model;

import androidx.recyclerview.widget.DiffUtil;

import app.util.FlagUtils;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<ItemBase> {
    @Override
    public final boolean areItemsTheSame(ItemBase first, ItemBase second) {
        boolean result = false;
        if (first instanceof DetailedItem && second instanceof DetailedItem) {
            long firstId = ((DetailedItem) first).id;
            long secondId = ((DetailedItem) second).id;
            result = firstId == secondId;
        } else if (first instanceof IdItem && second instanceof IdItem) {
            int firstId = ((IdItem) first).itemId;
            int secondId = ((IdItem) second).itemId;
            result = FlagUtils.matches(firstId, secondId);
        }
        return result;
    }
    @Override
    public final boolean areContentsTheSame(ItemBase first,
                                            ItemBase second) {
        boolean result = false;
        if (first instanceof DetailedItem && second instanceof DetailedItem) {
            // DetailedItem.equals covers every field, so a change to any of them, even note,
            // reports changed contents.
            result = first.equals(second);
        } else if (first instanceof IdItem && second instanceof IdItem) {
            result = first.equals(second);
        }
        return result;
    }
}
