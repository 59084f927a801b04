/*
 * Two-way binding callback that pushes the edit form's current widget values into the attached
 * VehicleEditViewModel. The sourceId chosen at construction selects the case. Id 0 reads
 * customLabelInput text into notes, 1 reads insuranceInput text into insurance, and every other id
 * reads the activeLess switch into settingDisabledBc. Each case writes only when both the view
 * model and its LiveData exist.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.VehicleEditViewModel;

/**
 * Writes edit-form changes back to the view model. 0 stores nameInput text in notes, 1 the
 * insurance text, and any other id the settingDisabledBc switch state.
 */
public final class CheckedChangeListener2 implements InverseBindingListener {
    public final VehicleEditBinding binding;
    public final int sourceId;
    public CheckedChangeListener2(VehicleEditBinding binding, int sourceId) {
        this.sourceId = sourceId;
        this.binding = binding;
    }
    @Override
    public final void onChange() {
        switch (sourceId) {
            case 0: {
                // Inverse of viewModel.notes
                EditFormBinding view = this.binding;
                String text = TextViewBindingAdapter.getTextString(view.customLabelInput);
                VehicleEditViewModel viewModel = view.mViewModel;
                // Without a view model the value is dropped; nothing keeps it for a view model
                // attached later.
                if (viewModel != null) {
                    MutableLiveData viewModelNotes = viewModel.notes;
                    if (viewModelNotes != null) {
                        // setValue must be called on the main thread, and it notifies the active
                        // observers of notes.
                        viewModelNotes.setValue(text);
                    }
                }
                return;
            }
            case 1: {
                // Inverse of viewModel.insurance
                EditFormBinding view = this.binding;
                String text = TextViewBindingAdapter.getTextString(view.insuranceInput);
                VehicleEditViewModel viewModel = view.mViewModel;
                if (viewModel != null) {
                    MutableLiveData viewModelInsurance = viewModel.insurance;
                    if (viewModelInsurance != null) {
                        viewModelInsurance.setValue(text);
                    }
                }
                return;
            }
            // Catches every id except 0 and 1.
            default: {
                // Inverse of viewModel.settingDisabledBc
                EditFormBinding view = this.binding;
                // isChecked gives the switch state as a boolean, which is boxed to a Boolean when
                // stored in the LiveData.
                boolean checked = view.activeLess.isChecked();
                VehicleEditViewModel viewModel = view.mViewModel;
                if (viewModel != null) {
                    MutableLiveData viewModelSettingOption = viewModel.settingDisabledBc;
                    if (viewModelSettingOption != null) {
                        viewModelSettingOption.setValue(checked);
                    }
                }
                return;
            }
        }
    }
}
