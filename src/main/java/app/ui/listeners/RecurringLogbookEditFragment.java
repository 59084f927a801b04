/*
 * Edits one reminder entry: an optional due date, an optional due odometer reading, and optional
 * repetition by date or by odometer. All values are LiveData in a ReminderEditViewModel created
 * for this fragment from the "id" and "vehicleId" arguments. A tap on a field opens a picker or a
 * list sheet through onFieldClick, and each result comes back through a listener callback that
 * writes one view-model value. Observers set up in onViewCreated rerun validateDate and
 * validateAmount so the due fields show helper or error text as values change. Saving first passes
 * validateInput and then hands the view model an event callback through saveChanges.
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

import com.google.android.material.textfield.TextInputLayout;

import app.list.TripListAdapter;
import app.databinding.BaseFormBinding2;
import de.garlavik.android.R;
import app.dialog.ResultListener;
import app.dialog.SimpleListSheet;
import app.dialog.TitledListSheet;
import app.dialog.VehicleListSheet;
import app.dialog.VehicleListener;
import app.db.entity.ListItem;
import app.form.FormEventListener;
import app.format.ValueFormatter;
import app.data.model.VehicleItem;
import app.options.ColumnOption;
import app.viewmodel.VehicleRlbViewModelFactory;
import app.viewmodel.ReminderEditViewModel;
import app.viewmodel.VehicleRepositoryViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecurringLogbookEditFragment extends PickerHostFragment implements ResultListener,
        VehicleListener, FormEventListener {
    /**
     * Holds every form value. It is created in onCreate, so it is already set before any view or
     * observer exists.
     */
    public ReminderEditViewModel viewModel4;
    /**
     * Set in onCreateView and nulled in onDestroyView. The validate methods use it, so they may
     * only run while the view exists.
     */
    public BaseFormBinding2 binding;
    /**
     * Activity-scoped model shared with the host, used here for the title and for validation
     * messages.
     */
    public VehicleRepositoryViewModel sharedViewModel;

    /**
     * Shows the formatted due date as helper text, or as error text when it lies before now and
     * date repetition is off, where null counts as off. For example, a due date of yesterday
     * without repetition is flagged. With no due date, both helper and error text are hidden.
     */
    public void validateDate() {
        TextInputLayout inputLayout = binding.dueDateField.inputLayout;
        if (viewModel4.dueDateData.getValue() != null) {
            CharSequence text = ValueFormatter.formatDateRange(getContext(), viewModel4.dueDateData.getValue(), null, true);
            Calendar calendar = Calendar.getInstance();
            if (viewModel4.dueDateData.getValue().getTime() < calendar.getTimeInMillis() && (viewModel4.recDateEnabledData.getValue() == null ||
                    !viewModel4.recDateEnabledData.getValue())) {
                inputLayout.setError(text);
            } else {
                inputLayout.setErrorEnabled(false);
                inputLayout.setHelperText(text);
            }
        } else {
            inputLayout.setErrorEnabled(false);
            inputLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Shows the absolute difference between the due odometer and the vehicle's current distance,
     * in the vehicle's unit. It is helper text when the due reading is still ahead or odometer
     * repetition is on, and error text otherwise. For example, due 15000 with current 14200 gives
     * 800 as helper text, and due 14000 gives 200 as an error. An equal reading has signum 0 and
     * counts as reached. A missing vehicle, distance or due reading hides both texts.
     */
    public void validateAmount() {
        TextInputLayout inputLayout = binding.dueOdometerField.inputLayout;
        if (viewModel4.vehicleLive.getValue() != null && viewModel4.vehicleLive.getValue().distance != null && viewModel4.dueOdometerData.getValue() != null) {
            BigDecimal bd = viewModel4.dueOdometerData.getValue().subtract(viewModel4.vehicleLive.getValue().distance);

            CharSequence text = ValueFormatter.formatSignedAmount(getContext(), bd.abs(), viewModel4.vehicleLive.getValue().distanceUnit);
            if (bd.signum() == 1 || (viewModel4.recOdometerEnabledData.getValue() != null &&
                    viewModel4.recOdometerEnabledData.getValue())) {
                inputLayout.setErrorEnabled(false);
                inputLayout.setHelperText(text);
            } else {
                inputLayout.setError(text);
            }
        } else {
            inputLayout.setHelperTextEnabled(false);
            inputLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void onIntChanged(int id, int value) {
        if (id == R.id.textRepeatDateDays) {
            viewModel4.recDateEachData.setValue(value);
        }
    }

    @Override
    public void apply(int id, BigDecimal value, boolean numberofdigits, boolean removeTrailing, int numberOfFractionalDigits) {
        if (id == R.id.textDueOdo) {
            viewModel4.dueOdometerData.setValue(value);
        } else  if (id == R.id.textRepeatedTill){
            viewModel4.recOdometerEndData.setValue(value);
        } else if (id == R.id.textRepeatedEach){
            viewModel4.recOdometerRepeatingEachData.setValue(value);
        }
    }

    @Override
    public void onResult(ListItem item) {
        viewModel4.categoryIdData.setValue(item.id);
    }

    @Override
    public void onVehicleSelected(VehicleItem item) {
        viewModel4.vehicleIdData.setValue(item.id);
    }

    @Override
    public void onUpdate(int id, ColumnOption selected) {
        // The chosen option's value becomes the date repetition type id; the field id is not
        // checked.
        viewModel4.recDateTypeIdData.setValue(selected.value);
    }

   /**
    * Opens the input for the tapped field. Vehicle, category and repeat type use list sheets; the
    * three odometer fields use a decimal input; the two dates use a date picker; the repeat days
    * use a number dialog. The vehicle and category sheets are shown under fixed tags so
    * onViewCreated can find them again after recreation.
    */
   @Override
   public void onFieldClick(int id) {
        if (id == R.id.selectVehicleDialog || id == R.id.vehicle) {
            VehicleListSheet dlg = VehicleListSheet.newInstance(getResources().getString(R.string.ttl_vehicleselect), false);
            dlg.listener = this;
            dlg.show(getParentFragmentManager(), "vehDialog");
        } else if (id == R.id.category) {
            TitledListSheet dialog = TitledListSheet.newInstance(getResources().getString(R.string.ttl_categoryselect));
            dialog.listener = this;
            dialog.show(getParentFragmentManager(), "catDialog");
        } else if (id == R.id.textDueOdo) {
            // The decimal input needs the vehicle's distance unit for its label, so a tap does
            // nothing while no vehicle is loaded.
            if (viewModel4.vehicleLive.getValue() != null) {
                showDecimalInput(id,
                        getResources().getString(R.string.hnt_duodometer),
                        viewModel4.dueOdometerData.getValue(),
                        ValueFormatter.getLongName(getContext(), viewModel4.vehicleLive.getValue().distanceUnit).toString(),
                        getResources().getString(R.string.val_zero));
            }
        } else if (id == R.id.textRepeatedTill) {
            if (viewModel4.vehicleLive.getValue() != null) {
                showDecimalInput(id,
                        getResources().getString(R.string.hnt_repeatendat),
                        viewModel4.recOdometerEndData.getValue(),
                        ValueFormatter.getLongName(getContext(), viewModel4.vehicleLive.getValue().distanceUnit).toString(),
                        getResources().getString(R.string.val_zero));
            }
        } else if (id == R.id.textRepeatedEach) {
            if (viewModel4.vehicleLive.getValue() != null) {
                showDecimalInput(id,
                        getResources().getString(R.string.hnt_repeateach),
                        viewModel4.recOdometerRepeatingEachData.getValue(),
                        ValueFormatter.getLongName(getContext(), viewModel4.vehicleLive.getValue().distanceUnit).toString(),
                        getResources().getString(R.string.val_zero));
            }
        } else if (id == R.id.textDue) {
            showDatePicker(id, getResources().getString(R.string.hnt_dodate), viewModel4.dueDateData.getValue());
        } else if (id == R.id.textRepeatDateTill) {
            showDatePicker(id, getResources().getString(R.string.hnt_repeatdateend), viewModel4.recDateEndData.getValue());
        } else if (id == R.id.textRepeatDateTypeId) {
            CharSequence title = getResources().getString(R.string.hnt_repeatdateeach);
             String[] items = getResources().getStringArray(R.array.datetype);
             int[] itemIds = getResources().getIntArray(R.array.datetypeid);

             // The repeat-type sheet is filled here from two parallel resource arrays of labels
             // and ids. The field id and the title travel in its arguments bundle.
             SimpleListSheet listSheet = new SimpleListSheet();
             Bundle args = new Bundle();
             args.putInt("id", id);
             args.putCharSequence("title", title);
             listSheet.setArguments(args);
             listSheet.listener = this;
             ArrayList options = ColumnOption.fromArrays(items, itemIds);
             TripListAdapter adapter = listSheet.adapter;
             adapter.items = options;
             adapter.notifyDataSetChanged();
             listSheet.show(getParentFragmentManager(), "valueItemDialog");
        } else if (id == R.id.textRepeatDateDays) {
            showNumberDialog(id, R.string.hnt_repeatdateeach, viewModel4.recDateEachData.getValue());
        }
   }

    @Override
    public boolean isReadyToSave() {
        // Saving is offered only once the view model reports a change.
        return viewModel4.hasChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The edit model is scoped to this fragment and built by a factory from the "id" and
        // "vehicleId" arguments, each defaulting to -1. requireArguments throws if the fragment
        // was created without an arguments bundle.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(VehicleRepositoryViewModel.class);
        VehicleRlbViewModelFactory fac = new VehicleRlbViewModelFactory(requireActivity().getApplication(),
                this,
                requireArguments().getLong("id", -1),
                requireArguments().getLong("vehicleId", -1));
        viewModel4 = new ViewModelProvider(this, fac).get(ReminderEditViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_reminderedit, container, false);
        // Binding to the view lifecycle stops the layout's LiveData expressions from updating
        // after the view is gone.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.setViewModel(viewModel4);
        binding.setFormEventListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the fragment from holding the old view hierarchy once the
        // view is destroyed.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title differs for a new entry and for an existing one.
        sharedViewModel.postText(getResources().getString(viewModel4.isNew() ?
                R.string.ttl_newreminder :
                R.string.ttl_editreminder));

        // Observers are tied to the view lifecycle, so they stop before the binding is cleared.
        // Each one receives the current value when it becomes active, if a value is set, which
        // fills in the helper texts when the form opens.
        viewModel4.vehicleLive.observe(getViewLifecycleOwner(), new ValueObserver(this, 0));
        viewModel4.dueDateData.observe(getViewLifecycleOwner(), new ValueObserver(this, 1));
        viewModel4.recDateEnabledData.observe(getViewLifecycleOwner(), new ValueObserver(this, 2));
        viewModel4.dueOdometerData.observe(getViewLifecycleOwner(), new ValueObserver(this, 3));
        viewModel4.recOdometerEnabledData.observe(getViewLifecycleOwner(), new ValueObserver(this, 4));

        // Modes 0 to 4 clear, in order, the due date, the repeat end date, the due odometer, the
        // repeat end odometer and the repeat interval.
        binding.dueDateField.inputLayout.setEndIconOnClickListener(new ClearClickListener(this, 0));
        binding.recurringDateEndField.inputLayout.setEndIconOnClickListener(new ClearClickListener(this, 1));
        binding.dueOdometerField.inputLayout.setEndIconOnClickListener(new ClearClickListener(this, 2));
        binding.recurringOdometerEndField.inputLayout.setEndIconOnClickListener(new ClearClickListener(this, 3));

        binding.recurringOdometerEachField.inputLayout.setEndIconOnClickListener(new ClearClickListener(this, 4));

        // Sheets restored by the fragment manager after recreation are new instances without a
        // listener, so the listener is set again here, looked up by tag.
        if (savedInstanceState != null) {
            VehicleListSheet dialog = (VehicleListSheet) getParentFragmentManager().findFragmentByTag("vehDialog");
            if (dialog != null) {
                dialog.listener = this;
            }

            TitledListSheet catDialog = (TitledListSheet) getParentFragmentManager().findFragmentByTag("catDialog");
            if (catDialog != null) {
                catDialog.listener = this;
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which is shown as a message
     * through the shared model. For example, a missing vehicle is reported before a missing
     * category.
     */
    @Override
    public boolean validateInput() {
        if (viewModel4.vehicleLive.getValue() == null) {
            sharedViewModel.showMessageRes(R.string.err_vehiclemissing, -1);
            return false;
        }

        if (viewModel4.categoryLive.getValue() == null) {
            sharedViewModel.showMessageRes(R.string.err_categorymissing, -1);
            return false;
        }

        // At least one trigger is required: a due date or a due odometer reading.
        if (viewModel4.dueDateData.getValue() == null && viewModel4.dueOdometerData.getValue() == null) {
            sharedViewModel.showMessageRes(R.string.err_emptyremind, -1);
            return false;
        }

        // The expiry checks apply only when done is explicitly false. A null done flag skips them,
        // and a null repeat flag skips its own check.
        if (viewModel4.doneData.getValue() != null && !viewModel4.doneData.getValue()) {
            // Without date repetition, a due date before now is rejected.
            if (viewModel4.recDateEnabledData.getValue() != null && !viewModel4.recDateEnabledData.getValue()) {
                if (viewModel4.dueDateData.getValue() != null) {
                    Date due = viewModel4.dueDateData.getValue();
                    Date today = new Date();
                    if (due.before(today)) {
                        sharedViewModel.showMessageRes(R.string.iss_expireddate, -1);
                        return false;
                    }
                }
            }

            if (viewModel4.recOdometerEnabledData.getValue() != null && !viewModel4.recOdometerEnabledData.getValue()
                    && viewModel4.dueOdometerData.getValue() != null) {
                // The vehicle was checked above, so only its current distance can be null, in
                // which case this check is skipped. For example, current 15000 with due 14000 is
                // rejected.
                BigDecimal cur = viewModel4.vehicleLive.getValue().distance;
                BigDecimal value = viewModel4.dueOdometerData.getValue();

                if (cur != null && cur.compareTo(value) > 0) {
                    sharedViewModel.showMessageRes(R.string.iss_expiredodo, -1);
                    return false;
                }
            }
        }

        // With date repetition on, a due date is required and must not come after the repeat end;
        // an equal start and end passes.
        if (viewModel4.recDateEnabledData.getValue() != null && viewModel4.recDateEnabledData.getValue()) {
            if (viewModel4.dueDateData.getValue() == null) {
                sharedViewModel.showMessageRes(R.string.err_repeatdate_noddate, -1);
                return false;
            }

            if (viewModel4.recDateEndData.getValue() != null) {
                long periodEnd = viewModel4.recDateEndData.getValue().getTime();
                long periodStart = viewModel4.dueDateData.getValue().getTime();

                if (periodStart  > periodEnd) {
                    sharedViewModel.showMessageRes(R.string.err_repeatdate_duiepassedrepeatend, -1);
                    return false;
                }
            }
        }

        // With odometer repetition on, a due reading is required, and the end reading, if set,
        // must not be below it.
        if (viewModel4.recOdometerEnabledData.getValue() != null && viewModel4.recOdometerEnabledData.getValue()) {
            if (viewModel4.dueOdometerData.getValue() == null) {
                sharedViewModel.showMessageRes(R.string.err_repeatodo_noodo, -1);
                return false;
            }

            if (viewModel4.recOdometerEndData.getValue() != null) {
                BigDecimal periodEnd = viewModel4.recOdometerEndData.getValue();
                BigDecimal periodStart = viewModel4.dueOdometerData.getValue();

                if (periodStart.compareTo(periodEnd) > 0) {
                    sharedViewModel.showMessageRes(R.string.err_repeatodo_duiepassedrepeatend, -1);
                    return false;
                }
            }

            // The interval must be present and strictly positive: compareTo(ZERO) < 1 rejects both
            // 0 and negative values.
            if (viewModel4.recOdometerRepeatingEachData.getValue() == null ||
                    viewModel4.recOdometerRepeatingEachData.getValue().compareTo(BigDecimal.ZERO) < 1) {
                sharedViewModel.showMessageRes(R.string.err_invalidnumber, -1);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onLongChanged(int id, long time) {
        // Only the two date fields take a long result, turned into a Date as epoch milliseconds;
        // other ids are ignored.
        if (id == R.id.textDue) {
            viewModel4.dueDateData.setValue(new Date(time));
        } else if (id == R.id.textRepeatDateTill) {
            viewModel4.recDateEndData.setValue(new Date(time));
        }
    }

    @Override
    public void saveChanges() {
        // The view model receives a MultiTypeCallback of kind 2 that wraps this fragment.
        viewModel4.onEvent(new MultiTypeCallback(this, 2));
    }
}
