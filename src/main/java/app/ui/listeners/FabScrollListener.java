package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.ui.fragments.CategoryListFragment;

/**
 * Scroll listener to toggle the visibility of the FAB.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {
    public FabScrollListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public final CategoryListFragment fragment;

    /**
     * Callback method to be invoked when the RecyclerView has been scrolled. This will be
     * called after the scroll has completed.
     * <p>
     * This callback will also be called if visible item range changes after a layout
     * calculation. In that case, dx and dy will be 0.
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param dx           The amount of horizontal scroll.
     * @param dy           The amount of vertical scroll.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Moves of 4 px or less are ignored so small jitter does not toggle the FAB. Layout passes
        // report dy 0 and never change it. Scrolling down (dy > 0) hides the FAB and scrolling up
        // shows it.
        if (Math.abs(dy) > 4) {
            fragment.sharedViewModel.setFragmentAttached(dy <= 0);
        }
    }
}
