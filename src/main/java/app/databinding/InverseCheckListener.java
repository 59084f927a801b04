/*
 * Writes user edits from a fueling form back into its FillupViewModel: the switch state into
 * isMissed or the chosen chip into tank, depending on the mode given at construction.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.FillupViewModel;

public final class InverseCheckListener implements InverseBindingListener {

    /**
     * Fixed per instance; 0 selects the switch path, every other value the chip path.
     */
    public final int mode;
    public final FuelingFormBinding binding;

    public InverseCheckListener(FuelingFormBinding binding, int mode) {
        this.mode = mode;
        this.binding = binding;
    }

    // Mode 0 writes the switch state back, any other mode the checked chip (-1 when none).
    @Override
    public void onChange() {
        FormBinding4 formBinding = binding;
        switch (mode) {
            case 0:
                boolean value = formBinding.firstSwitch.isChecked();
                FillupViewModel viewModel = formBinding.viewModel;
                // If the form has no view model or the LiveData is null, the edit is silently
                // dropped.
                if (viewModel != null) {
                    MutableLiveData<Boolean> isMissed = viewModel.isMissed;
                    if (isMissed != null) {
                        // MutableLiveData.setValue must be called on the main thread.
                        isMissed.setValue(value);
                    }
                }
                break;
            default:
                Integer selected = formBinding.chipSelector.getCheckedItemId() != null ? formBinding.chipSelector.getCheckedItemId().intValue() : -1;
                FillupViewModel fillupViewModel = formBinding.viewModel;
                if (fillupViewModel != null) {
                    MutableLiveData<Integer> tank = fillupViewModel.tank;
                    if (tank != null) {
                        tank.setValue(selected);
                    }
                }
                break;
        }
    }
}
