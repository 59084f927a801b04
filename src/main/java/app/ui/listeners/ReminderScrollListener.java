/*
 * Reports the scroll direction of the reminder list to the fragment's filter view model: scrolling
 * up sets it to true and scrolling down to false.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ReminderListFragment;

public final class ReminderScrollListener extends RecyclerView.OnScrollListener {
    public final ReminderListFragment host;

    public ReminderScrollListener(ReminderListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ReminderListFragment fragment = this.host;

        // Ignore tiny scroll steps; scrolling up shows, scrolling down hides
        if (fragment.isVisible() && Math.abs(dy) > 4) {
            // For example, a dy of -10 gives true and a dy of 12 gives false, while a dy of 3
            // changes nothing.
            fragment.filterViewModel.setFragmentAttached(dy <= 0);
        }
    }
}
