/*
 * Binds a paged list of ListItem2 rows to two row kinds: category cards, which get the shared
 * listener and a checked state from the selection tracker, and separator labels. The layout
 * resource id serves as the view type, so getItemViewType and onCreateViewHolder must name the
 * same layouts. ItemDiffCallback decides which rows changed between pages.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryCardBinding;
import app.databinding.StatusTextBinding;
import app.db.entity.ExtendedItem;
import app.db.entity.IdItem;
import app.db.entity.ItemDiffCallback;
import app.db.entity.ListItem2;

import de.garlavik.android.R;

/**
 * Paged category list of CategoryListFragment: ExtendedItem cards (keyed by category id) and
 * IdItem separator rows, as StatusListAdapter does for reminders.
 */
public final class CategoryAdapter extends PagingDataAdapter<ListItem2, RecyclerView.ViewHolder> {
    public final CategoryListener listener;
    /**
     * Can stay null; cards are then drawn unchecked.
     */
    public SelectionTracker tracker;

    public CategoryAdapter(CategoryListener listener) {
        super(new ItemDiffCallback());
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Paging can hand back null placeholders; these fail the instanceof test and get the
        // separator layout.
        ListItem2 item = getItem(position);
        if (item instanceof ExtendedItem) return R.layout.listitem_categorylist;
        return R.layout.listitem_categorylist_separator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type is the layout id, so this compares resource ids.
        if (viewType == R.layout.listitem_categorylist) {
            CategoryCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.listitem_categorylist, parent, false);
            binding.setListener(listener);
            return new ToggleViewHolder(binding);
        }
        return new LabelViewHolder(DataBindingUtil.inflate(inflater, R.layout.listitem_categorylist_separator, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem2 item = getItem(position);
        // A placeholder row keeps whatever the recycled holder last showed.
        if (item == null) return;
        if (holder instanceof ToggleViewHolder) {
            ExtendedItem category = (ExtendedItem) item;
            CategoryCardBinding binding = (CategoryCardBinding) ((ToggleViewHolder) holder).binding;
            binding.setItem(category);
            // Checked when the tracker selects this category id; the holder's key is then set to
            // the same id, so selection and display agree.
            binding.cardView.setChecked(tracker != null && tracker.isSelected(category.id));
            ((ToggleViewHolder) holder).selectionKey = category.id;
        } else {
            ((StatusTextBinding) ((LabelViewHolder) holder).binding).setState((IdItem) item);
        }
    }
}
