package app.ui.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;

/**
 * Hides the FAB while the recurring-entry list scrolls down and shows it on scrolling up.
 */
public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final RecurringLogbookListFragment host;

    public ScrollVisibilityListener(RecurringLogbookListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (host.isVisible() && Math.abs(dy) > 4) {
            host.activityViewModel.setFragmentAttached(dy <= 0);
        }
    }
}
