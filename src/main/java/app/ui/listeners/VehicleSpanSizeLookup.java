package app.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

public final class VehicleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VehicleListFragment fragment;
    public final int spanCount;

    public VehicleSpanSizeLookup(VehicleListFragment vehicleListFragment, int i) {
        this.fragment = vehicleListFragment;
        this.spanCount = i;
    }

    @Override
    public final int getSpanSize(int i) {
        // Separator rows span the full grid width and all other rows take one column, so spanCount
        // must match the layout manager's span count.
        return this.fragment.adapter.getItemViewType(i) == R.layout.listitem_vehiclelist_separator ? this.spanCount : 1;
    }
}
