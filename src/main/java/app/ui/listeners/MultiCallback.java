package app.ui.listeners;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.garlavik.android.R;

/**
 * Names the tabs of a pager. kind 0: the vehicle tabs of target (the vehicle fragment); extra is the
 * vehicle's type.
 */
public final class MultiCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final Object target;
    public final Object extra;

    public MultiCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(((Fragment) this.target).getResources().getStringArray(R.array.vehicle_tabs)[position]);
    }
}
