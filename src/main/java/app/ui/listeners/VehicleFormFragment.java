/*
 * Backs the add and edit vehicle form. It binds an edit view model to the layout, opens a picker
 * or dialog for each field, writes the picked values back into that model's live data, and checks
 * the input before saving. Field clicks arrive in onFieldClick, which chooses a value list, date
 * picker or decimal input by view id. Answers return through onUpdate, onLongChanged and apply,
 * keyed by the same ids. The consumption unit depends on the chosen volume and distance units, so
 * its picker and preselectMatch filter the registry's conversions by unit type.
 */
package app.ui.listeners;

import de.garlavik.android.R;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.database.query.CallbackAdapter;
import app.databinding.EditFormBinding;
import app.form.FormEventListener;
import app.model.IdNameItem;
import app.format.ValueFormatter;
import app.options.ColumnOption;
import app.units.Conversion;
import app.units.Unit;
import app.units.UnitRegistry;
import com.google.common.primitives.Ints;
import app.viewmodel.MultiViewModelFactory;
import app.viewmodel.VehicleEditViewModel;
import app.viewmodel.VehicleRepositoryViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class VehicleFormFragment extends PickerHostFragment implements PopupMenu.OnMenuItemClickListener, FormEventListener {
    /**
     * Activity-scoped model shared with the host. It receives the form title and the messages
     * shown to the user.
     */
    public VehicleRepositoryViewModel activityViewModel;
    /**
     * Fragment-scoped model that holds every form field as live data. It is built with the "id"
     * argument, or -1 when that is absent.
     */
    public VehicleEditViewModel viewModel6;
    public EditFormBinding binding;
    public ActivityResultLauncher documentPicker;
    /**
     * Registry of units and conversions, used to list units by type and to match compound
     * consumption units.
     */
    public UnitRegistry categoryRules;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both models are created here, before onCreateView binds viewModel6 to the layout.
        activityViewModel = new ViewModelProvider(requireActivity()).get(VehicleRepositoryViewModel.class);
        MultiViewModelFactory viewModelMultiViewModelFactory =
                new MultiViewModelFactory(requireActivity().getApplication(), this, requireArguments().getLong("id", -1L), 5);
        viewModel6 = new ViewModelProvider(this, viewModelMultiViewModelFactory).get(VehicleEditViewModel.class);

        categoryRules = UnitRegistry.getInstance(requireContext());
        // registerForActivityResult has to run before the fragment starts, so the picker is
        // registered here rather than on click. Results go to CallbackDispatcher with selector 2.
        documentPicker = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(), new CallbackDispatcher(this, 2));
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicleedit, container, false);
        // With the view lifecycle owner set, the layout follows the model's live data and stops
        // when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel6);
        binding.setOption(this);
        // The picture input uses selector 3, which is why the dropdown icons below skip it.
        binding.pictureInput.setClickListener(new ViewClickListener(this, 3));
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title depends on whether the model holds a new vehicle.
        activityViewModel.postText(getString(viewModel6.isNew() ? R.string.vehicle_form_title_add : R.string.vehicle_form_title_edit));

        // One StatusObserver class serves all seven fields, told apart by selector 0 to 6. Using
        // the view lifecycle owner detaches the observers when the view goes away.
        viewModel6.vehicleTypeId.observe(getViewLifecycleOwner(), new StatusObserver(this, 0));
        viewModel6.speedometerUnitId.observe(getViewLifecycleOwner(), new StatusObserver(this, 5));
        viewModel6.currencyUnit.observe(getViewLifecycleOwner(), new StatusObserver(this, 6));
        viewModel6.tank1PowertrainId.observe(getViewLifecycleOwner(), new StatusObserver(this, 1));
        viewModel6.tank1VolumeUnitId.observe(getViewLifecycleOwner(), new StatusObserver(this, 2));
        viewModel6.tank2PowertrainId.observe(getViewLifecycleOwner(), new StatusObserver(this, 3));
        viewModel6.tank2VolumeUnitId.observe(getViewLifecycleOwner(), new StatusObserver(this, 4));

        // Drivetrain choices use ids -1, 0 and 1 for none, one and two, listed in that order.
        ArrayList<IdNameItem> vehicleListSort = new ArrayList<>();
        vehicleListSort.add(new IdNameItem(-1, null, getString(R.string.vehicle_form_drivetrain_none)));
        vehicleListSort.add(new IdNameItem(0, null, getString(R.string.vehicle_form_drivetrain_one)));
        vehicleListSort.add(new IdNameItem(1, null, getString(R.string.vehicle_form_drivetrain_two)));
        binding.dropdown.setData(vehicleListSort);

        // Add text field picker
        binding.unitDropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 0));
        // End icons open their pickers through ViewClickListener with selectors 0 to 10, except 3.
        binding.currencyDropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 1));
        binding.driveDropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 2));
        binding.fuelDropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 4));
        binding.tankDropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 5));
        binding.icon1Dropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 6));
        binding.icon2Dropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 7));
        binding.icon3Dropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 8));
        binding.intervalDropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 9));
        binding.customUnitDropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 10));
    }

    @Override
    public final void onLongChanged(int id, long datetime) {
        // Date pickers report epoch milliseconds. The id picks which of the four date fields
        // receives the new Date, and other ids are ignored.
        if (id == R.id.vehicle_date_manufacture) {
            this.viewModel6.dateOfManufacture.setValue(new Date(datetime));
        } else if (id == R.id.vehicle_date_first_registration) {
            this.viewModel6.dateOfFirstRegistration.setValue(new Date(datetime));
        } else if (id == R.id.vehicle_purchase_date) {
            this.viewModel6.purchaseDate.setValue(new Date(datetime));
        } else if (id == R.id.vehicle_sale_date) {
            this.viewModel6.sellingDate.setValue(new Date(datetime));
        }
    }

    @Override
    public final boolean isReadyToSave() {
        // Saving is allowed only once the model reports a change.
        return this.viewModel6.hasChanged();
    }

    @Override
    public final boolean validateInput() {
        // Make and model are both checked before returning, so both layouts can show their errors
        // at the same time. The checks after them return at the first failure.
        boolean error = false;

        if (TextUtils.isEmpty(viewModel6.make.getValue())) {
            this.binding.insuranceLayout.setError(getString(R.string.vehicle_form_make_required));
            error = true;
        } else {
            // Clearing the error here removes a message left over from an earlier failed attempt.
            this.binding.insuranceLayout.setError(null);
        }

        if (TextUtils.isEmpty(viewModel6.model.getValue())) {
            this.binding.notesLayout.setError(getString(R.string.vehicle_form_model_required));
            error = true;
        } else {
            this.binding.notesLayout.setError(null);
        }

        if (error) {
            this.activityViewModel.showMessageRes(R.string.vehicle_form_input_error, -1);
            return false;
        }

        // Date order checks are skipped when either date is missing. Equal dates pass, because
        // only a negative comparison fails.
        if (viewModel6.purchaseDate.getValue() != null &&
                viewModel6.dateOfManufacture.getValue() != null &&
                viewModel6.purchaseDate.getValue().compareTo(viewModel6.dateOfManufacture.getValue()) < 0) {
            this.activityViewModel.showMessageRes(R.string.vehicle_form_purchase_before_manufacture, -1);
            return false;
        }
        if (viewModel6.purchaseDate.getValue() != null &&
                viewModel6.sellingDate.getValue() != null &&
                viewModel6.sellingDate.getValue().compareTo(viewModel6.purchaseDate.getValue()) < 0) {
            this.activityViewModel.showMessageRes(R.string.vehicle_form_sale_before_purchase, -1);
            return false;
        }
        // The odometers hold the BigDecimal values set in apply, so compareTo ignores scale and
        // 100.0 equals 100.
        if (viewModel6.purchaseOdometer.getValue() != null &&
                viewModel6.sellingOdometer.getValue() != null &&
                viewModel6.sellingOdometer.getValue().compareTo(viewModel6.purchaseOdometer.getValue()) < 0) {
            this.activityViewModel.showMessageRes(R.string.vehicle_form_sale_odometer_below_purchase, -1);
            return false;
        }
        if (viewModel6.speedometerUnitId.getValue() == null) {
            this.activityViewModel.showMessageRes(R.string.vehicle_form_distance_unit_required, -1);
            return false;
        }
        if (TextUtils.isEmpty(viewModel6.currencyUnit.getValue())) {
            this.activityViewModel.showMessageRes(R.string.vehicle_form_currency_required, -1);
            return false;
        }
        // The second tank's fields are required only when the vehicle is not single-fuel. The same
        // rule applies to volume and consumption units below.
        if (viewModel6.tank1PowertrainId.getValue() == null || (!viewModel6.isSingleFuel() && viewModel6.tank2PowertrainId.getValue() == null))
        {
            this.activityViewModel.showMessageRes(R.string.vehicle_form_fuel_type_required, -1);
            return false;
        }
        if (viewModel6.tank1VolumeUnitId.getValue() == null || (!viewModel6.isSingleFuel() && viewModel6.tank2VolumeUnitId.getValue() == null))
        {
            this.activityViewModel.showMessageRes(R.string.vehicle_form_volume_unit_required, -1);
            return false;
        }
        if (viewModel6.tank1ConsumptionUnitId.getValue() == null || (!viewModel6.isSingleFuel() && viewModel6.tank2ConsumptionUnitId.getValue() == null))
        {
            this.activityViewModel.showMessageRes(R.string.vehicle_form_consumption_unit_required, -1);
            return false;
        }
        return true;
    }

    // Opens the picker that belongs to the given field id
    @Override
    public final void onFieldClick(int id) {
        // Names, ids and icons are paired by index, so the id and icon arrays need at least as
        // many entries as the names. The typed array is recycled once its resource ids have been
        // copied.
        if (id == R.id.vehicle_type) {
            String title = getString(R.string.vehicle_form_type);
            String[] items = getResources().getStringArray(R.array.vehicle_type_names);
            int[] ids = getResources().getIntArray(R.array.vehicle_type_ids);

            TypedArray imgs = requireContext().getResources().obtainTypedArray(R.array.vehicle_type_icons);
            int[] icons = new int[imgs.length()];
            for (int i = 0; i < icons.length; i++) {
                icons[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            ArrayList<ColumnOption> iconListOptions = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                ColumnOption option = new ColumnOption();
                option.value = ids[i];
                option.label = items[i];
                option.iconRes = icons[i];
                iconListOptions.add(option);
            }

            this.showValueItemDialog(id, title, iconListOptions);
        } else if (id == R.id.vehicle_distance_unit) {
            ArrayList ids = this.categoryRules.getUnitsOfType(2, 5);
            this.showValueItemDialog(
                    id, getString(R.string.vehicle_form_distance_unit),
                    ColumnOption.fromArrays(UnitRegistry.namesOf(ids), UnitRegistry.idsOf(ids)));
        } else if (id == R.id.vehicle_tank1_fueltype || id == R.id.vehicle_tank2_fueltype) {
            this.showValueItemDialog(id, getString(R.string.vehicle_form_fuel_type),
                    ColumnOption.fromArrays(
                            getResources().getStringArray(R.array.vehicle_fueltype_names),
                            getResources().getIntArray(R.array.vehicle_fueltype_ids)));
        } else if (id == R.id.vehicle_tank1_volumeunit || id == R.id.vehicle_tank2_volumeunit) {
            ArrayList ids = this.categoryRules.getUnitsOfType(1, 3, 4);
            this.showValueItemDialog(id, getString(R.string.vehicle_form_volume_unit),
                    ColumnOption.fromArrays(UnitRegistry.namesOf(ids), UnitRegistry.idsOf(ids)));
        } else if (id == R.id.vehicle_tank1_consumptionunit || id == R.id.vehicle_tank2_consumptionunit) {
            // Both tank volume units and the distance unit must be set, whichever tank was
            // clicked. If any is missing, the click does nothing.
            if (viewModel6.tank1VolumeUnitId.getValue() == null ||
                    viewModel6.tank2VolumeUnitId.getValue() == null ||
                    viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            // unitIds pairs the clicked tank's volume unit with the distance unit.
            Integer unit = (id == R.id.vehicle_tank1_consumptionunit ? viewModel6.tank1VolumeUnitId : viewModel6.tank2VolumeUnitId).getValue();
            int[] unitIds = {unit, viewModel6.speedometerUnitId.getValue()};
            // Compound units whose two parts match the categories of both chosen units
            ArrayList<Conversion> matchingUnits = new ArrayList<>();
            SparseArray<Conversion> compoundUnits = this.categoryRules.conversions;
            SparseArray<Unit> units = this.categoryRules.units;
            // A conversion matches when, for each chosen unit, its numerator or denominator unit
            // has that unit's type. Both referenced units must exist in the unit map for the type
            // lookup.
            for (int i = 0; i < compoundUnits.size(); i++) {
                Conversion compoundUnit = compoundUnits.valueAt(i);
                int matches = 0;
                for (int j = 0; j < 2; j++) {
                    int unitId = unitIds[j];
                    if (units.get(compoundUnit.numeratorUnitId).type == this.categoryRules.getUnitType(unitId)
                            || units.get(compoundUnit.denominatorUnitId).type == this.categoryRules.getUnitType(unitId)) {
                        matches++;
                    }
                }
                if (matches == 2) {
                    matchingUnits.add(compoundUnit);
                }
            }
            // Sorting uses Conversion's natural order. Names and ids are then read from the same
            // sorted list, so they stay paired by index.
            Collections.sort(matchingUnits);
            String title = getString(R.string.vehicle_form_consumption_unit);
            ArrayList<String> consumptions = new ArrayList<>();
            for (int i = 0; i < matchingUnits.size(); i++) {
                consumptions.add(matchingUnits.get(i).name);
            }
            String[] names = consumptions.toArray(new String[0]);
            ArrayList<Integer> consumptionIds = new ArrayList<>();
            for (int i = 0; i < matchingUnits.size(); i++) {
                consumptionIds.add(matchingUnits.get(i).id);
            }
            this.showValueItemDialog(
                    id, title, ColumnOption.fromArrays(names, Ints.toArray(consumptionIds)));
        } else if (id == R.id.vehicle_date_manufacture) {
            this.showDatePicker(id, getResources().getString(R.string.vehicle_form_date_manufacture), viewModel6.dateOfManufacture.getValue());
        } else if (id == R.id.vehicle_date_first_registration) {
            this.showDatePicker(id, getResources().getString(R.string.vehicle_form_date_first_registration), viewModel6.dateOfFirstRegistration.getValue());
        } else if (id == R.id.vehicle_tank1_capacity) {
            // The capacity label needs the tank's volume unit. Decimal places follow the volume
            // decimal setting through getFormat, and the distance unit must also be set.
            if (viewModel6.tank1VolumeUnitId.getValue() == null || viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            this.showDecimalInput(id, getString(R.string.vehicle_form_tank_capacity),
                    viewModel6.tank1Capacity.getValue(), ValueFormatter.getLongName(
                            requireContext(), viewModel6.tank1VolumeUnitId.getValue()).toString(),
                    categoryRules.getFormat(viewModel6.settingInputVolDecPlacesId.getValue()).minorPattern);
        } else if (id == R.id.vehicle_tank2_capacity) {
            if (viewModel6.tank2VolumeUnitId.getValue() == null || viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            this.showDecimalInput(id, getString(R.string.vehicle_form_tank_capacity),
                    viewModel6.tank2Capacity.getValue(), ValueFormatter.getLongName(
                            requireContext(), viewModel6.tank2VolumeUnitId.getValue()).toString(),
                    categoryRules.getFormat(viewModel6.settingInputVolDecPlacesId.getValue()).minorPattern);
        } else if (id == R.id.vehicle_decimal_places) {
            // The decimal place pickers open only when their setting already has a value.
            if (viewModel6.settingInputVolDecPlacesId.getValue() == null) {
                return;
            }
            this.showValueItemDialog(id, getString(R.string.vehicle_form_decimal_places),
                    ColumnOption.fromArrays(
                            getResources().getStringArray(R.array.vehicle_decimal_places_names),
                            getResources().getIntArray(R.array.vehicle_decimal_places_ids)));
        } else if (id == R.id.vehicle_price_decimal_places) {
            if (viewModel6.settingInputVolPriDecPlacesId.getValue() == null) {
                return;
            }
            this.showValueItemDialog(id, getString(R.string.vehicle_form_price_decimal_places),
                    ColumnOption.fromArrays(
                            getResources().getStringArray(R.array.vehicle_price_decimal_places_names),
                            getResources().getIntArray(R.array.vehicle_price_decimal_places_ids)));
        } else if (id == R.id.vehicle_purchase_date) {
            this.showDatePicker(id, getResources().getString(R.string.vehicle_form_purchase_date), viewModel6.purchaseDate.getValue());
        } else if (id == R.id.vehicle_purchase_price) {
            // Prices use the currency text as the unit label and a fixed price pattern, with no
            // unit precondition.
            this.showDecimalInput(id, getString(R.string.vehicle_form_purchase_price),
                    viewModel6.purchasePrice.getValue(), viewModel6.currencyUnit.getValue(),
                    getString(R.string.format_price_pattern));
        } else if (id == R.id.vehicle_purchase_odometer) {
            // Odometer inputs are labelled with the distance unit's long name, so they open only
            // after that unit is set.
            if (viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            this.showDecimalInput(id, getString(R.string.vehicle_form_purchase_odometer),
                    viewModel6.purchaseOdometer.getValue(), ValueFormatter.getLongName(requireContext(), viewModel6.speedometerUnitId.getValue()).toString(),
                    getString(R.string.trip_distance_pattern));
        } else if (id == R.id.vehicle_sale_date) {
            this.showDatePicker(id, getResources().getString(R.string.vehicle_form_sale_date), viewModel6.sellingDate.getValue());
        } else if (id == R.id.vehicle_sale_price) {
            this.showDecimalInput(id, getString(R.string.vehicle_form_sale_price),
                    viewModel6.sellingPrice.getValue(), viewModel6.currencyUnit.getValue(),
                    getString(R.string.format_price_pattern));
        } else if (id == R.id.vehicle_sale_odometer) {
            if (viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            this.showDecimalInput(id, getString(R.string.vehicle_form_sale_odometer),
                    viewModel6.sellingOdometer.getValue(), ValueFormatter.getLongName(requireContext(), viewModel6.speedometerUnitId.getValue()).toString(),
                    getString(R.string.trip_distance_pattern));
        }
    }

    @Override
    public final void onUpdate(int id, ColumnOption selected) {
        // Writes a picked list option to the field's live data, using the id that opened the
        // picker. Ids without a list picker, such as dates, are ignored here.
        if (id == R.id.vehicle_type) {
            this.viewModel6.vehicleTypeId.setValue(selected.value);
        } else if (id == R.id.vehicle_distance_unit) {
            this.viewModel6.speedometerUnitId.setValue(selected.value);
        } else if (id == R.id.vehicle_tank1_fueltype) {
            this.viewModel6.tank1PowertrainId.setValue(selected.value);
        } else if (id == R.id.vehicle_tank2_fueltype) {
            this.viewModel6.tank2PowertrainId.setValue(selected.value);
        } else if (id == R.id.vehicle_tank1_volumeunit) {
            this.viewModel6.tank1VolumeUnitId.setValue(selected.value);
        } else if (id == R.id.vehicle_tank2_volumeunit) {
            this.viewModel6.tank2VolumeUnitId.setValue(selected.value);
        } else if (id == R.id.vehicle_tank1_consumptionunit) {
            this.viewModel6.tank1ConsumptionUnitId.setValue(selected.value);
        } else if (id == R.id.vehicle_tank2_consumptionunit) {
            this.viewModel6.tank2ConsumptionUnitId.setValue(selected.value);
        } else if (id == R.id.vehicle_decimal_places) {
            this.viewModel6.settingInputVolDecPlacesId.setValue(selected.value);
        } else if (id == R.id.vehicle_price_decimal_places) {
            this.viewModel6.settingInputVolPriDecPlacesId.setValue(selected.value);
        }
    }

    @Override
    public final void apply(int id, BigDecimal amount, boolean otherValue1, boolean otherValue2, int y) {
        // When otherValue1 is false the amount is discarded and no field changes.
        if (!otherValue1) return;
        if (id == R.id.vehicle_purchase_price) {
            this.viewModel6.purchasePrice.setValue(amount);
        } else if (id == R.id.vehicle_purchase_odometer) {
            this.viewModel6.purchaseOdometer.setValue(amount);
        } else if (id == R.id.vehicle_sale_price) {
            this.viewModel6.sellingPrice.setValue(amount);
        } else if (id == R.id.vehicle_sale_odometer) {
            this.viewModel6.sellingOdometer.setValue(amount);
        } else if (id == R.id.vehicle_tank1_capacity) {
            this.viewModel6.tank1Capacity.setValue(amount);
        } else if (id == R.id.vehicle_tank2_capacity) {
            this.viewModel6.tank2Capacity.setValue(amount);
        }
    }

    // Keeps the chosen compound unit if it still fits both units, otherwise picks the first one that does
    public final void preselectMatch(MutableLiveData<Integer> sourceUnit, MutableLiveData<Integer> targetUnit, MutableLiveData<Integer> conversion) {
        // Without both units no match can be computed, so the current conversion is left as it is.
        if (sourceUnit.getValue() == null ||
                targetUnit.getValue() == null) {
            return;
        }
        // This is the same type match as the consumption picker. Unit order does not matter,
        // because each unit is checked against both sides.
        int[] unitIds = {targetUnit.getValue(), sourceUnit.getValue()};
        ArrayList<Integer> conversions = new ArrayList<>();
        SparseArray<Conversion> compoundUnits = this.categoryRules.conversions;
        SparseArray<Unit> units = this.categoryRules.units;
        for (int i = 0; i < compoundUnits.size(); i++) {
            Conversion compoundUnit = compoundUnits.valueAt(i);
            int matches = 0;
            for (int j = 0; j < 2; j++) {
                int unitId = unitIds[j];
                if (units.get(compoundUnit.numeratorUnitId).type == this.categoryRules.getUnitType(unitId)
                        || units.get(compoundUnit.denominatorUnitId).type == this.categoryRules.getUnitType(unitId)) {
                    matches++;
                }
            }
            if (matches == 2) {
                conversions.add(compoundUnit.id);
            }
        }
        // A still-valid choice is kept. With no matching conversions, the old value stays.
        // Example: matches [12, 7] with current 7 keeps 7, while current 3 becomes 12.
        if ((conversion.getValue() == null ||
                !conversions.contains(conversion.getValue())) &&
                conversions.size() > 0)
            conversion.setValue(conversions.get(0));
    }

    // Sets the integer resource as value when none or -1 is set; returns whether it did
    public final boolean setDefaultIfUnset(MutableLiveData<Integer> data, int resId) {
        // The != -1 comparison unboxes the Integer, so numbers are compared, not references.
        if (data.getValue() != null && data.getValue() != -1) {
            return false;
        }
        data.setValue(getResources().getInteger(resId));
        return true;
    }

    @Override
    public final void saveChanges() {
        // Saving is handed to the view model with a CallbackAdapter bound to this fragment and
        // selector 4.
        viewModel6.onEvent(new CallbackAdapter(this, 4));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_picture_choose) {
            // Only image MIME types are offered. The picked document comes back through the
            // CallbackDispatcher registered in onCreate.
            documentPicker.launch(new String[]{"image/*"});
            return true;
        } else if (itemId == R.id.action_picture_remove) {
            // Removing the picture only clears the stored UUID.
            this.viewModel6.pictureUuid.setValue(null);
            return true;
        } else {
            return false;
        }
    }
}
