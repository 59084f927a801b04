/*
 * Reports each ViewPager2 page change to the vehicle fragment's activity model, marking pages 1
 * and 4 as attached and every other page as not.
 */
package app.ui.listeners;

import androidx.viewpager2.widget.ViewPager2;

import de.garlavik.android.ui.fragments.VehicleFragment;

public final class VehiclePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final VehicleFragment fragment;

    public VehiclePageChangeListener(VehicleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);

        // The flag is written on every selection, so moving from page 4 to page 2 clears it.
        if (position == 1 || position == 4) {
            fragment.activityViewModel.setFragmentAttached(true);
        } else {
            fragment.activityViewModel.setFragmentAttached(false);
        }
    }
}
