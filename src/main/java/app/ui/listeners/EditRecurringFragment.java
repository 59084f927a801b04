/*
 * Edits one recurring entry. onCreate gets a VehicleRepositoryViewModel scoped to the activity,
 * used for the title and messages, and a RecurringEntryViewModel scoped to this fragment, built
 * from the id arguments. onFieldClick opens a sheet or picker for the tapped field. Each result
 * callback then matches the same field id and writes the chosen value into the matching LiveData
 * of viewModel3. validateInput checks that LiveData, and saveChanges hands the save to the view
 * model. binding exists only between onCreateView and onDestroyView.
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

import app.database.query.CallbackAdapter;
import app.databinding.VehicleFormBinding;
import app.db.entity.ListItem;
import app.dialog.ResultListener;
import app.dialog.TitledListSheet;
import app.dialog.VehicleListSheet;
import app.dialog.VehicleListener;
import app.form.FormEventListener;
import app.options.ColumnOption;
import app.data.model.VehicleItem;
import app.viewmodel.RecurringEntryViewModel;
import app.viewmodel.VehicleRepositoryViewModel;
import app.viewmodel.ViewModelFactory;
import de.garlavik.android.R;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Edit form for one recurring logbook entry (table trl). Picker and sheet results are written into
 * viewModel3; RecurringEntryViewModel computes the preview of occurrences and costs.
 */
public class EditRecurringFragment extends PickerHostFragment implements ResultListener,
        VehicleListener, FormEventListener {
    public VehicleFormBinding binding;
    public RecurringEntryViewModel viewModel3;
    public VehicleRepositoryViewModel sharedViewModel;

    /**
     * A positive id opens that entry; otherwise a new entry starts for vehicleId.
     */
    public static EditRecurringFragment newInstance(long id, long vehicleId) {
        EditRecurringFragment fragment = new EditRecurringFragment();
        Bundle args = new Bundle();
        // The ids are kept in the arguments so they survive recreation of the fragment. onCreate
        // reads them back, with -1 as the default when one is missing.
        args.putLong("id", id);
        args.putLong("vehicleId", vehicleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity shares this instance with other fragments of the same activity,
        // while viewModel3 below belongs to this fragment alone.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(VehicleRepositoryViewModel.class);
        // The factory takes the entry id first and the vehicle id second, as for EntryFormFragment.
        ViewModelFactory factory = new ViewModelFactory(requireActivity().getApplication(), this,
                requireArguments().getLong("id", -1), requireArguments().getLong("vehicleId", -1));
        // On recreation ViewModelProvider returns the existing view model, so the factory's ids
        // only matter the first time.
        viewModel3 = new ViewModelProvider(this, factory).get(RecurringEntryViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recurringlogbookentryedit, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // With the lifecycle owner set above, the layout's bindings follow the LiveData of
        // viewModel3 as it changes.
        binding.setFormSources(viewModel3);
        binding.setTypeface(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the old view hierarchy is not kept alive, and binding must not be used again
        // until onCreateView runs.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedViewModel.postText(getResources().getString(viewModel3.isNew() ?
                R.string.ttl_newrecurring : R.string.ttl_editrecurring));
        // Sheets restored by the fragment manager lose their listener field, so it is set again by tag.
        if (savedInstanceState != null) {
            // The lookup uses the same fragment manager and tags as onFieldClick, so a sheet shown
            // before recreation is found again.
            VehicleListSheet vehDialog = (VehicleListSheet) getParentFragmentManager().findFragmentByTag("vehDialog");
            if (vehDialog != null) {
                vehDialog.listener = this;
            }
            TitledListSheet catDialog = (TitledListSheet) getParentFragmentManager().findFragmentByTag("catDialog");
            if (catDialog != null) {
                catDialog.listener = this;
            }
        }
    }

    /**
     * Opens the picker of the clicked field; unknown ids do nothing.
     */
    @Override
    public void onFieldClick(int id) {
        if (id == R.id.vehicle) {
            VehicleListSheet dlg = VehicleListSheet.newInstance(getResources().getString(R.string.ttl_vehicleselect), false);
            dlg.listener = this;
            dlg.show(getParentFragmentManager(), "vehDialog");
        } else if (id == R.id.category) {
            TitledListSheet dialog = TitledListSheet.newInstance(getResources().getString(R.string.ttl_categoryselect));
            dialog.listener = this;
            dialog.show(getParentFragmentManager(), "catDialog");
        } else if (id == R.id.textRlStart) {
            // Passes the current value, which may be null, as the picker's starting date, and the
            // chosen time comes back through onLongChanged with the same id.
            showDatePicker(id, getResources().getString(R.string.hnt_rlstart), viewModel3.startDate.getValue());
        } else if (id == R.id.textRlEnd) {
            showDatePicker(id, getResources().getString(R.string.hnt_rlend), viewModel3.endDate.getValue());
        } else if (id == R.id.textRlType) {
            // Labels and ids come from two parallel resource arrays, and the chosen option comes
            // back through onUpdate.
            showValueItemDialog(id, getResources().getString(R.string.hnt_rltype),
                    ColumnOption.fromArrays(getResources().getStringArray(R.array.datetype),
                            getResources().getIntArray(R.array.datetypeid)));
        } else if (id == R.id.textRlEach) {
            // The picked number comes back through onIntChanged under this field id.
            showNumberDialog(id, R.string.hnt_rleach, viewModel3.repeatingEach.getValue());
        } else if (id == R.id.textRlCost) {
            // The currency comes from the vehicle, so nothing opens until a vehicle is loaded.
            if (viewModel3.vehicle.getValue() != null) {
                // The chosen amount comes back through apply, and the input is shaped by the
                // vehicle's currency and the price pattern.
                showDecimalInput(id, getResources().getString(R.string.hnt_rlcost), viewModel3.entryCosts.getValue(),
                        viewModel3.vehicle.getValue().currency, getResources().getString(R.string.format_price_pattern));
            }
        }
    }

    @Override
    public void onLongChanged(int id, long time) {
        if (id == R.id.textRlStart) {
            // The long is read as epoch milliseconds, which is what the java.util.Date constructor
            // expects.
            viewModel3.startDate.setValue(new Date(time));
        } else if (id == R.id.textRlEnd) {
            viewModel3.endDate.setValue(new Date(time));
        }
    }

    @Override
    public void onIntChanged(int id, int value) {
        if (id == R.id.textRlEach) {
            viewModel3.repeatingEach.setValue(value);
        }
    }

    @Override
    public void onUpdate(int id, ColumnOption selected) {
        if (id == R.id.textRlType) {
            // Stores the option's value, taken from the datetypeid array, not its position in the
            // list.
            viewModel3.repeatingTypeId.setValue(selected.value);
        }
    }

    @Override
    public void apply(int id, BigDecimal value, boolean exists, boolean v, int u) {
        if (id == R.id.textRlCost) {
            // Only the amount is stored; the other arguments do not affect the form.
            viewModel3.entryCosts.setValue(value);
        }
    }

    @Override
    public void onResult(ListItem item) {
        // Only the item's id is stored here, while validateInput checks the category LiveData.
        viewModel3.categoryId.setValue(item.id);
    }

    @Override
    public void onVehicleSelected(VehicleItem item) {
        // Only the vehicle id is stored, while validateInput and the cost field read the vehicle
        // LiveData.
        viewModel3.vehicleId.setValue(item.id);
    }

    @Override
    public boolean isReadyToSave() {
        return viewModel3.hasChanged();
    }

    /**
     * The first failing check shows its message and returns false.
     */
    @Override
    public boolean validateInput() {
        if (viewModel3.vehicle.getValue() == null) {
            sharedViewModel.showMessageRes(R.string.err_vehiclemissing, -1);
            return false;
        }
        if (viewModel3.category.getValue() == null) {
            sharedViewModel.showMessageRes(R.string.err_categorymissing, -1);
            return false;
        }
        Date start = viewModel3.startDate.getValue();
        Date end = viewModel3.endDate.getValue();
        // A null endsWhenSold counts as false, which makes an end date required.
        boolean endsWhenSold = viewModel3.endsWhenSold.getValue() != null && viewModel3.endsWhenSold.getValue();
        // When the entry ends at sale, the end date may be empty; for example, a set start, a null
        // end and endsWhenSold true passes this check.
        if (start == null || (!endsWhenSold && end == null)) {
            sharedViewModel.showMessageRes(R.string.err_rl_nodate, -1);
            return false;
        }
        // The endsWhenSold guard keeps a null end from reaching after(). after() is false for
        // equal dates, so a start equal to the end is accepted.
        if (!endsWhenSold && start.after(end)) {
            sharedViewModel.showMessageRes(R.string.err_rl_endbeforestart, -1);
            return false;
        }
        // Only a missing cost fails, so a cost of zero passes.
        if (viewModel3.entryCosts.getValue() == null) {
            sharedViewModel.showMessageRes(R.string.err_invalidnumber, -1);
            return false;
        }
        return true;
    }

    /**
     * Called by CallbackAdapter kind 3 after a successful save: the form closes.
     */
    public void refresh() {
        closeEditor();
    }

    @Override
    public void saveChanges() {
        viewModel3.onEvent(new CallbackAdapter(this, 3));
    }
}
