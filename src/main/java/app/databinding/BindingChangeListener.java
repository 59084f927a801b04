/*
 * Copies user edits from the vehicle edit form back into the view model for two-way data binding.
 * Data binding calls onChange, and the sourceId fixed at construction picks a widget. Its current
 * value is read and written to the matching MutableLiveData of the binding's current view model.
 * Ids 0 and 1 have their own cases, and every other id falls to the default.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.VehicleEditViewModel;

public final class BindingChangeListener implements InverseBindingListener {
    public final VehicleEditBinding binding;
    public final int sourceId;
    public BindingChangeListener(VehicleEditBinding binding, int sourceId) {
        this.sourceId = sourceId;
        this.binding = binding;
    }
    @Override
    public final void onChange() {
        switch (sourceId) {
            case 0: {
                // Inverse of viewModel.settingConsumptionCalculation
                EditFormBinding view = this.binding;
                boolean checked = view.activeToggle.isChecked();
                VehicleEditViewModel viewModel = view.mViewModel;
                // With no view model or no LiveData, the edit is dropped and nothing is stored;
                // the widget keeps showing the value the user entered.
                if (viewModel != null) {
                    MutableLiveData viewModelSettingConsumptionCalculation = viewModel.settingConsumptionCalculation;
                    if (viewModelSettingConsumptionCalculation != null) {
                        // LiveData.setValue must run on the main thread, and it notifies the
                        // active observers of this LiveData.
                        viewModelSettingConsumptionCalculation.setValue(checked);
                    }
                }
                return;
            }
            case 1: {
                // Inverse of viewModel.engine
                EditFormBinding view = this.binding;
                // getTextString turns the input's text into a String, so the LiveData holds a
                // String rather than the widget's CharSequence.
                String text = TextViewBindingAdapter.getTextString(view.serviceInput);
                VehicleEditViewModel viewModel = view.mViewModel;
                if (viewModel != null) {
                    MutableLiveData viewModelEngine = viewModel.engine;
                    if (viewModelEngine != null) {
                        viewModelEngine.setValue(text);
                    }
                }
                return;
            }
            // Any source id other than 0 or 1 lands here, so every other id writes the amountInput
            // text into make.
            default: {
                // Inverse of viewModel.make
                EditFormBinding view = this.binding;
                String text = TextViewBindingAdapter.getTextString(view.amountInput);
                VehicleEditViewModel viewModel = view.mViewModel;
                if (viewModel != null) {
                    MutableLiveData viewModelMake = viewModel.make;
                    if (viewModelMake != null) {
                        viewModelMake.setValue(text);
                    }
                }
                return;
            }
        }
    }
}
