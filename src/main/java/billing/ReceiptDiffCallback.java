/*
 * List diff rules for billing rows: Summary rows match by startMillis and MonthItem rows by their
 * month label, and equals decides whether content changed. Any other pairing counts as different,
 * and arguments that are not BillingItems fail the cast.
 */
package billing;

import androidx.recyclerview.widget.DiffUtil;

public final class ReceiptDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        BillingItem billingItem = (BillingItem) oldItem;
        BillingItem billingItem2 = (BillingItem) newItem;
        if ((billingItem instanceof Summary) && (billingItem2 instanceof Summary)) {
            return billingItem.equals(billingItem2);
        }
        if ((billingItem instanceof MonthItem) && (billingItem2 instanceof MonthItem)) {
            return billingItem.equals(billingItem2);
        }
        return false;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        BillingItem billingItem = (BillingItem) oldItem;
        BillingItem billingItem2 = (BillingItem) newItem;
        // Month rows match when their monthLabel values are equal, so dates in the same month of
        // the same year map to one row. The label is recomputed on every call from the current
        // year and default locale.
        return ((billingItem instanceof Summary) && (billingItem2 instanceof Summary) && ((Summary) billingItem).startMillis == ((Summary) billingItem2).startMillis) || ((billingItem instanceof MonthItem) && (billingItem2 instanceof MonthItem) && ((MonthItem) billingItem).monthLabel().equals(((MonthItem) billingItem2).monthLabel()));
    }
}
