/*
 * Opens a decimal input on an ExpenseEditFragment when a filling level view is clicked, and mode
 * chooses which of four values it edits. Modes 0 and 1 edit the start and end quantity, and mode 2
 * and every other mode edit the start and end percent. Each branch reaches the fragment through
 * the view's quantity listener and reads the vehicle and tank from the fragment's view model. It
 * builds the prompt text from unit labels and calls showDecimalInputWithFlags with the id of the
 * field being edited.
 */
package app.scale;

import de.garlavik.android.R;
import app.units.UnitRegistry;
import app.format.ValueFormatter;
import app.ui.listeners.ExpenseEditFragment;
import app.database.query.CallbackAdapter;

import de.garlavik.android.ui.widget.FillingLevelView;

import android.content.Context;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class FillingLevelClickListener implements View.OnClickListener {

    public final FillingLevelView view;
    /**
     * Mode picks the branch: 0 is start quantity, 1 is end quantity and 2 is start percent, while
     * any other value, not only 3, falls to the end-percent branch.
     */
    public final int mode;

    public FillingLevelClickListener(final FillingLevelView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {

        switch (mode) {
        case 0: {
            // The view rounds the raw start quantity to its quantity scale before it is offered as
            // the initial value of the input.
            final BigDecimal quantity = this.view.roundToQuantityScale(this.view.getQuantityValueStart());

            // Requires the view's quantity listener to be a CallbackAdapter whose target is an
            // ExpenseEditFragment; anything else throws ClassCastException.
            final CallbackAdapter adapter = (CallbackAdapter) view.quantityListener;
            final ExpenseEditFragment expenseEditFragment = (ExpenseEditFragment) adapter.target;
            // The vehicle value can be null, and then the click does nothing; every lookup below
            // dereferences it.
            if (expenseEditFragment.viewModel.vehicle.getValue() != null) {
                final Context context = expenseEditFragment.requireContext();
                // The capacity unit is looked up from the vehicle for the tank currently held in
                // the view model, so the label and suffix follow the selected tank.
                final int unit = expenseEditFragment.viewModel.vehicle.getValue().getCapacityUnit(expenseEditFragment.viewModel.tank.getValue());
                // The prefix is the label followed by the tank unit's long name. The suffix is the
                // long name alone, and the number pattern comes from the vehicle's precision.
                final String prefix = UnitRegistry.getInstance(context).getUnitLabel(context, R.array.fill_level_start_label, unit) + " - " + ValueFormatter.getLongName(expenseEditFragment.requireContext(),
                        expenseEditFragment.viewModel.vehicle.getValue().getCapacityUnit(expenseEditFragment.viewModel.tank.getValue()));
                final String suffix = ValueFormatter.getLongName(expenseEditFragment.requireContext(),
                        expenseEditFragment.viewModel.vehicle.getValue().getCapacityUnit(expenseEditFragment.viewModel.tank.getValue())).toString();
                // abbr is the minor pattern of the number format chosen by the vehicle's
                // precision, and it goes to the input as its fifth argument.
                final String abbr = expenseEditFragment.units.getFormat(expenseEditFragment.viewModel.vehicle.getValue().precision).minorPattern;
                // R.id.tank_level tells the fragment which field the entered value belongs to; all
                // four branches pass the same two false flags.
                expenseEditFragment.showDecimalInputWithFlags(R.id.tank_level, prefix, quantity, suffix, abbr, false, false);
            }
        }
        break;
        case 1: {
            // This is the same flow as mode 0 but for the end quantity, with the end label array
            // and the tank_end_level field id.
            final BigDecimal quantity = this.view.roundToQuantityScale(this.view.getQuantityValueEnd());

            final CallbackAdapter adapter = (CallbackAdapter) view.quantityListener;
            final ExpenseEditFragment expenseEditFragment = (ExpenseEditFragment) adapter.target;
            if (expenseEditFragment.viewModel.vehicle.getValue() != null) {
                final Context context = expenseEditFragment.requireContext();
                final int unit = expenseEditFragment.viewModel.vehicle.getValue().getCapacityUnit(expenseEditFragment.viewModel.tank.getValue());
                // The end label array takes the place of the start one, and the rest of the prompt
                // matches mode 0.
                final String prefix = UnitRegistry.getInstance(context).getUnitLabel(context, R.array.fill_level_end_label, unit) + " - " + ValueFormatter.getLongName(expenseEditFragment.requireContext(),
                        expenseEditFragment.viewModel.vehicle.getValue().getCapacityUnit(expenseEditFragment.viewModel.tank.getValue()));
                final String suffix = ValueFormatter.getLongName(expenseEditFragment.requireContext(),
                        expenseEditFragment.viewModel.vehicle.getValue().getCapacityUnit(expenseEditFragment.viewModel.tank.getValue())).toString();
                final String abbr = expenseEditFragment.units.getFormat(expenseEditFragment.viewModel.vehicle.getValue().precision).minorPattern;
                expenseEditFragment.showDecimalInputWithFlags(R.id.tank_end_level, prefix, quantity, suffix, abbr, false, false);
            }
        }
        break;
        case 2: {
            // A percent comes from the view's filling value and is rounded to two places half-up,
            // so 12.125 becomes 12.13 and 40 becomes 40.00.
            final BigDecimal quantity = BigDecimal.valueOf(this.view.getFillingValueStart()).setScale(2, RoundingMode.HALF_UP);

            final CallbackAdapter adapter = (CallbackAdapter) view.quantityListener;
            final ExpenseEditFragment expenseEditFragment = (ExpenseEditFragment) adapter.target;
            if (expenseEditFragment.viewModel.vehicle.getValue() != null) {
                final Context context = expenseEditFragment.requireContext();
                final int unit = expenseEditFragment.viewModel.vehicle.getValue().getCapacityUnit(expenseEditFragment.viewModel.tank.getValue());
                // A percent prompt ends in " - %" instead of the unit's long name, and the literal
                // % is passed as the suffix.
                final String prefix = UnitRegistry.getInstance(context).getUnitLabel(context, R.array.fill_level_start_label, unit) + " - %";
                // The pattern for a percent comes from a string resource, not from the vehicle's
                // precision as in the quantity branches.
                final String abbr = expenseEditFragment.getResources().getString(R.string.format_quantity_percent_pattern);
                expenseEditFragment.showDecimalInputWithFlags(R.id.full_tank_start, prefix, quantity, "%", abbr, false, false);
            }
        }
        break;
        default: {
            // Mode 3 and any mode not matched above edit the end percent and write it to the
            // full_tank_end field.
            final BigDecimal quantity = BigDecimal.valueOf(this.view.getFillingValueEnd()).setScale(2, RoundingMode.HALF_UP);

            final CallbackAdapter adapter = (CallbackAdapter) view.quantityListener;
            final ExpenseEditFragment expenseEditFragment = (ExpenseEditFragment) adapter.target;
            if (expenseEditFragment.viewModel.vehicle.getValue() != null) {
                final Context context = expenseEditFragment.requireContext();
                final int unit = expenseEditFragment.viewModel.vehicle.getValue().getCapacityUnit(expenseEditFragment.viewModel.tank.getValue());
                final String prefix = UnitRegistry.getInstance(context).getUnitLabel(context, R.array.fill_level_end_label, unit) + " - %";
                final String abbr = expenseEditFragment.getResources().getString(R.string.format_quantity_percent_pattern);
                expenseEditFragment.showDecimalInputWithFlags(R.id.full_tank_end, prefix, quantity, "%", abbr, false, false);
            }
        }
        break;
        }
    }
}
