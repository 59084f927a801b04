/*
 * Pages ItemBase entries into a selectable list in which each DetailedItem is a checkable card and
 * each IdItem is a separator. The view type is a layout id. onCreateViewHolder inflates by that id
 * and gives card rows the fragment as callbacks, and onBindViewHolder casts the item by holder
 * type. Cards are keyed by DetailedItem.id, which drives the checked state through the shared
 * SelectionTracker and is stored on the holder.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;

import app.databinding.CardBinding;
import app.databinding.SingleTextBinding2;

import app.items.model.DetailedItem;
import app.items.model.IdItem;
import app.items.model.ItemDiffCallback;
import app.items.model.ItemBase;

public final class RecurringLogbookAdapter extends SelectableAdapter {
    public final RecurringLogbookListFragment fragment;

    public RecurringLogbookAdapter(RecurringLogbookListFragment simpleListFragment) {
        super(new ItemDiffCallback());
        fragment = simpleListFragment;
    }

    @Override
    public int getItemViewType(int i) {
        ItemBase modelItem = (ItemBase) getItem(i);
        // A null item is a placeholder, and type 0 falls to the separator branch in
        // onCreateViewHolder.
        if (modelItem == null) return 0;
        if (modelItem instanceof DetailedItem) return R.layout.listitem_recurringlogbooklist_default;
        if (modelItem instanceof IdItem) return R.layout.listitem_recurringlogbooklist_separator;
        // Any other ItemBase subtype stops rendering with this exception.
        throw new IllegalStateException("Unknown view");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemBase item = (ItemBase) getItem(i);
        if (item == null) return;
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            DetailedItem detailedItem = (DetailedItem) item;

            // The lookup is repeated on every bind, so a recycled card never keeps the checked
            // state of the item it showed before.
            boolean selected = isItemSelected(detailedItem.id);

            CardBinding binding = (CardBinding) contentViewHolder.binding;
            binding.setEntry(detailedItem);
            binding.cardView.setChecked(selected);
            // Kept on the holder so that a touch on this row maps back to its id for selection.
            contentViewHolder.selectionKey = detailedItem.id;

        } else if (viewHolder instanceof DetailViewHolder) {
            DetailViewHolder detailViewHolder = (DetailViewHolder) viewHolder;
            IdItem textItem = (IdItem) item;

            ((SingleTextBinding2) detailViewHolder.binding).setEntry(textItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());

        if (i == R.layout.listitem_recurringlogbooklist_default) {
            ContentViewHolder contentViewHolder =
                    new ContentViewHolder((CardBinding)
                            DataBindingUtil.inflate(from, R.layout.listitem_recurringlogbooklist_default, viewGroup, false));
            ((CardBinding) contentViewHolder.binding).setCallbacks(fragment);
            return contentViewHolder;
        }

        // Every type other than the card layout, type 0 included, gets a separator holder.
        return new DetailViewHolder((SingleTextBinding2) DataBindingUtil.inflate(from, R.layout.listitem_recurringlogbooklist_separator, viewGroup, false));
    }
}
