/*
 * Reacts to vehicle form LiveData changes by filling in defaults and matching units in
 * VehicleFormFragment's view model, with i picking the field. Branches 0 to 5 only cast the
 * emitted number and read viewModel6 directly. Each passes a field and an integer resource to
 * setDefaultIfUnset, and for volume and speedometer units a false result leads to preselectMatch
 * with the speedometer, volume and consumption unit fields of the affected tank. Any other
 * selector handles the currency name.
 */
package app.ui.listeners;

import de.garlavik.android.R;
import androidx.lifecycle.Observer;

import app.viewmodel.VehicleEditViewModel;

public final class StatusObserver implements Observer {
    public StatusObserver(VehicleFormFragment fragment, int i) {
        this.i = i;
        this.fragment = fragment;
    }

    public final VehicleFormFragment fragment;

    public final int i;

    @Override
    public final void onChanged(Object obj) {
        switch (i) {
            case 0:
                // The cast throws ClassCastException if the observed LiveData emits something
                // other than an Integer or null.
                Integer intValue = (Integer) obj;
                VehicleFormFragment vehicleFormFragment = fragment;
                vehicleFormFragment.setDefaultIfUnset(vehicleFormFragment.viewModel6.vehicleTypeId, R.integer.vehicle_default_type);
                return;
            case 1:
                Integer intValue2 = (Integer) obj;
                VehicleFormFragment vehicleFormFragment2 = fragment;
                vehicleFormFragment2.setDefaultIfUnset(vehicleFormFragment2.viewModel6.tank1PowertrainId, R.integer.vehicle_default_fueltype);
                return;
            case 2:
                Integer intValue3 = (Integer) obj;
                VehicleFormFragment vehicleFormFragment3 = fragment;
                // preselectMatch only runs when setDefaultIfUnset returns false for the tank 1
                // volume unit.
                if (!vehicleFormFragment3.setDefaultIfUnset(vehicleFormFragment3.viewModel6.tank1VolumeUnitId, R.integer.vehicle_default_volume_unit)) {
                    VehicleFormFragment vehicleFormFragment4 = fragment;
                    VehicleEditViewModel vehicleEditViewModel = vehicleFormFragment4.viewModel6;
                    vehicleFormFragment4.preselectMatch(vehicleEditViewModel.speedometerUnitId, vehicleEditViewModel.tank1VolumeUnitId, vehicleEditViewModel.tank1ConsumptionUnitId);
                    return;
                }
                return;
            case 3:
                Integer intValue4 = (Integer) obj;
                VehicleFormFragment vehicleFormFragment5 = fragment;
                vehicleFormFragment5.setDefaultIfUnset(vehicleFormFragment5.viewModel6.tank2PowertrainId, R.integer.vehicle_default_fueltype);
                return;
            case 4:
                Integer intValue5 = (Integer) obj;
                VehicleFormFragment vehicleFormFragment6 = fragment;
                // Same for tank 2, using its own volume and consumption fields.
                if (!vehicleFormFragment6.setDefaultIfUnset(vehicleFormFragment6.viewModel6.tank2VolumeUnitId, R.integer.vehicle_default_volume_unit)) {
                    VehicleFormFragment vehicleFormFragment7 = fragment;
                    VehicleEditViewModel vehicleEditViewModel2 = vehicleFormFragment7.viewModel6;
                    vehicleFormFragment7.preselectMatch(vehicleEditViewModel2.speedometerUnitId, vehicleEditViewModel2.tank2VolumeUnitId, vehicleEditViewModel2.tank2ConsumptionUnitId);
                    return;
                }
                return;
            case 5:
                Integer intValue6 = (Integer) obj;
                VehicleFormFragment vehicleFormFragment8 = fragment;
                // The speedometer unit feeds both tanks, so a false result runs preselectMatch for
                // tank 1 and then for tank 2.
                if (!vehicleFormFragment8.setDefaultIfUnset(vehicleFormFragment8.viewModel6.speedometerUnitId, R.integer.vehicle_default_distance_unit)) {
                    VehicleFormFragment vehicleFormFragment9 = fragment;
                    VehicleEditViewModel vehicleEditViewModel3 = vehicleFormFragment9.viewModel6;
                    vehicleFormFragment9.preselectMatch(vehicleEditViewModel3.speedometerUnitId, vehicleEditViewModel3.tank1VolumeUnitId, vehicleEditViewModel3.tank1ConsumptionUnitId);
                    VehicleFormFragment vehicleFormFragment10 = fragment;
                    VehicleEditViewModel vehicleEditViewModel4 = vehicleFormFragment10.viewModel6;
                    vehicleFormFragment10.preselectMatch(vehicleEditViewModel4.speedometerUnitId, vehicleEditViewModel4.tank2VolumeUnitId, vehicleEditViewModel4.tank2ConsumptionUnitId);
                    return;
                }
                return;
            default:
                String currencyName = (String) obj;
                VehicleFormFragment vehicleFormFragment11 = fragment;
                // A null currency name is replaced by the default currency string resource; a
                // non-null name is left as it is.
                if (currencyName == null) {
                    vehicleFormFragment11.viewModel6.currencyUnit.setValue(vehicleFormFragment11.getString(R.string.vehicle_form_currency_default));
                } else {
                    vehicleFormFragment11.getClass();
                }
        }
    }
}
