/*
 * Tells a GridLayoutManager how many columns each position of the fragment's adapter takes, judged
 * by the item's view type.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;

/**
 * Section title rows of the recurring-entry list span all columns; cards take one.
 */
public final class RecurringSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecurringLogbookListFragment owner;
    public final int spanCount;

    public RecurringSpanSizeLookup(RecurringLogbookListFragment owner, int spanCount) {
        this.owner = owner;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // Example: with spanCount 3, a separator row returns 3 and fills a whole row, while a card
        // returns 1.
        return owner.adapter.getItemViewType(position) == R.layout.listitem_recurringlogbooklist_separator ? spanCount : 1;
    }
}
