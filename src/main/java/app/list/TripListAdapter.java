package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.options.ColumnOption;

import de.garlavik.android.R;

/**
 * Stable-id list of ColumnOption rows, keyed by ColumnOption.id.
 */
public final class TripListAdapter extends KeyedAdapter {
    public TripListAdapter(ItemActions trackerActions) {
        super(trackerActions);
    }

    @Override
    public long getItemKey(Object obj) {
        return ((ColumnOption) obj).value;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // 6 is the binding variable id that receives the option and must exist in listitem_valueitem_icon.
            // The id is widened to long and boxed for bind.
            itemViewHolder.bind((ColumnOption) items.get(i), 6, (long) ((ColumnOption) items.get(i)).value);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The fragment is cast back to ItemActions, and all rows share it as their listener.
        return new ItemViewHolder(viewGroup, R.layout.listitem_valueitem_icon, (ItemActions) fragment);
    }
}
