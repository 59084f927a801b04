package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DetailBindingBase;
import app.databinding.SingleTextBinding;
import app.databinding.SummaryBinding;
import app.databinding.SummaryFooterBinding;

import billing.MonthItem;
import billing.ReceiptDiffCallback;
import billing.ReceiptItem;
import billing.Summary;

import de.garlavik.android.R;

import unnamed.LogbookListFragment;

/**
 * Paged list of Summary rows and MonthItem headers. View types are layout resource ids, so
 * getItemViewType and onCreateViewHolder must agree on the same ids.
 */
public final class ItemListAdapter extends SelectableAdapter {
    public final LogbookListFragment listener;

    public ItemListAdapter(LogbookListFragment logbookListFragment) {
        super(new ReceiptDiffCallback());
        listener = logbookListFragment;
    }

    @Override
    public int getItemViewType(int i) {
        // getItem returns null for placeholders that have not loaded yet. Type 0 then falls
        // through in onCreateViewHolder and inflates a month row.
        ReceiptItem receiptItem = (ReceiptItem) getItem(i);
        if (receiptItem == null)
            return 0;
        // Summary.score picks the layout: 0 is summary, 1 is detail_row and 2 is summary_footer. A
        // null or any other score falls through to summary.
        if (receiptItem instanceof Summary) {
            Integer num = ((Summary) receiptItem).score;
            if (num != null && num == 0) return R.layout.summary;
            Integer num2 = ((Summary) receiptItem).score;
            if (num2 != null && num2 == 1) return R.layout.detail_row;
            Integer num3 = ((Summary) receiptItem).score;
            if (num3 != null && num3 == 2) return R.layout.summary_footer;
        } else if (receiptItem instanceof MonthItem)
            return R.layout.single_text;
        return R.layout.summary;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A null placeholder is left unbound, so the row keeps its old content until the item
        // loads and is bound again.
        ReceiptItem item = (ReceiptItem) getItem(i);
        if (item == null) return;
        if (viewHolder instanceof SummaryViewHolder) {
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) viewHolder;
            Summary summary = (Summary) item;

            // Both selection state and key use startMillis, so two summaries with the same start
            // time are selected together.
            boolean selected = isItemSelected(summary.startMillis);

            SummaryBinding binding = (SummaryBinding) summaryViewHolder.binding;
            binding.setItem(summary);
            binding.checkable.setChecked(selected);
            // The key is rewritten on every bind because holders are recycled. ItemKeyLookup reads
            // it to map a touch to a selection key.
            summaryViewHolder.selectionKey = summary.startMillis;

        } else if (viewHolder instanceof DetailRowViewHolder) {
            DetailRowViewHolder detailRowViewHolder = (DetailRowViewHolder) viewHolder;
            Summary summary = (Summary) item;

            boolean selected = isItemSelected(summary.startMillis);

            DetailBindingBase binding = (DetailBindingBase) detailRowViewHolder.binding;
            binding.setItem(summary);
            binding.checkable.setChecked(selected);
            detailRowViewHolder.selectionKey = summary.startMillis;

        }  else if (viewHolder instanceof FooterRowViewHolder) {
            FooterRowViewHolder footerRowViewHolder = (FooterRowViewHolder) viewHolder;
            Summary summary = (Summary) item;

            boolean selected = isItemSelected(summary.startMillis);

            SummaryFooterBinding binding = (SummaryFooterBinding) footerRowViewHolder.binding;
            binding.setItem(summary);
            binding.checkable.setChecked(selected);
            footerRowViewHolder.selectionKey = summary.startMillis;

        } else if (viewHolder instanceof MonthViewHolder) {
            MonthViewHolder monthViewHolder = (MonthViewHolder) viewHolder;
            MonthItem monthItem = (MonthItem) item;

            ((SingleTextBinding) monthViewHolder.binding).setItem(monthItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Listeners are attached once when a holder is created, not on each bind. attachToRoot is
        // false because RecyclerView adds the view itself.
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());

        if (i == R.layout.summary) {
            SummaryViewHolder summaryViewHolder =
                    new SummaryViewHolder((SummaryBinding)
                            DataBindingUtil.inflate(from, R.layout.summary, viewGroup, false));

            ((SummaryBinding) summaryViewHolder.binding).setListener(listener);

            return summaryViewHolder;

        } else if (i == R.layout.detail_row) {
            DetailRowViewHolder detailRowViewHolder =
                    new DetailRowViewHolder((DetailBindingBase)
                            DataBindingUtil.inflate(from, R.layout.detail_row, viewGroup, false));

            ((DetailBindingBase) detailRowViewHolder.binding).setListener(listener);

            return detailRowViewHolder;

        } else if (i == R.layout.summary_footer) {
            FooterRowViewHolder footerRowViewHolder =
                    new FooterRowViewHolder((SummaryFooterBinding)
                            DataBindingUtil.inflate(from, R.layout.summary_footer, viewGroup, false));

            ((SummaryFooterBinding) footerRowViewHolder.binding).setListener(listener);

            return footerRowViewHolder;

        }

        // Every other type, including 0 for placeholders, gets a month header.
        return new MonthViewHolder((SingleTextBinding) DataBindingUtil.inflate(from, R.layout.single_text, viewGroup, false));

    }
}
