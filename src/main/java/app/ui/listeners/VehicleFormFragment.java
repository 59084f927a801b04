package app.ui.listeners;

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
    public VehicleRepositoryViewModel activityViewModel;
    public VehicleEditViewModel viewModel6;
    public EditFormBinding binding;
    public ActivityResultLauncher documentPicker;
    public UnitRegistry categoryRules;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityViewModel = new ViewModelProvider(requireActivity()).get(VehicleRepositoryViewModel.class);
        MultiViewModelFactory viewModelMultiViewModelFactory =
                new MultiViewModelFactory(requireActivity().getApplication(), this, requireArguments().getLong("id", -1L), 5);
        viewModel6 = new ViewModelProvider(this, viewModelMultiViewModelFactory).get(VehicleEditViewModel.class);

        categoryRules = UnitRegistry.getInstance(requireContext());
        documentPicker = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(), new CallbackDispatcher(this, 2));
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, 2131492937, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel6);
        binding.setOption(this);
        binding.pictureInput.setClickListener(new ViewClickListener(this, 3));
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activityViewModel.postText(getString(viewModel6.isNew() ? 2131887343 : 2131887342));

        viewModel6.vehicleTypeId.observe(getViewLifecycleOwner(), new StatusObserver(this, 0));
        viewModel6.speedometerUnitId.observe(getViewLifecycleOwner(), new StatusObserver(this, 5));
        viewModel6.currencyUnit.observe(getViewLifecycleOwner(), new StatusObserver(this, 6));
        viewModel6.tank1PowertrainId.observe(getViewLifecycleOwner(), new StatusObserver(this, 1));
        viewModel6.tank1VolumeUnitId.observe(getViewLifecycleOwner(), new StatusObserver(this, 2));
        viewModel6.tank2PowertrainId.observe(getViewLifecycleOwner(), new StatusObserver(this, 3));
        viewModel6.tank2VolumeUnitId.observe(getViewLifecycleOwner(), new StatusObserver(this, 4));

        ArrayList<IdNameItem> vehicleListSort = new ArrayList<>();
        vehicleListSort.add(new IdNameItem(-1, null, getString(2131887296)));
        vehicleListSort.add(new IdNameItem(0, null, getString(2131887297)));
        vehicleListSort.add(new IdNameItem(1, null, getString(2131887298)));
        binding.dropdown.setData(vehicleListSort);

        // Add text field picker
        binding.unitDropdown.inputLayout.setEndIconOnClickListener(new ViewClickListener(this, 0));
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
        if (id == 2131297003) {
            this.viewModel6.dateOfManufacture.setValue(new Date(datetime));
        } else if (id == 2131297002) {
            this.viewModel6.dateOfFirstRegistration.setValue(new Date(datetime));
        } else if (id == 2131297178) {
            this.viewModel6.purchaseDate.setValue(new Date(datetime));
        } else if (id == 2131297252) {
            this.viewModel6.sellingDate.setValue(new Date(datetime));
        }
    }

    @Override
    public final boolean isReadyToSave() {
        return this.viewModel6.hasChanged();
    }

    @Override
    public final boolean validateInput() {
        boolean error = false;

        if (TextUtils.isEmpty(viewModel6.make.getValue())) {
            this.binding.insuranceLayout.setError(getString(2131887313));
            error = true;
        } else {
            this.binding.insuranceLayout.setError(null);
        }

        if (TextUtils.isEmpty(viewModel6.model.getValue())) {
            this.binding.notesLayout.setError(getString(2131887314));
            error = true;
        } else {
            this.binding.notesLayout.setError(null);
        }

        if (error) {
            this.activityViewModel.showMessageRes(2131886734, -1);
            return false;
        }

        if (viewModel6.purchaseDate.getValue() != null &&
                viewModel6.dateOfManufacture.getValue() != null &&
                viewModel6.purchaseDate.getValue().compareTo(viewModel6.dateOfManufacture.getValue()) < 0) {
            this.activityViewModel.showMessageRes(2131887319, -1);
            return false;
        }
        if (viewModel6.purchaseDate.getValue() != null &&
                viewModel6.sellingDate.getValue() != null &&
                viewModel6.sellingDate.getValue().compareTo(viewModel6.purchaseDate.getValue()) < 0) {
            this.activityViewModel.showMessageRes(2131887320, -1);
            return false;
        }
        if (viewModel6.purchaseOdometer.getValue() != null &&
                viewModel6.sellingOdometer.getValue() != null &&
                viewModel6.sellingOdometer.getValue().compareTo(viewModel6.purchaseOdometer.getValue()) < 0) {
            this.activityViewModel.showMessageRes(2131887321, -1);
            return false;
        }
        if (viewModel6.speedometerUnitId.getValue() == null) {
            this.activityViewModel.showMessageRes(2131887312, -1);
            return false;
        }
        if (TextUtils.isEmpty(viewModel6.currencyUnit.getValue())) {
            this.activityViewModel.showMessageRes(2131887311, -1);
            return false;
        }
        if (viewModel6.tank1PowertrainId.getValue() == null || (!viewModel6.isSingleFuel() && viewModel6.tank2PowertrainId.getValue() == null))
        {
            this.activityViewModel.showMessageRes(2131887315, -1);
            return false;
        }
        if (viewModel6.tank1VolumeUnitId.getValue() == null || (!viewModel6.isSingleFuel() && viewModel6.tank2VolumeUnitId.getValue() == null))
        {
            this.activityViewModel.showMessageRes(2131887316, -1);
            return false;
        }
        if (viewModel6.tank1ConsumptionUnitId.getValue() == null || (!viewModel6.isSingleFuel() && viewModel6.tank2ConsumptionUnitId.getValue() == null))
        {
            this.activityViewModel.showMessageRes(2131887310, -1);
            return false;
        }
        return true;
    }

    // Opens the picker that belongs to the given field id
    @Override
    public final void onFieldClick(int id) {
        if (id == 2131297371) {
            String title = getString(2131887345);
            String[] items = getResources().getStringArray(2130903147);
            int[] ids = getResources().getIntArray(2130903148);

            TypedArray imgs = requireContext().getResources().obtainTypedArray(2130903149);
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
        } else if (id == 2131297341) {
            ArrayList ids = this.categoryRules.getUnitsOfType(2, 5);
            this.showValueItemDialog(
                    id, getString(2131887339),
                    ColumnOption.fromArrays(UnitRegistry.namesOf(ids), UnitRegistry.idsOf(ids)));
        } else if (id == 2131297288 || id == 2131297294) {
            this.showValueItemDialog(id, getString(2131887302),
                    ColumnOption.fromArrays(
                            getResources().getStringArray(2130903111),
                            getResources().getIntArray(2130903112)));
        } else if (id == 2131297291 || id == 2131297297) {
            ArrayList ids = this.categoryRules.getUnitsOfType(1, 3, 4);
            this.showValueItemDialog(id, getString(2131887346),
                    ColumnOption.fromArrays(UnitRegistry.namesOf(ids), UnitRegistry.idsOf(ids)));
        } else if (id == 2131297290 || id == 2131297296) {
            if (viewModel6.tank1VolumeUnitId.getValue() == null ||
                    viewModel6.tank2VolumeUnitId.getValue() == null ||
                    viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            Integer unit = (id == 2131297290 ? viewModel6.tank1VolumeUnitId : viewModel6.tank2VolumeUnitId).getValue();
            int[] unitIds = {unit, viewModel6.speedometerUnitId.getValue()};
            // Compound units whose two parts match the categories of both chosen units
            ArrayList<Conversion> matchingUnits = new ArrayList<>();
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
                    matchingUnits.add(compoundUnit);
                }
            }
            Collections.sort(matchingUnits);
            String title = getString(2131887292);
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
        } else if (id == 2131297003) {
            this.showDatePicker(id, getResources().getString(2131887295), viewModel6.dateOfManufacture.getValue());
        } else if (id == 2131297002) {
            this.showDatePicker(id, getResources().getString(2131887294), viewModel6.dateOfFirstRegistration.getValue());
        } else if (id == 2131297286) {
            if (viewModel6.tank1VolumeUnitId.getValue() == null || viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            this.showDecimalInput(id, getString(2131887341),
                    viewModel6.tank1Capacity.getValue(), ValueFormatter.getLongName(
                            requireContext(), viewModel6.tank1VolumeUnitId.getValue()).toString(),
                    categoryRules.getFormat(viewModel6.settingInputVolDecPlacesId.getValue()).minorPattern);
        } else if (id == 2131297292) {
            if (viewModel6.tank2VolumeUnitId.getValue() == null || viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            this.showDecimalInput(id, getString(2131887341),
                    viewModel6.tank2Capacity.getValue(), ValueFormatter.getLongName(
                            requireContext(), viewModel6.tank2VolumeUnitId.getValue()).toString(),
                    categoryRules.getFormat(viewModel6.settingInputVolDecPlacesId.getValue()).minorPattern);
        } else if (id == 2131297096) {
            if (viewModel6.settingInputVolDecPlacesId.getValue() == null) {
                return;
            }
            this.showValueItemDialog(id, getString(2131887300),
                    ColumnOption.fromArrays(
                            getResources().getStringArray(2130903094),
                            getResources().getIntArray(2130903095)));
        } else if (id == 2131297097) {
            if (viewModel6.settingInputVolPriDecPlacesId.getValue() == null) {
                return;
            }
            this.showValueItemDialog(id, getString(2131887301),
                    ColumnOption.fromArrays(
                            getResources().getStringArray(2130903098),
                            getResources().getIntArray(2130903099)));
        } else if (id == 2131297178) {
            this.showDatePicker(id, getResources().getString(2131887322), viewModel6.purchaseDate.getValue());
        } else if (id == 2131297180) {
            this.showDecimalInput(id, getString(2131887324),
                    viewModel6.purchasePrice.getValue(), viewModel6.currencyUnit.getValue(),
                    getString(2131886434));
        } else if (id == 2131297179) {
            if (viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            this.showDecimalInput(id, getString(2131887323),
                    viewModel6.purchaseOdometer.getValue(), ValueFormatter.getLongName(requireContext(), viewModel6.speedometerUnitId.getValue()).toString(),
                    getString(2131887276));
        } else if (id == 2131297252) {
            this.showDatePicker(id, getResources().getString(2131887333), viewModel6.sellingDate.getValue());
        } else if (id == 2131297254) {
            this.showDecimalInput(id, getString(2131887335),
                    viewModel6.sellingPrice.getValue(), viewModel6.currencyUnit.getValue(),
                    getString(2131886434));
        } else if (id == 2131297253) {
            if (viewModel6.speedometerUnitId.getValue() == null) {
                return;
            }
            this.showDecimalInput(id, getString(2131887334),
                    viewModel6.sellingOdometer.getValue(), ValueFormatter.getLongName(requireContext(), viewModel6.speedometerUnitId.getValue()).toString(),
                    getString(2131887276));
        }
    }

    @Override
    public final void onUpdate(int id, ColumnOption selected) {
        if (id == 2131297371) {
            this.viewModel6.vehicleTypeId.setValue(selected.value);
        } else if (id == 2131297341) {
            this.viewModel6.speedometerUnitId.setValue(selected.value);
        } else if (id == 2131297288) {
            this.viewModel6.tank1PowertrainId.setValue(selected.value);
        } else if (id == 2131297294) {
            this.viewModel6.tank2PowertrainId.setValue(selected.value);
        } else if (id == 2131297291) {
            this.viewModel6.tank1VolumeUnitId.setValue(selected.value);
        } else if (id == 2131297297) {
            this.viewModel6.tank2VolumeUnitId.setValue(selected.value);
        } else if (id == 2131297290) {
            this.viewModel6.tank1ConsumptionUnitId.setValue(selected.value);
        } else if (id == 2131297296) {
            this.viewModel6.tank2ConsumptionUnitId.setValue(selected.value);
        } else if (id == 2131297096) {
            this.viewModel6.settingInputVolDecPlacesId.setValue(selected.value);
        } else if (id == 2131297097) {
            this.viewModel6.settingInputVolPriDecPlacesId.setValue(selected.value);
        }
    }

    @Override
    public final void apply(int id, BigDecimal amount, boolean otherValue1, boolean otherValue2, int y) {
        if (!otherValue1) return;
        if (id == 2131297180) {
            this.viewModel6.purchasePrice.setValue(amount);
        } else if (id == 2131297179) {
            this.viewModel6.purchaseOdometer.setValue(amount);
        } else if (id == 2131297254) {
            this.viewModel6.sellingPrice.setValue(amount);
        } else if (id == 2131297253) {
            this.viewModel6.sellingOdometer.setValue(amount);
        } else if (id == 2131297286) {
            this.viewModel6.tank1Capacity.setValue(amount);
        } else if (id == 2131297292) {
            this.viewModel6.tank2Capacity.setValue(amount);
        }
    }

    // Keeps the chosen compound unit if it still fits both units, otherwise picks the first one that does
    public final void preselectMatch(MutableLiveData<Integer> sourceUnit, MutableLiveData<Integer> targetUnit, MutableLiveData<Integer> conversion) {
        if (sourceUnit.getValue() == null ||
                targetUnit.getValue() == null) {
            return;
        }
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
        if ((conversion.getValue() == null ||
                !conversions.contains(conversion.getValue())) &&
                conversions.size() > 0)
            conversion.setValue(conversions.get(0));
    }

    // Sets the integer resource as value when none or -1 is set; returns whether it did
    public final boolean setDefaultIfUnset(MutableLiveData<Integer> data, int resId) {
        if (data.getValue() != null && data.getValue() != -1) {
            return false;
        }
        data.setValue(getResources().getInteger(resId));
        return true;
    }

    @Override
    public final void saveChanges() {
        viewModel6.onEvent(new CallbackAdapter(this, 4));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2131296627) {
            documentPicker.launch(new String[]{"image/*"});
            return true;
        } else if (itemId == 2131296618) {
            this.viewModel6.pictureUuid.setValue(null);
            return true;
        } else {
            return false;
        }
    }
}
