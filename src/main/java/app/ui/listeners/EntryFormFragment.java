/*
 * Hosts the add/edit form for one entry. The view model, built from the "id" and "vehicleId"
 * arguments, holds the field values, and the layout binds to it and to this fragment as event
 * sink. Fields without keyboard input open pickers or bottom sheets, whose results come back
 * through the listener methods and are written into the view model. The two amount dialogs can
 * chain into each other. validateInput reports the first missing or invalid field, and saveChanges
 * hands the save to the view model as an event.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ScreenFormBinding;
import app.db.entity.ListItem;
import app.dialog.ResultListener;
import app.dialog.TitledListSheet;
import app.dialog.VehicleListSheet;
import app.dialog.VehicleListener;
import app.format.ValueFormatter;
import app.viewmodel.EditorViewModel;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.VehicleRepositoryViewModel;
import de.garlavik.android.R;

import java.math.BigDecimal;
import java.util.Date;

import app.form.FormEventListener;
import app.data.model.VehicleItem;

/**
 * Displays a form for adding or updating an entry and acts as listener for the dialogs it opens.
 */
public class EntryFormFragment extends PickerHostFragment implements ResultListener,
        VehicleListener, FormEventListener {

    /**
     * Null from onDestroyView on, so it may only be read while the view exists.
     */
    public ScreenFormBinding binding;
    public EditorViewModel viewModel2;
    public VehicleRepositoryViewModel sharedModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the title and messages posted here reach the instance shared
        // by every fragment of that activity.
        sharedModel = new ViewModelProvider(requireActivity())
                .get(VehicleRepositoryViewModel.class);
        // Both ids fall back to -1 when absent; requireArguments throws if the fragment has no
        // arguments bundle.
        ViewModelFactory factory = new ViewModelFactory(
                requireActivity().getApplication(),
                this, requireArguments().getLong("id", -1),
                requireArguments().getLong("vehicleId", -1)
        );
        viewModel2 = new ViewModelProvider(this, factory)
                .get(EditorViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_logbookedit, container, false);
        // Lets bound LiveData values update the views only while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setProfile(viewModel2);
        binding.setSettings(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An entry that is not new gets the edit title, otherwise the add title.
        sharedModel.postText(getResources().getString(!viewModel2.isNew() ? R.string.title_edit : R.string.title_add));
        // Tied to the view lifecycle, so these observers are removed when the view is destroyed
        // and do not reach the cleared binding.
        viewModel2.locationResult.observe(getViewLifecycleOwner(), new AdapterListObserver(this, 0));
        viewModel2.notesResult.observe(getViewLifecycleOwner(), new AdapterListObserver(this, 1));
        // The dialogs may still be open after a config change, so their listeners are restored.
        if (savedInstanceState != null) {
            // The tags must match those passed to show() in onFieldClick.
            VehicleListSheet vehDialog = (VehicleListSheet) getParentFragmentManager()
                    .findFragmentByTag("vehDialog");
            if (vehDialog != null)
                vehDialog.listener = this;
            TitledListSheet catDialog = (TitledListSheet) getParentFragmentManager()
                    .findFragmentByTag("catDialog");
            if (catDialog != null)
                catDialog.listener = this;
        }
    }

    /* Receives the value picked in the date picker. */
    @Override
    public void onLongChanged(int viewId, long value) {
        // Only the date field is handled; the long is taken as milliseconds for java.util.Date.
        if (viewId == R.id.date)
            viewModel2.date.setValue(new Date(value));
    }

    /* Receives the value entered in an amount dialog and optionally opens the other one. */
    @Override
    public void apply(int inputId, BigDecimal value, boolean ready, boolean acceptAll, int scale) {
        // With acceptAll, confirming one amount opens the other, so odometer leads to total costs
        // and back again until a value is confirmed without acceptAll.
        if (inputId == R.id.odometer) {
            viewModel2.odometer.setValue(value);
            if (acceptAll) {
                openAmountDialog(R.id.total_costs);
            }
        } else if (inputId == R.id.total_costs) {
            viewModel2.totalCosts.setValue(value);
            if (acceptAll) {
                openAmountDialog(R.id.odometer);
            }
        }
    }

    /* TitledListSheet reports the user's selection */
    @Override
    public void onResult(ListItem item) {
        viewModel2.categoryId.setValue(item.id);
    }

    /* VehicleListSheet reports the user's selection */
    @Override
    public void onVehicleSelected(VehicleItem data) {
        viewModel2.vehicleId.setValue(data.id);
    }

    /* User has clicked on a field, which can't be edited via keyboard */
    @Override
    public void onFieldClick(int id) {
        // Both the vehicle field and its surrounding layout open the vehicle sheet.
        if (id == R.id.vehicle || id == R.id.vehicleLayout) {
            VehicleListSheet listDialog = VehicleListSheet.newInstance(getResources().getString(
                    R.string.viTitle_vehicles), false);
            listDialog.listener = this;
            listDialog.show(getParentFragmentManager(), "vehDialog");
        } else if (id == R.id.category) {
            TitledListSheet listDialog = TitledListSheet.newInstance(getResources().getString(
                    R.string.ctTitle_categories));
            listDialog.listener = this;
            listDialog.show(getParentFragmentManager(), "catDialog");
        } else if (id == R.id.date) {
            // The picker starts at the current date value and reports back through onLongChanged
            // under the same view id.
            showDatePicker(R.id.date, getResources().getString(R.string.capDate),
                    viewModel2.date.getValue());
        } else if (id == R.id.total_costs) {
            openAmountDialog(id);
        } else if (id == R.id.odometer) {
            openAmountDialog(id);
        }
    }

    @Override
    public boolean isReadyToSave() {
        // Saving is offered only when the view model reports a change.
        return viewModel2.hasChanged();
    }

    @Override
    public void saveChanges() {
        // The save is passed to the view model as an event that carries a callback built from this
        // fragment.
        viewModel2.onEvent(new MultiTypeCallback(this, 1));
    }

    @Override
    public boolean validateInput() {
        // The checks run in a fixed order and stop at the first failure, so only one message
        // shows: invalid date, then missing vehicle, then missing category. A null dateInvalid
        // counts as valid.
        if (viewModel2.dateInvalid.getValue() != null && viewModel2.dateInvalid.getValue()) {
            sharedModel.showMessageRes(R.string.error_date, -1);
            return false;
        } else if (viewModel2.vehicleResult.getValue() == null) {
            sharedModel.showMessageRes(R.string.errorNoVehicle, -1);
            return false;
        } else if (viewModel2.categoryResult.getValue() == null) {
            sharedModel.showMessageRes(R.string.errorNoCategory, -1);
            return false;
        } else
            return true;
    }

    /**
     * Opens the amount input dialog for the distance or the cost field.
     *
     * @param checkedId The id of the form field to edit.
     */
    public void openAmountDialog(int checkedId) {
        // Each dialog opens only while a vehicle is loaded, because the unit or currency comes
        // from it; otherwise the call does nothing.
        if (checkedId == R.id.odometer) {
            if (viewModel2.vehicleResult.getValue() != null) {
                // The last flag is true only when odometerAuto is non-null and false.
                showDecimalInputWithFlags(R.id.odometer,
                        getResources().getString(R.string.distance),
                        viewModel2.odometer.getValue(),
                        ValueFormatter.getLongName(requireContext(), viewModel2.vehicleResult.getValue().distanceUnit).toString(),
                        getResources().getString(R.string.fColumn),
                        false, viewModel2.odometerAuto.getValue() != null
                                && !viewModel2.odometerAuto.getValue());
            }
        } else if (checkedId == R.id.total_costs) {
            // Costs also need a non-null total, whose sign picks the title. Zero and positive
            // values get the funded title and negative ones the spent title, so -12.50 shows
            // spent.
            if (viewModel2.vehicleResult.getValue() != null && viewModel2.totalCosts.getValue() != null) {
                boolean entry = viewModel2.totalCosts.getValue().signum() >= 0;
                showDecimalInputWithFlags(R.id.total_costs,
                        getResources().getString(entry ? R.string.funded : R.string.spent),
                        viewModel2.totalCosts.getValue(),
                        viewModel2.vehicleResult.getValue().currency,
                        getResources().getString(R.string.convert),
                        true, viewModel2.odometerAuto.getValue() != null
                                && !viewModel2.odometerAuto.getValue());
            }
        }
    }
}
