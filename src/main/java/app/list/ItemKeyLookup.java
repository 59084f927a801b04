package app.list;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A detail lookup used to determine the key and the position of an event
 * on an item in the {@link RecyclerView}.
 */
public final class ItemKeyLookup extends ItemDetailsLookup {
    public final RecyclerView recyclerView;

    public ItemKeyLookup(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public ItemDetails getItemDetails(@NonNull MotionEvent event) {
        // Returns null when the touch misses every row or lands on a holder that isn't a
        // BoundViewHolder. The selection library then ignores the event.
        View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (view != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            if (viewHolder instanceof BoundViewHolder) {
                // The key is null for holders whose adapter never sets selectionKey. The position
                // can be NO_POSITION while the adapter is updating.
                return new ItemKeyDetails(((BoundViewHolder) viewHolder).selectionKey, viewHolder.getBindingAdapterPosition());
            }
        }
        return null;
    }
}
