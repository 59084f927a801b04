/*
 * Serves as the base for editor fragments that open date, time, number and list pickers and
 * receive the results through the ValueApplier, ItemChangeListener and EditListener callbacks.
 * Those callbacks do nothing here, so a subclass overrides only the ones it uses. confirmClose
 * ties together the three abstract hooks: an unchanged editor closes at once; navigating up with
 * changes asks for confirmation; saving validates and then saves. Each show method stores its
 * request id or callback and shows the dialog under a fixed tag. After recreation, onViewCreated
 * finds the dialogs by those same tags and points them back at this fragment. The date and time
 * ids travel through the saved-state bundle.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.chart.ui.ItemChangeListener;
import app.chart.ui.NumberPadDialog;
import app.chart.ui.NumberPickerDialogFragment;
import app.chart.ui.ValueApplier;
import app.dialog.EditListener;
import app.dialog.SimpleListSheet;
import app.options.ColumnOption;
import app.viewmodel.VehicleRepositoryViewModel;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import de.garlavik.android.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class PickerHostFragment extends Fragment implements ValueApplier, ItemChangeListener, EditListener {
    /**
     * Request id of the last date picker shown. It is kept across recreation through
     * onSaveInstanceState.
     */
    public int datePickerId;
    /**
     * Request id of the last time picker shown, kept the same way as datePickerId.
     */
    public int timePickerId;
    public VehicleRepositoryViewModel viewModel;

    /**
     * Should return true when there are edits worth saving. When it returns false, confirmClose
     * closes without validating.
     */
    public abstract boolean isReadyToSave();

    public abstract void saveChanges();

    /**
     * Should return true when the input may be saved. When it returns false, confirmClose saves
     * nothing and leaves the screen open.
     */
    public abstract boolean validateInput();

    public final void confirmClose(boolean navigateUp) {
        // With nothing to save, the editor closes right away whether the user navigated up or
        // pressed save.
        if (!isReadyToSave()) {
            closeEditor();
            return;
        }

        if (navigateUp) {
            // A detached fragment has no context, so no dialog is shown and nothing happens.
            if (getContext() != null) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                builder.setTitle(R.string.cancel_changes);
                builder.setMessage(R.string.are_you_sure);
                builder.setNegativeButton(R.string.dialogs_generic_message_no_prompt, new DialogClickListener(this, 0));
                builder.setPositiveButton(R.string.save_changes, new DialogClickListener(this, 1));
                builder.create().show();
            }
        } else {
            // Invalid input stops here: nothing is saved and the editor stays open.
            if (this.validateInput()) {
                this.saveChanges();
            }
        }
    }

    public final void closeEditor() {
        // If either the view model or its activity is missing, the editor is not closed.
        if (this.viewModel != null && this.viewModel.activity != null) {
            // The activity's reference is cleared before back navigation is triggered.
            this.viewModel.activity.viewModel = null;
            this.viewModel.activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so the activity and other fragments share this instance. pickerHost
        // always points at the most recently created host.
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(VehicleRepositoryViewModel.class);
        // pickerHost is overwritten on every creation, so it follows the latest host.
        this.viewModel.pickerHost = this;

        // Ids are restored only on recreation. A fresh fragment starts with both at 0.
        if (savedInstanceState != null) {
            this.datePickerId = savedInstanceState.getInt("datePickerId", 0);
            this.timePickerId = savedInstanceState.getInt("timePickerId", 0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("datePickerId", datePickerId);
        outState.putInt("timePickerId", timePickerId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kind 0 gives the picker menu with its save action. It is shown only while the view is
        // resumed and is removed along with the view.
        this.requireActivity().addMenuProvider(new FragmentMenuProvider(this, 0), this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // Reattach callbacks to dialogs restored after a configuration change
        if (savedInstanceState != null) {
            // These tags must match the tags used by the show methods below, or restored dialogs
            // keep pointing at the destroyed fragment.
            NumberPadDialog padDialog = (NumberPadDialog) getParentFragmentManager().findFragmentByTag("decimalDialog");
            if (padDialog != null) padDialog.callback = this;

            MaterialDatePicker<Long> timePicker = (MaterialDatePicker<Long>) getParentFragmentManager().findFragmentByTag("MdateDialog");
            if (timePicker != null)
                timePicker.addOnPositiveButtonClickListener(new DatePickerPositiveListener(this));

            MaterialTimePicker ms = (MaterialTimePicker) getParentFragmentManager().findFragmentByTag("timeDialog");
            if (ms != null) ms.addOnPositiveButtonClickListener(new ClickHandler(0, this, ms));

            NumberPickerDialogFragment numberPadDialog = (NumberPickerDialogFragment) getParentFragmentManager().findFragmentByTag("numDialog");
            if (numberPadDialog != null) numberPadDialog.callback = this;

            SimpleListSheet is = (SimpleListSheet) getParentFragmentManager().findFragmentByTag("valueItemDialog");
            if (is != null) is.listener = this;
        }
    }

    /**
     * Each result callback from here on does nothing by default, so a subclass overrides only
     * those for the dialogs it opens.
     */
    @Override
    public void apply(int dialogId, BigDecimal nv, boolean exists, boolean v, int u) {

    }

    public void onLongChanged(int dialogId, long nv) {

    }

    @Override
    public void onIntChanged(int dialogId, int nv) {

    }

    public void onRangeChanged(int dialogId, int min, int max) {

    }

    @Override
    public void onUpdate(int dialogId, ColumnOption columnOption) {

    }

    @Override
    public void onDelete(int dialogId) {

    }

    public final void showDatePicker(int id, String title, Date selection) {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        if (title != null) builder.setTitleText(title);
        // Without a selection, the picker opens on today, given as UTC milliseconds.
        builder.setSelection(selection != null ? selection.getTime() : MaterialDatePicker.todayInUtcMilliseconds());
        MaterialDatePicker<Long> picker = builder.build();
        picker.addOnPositiveButtonClickListener(new DatePickerPositiveListener(this));
        // The id is stored before the picker appears, so it is in place when the result comes
        // back.
        this.datePickerId = id;
        picker.show(this.getParentFragmentManager(), "MdateDialog");
    }

    public final void showDecimalInput(int id, String title, BigDecimal value, String prefix, String postfix) {
        showDecimalInputWithFlags(id, title, value, prefix, postfix, false, false);
    }

    public final void showDecimalInputWithFlags(int id, String title, BigDecimal value, String prefix, String postfix, boolean plus, boolean n) {
        showDecimalInputFull(id, title, value, prefix, postfix, plus, n, null, null, null, 0);
    }

    public final void showDecimalInputFull(int id, String title, BigDecimal value, String prefix, String postfix, boolean plus, boolean n, int[] ids, String[] names, String[] startIndex, int pos) {
        // If a number pad is already showing, it is reconfigured in place instead of a second one
        // being stacked on top.
        NumberPadDialog dialog = (NumberPadDialog) getParentFragmentManager().findFragmentByTag("decimalDialog");
        // Values are capped at 10,000,000. The cap goes to both the reused dialog and the new one.
        BigDecimal maxValue = BigDecimal.valueOf(10000000L);

        if (dialog != null) {
            dialog.setup(id, title, value, maxValue, postfix, prefix);
        } else {
            dialog = new NumberPadDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            // A null value opens the pad at 0.0. The value travels as a double in the arguments.
            bundle.putDouble("bdv", value == null ? 0.0 : value.doubleValue());
            bundle.putCharSequence("bdt", title);
            bundle.putDouble("bdvm", maxValue.doubleValue());
            bundle.putString("bdp", postfix);
            bundle.putString("bdu", prefix);
            dialog.setArguments(bundle);
            // The callback is set directly and is not saved in the bundle, which is why
            // onViewCreated reattaches it after recreation.
            dialog.callback = this;
            dialog.show(getParentFragmentManager(), "decimalDialog");
        }

        // The settings from here on apply to both the reused dialog and the new one.
        dialog.showNext = n;

        // Unit choices are only used when all three arrays line up
        if (ids != null && names != null && startIndex != null && ids.length == names.length && ids.length == startIndex.length) {
            dialog.unitNames = new SparseArray<>();
            dialog.unitValues = new SparseArray<>();

            for (int ix = 0; ix < ids.length; ix++) {
                dialog.unitNames.append(ids[ix], names[ix]);
                dialog.unitValues.append(ids[ix], startIndex[ix]);
            }

            dialog.unitSelected = pos;
        } else {
            dialog.unitNames = null;
            dialog.unitValues = null;
            dialog.unitSelected = -1;
        }

        // The display and unit menu are refreshed only after the unit choices above have been set.
        dialog.updateDisplay();
        dialog.populateUnitMenu();
        dialog.showPlusMinus = plus;

        // show() commits asynchronously, so a newly created dialog has no Dialog yet. Only a
        // reused, already visible dialog gets its negate button updated here.
        if (dialog.getDialog() != null) {
            dialog.applyPlusMinusVisibility(dialog.getDialog().findViewById(R.id.negate));
        }
    }

    public final void showNumberDialog(int id, int pickerType, Integer modifier) {
        NumberPickerDialogFragment dialog = new NumberPickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("ntri", pickerType);
        // A null modifier starts the picker at 1. The allowed range is fixed at 1 to 12.
        bundle.putInt("v", modifier != null ? modifier : 1);
        bundle.putInt("vmn", 1);
        bundle.putInt("vmx", 12);
        dialog.setArguments(bundle);
        dialog.callback = this;
        dialog.show(getParentFragmentManager(), "numDialog");
    }

    public final void showTimePicker(int id, String title, Date selection) {
        MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
        // The picker always uses a 24-hour clock, whatever the device setting.
        builder.setTimeFormat(TimeFormat.CLOCK_24H);
        if (title != null) builder.setTitleText(title);
        // Without a selection, the picker opens at the current hour and minute in the default time
        // zone.
        Calendar cal = Calendar.getInstance();
        if (selection != null) cal.setTime(selection);
        builder.setHour(cal.get(Calendar.HOUR_OF_DAY));
        builder.setMinute(cal.get(Calendar.MINUTE));
        MaterialTimePicker picker = builder.build();
        picker.addOnPositiveButtonClickListener(new ClickHandler(0, this, picker));
        // The id is stored before the picker appears, as with the date picker.
        this.timePickerId = id;
        picker.show(this.getParentFragmentManager(), "timeDialog");
    }

    public final void showValueItemDialog(int id, String title, List items) {
        SimpleListSheet sheet = new SimpleListSheet();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putCharSequence("title", title);
        sheet.setArguments(bundle);
        sheet.listener = this;
        // Items are placed on the sheet's adapter before it is shown. The listener is set directly
        // and is reattached after recreation under the "valueItemDialog" tag.
        sheet.adapter.items = items;
        sheet.adapter.notifyDataSetChanged();
        sheet.show(this.getParentFragmentManager(), "valueItemDialog");
    }
}
