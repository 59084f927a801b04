/*
 * Mutable pair of adapter position and selection key that the selection library reads as item
 * details.
 */
package app.list;

import androidx.recyclerview.selection.ItemDetailsLookup;

public final class SelectionDetails extends ItemDetailsLookup.ItemDetails {
    public int position;
    public Long selectionKey;

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public Object getSelectionKey() {
        return selectionKey;
    }
}
