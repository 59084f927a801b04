/*
 * Pages CatalogBase entries into a selectable reminder list: each CatalogItem becomes a checkable
 * row and each CatalogIdItem a separator. The view type is a layout id. onCreateViewHolder
 * inflates it and gives rows the fragment, and onBindViewHolder casts the item by holder type.
 * Rows are keyed by CatalogItem.id for the shared SelectionTracker, and editMode is pushed into
 * each row as its highlighted flag.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.store.CatalogBase;
import app.catalog.store.CatalogDiffCallback;
import app.catalog.store.CatalogIdItem;
import app.catalog.store.CatalogItem;

import app.databinding.ListItemReminderListBindingBase;
import app.databinding.TitleValueBinding;

import de.garlavik.android.R;

import unnamed.ReminderListFragment;

public final class StatusListAdapter extends SelectableAdapter {
    /**
     * Read only at bind time, so rows already on screen keep the old value until they are bound
     * again.
     */
    public boolean editMode;
    public final ReminderListFragment listener;

    public StatusListAdapter(ReminderListFragment reminderListFragment) {
        super(new CatalogDiffCallback());
        listener = reminderListFragment;
    }

    @Override
    public int getItemViewType(int i) {
        CatalogBase catalogBase = (CatalogBase) getItem(i);
        // A null item is a placeholder, and type 0 becomes a separator in onCreateViewHolder.
        if (catalogBase == null) return 0;
        if (catalogBase instanceof CatalogItem) return R.layout.listitem_reminderlist;
        if (catalogBase instanceof CatalogIdItem) return R.layout.listitem_reminderlist_separator;
        // Any other CatalogBase subtype stops rendering here.
        throw new IllegalStateException("Unknown view");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CatalogBase item = (CatalogBase) getItem(i);
        if (item == null) return;
        if (viewHolder instanceof ToggleViewHolder) {
            ToggleViewHolder toggleViewHolder = (ToggleViewHolder) viewHolder;
            CatalogItem catalogItem = (CatalogItem) item;

            boolean selected = isItemSelected(catalogItem.id);
            boolean edit = editMode;

            ListItemReminderListBindingBase binding = (ListItemReminderListBindingBase) toggleViewHolder.binding;
            binding.setAccount(catalogItem);
            binding.setHighlighted(edit);
            binding.card.setChecked(selected);
            // Stored so that a touch on the row can be mapped back to this id.
            toggleViewHolder.selectionKey = catalogItem.id;

        } else if (viewHolder instanceof LabelViewHolder) {
            LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
            CatalogIdItem catalogIdItem = (CatalogIdItem) item;

            ((TitleValueBinding) labelViewHolder.binding).setItem(catalogIdItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());

        if (i == R.layout.listitem_reminderlist) {
            ToggleViewHolder toggleViewHolder =
                    new ToggleViewHolder((ListItemReminderListBindingBase)
                            DataBindingUtil.inflate(from, R.layout.listitem_reminderlist, viewGroup, false));

            ((ListItemReminderListBindingBase) toggleViewHolder.binding).setSummary(listener);

            return toggleViewHolder;
        }

        // All other types, 0 included, get the separator holder.
        return new LabelViewHolder((TitleValueBinding) DataBindingUtil.inflate(from, R.layout.listitem_reminderlist_separator, viewGroup, false));
    }
}
