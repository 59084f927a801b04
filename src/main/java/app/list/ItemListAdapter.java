/*
 * Pages BillingItem entries into a selectable logbook list in which each Summary becomes one of
 * three card rows and each MonthItem becomes a separator. getItemViewType returns a layout
 * resource id. onCreateViewHolder inflates that same layout and wires the fragment in as the
 * actions variable. onBindViewHolder then casts the row's item to match the holder type. Card rows
 * are keyed by Summary.startMillis: the key sets the checked state through the shared
 * SelectionTracker and is stored on the holder for touch lookup.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DetailRowBinding;
import app.databinding.SingleTextBinding;
import app.databinding.ItemCardBindingBase;
import app.databinding.SummaryFooterBinding;

import billing.MonthItem;
import billing.ReceiptDiffCallback;
import billing.BillingItem;
import billing.Summary;

import de.garlavik.android.R;

import unnamed.LogbookListFragment;

public final class ItemListAdapter extends SelectableAdapter {
    public final LogbookListFragment listener;

    public ItemListAdapter(LogbookListFragment logbookListFragment) {
        super(new ReceiptDiffCallback());
        listener = logbookListFragment;
    }

    @Override
    public int getItemViewType(int i) {
        BillingItem receiptItem = (BillingItem) getItem(i);
        // A null item is a paging placeholder that is not loaded yet. Type 0 matches no layout
        // check in onCreateViewHolder, so the row gets a separator holder and binding is skipped.
        if (receiptItem == null)
            return 0;
        // Summary.score picks the layout: 0 is the cost row (_default), 1 fill-up and 2 trip. A
        // null or any other score falls through to the cost row.
        if (receiptItem instanceof Summary) {
            Integer num = ((Summary) receiptItem).score;
            if (num != null && num == 0) return R.layout.listitem_logbooklist_default;
            Integer num2 = ((Summary) receiptItem).score;
            if (num2 != null && num2 == 1) return R.layout.listitem_logbooklist_fillup;
            Integer num3 = ((Summary) receiptItem).score;
            if (num3 != null && num3 == 2) return R.layout.listitem_logbooklist_trip;
        } else if (receiptItem instanceof MonthItem)
            return R.layout.listitem_logbooklist_separator;
        return R.layout.listitem_logbooklist_default;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BillingItem item = (BillingItem) getItem(i);
        // A placeholder is not bound, so a recycled holder keeps showing whatever it held last.
        if (item == null) return;
        if (viewHolder instanceof ContactViewHolder) {
            ContactViewHolder summaryViewHolder = (ContactViewHolder) viewHolder;
            Summary summary = (Summary) item;

            // All three card types use startMillis as the selection key, so two summaries with the
            // same start time share one selection state.
            boolean selected = isItemSelected(summary.startMillis);

            ItemCardBindingBase binding = (ItemCardBindingBase) summaryViewHolder.binding;
            binding.setItem(summary);
            binding.card.setChecked(selected);
            // This has to be refreshed on every bind because holders are recycled across rows, and
            // ItemKeyLookup reports it when the row is touched.
            summaryViewHolder.selectionKey = summary.startMillis;

        } else if (viewHolder instanceof DetailRowViewHolder) {
            DetailRowViewHolder detailRowViewHolder = (DetailRowViewHolder) viewHolder;
            Summary summary = (Summary) item;

            boolean selected = isItemSelected(summary.startMillis);

            DetailRowBinding binding = (DetailRowBinding) detailRowViewHolder.binding;
            binding.setItem(summary);
            binding.card.setChecked(selected);
            detailRowViewHolder.selectionKey = summary.startMillis;

        }  else if (viewHolder instanceof FooterRowViewHolder) {
            FooterRowViewHolder footerRowViewHolder = (FooterRowViewHolder) viewHolder;
            Summary summary = (Summary) item;

            boolean selected = isItemSelected(summary.startMillis);

            SummaryFooterBinding binding = (SummaryFooterBinding) footerRowViewHolder.binding;
            binding.setItem(summary);
            binding.card.setChecked(selected);
            footerRowViewHolder.selectionKey = summary.startMillis;

        } else if (viewHolder instanceof NoteViewHolder) {
            NoteViewHolder monthViewHolder = (NoteViewHolder) viewHolder;
            MonthItem monthItem = (MonthItem) item;

            ((SingleTextBinding) monthViewHolder.binding).setData(monthItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());

        // Each branch must pair a holder class with the binding class of the same layout, because
        // onBindViewHolder chooses its cast by holder type.
        if (i == R.layout.listitem_logbooklist_default) {
            ContactViewHolder summaryViewHolder =
                    new ContactViewHolder((ItemCardBindingBase)
                            DataBindingUtil.inflate(from, R.layout.listitem_logbooklist_default, viewGroup, false));

            ((ItemCardBindingBase) summaryViewHolder.binding).setActions(listener);

            return summaryViewHolder;

        } else if (i == R.layout.listitem_logbooklist_fillup) {
            DetailRowViewHolder detailRowViewHolder =
                    new DetailRowViewHolder((DetailRowBinding)
                            DataBindingUtil.inflate(from, R.layout.listitem_logbooklist_fillup, viewGroup, false));

            ((DetailRowBinding) detailRowViewHolder.binding).setActions(listener);

            return detailRowViewHolder;

        } else if (i == R.layout.listitem_logbooklist_trip) {
            FooterRowViewHolder footerRowViewHolder =
                    new FooterRowViewHolder((SummaryFooterBinding)
                            DataBindingUtil.inflate(from, R.layout.listitem_logbooklist_trip, viewGroup, false));

            ((SummaryFooterBinding) footerRowViewHolder.binding).setActions(listener);

            return footerRowViewHolder;

        }

        // Reached for the separator layout and for any other type, including 0 from placeholders.
        return new NoteViewHolder((SingleTextBinding) DataBindingUtil.inflate(from, R.layout.listitem_logbooklist_separator, viewGroup, false));

    }
}
