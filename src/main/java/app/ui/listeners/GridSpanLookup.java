/*
 * Makes reminder list separator rows span the full grid width while every other row takes one
 * column, by asking the fragment's adapter for the view type at each position.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import de.garlavik.android.R;

import unnamed.ReminderListFragment;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final ReminderListFragment adapter;
    public final int spanCount;

    public GridSpanLookup(ReminderListFragment fragment, int spanCount) {
        this.adapter = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int i) {
        // With spanCount 3, a separator row gets 3 spans and a normal reminder row gets 1, so
        // normal rows sit three to a line.
        return this.adapter.adapter.getItemViewType(i) == R.layout.listitem_reminderlist_separator ? this.spanCount : 1;
    }
}
