package app.ui.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogbookListFragment;

/**
 * Reports the scroll direction to the view model when the list is scrolled by more than a few
 * pixels. {@code dy > 0} means the list moves down.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {

    public final LogbookListFragment owner;

    public ListScrollListener(LogbookListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Moves of 4 px or less are ignored to filter out jitter. Nothing is reported while the
        // fragment is hidden.
        if (owner.isVisible() && Math.abs(dy) > 4) {
            // dy of 0 or less is reported as scrolled up.
            owner.filterViewModel.setFragmentAttached(dy <= 0);
        }
    }
}
