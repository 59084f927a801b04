package app.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import de.garlavik.android.R;
import unnamed.LogbookListFragment;

/**
 * Lets title rows take the given span size, all other items take a single span.
 */
public final class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final int spanSize;
    public final LogbookListFragment owner;

    public SpanSizeLookup(LogbookListFragment owner, int spanSize) {
        super();
        this.owner = owner;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter must return the layout id as the view type for title rows. Title rows span
        // spanSize columns and every other item spans one.
        return owner.adapter.getItemViewType(position) == R.layout.listitem_logbooklist_separator ?
                spanSize : 1;
    }
}
