/*
 * Reports the vertical scroll direction of the vehicle list to the activity view model.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.ui.fragments.VehicleListFragment;

public final class VehicleScrollListener extends RecyclerView.OnScrollListener {
    public final VehicleListFragment fragment;

    public VehicleScrollListener(VehicleListFragment vehicleListFragment) {
        this.fragment = vehicleListFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // Moves of 4 pixels or less are ignored so small jitters do not flip the state; negative
        // dy (scrolling up) passes true, positive dy passes false.
        if (Math.abs(i2) > 4) {
            this.fragment.activityViewModel.setFragmentAttached(i2 <= 0);
        }
    }
}
