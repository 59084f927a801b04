/*
 * Tells a GridLayoutManager how many columns each category list position spans: separator rows
 * take the whole row and every other row takes one cell.
 */
package app.ui.listeners;

import de.garlavik.android.R;
import androidx.recyclerview.widget.GridLayoutManager;

import de.garlavik.android.ui.fragments.CategoryListFragment;

public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public CategorySpanSizeLookup(CategoryListFragment fragment, int spanCount) {
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    public final CategoryListFragment fragment;

    public final int spanCount;

    @Override
    public int getSpanSize(int position) {
        // The adapter's view type is compared with a layout id. With spanCount 3, for example, a
        // separator returns 3 and sits alone on its row.
        return fragment.adapter.getItemViewType(position) == R.layout.listitem_categorylist_separator ? spanCount : 1;
    }
}
