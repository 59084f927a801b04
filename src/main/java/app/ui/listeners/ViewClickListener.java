/*
 * Handles taps on the vehicle form's controls: one kind opens a popup menu of length units, and
 * every other kind clears one field of the form's view model by setting it to null.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import de.garlavik.android.R;

/**
 * Kind picks which form control this instance serves, so each clear button needs its own instance.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final VehicleFormFragment fragment;

    public ViewClickListener(VehicleFormFragment vehicleFormFragment, int i) {
        this.kind = i;
        this.fragment = vehicleFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // setValue must run on the main thread, which holds here because click callbacks
                // arrive there; kind 0, for example, empties the manufacture date for its
                // observers.
                this.fragment.viewModel6.dateOfManufacture.setValue(null);
                return;
            case 1:
                this.fragment.viewModel6.dateOfFirstRegistration.setValue(null);
                return;
            case 2:
                this.fragment.viewModel6.tank1Capacity.setValue(null);
                return;
            case 3:
                VehicleFormFragment vehicleFormFragment = this.fragment;
                // The popup needs a context, so a detached fragment ignores the tap; the fragment
                // itself receives the menu item clicks.
                if (vehicleFormFragment.getContext() != null) {
                    PopupMenu popupMenu = new PopupMenu(vehicleFormFragment.getContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.fragment_vehicle_lengthunit_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(vehicleFormFragment);
                    popupMenu.show();
                    return;
                }
                return;
            case 4:
                this.fragment.viewModel6.tank2Capacity.setValue(null);
                return;
            case 5:
                this.fragment.viewModel6.purchaseDate.setValue(null);
                return;
            case 6:
                this.fragment.viewModel6.purchaseOdometer.setValue(null);
                return;
            case 7:
                this.fragment.viewModel6.purchasePrice.setValue(null);
                return;
            case 8:
                this.fragment.viewModel6.sellingDate.setValue(null);
                return;
            case 9:
                this.fragment.viewModel6.sellingOdometer.setValue(null);
                return;
            // Kind 10 and any other unmatched value clear the selling price.
            default:
                this.fragment.viewModel6.sellingPrice.setValue(null);
                return;
        }
    }
}
