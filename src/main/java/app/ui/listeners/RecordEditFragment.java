/*
 * Edits a single trip through a data-bound form. onCreate gets the activity-wide
 * VehicleRepositoryViewModel and a TripEditViewModel built by ViewModelFactory from the "id" and
 * "vehicleId" arguments. onCreateView and onViewCreated then bind the form, set the title and hook
 * up autocomplete observers. Clicks on fields open a vehicle sheet or date, time and decimal
 * pickers, whose results come back through onVehicleSelected, onLongChanged, onRangeChanged and
 * apply and are written into view model LiveData. validateInput checks the form, and saveChanges
 * hands saving to the view model.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import java.math.BigDecimal;

import app.database.query.CallbackDispatcher;
import app.databinding.FormBinding;
import app.dialog.VehicleListSheet;
import app.dialog.VehicleListener;
import app.form.FormEventListener;
import app.format.ValueFormatter;
import app.data.model.VehicleItem;
import app.viewmodel.TripEditViewModel;
import app.viewmodel.VehicleRepositoryViewModel;
import app.viewmodel.ViewModelFactory;
import de.garlavik.android.R;

public class RecordEditFragment extends PickerHostFragment implements VehicleListener, FormEventListener {
    @Override
    public final boolean validateInput() {
        // Date and odometer order are only checked once the trip is finished, that is when
        // tripNotFinished holds false; a null value skips both checks. Checks run in order and the
        // first failure shows its message and returns false, so at most one message appears per
        // call.
        if (viewModel.tripNotFinished.getValue() != null && !viewModel.tripNotFinished.getValue()) {
            if (viewModel.dateStart.getValue() != null && viewModel.dateEnd.getValue() != null && viewModel.dateStart.getValue().getTime() > viewModel.dateEnd.getValue().getTime()) {
                activityModel.showMessageRes(R.string.trip_end_before_start, -1);
                return false;
            }
            // Example: start 12000 and end 11950 give compareTo 1, so the odometer order message
            // is shown.
            if (viewModel.odometerStart.getValue() != null && viewModel.odometerEnd.getValue() != null && viewModel.odometerStart.getValue().compareTo(viewModel.odometerEnd.getValue()) > 0) {
                activityModel.showMessageRes(R.string.trip_odometer_order, -1);
                return false;
            }
        }
        // A pending start conflict blocks saving whether or not the trip is finished, while the
        // end conflict below only counts for a finished trip.
        if (viewModel.pendingStart.getValue() != null && viewModel.pendingStart.getValue()) {
            activityModel.showMessage(getResources().getString(R.string.trip_start) + ": " + getResources().getString(R.string.trip_odometer_conflict));
            return false;
        }
        if (viewModel.tripNotFinished.getValue() != null && !viewModel.tripNotFinished.getValue() && viewModel.pendingEnd.getValue() != null && viewModel.pendingEnd.getValue()) {
            activityModel.showMessage(getResources().getString(R.string.trip_end) + ": " + getResources().getString(R.string.trip_odometer_conflict));
            return false;
        }
        // The vehicle is checked last; the same value supplies the distance unit labels in
        // onFieldClick.
        if (viewModel.vehicle.getValue() == null) {
            activityModel.showMessageRes(R.string.trip_no_vehicle, -1);
            return false;
        }
        return true;
    }

    @Override
    public final void saveChanges() {
        viewModel.onEvent(new CallbackDispatcher(this, 4));
    }

    @Override
    public final boolean isReadyToSave() {
        // Readiness is exactly the view model's hasChanged, so an unchanged form is not reported
        // ready.
        return viewModel.hasChanged();
    }

    /**
     * Creates the shared activity view model and the trip view model.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so this instance is shared with the activity and its other
        // fragments. It is used here for messages and the title text.
        activityModel = new ViewModelProvider(requireActivity()).get(VehicleRepositoryViewModel.class);

        // Missing arguments fall back to -1L; requireArguments throws if the fragment was created
        // without an arguments bundle.
        ViewModelFactory factory = new ViewModelFactory(requireActivity().getApplication(),
                this,
                requireArguments().getLong("id", -1L),
                requireArguments().getLong("vehicleId", -1L));

        // Scoped to this fragment, so the same TripEditViewModel survives rotation. Both view
        // models must exist before onCreateView and onViewCreated read them.
        viewModel = new ViewModelProvider(this, factory).get(TripEditViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tripedit, container, false);
        // The view lifecycle owner makes LiveData-backed expressions in the layout update and stop
        // with the view, not the fragment.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setSettings(this);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the view is destroyed stops the fragment from holding the old
        // views. Code that touches binding, such as DropdownAdapterObserver, only runs while the
        // view lifecycle is active.
        binding = null;
    }

    /**
     * Called once the fragment's view hierarchy has been created.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityModel.postText(getResources().getString(viewModel.isNew() ? R.string.trip_title_new : R.string.trip_title_edit));

        // Observe autocomplete suggestions
        viewModel.startLocationName.observe(getViewLifecycleOwner(), new DropdownAdapterObserver(this, 0));
        // Selector 1 sends end location suggestions to endLocationField and 2 sends note
        // suggestions to noteField, matching the switch in DropdownAdapterObserver.
        viewModel.endLocationName.observe(getViewLifecycleOwner(), new DropdownAdapterObserver(this, 1));
        viewModel.notesSearch.observe(getViewLifecycleOwner(), new DropdownAdapterObserver(this, 2));

        // Keep a reference for on-screen rotation
        if (savedInstanceState != null) {
            // After recreation the sheet is restored but its listener is not, so it is pointed at
            // this new instance. The tag must match the one used in onFieldClick.
            VehicleListSheet fragment = (VehicleListSheet) getParentFragmentManager().findFragmentByTag("vehDialog");
            // The sheet is only found when it was open before recreation; otherwise nothing is
            // reattached.
            if (fragment != null) {
                fragment.listener = this;
            }
        }
    }

    @Override
    public final void apply(int id, BigDecimal value, boolean isNegative, boolean isDouble, int maxDecimals) {
        // id is the field whose decimal input produced value. Entering an odometer marks that end
        // as manual, and the other end is only adjusted while it is still calculated.
        if (id == R.id.odometer_start) {
            viewModel.odometerStartManual.setValue(true);
            viewModel.odometerStart.setValue(value);
            // The other end counts as calculated only when its manual flag holds false; a null
            // flag leaves it untouched.
            boolean isDistanceCalculated = viewModel.odometerEndManual.getValue() != null && !viewModel.odometerEndManual.getValue();
            if (isDistanceCalculated && viewModel.odometerStart.getValue() != null) {
                // Example: end is 1000 and was not entered by hand, and the user types start 1200.
                // Start now exceeds end, so end becomes 1200 too. Had end been entered by hand it
                // would stay 1000, and validateInput would report the order for a finished trip.
                if (viewModel.odometerEnd.getValue() != null &&
                        viewModel.odometerStart.getValue().compareTo(viewModel.odometerEnd.getValue()) > 0) {
                    // Start odometer value must be less than or equal to end value
                    viewModel.odometerEnd.setValue(value);
                }
            }
        } else if (id == R.id.odometer_end) {
            viewModel.odometerEndManual.setValue(true);
            viewModel.odometerEnd.setValue(value);
            // Mirror of the start case: a calculated start is pulled down to a new end that falls
            // below it, so start 1500 with a new end of 1400 gives start 1400.
            boolean isDistanceCalculated = viewModel.odometerStartManual.getValue() != null && !viewModel.odometerStartManual.getValue();
            if (isDistanceCalculated && viewModel.odometerEnd.getValue() != null) {
                if (viewModel.odometerStart.getValue() != null &&
                        viewModel.odometerEnd.getValue().compareTo(viewModel.odometerStart.getValue()) < 0) {
                    // End odometer value must be greater than or equal to start value
                    viewModel.odometerStart.setValue(value);
                }
            }
        } else if (id == R.id.dis_total) {
            // A distance entry changes one odometer and keeps the other. When the end was entered
            // by hand, start becomes end minus distance; otherwise end becomes start plus
            // distance. Neither manual flag is set here.
            boolean isEndManual = viewModel.odometerEndManual.getValue() != null && viewModel.odometerEndManual.getValue();
            if (isEndManual) {
                if (viewModel.odometerEnd.getValue() != null) {
                    value = viewModel.odometerEnd.getValue().subtract(value);
                    // Clamped at zero: end 500 with distance 800 gives -300, which is stored as
                    // start 0.
                    viewModel.odometerStart.setValue(value.max(BigDecimal.ZERO));
                }
            } else {
                if (viewModel.odometerStart.getValue() != null) {
                    value = viewModel.odometerStart.getValue().add(value);
                    // A negative distance larger than the start is clamped the same way, so start
                    // 100 with -150 gives end 0.
                    viewModel.odometerEnd.setValue(value.max(BigDecimal.ZERO));
                }
            }
        }
    }

    @Override
    public final void onFieldClick(int fieldId) {
        // Both the vehicle value and its label open the same sheet.
        if (fieldId == R.id.vehicle || fieldId == R.id.vehicle_label) {
            // The sheet reports the choice through its listener field, which is set right after
            // creation and lands in onVehicleSelected.
            VehicleListSheet fragment = VehicleListSheet.newInstance(getResources().getString(R.string.trip_vehicle), false);
            fragment.listener = this;
            fragment.show(getParentFragmentManager(), "vehDialog");
        } else if (fieldId == R.id.date_start) {
            // The date and time pickers for one end both read the same Date value, so date and
            // time of day are stored together in dateStart or dateEnd.
            showDatePicker(fieldId, getResources().getString(R.string.trip_date), viewModel.dateStart.getValue());
        } else if (fieldId == R.id.date_end) {
            showDatePicker(fieldId, getResources().getString(R.string.trip_date), viewModel.dateEnd.getValue());
        } else if (fieldId == R.id.time_start) {
            showTimePicker(fieldId, getResources().getString(R.string.trip_time), viewModel.dateStart.getValue());
        } else if (fieldId == R.id.time_end) {
            showTimePicker(fieldId, getResources().getString(R.string.trip_time), viewModel.dateEnd.getValue());
        } else if (fieldId == R.id.odometer_start) {
            // Decimal inputs only open once a vehicle is set, because their unit label comes from
            // the vehicle's distanceUnit. Without a vehicle the click does nothing.
            if (viewModel.vehicle.getValue() != null) {
                showDecimalInput(fieldId, getResources().getString(R.string.trip_odometer), viewModel.odometerStart.getValue(),
                        ValueFormatter.getLongName(requireContext(), viewModel.vehicle.getValue().distanceUnit).toString(), getResources().getString(R.string.trip_distance_pattern));
            }
        } else if (fieldId == R.id.odometer_end) {
            if (viewModel.vehicle.getValue() != null) {
                showDecimalInput(fieldId, getResources().getString(R.string.trip_odometer), viewModel.odometerEnd.getValue(),
                        ValueFormatter.getLongName(requireContext(), viewModel.vehicle.getValue().distanceUnit).toString(), getResources().getString(R.string.trip_distance_pattern));
            }
        } else if (fieldId == R.id.dis_total) {
            if (viewModel.vehicle.getValue() != null) {
                // The distance input starts from endDistance, and its result arrives in apply
                // under dis_total.
                showDecimalInput(fieldId, getResources().getString(R.string.trip_distance), viewModel.endDistance.getValue(),
                        ValueFormatter.getLongName(requireContext(), viewModel.vehicle.getValue().distanceUnit).toString(), getResources().getString(R.string.trip_distance_pattern));
            }
        }
    }

    @Override
    public final void onLongChanged(int fieldId, long value) {
        // Same rule as the odometers in apply: the edited end is marked manual, and a calculated
        // other end is given the same date part when the order would break.
        if (fieldId == R.id.date_start) {
            viewModel.dateStartManual.setValue(true);
            TripEditViewModel.setDatePart(viewModel.dateStart, value);
            boolean isDurationCalculated = viewModel.dateEndManual.getValue() != null && !viewModel.dateEndManual.getValue();
            if (isDurationCalculated && viewModel.dateStart.getValue() != null) {
                // Example: end is calculated on the 10th and start is moved to the 12th. Start is
                // now later, so the end's date part is set to the 12th as well.
                if (viewModel.dateEnd.getValue() != null &&
                        viewModel.dateStart.getValue().getTime() > viewModel.dateEnd.getValue().getTime()) {
                    // Start not after the end
                    TripEditViewModel.setDatePart(viewModel.dateEnd, value);
                }
            }
        } else if (fieldId == R.id.date_end) {
            viewModel.dateEndManual.setValue(true);
            TripEditViewModel.setDatePart(viewModel.dateEnd, value);
            boolean isDurationCalculated = viewModel.dateStartManual.getValue() != null && !viewModel.dateStartManual.getValue();
            if (isDurationCalculated) {
                if (viewModel.dateStart.getValue() != null && viewModel.dateEnd.getValue() != null &&
                        viewModel.dateEnd.getValue().getTime() < viewModel.dateStart.getValue().getTime()) {
                    // Not after the start
                    TripEditViewModel.setDatePart(viewModel.dateStart, value);
                }
            }
        }
    }

    @Override
    public final void onRangeChanged(int fieldId, int value1, int value2) {
        // Time changes set no manual flag and never adjust the other end; both picker values go
        // straight to setTimeOfDay.
        if (fieldId == R.id.time_start) {
            TripEditViewModel.setTimeOfDay(viewModel.dateStart, value1, value2);
        } else if (fieldId == R.id.time_end) {
            TripEditViewModel.setTimeOfDay(viewModel.dateEnd, value1, value2);
        }
    }

    @Override
    public final void onVehicleSelected(VehicleItem item) {
        // Only the id is stored; the vehicle LiveData that validateInput and onFieldClick read is
        // not set here directly.
        viewModel.vehicleId.setValue(item.id);
    }

    /**
     * Shared activity view model, set in onCreate.
     */
    public VehicleRepositoryViewModel activityModel;
    public TripEditViewModel viewModel;
    /**
     * Null before onCreateView and after onDestroyView.
     */
    public FormBinding binding;
}
