/*
 * List diff rules for ListItem2 rows: only a pair of ExtendedItems or a pair of IdItems can be
 * judged the same item or unchanged. Both methods cast their arguments, so anything that is not a
 * ListItem2 throws ClassCastException.
 */
package app.db.entity;

import androidx.recyclerview.widget.DiffUtil;

import app.util.FlagUtils;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        ListItem2 first = (ListItem2) oldItem;
        ListItem2 second = (ListItem2) newItem;
        if (first instanceof ExtendedItem && second instanceof ExtendedItem) {
            return first.equals(second);
        }
        if (first instanceof IdItem && second instanceof IdItem) {
            return first.equals(second);
        }
        // Mixed pairs count as changed, and so does every other ListItem2 subclass, ListItem and
        // CheckedItem among them.
        return false;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        ListItem2 first = (ListItem2) oldItem;
        ListItem2 second = (ListItem2) newItem;
        // ExtendedItems match on id alone, so edits to other fields show up as a content change
        // rather than a new row.
        boolean sameExtended = first instanceof ExtendedItem && second instanceof ExtendedItem && ((ExtendedItem) first).id == ((ExtendedItem) second).id;
        // IdItem ids are matched through FlagUtils.matches, not plain ==.
        boolean sameId = first instanceof IdItem && second instanceof IdItem && FlagUtils.matches(((IdItem) first).id, ((IdItem) second).id);
        return sameExtended || sameId;
    }
}
