/*
 * Paging adapter base that answers whether a key is selected, using a SelectionTracker assigned
 * after construction.
 */
package app.list;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.DiffUtil;

public abstract class SelectableAdapter extends PagingDataAdapter {

    public SelectionTracker selectionTracker;

    public final boolean isItemSelected(Long l) {
        SelectionTracker tracker = selectionTracker;
        // Until selectionTracker is set, every row reads as unselected.
        return tracker != null && tracker.isSelected(l);
    }

    public SelectableAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

}
