/*
 * Immutable pair of selection key and adapter position that the selection library reads for a
 * touched row. ItemKeyLookup builds one from a BoundViewHolder's selectionKey.
 */
package app.list;

import androidx.annotation.Nullable;
import androidx.recyclerview.selection.ItemDetailsLookup;

public final class ItemKeyDetails extends ItemDetailsLookup.ItemDetails {
    public final Long selectionKey;
    public final int position;

    public ItemKeyDetails(Long selectionKey, int position) {
        this.selectionKey = selectionKey;
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Nullable
    @Override
    public Object getSelectionKey() {
        return selectionKey;
    }
}
