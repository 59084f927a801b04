/*
 * Routes a click to one of four actions chosen by kind, casting the shared target to the type that
 * action needs: kind 0 opens a vehicle from its fragment, 1 updates an icon picker, 2 navigates
 * with the given directions, and any other kind hands a number pad result to its callback. A
 * target of the wrong type for its kind throws ClassCastException on the first click.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import de.garlavik.android.ui.itemview.IconPickerItemView;

import app.chart.ui.NumberPadDialog;
import app.chart.ui.ValueApplier;

import unnamed.VehicleInfoFragment;

public final class ClickDispatcher implements View.OnClickListener {
    // Selects which action onClick() performs.
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((VehicleInfoFragment) this.target).openVehicle();
                return;
            case 1:
                IconPickerItemView iconPickerItemView = (IconPickerItemView) this.target;
                // Only end-icon mode 2 triggers setNull(false); in any other mode the click is
                // ignored.
                if (iconPickerItemView.hintLayout.getEndIconMode() == 2) {
                    iconPickerItemView.setNull(false);
                    return;
                }
                return;
            case 2:
                Navigation.findNavController(view).navigate((NavDirections) this.target);
                return;
            default:
                NumberPadDialog numberPadDialog = (NumberPadDialog) this.target;
                ValueApplier valueApplier = numberPadDialog.callback;
                // Without a callback the click is dropped; otherwise the fourth argument is always
                // true.
                if (valueApplier != null) {
                    valueApplier.apply(numberPadDialog.dialogId, numberPadDialog.value, numberPadDialog.valueChanged, true, numberPadDialog.unitSelected);
                    return;
                }
                return;
        }
    }
}
