/*
 * Edits a single fill-up expense through a FillupViewModel created from the "id" and "vehicleId"
 * arguments, next to an activity-scoped model used for the screen title and user messages. Tapping
 * a field calls onFieldClick, which opens a picker or a decimal dialog filled from the model. The
 * dialog's result comes back through apply, which writes it into the model, derives related values
 * such as quantity or total costs, and, when showNext is set, opens the next field in a fixed
 * chain. The vehicle, date and fuel-type pickers report back through their own callbacks. Saving
 * runs through validateInput, isReadyToSave and saveChanges, and nearly every handler does nothing
 * until a vehicle has loaded.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import de.garlavik.android.R;
import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.TaggedCallback;
import app.databinding.FormBinding4;
import app.dialog.VehicleListSheet;
import app.dialog.VehicleListener;
import app.form.FormEventListener;
import app.format.ValueFormatter;
import app.data.model.VehicleItem;
import app.options.ColumnOption;
import app.repository.DatabaseAccess;
import app.repository.UpdateExpenseTask;
import app.units.Label;
import app.units.FuelType;
import app.units.UnitRegistry;
import com.google.common.primitives.Ints;
import app.viewmodel.FillupViewModel;
import app.viewmodel.TripEditViewModel;
import app.viewmodel.VehicleRepositoryViewModel;
import app.viewmodel.ViewModelFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.FutureTask;

/**
 * Acts as the listener for both the vehicle sheet and the form, and opens its dialogs through
 * helpers inherited from the parent class.
 */
public class ExpenseEditFragment extends PickerHostFragment implements VehicleListener, FormEventListener {

    /**
     * Scoped to the activity, so the title and messages posted here reach the host screen and not
     * just this fragment.
     */
    public VehicleRepositoryViewModel sharedModel;
    public FillupViewModel viewModel;
    public FormBinding4 binding;
    public UnitRegistry units;
    /**
     * When positive, replaces the vehicle's distance unit as the unit preselected in the odometer
     * dialog; when null or not positive, the vehicle's unit is used.
     */
    public Integer lastUnitId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedModel = new ViewModelProvider(requireActivity()).get(VehicleRepositoryViewModel.class);
        // Each missing argument falls back to -1L; the resulting model's isNew decides which title
        // is posted.
        ViewModelFactory factory = new ViewModelFactory(
                requireActivity().getApplication(), this, requireArguments().getLong("id", -1L),
                requireArguments().getLong("vehicleId", -1L));
        viewModel = new ViewModelProvider(this, factory).get(FillupViewModel.class);
        // Shared registry used for unit conversion, symbols, formats and the fuel-type list.
        units = UnitRegistry.getInstance(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fillupedit, container, false);
        // Ties the binding to the view lifecycle, so LiveData-driven bindings stop updating once
        // the view is gone.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy while the fragment itself may stay alive; binding is only
        // used between onCreateView and this point.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedModel.postText(getResources().getString(
                viewModel.isNew() ? R.string.title_new_fillup : R.string.title_edit_fillup));
        // Each listener object gets this fragment plus an index; the six observers below share one
        // class and differ only by that index.
        binding.primaryInput.inputLayout.setEndIconOnClickListener(new ResetClickListener(this, 0));
        binding.secondaryInput.inputLayout.setEndIconOnClickListener(new ResetClickListener(this, 1));
        binding.fillingLevelView.setOnQuantityValueListener(new CallbackAdapter(this, 2));
        binding.fillingLevelView.setOnFillingLevelValueChangeListener(new CallbackDispatcher(this, 2));
        viewModel.vehicle.observe(getViewLifecycleOwner(), new VehicleUiObserver(this, 0));
        viewModel.quantity.observe(getViewLifecycleOwner(), new VehicleUiObserver(this, 1));
        viewModel.stationName.observe(getViewLifecycleOwner(), new VehicleUiObserver(this, 2));
        viewModel.notesLiveData.observe(getViewLifecycleOwner(), new VehicleUiObserver(this, 3));
        viewModel.vehicleSettings.observe(getViewLifecycleOwner(), new VehicleUiObserver(this, 4));
        viewModel.fuelTypes.observe(getViewLifecycleOwner(), new VehicleUiObserver(this, 5));
        // After recreation the fragment manager restores the sheet without its listener field, so
        // it is reattached here; the tag must match the one used in onFieldClick.
        if (savedInstanceState != null) {
            VehicleListSheet sheet = (VehicleListSheet)
                    getParentFragmentManager().findFragmentByTag("vehDialog");
            if (sheet != null)
                sheet.listener = this;
        }
    }

    @Override
    public void onVehicleSelected(VehicleItem vehicleItem) {
        // Stores only the id; the vehicle value itself is read from its own LiveData.
        viewModel.vehicleId.setValue(vehicleItem.id);
    }

    @Override
    public void onLongChanged(int id, long time) {
        // Only the date picker's result is handled; the picked time is merged into the existing
        // date value by the shared helper.
        if (id == R.id.date) TripEditViewModel.setDatePart(viewModel.date, time);
    }

    @Override
    public void saveChanges() {
        viewModel.onEvent(new TaggedCallback(this, 2));
    }

    @Override
    public void apply(int viewId, BigDecimal value, boolean save, boolean showNext, int unitId) {

        // Every branch below reads the vehicle, so a result that arrives before the vehicle has
        // loaded is dropped.
        if (viewModel.vehicle.getValue() == null) return;

        if (viewId == R.id.odometer) {
            // the odometer holds the value in the vehicle's unit, the saved odometer the value as entered
            viewModel.odometer.setValue(unitId != -1 && viewModel.vehicle.getValue().distanceUnit != unitId ?
                    units.convertValue(unitId, viewModel.vehicle.getValue().distanceUnit, value) : value);
            // The raw entered value is kept so that reopening the dialog in the same unit shows
            // exactly what was typed; when unitId is -1 or matches the vehicle's unit, both fields
            // hold the same number.
            viewModel.savedOdometer.setValue(value);
            if (viewModel.vehicle.getValue() != null) {
                // Assumes the repository is a DatabaseAccess; the task gets the vehicle id and the
                // unit that was chosen in the dialog.
                DatabaseAccess access = (DatabaseAccess) viewModel.repo;
                UpdateExpenseTask task = new UpdateExpenseTask(access, viewModel.vehicle.getValue().id, unitId);
                // Runs on the background executor without waiting for the result, so the dialog
                // chain continues at once.
                access.executors.background.execute(new FutureTask<>(task));
            }
            // The odometer, secondary consumption, trip adjustment and tank-level branches store
            // the value whatever save is; only costs, quantity and price check it.
            if (showNext) onFieldClick(R.id.total_costs);
        } else if (viewId == R.id.total_costs) {
            if (save) viewModel.updateTotalCosts(value, true);
            if (showNext) onFieldClick(R.id.quantity);
        } else if (viewId == R.id.quantity) {
            if (save) viewModel.updateQuantity(value, true, true);
            if (showNext) onFieldClick(R.id.price_per_unit);
        } else if (viewId == R.id.price_per_unit) {
            // The price is stored and marked as manual before any derivation, so later steps see
            // it as user-entered.
            if (save) {
                viewModel.pricePerUnit.setValue(value);
                viewModel.manualPricePerUnit.setValue(true);
                // A zero or negative price is stored but changes nothing else.
                if (viewModel.pricePerUnit.getValue() != null && viewModel.pricePerUnit.getValue().signum() == 1) {
                    // With costs set and quantity zero, quantity is derived: 50.00 / 1.799 =
                    // 27.793…, rounded HALF_UP to two places gives 27.79.
                    if (viewModel.totalCosts.getValue() != null &&
                            viewModel.totalCosts.getValue().signum() == 1 &&
                            viewModel.quantity.getValue() != null &&
                            viewModel.quantity.getValue().signum() == 0) {
                        viewModel.quantity.setValue(viewModel.pricePerUnit.getValue().signum() == 0 ? BigDecimal.ZERO :
                                viewModel.totalCosts.getValue()
                                        .divide(viewModel.pricePerUnit.getValue(), 2,
                                                RoundingMode.HALF_UP));
                    } else if (viewModel.totalCosts.getValue() != null &&
                            viewModel.totalCosts.getValue().signum() == 1 &&
                            viewModel.manualTotalCosts.getValue() != null &&
                            viewModel.manualTotalCosts.getValue() &&
                            viewModel.manualQuantity.getValue() != null &&
                            !viewModel.manualQuantity.getValue()) {
                        viewModel.quantity.setValue(viewModel.pricePerUnit.getValue().signum() == 0 ? BigDecimal.ZERO :
                                viewModel.totalCosts.getValue()
                                        .divide(viewModel.pricePerUnit.getValue(), 2, RoundingMode.HALF_UP));
                    } else if (viewModel.quantity.getValue() != null)
                        viewModel.totalCosts.setValue(viewModel.pricePerUnit.getValue()
                                .multiply(viewModel.quantity.getValue()));
                }
            }
            // If bcDisabled is true, the consumption field is skipped: the chain goes to trip
            // adjustment for vehicles with a secondary fuel, or else back to the odometer.
            if (showNext) onFieldClick(Boolean.TRUE.equals(viewModel.vehicle.getValue().bcDisabled) ?
                    (viewModel.vehicle.getValue().hasSecondaryFuel() ? R.id.tank2_adjust_trip : R.id.odometer) :
                    R.id.tank2_consumption);

        } else if (viewId == R.id.tank2_consumption) {
            // value must be non-null here; zero or a negative number clears the field to null
            // instead of storing it.
            viewModel.bcFuelConsum.setValue(value.signum() > 0 ? value : null);
            if (showNext) onFieldClick(viewModel.vehicle.getValue().hasSecondaryFuel() ?
                    R.id.tank2_adjust_trip : R.id.odometer);

        } else if (viewId == R.id.tank2_adjust_trip) {
            viewModel.bifuelAdjustTrip.setValue(value.signum() > 0 ? value : null);
            if (showNext) onFieldClick(R.id.odometer);

        } else if (viewId == R.id.tank_level) {

            // Tank-level input is converted to a percentage of capacity first, while the full-tank
            // fields pass the value through unchanged; the four tank fields open one another in a
            // loop.
            BigDecimal start = viewModel.calcPercentOfCapacity(value);

            viewModel.onTankStartLevelChanged(start);
            if (showNext) onFieldClick(R.id.tank_end_level);
        } else if (viewId == R.id.tank_end_level) {
            BigDecimal end = viewModel.calcPercentOfCapacity(value);

            viewModel.onTankEndLevelChanged(end);
            if (showNext) onFieldClick(R.id.full_tank_start);

        } else if (viewId == R.id.full_tank_start) {
            viewModel.onTankStartLevelChanged(value);
            if (showNext) onFieldClick(R.id.full_tank_end);

        } else if (viewId == R.id.full_tank_end) {
            viewModel.onTankEndLevelChanged(value);
            if (showNext) onFieldClick(R.id.tank_level);
        }
    }

    @Override
    public void onFieldClick(int viewId) {
        // Both the vehicle field and the column layout open the same sheet, under the tag that
        // onViewCreated looks up after recreation.
        if (viewId == R.id.vehicle || viewId == R.id.columnLayout) {
            VehicleListSheet vehicleDialog = VehicleListSheet.newInstance(getResources().getString(
                    R.string.dialog_vehicle), true);
            vehicleDialog.listener = this;
            vehicleDialog.show(getParentFragmentManager(), "vehDialog");
        } else if (viewId == R.id.odometer) {
            if (viewModel.vehicle.getValue() != null) {
                // Vehicles whose distance unit has unit type 2 get the full dialog with a unit
                // chooser built from the units, labels and hints arrays; all other vehicles get
                // the plain dialog.
                if (units.getUnitType(viewModel.vehicle.getValue().distanceUnit) == 2) {
                    int action = lastUnitId != null && lastUnitId > 0 ?
                            lastUnitId : viewModel.vehicle.getValue().distanceUnit;
                    // Filled in lazily by converting the stored odometer from the vehicle's unit
                    // into the preselected unit, so the dialog can show it in that unit.
                    if (viewModel.savedOdometer.getValue() == null)
                        viewModel.savedOdometer.setValue(units.convertValue(viewModel.vehicle.getValue().distanceUnit,
                                action, viewModel.odometer.getValue()));
                    // If the preselected unit differs from the vehicle's unit, the value in the
                    // entered unit is shown; otherwise the vehicle-unit odometer is shown.
                    BigDecimal value = viewModel.vehicle.getValue().distanceUnit != action ?
                            viewModel.savedOdometer.getValue() : viewModel.odometer.getValue();
                    showDecimalInputFull(viewId, getResources().getString(R.string.dialog_odo), value,
                            units.getUnitSymbol(viewModel.vehicle.getValue().distanceUnit), getResources().getString(R.string.msg_distance_add),
                            false, true, getResources().getIntArray(R.array.units), getResources().getStringArray(R.array.odo_label),
                            getResources().getStringArray(R.array.units_hint), action);
                } else {
                    BigDecimal value = viewModel.odometer.getValue();
                    showDecimalInputWithFlags(viewId, getResources().getString(R.string.dialog_odo), value,
                            units.getUnitSymbol(viewModel.vehicle.getValue().distanceUnit), getResources().getString(R.string.msg_distance_add),
                            false, true);
                }
            }
        } else if (viewId == R.id.date) {
            showDatePicker(viewId, getResources().getString(R.string.fillup_date), viewModel.date.getValue());
        } else if (viewId == R.id.quantity) {
            // A selected tank is required because the capacity unit, which drives the title, the
            // symbol and the pattern, depends on it.
            if (viewModel.vehicle.getValue() != null && viewModel.tank.getValue() != null) {
                showDecimalInputWithFlags(viewId, ValueFormatter.getFormattedString(requireContext(), R.array.fill_label,
                                viewModel.vehicle.getValue().getCapacityUnit(viewModel.tank.getValue())),
                        viewModel.quantity.getValue(),
                        units.getUnitSymbol(viewModel.vehicle.getValue().getCapacityUnit(viewModel.tank.getValue())),
                        units.getFormat(viewModel.vehicle.getValue().precision).minorPattern, false, true);
            }
        } else if (viewId == R.id.fuel_type) {
            if (viewModel.vehicle.getValue() != null && viewModel.tank.getValue() != null) {
                String title = getString(R.string.fuel_type);

                // names of the fuel types matching the selected tank
                UnitRegistry nameRegistry = UnitRegistry.getInstance(requireContext());
                VehicleItem nameVehicle = viewModel.vehicle.getValue();
                Integer nameTank = viewModel.tank.getValue();
                // Tank 0 or null uses the primary fuel category and any other tank uses the
                // secondary one; a null category lists every fuel type.
                Integer nameCategory = nameTank != null && nameTank != 0 ?
                        nameVehicle.secondaryFuelType : nameVehicle.primaryFuelType;
                ArrayList<String> names = new ArrayList<>();
                SparseArray nameTypes = nameRegistry.fuelTypes;
                int nameCount = nameTypes.size();
                // Walks the sparse array in key order, so the id list built below matches this
                // name list position by position.
                for (int index = 0; index < nameCount; index++) {
                    int key = nameTypes.keyAt(index);
                    if (nameCategory == null || ((FuelType) nameTypes.get(key)).category == nameCategory.intValue())
                        names.add(((FuelType) nameTypes.get(key)).name);
                }
                String[] nameArray = names.toArray(new String[0]);

                // ids of the same fuel types
                UnitRegistry idRegistry = UnitRegistry.getInstance(requireContext());
                VehicleItem idVehicle = viewModel.vehicle.getValue();
                Integer idTank = viewModel.tank.getValue();
                // Uses the same category rule as above, so ids.get(i) is the id of names.get(i)
                // when both go into the option list.
                Integer idCategory = idTank != null && idTank != 0 ?
                        idVehicle.secondaryFuelType : idVehicle.primaryFuelType;
                ArrayList<Integer> ids = new ArrayList<>();
                SparseArray idTypes = idRegistry.fuelTypes;
                int idCount = idTypes.size();
                for (int index = 0; index < idCount; index++) {
                    int key = idTypes.keyAt(index);
                    if (idCategory == null || ((FuelType) idTypes.get(key)).category == idCategory.intValue())
                        ids.add(key);
                }

                // The two arrays are paired by index; Ints.toArray unboxes the collected keys.
                showValueItemDialog(viewId, title, ColumnOption.fromArrays(nameArray, Ints.toArray(ids)));
            }
        } else if (viewId == R.id.total_costs) {
            if (viewModel.vehicle.getValue() != null) {
                String title = getResources().getString(R.string.dialog_costs);
                UnitRegistry registry = UnitRegistry.getInstance(requireContext());
                BigDecimal costs = viewModel.totalCosts.getValue();
                // Existing costs are rounded HALF_UP to the minor format's fraction digits, so
                // with two digits 71.960 appears as 71.96; null opens an empty field.
                showDecimalInputWithFlags(viewId, title,
                        costs != null ?
                                costs.setScale(registry.minorFormat.getMaximumFractionDigits(),
                                        RoundingMode.HALF_UP) : null,
                        viewModel.vehicle.getValue().currency, getResources().getString(R.string.msg_value_negative),
                        false, true);
            }
        } else if (viewId == R.id.price_per_unit) {
            if (viewModel.vehicle.getValue() != null && viewModel.tank.getValue() != null) {
                // The title names the capacity unit, the suffix joins that unit with the currency,
                // and the hint is the label found under the vehicle's price precision.
                showDecimalInputWithFlags(viewId, getResources().getString(R.string.dialog_price_per_unit,
                        units.getUnitName(viewModel.vehicle.getValue().getCapacityUnit(viewModel.tank.getValue()))),
                        viewModel.pricePerUnit.getValue(), units.appendUnit(
                                viewModel.vehicle.getValue().getCapacityUnit(viewModel.tank.getValue()),
                                viewModel.vehicle.getValue().currency),
                        ((Label) units.labels.get(viewModel.vehicle.getValue().pricePrecision)).name,
                        false, true);
            }
        } else if (viewId == R.id.tank2_consumption) {
            if (viewModel.vehicle.getValue() != null && viewModel.tank.getValue() != null) {
                VehicleItem vehicle = viewModel.vehicle.getValue();
                Integer tank = viewModel.tank.getValue();
                int unitId;
                // The secondary tank uses the secondary unit, or -1 when there is none; tank 0
                // uses the primary unit.
                if (tank != null && tank != 0)
                    unitId = vehicle.secondaryUnit != null ? vehicle.secondaryUnit : -1;
                else
                    unitId = vehicle.primaryUnit;
                showDecimalInputWithFlags(viewId, getResources().getString(R.string.dialog_bc_fuel_consumption),
                        viewModel.bcFuelConsum.getValue(), units.getConversionName(unitId),
                        getResources().getString(R.string.msg_consumption_secondary), false, true);
            }
        } else if (viewId == R.id.tank2_adjust_trip) {
            if (viewModel.vehicle.getValue() != null) {
                showDecimalInputWithFlags(viewId, getResources().getString(R.string.dialog_distance_diff),
                        viewModel.bifuelAdjustTrip.getValue(),
                        units.getUnitSymbol(viewModel.vehicle.getValue().distanceUnit),
                        getResources().getString(R.string.msg_distance_add), false, true);
            }
        }
    }

    @Override
    public void onUpdate(int id, ColumnOption option) {
        // Only the fuel-type dialog reports here; the chosen option's value becomes the fuel type.
        if (id == R.id.fuel_type) viewModel.fuelType.setValue(option.value);
    }

    @Override
    public void onDelete(int id) {
        // Deleting in the fuel-type dialog clears the selection to null.
        if (id == R.id.fuel_type) viewModel.fuelType.setValue(null);
    }

    @Override
    public boolean validateInput() {
        // Checks run in order, and only the first failure is shown; a null quantity or null costs
        // pass their checks.
        if (viewModel.isOdoDateInSync.getValue() != null &&
                viewModel.isOdoDateInSync.getValue()) {
            sharedModel.showMessageRes(R.string.no_date_change, -1);
        } else if (viewModel.quantity.getValue() != null &&
                viewModel.quantity.getValue().signum() < 1) {
            sharedModel.showMessageRes(R.string.no_fuel, -1);
        } else if (viewModel.totalCosts.getValue() != null &&
                viewModel.totalCosts.getValue().signum() < 0) {
            sharedModel.showMessageRes(R.string.no_amount, -1);
        } else if (viewModel.vehicle.getValue() == null) {
            sharedModel.showMessageRes(R.string.no_vehicle_selected, -1);
        } else return true;
        return false;
    }

    @Override
    public boolean isReadyToSave() {
        // Readiness depends only on whether the model reports a change, not on whether the values
        // are valid.
        return viewModel.hasChanged();
    }
}
