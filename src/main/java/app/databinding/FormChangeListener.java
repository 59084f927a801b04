/*
 * Copies a widget's current value back into a VehicleEditViewModel LiveData when data binding
 * reports a change. Each instance serves one source id fixed at construction, and onChange picks
 * the widget and the target field by that id. Every branch reads the widget first, then writes
 * only if both the view model and the LiveData field are non-null.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.VehicleEditViewModel;
import de.garlavik.android.ui.widget.ChipSelector;

public final class FormChangeListener implements InverseBindingListener {
    public final int mSourceId;
    /**
     * Declared as VehicleEditBinding but read as EditFormBinding in onChange, which compiles only
     * because the former is assignable to the latter.
     */
    public final VehicleEditBinding mBinding;
    public FormChangeListener(VehicleEditBinding binding, int sourceId) {
        this.mSourceId = sourceId;
        this.mBinding = binding;
    }
    @Override
    public final void onChange() {
        EditFormBinding binding = this.mBinding;
        // 0 is the activeMore switch (settingFillUpSetLastVolumePrice) and 1 the drivetrain chip selector. Every other id, not only 2, falls through to
        // the text of customPeriodInput.
        switch (mSourceId) {
            case 0: {
                boolean checked = binding.activeMore.isChecked();
                VehicleEditViewModel viewmodel = binding.mViewModel;
                if (viewmodel != null) {
                    MutableLiveData activeMore = viewmodel.settingFillUpSetLastVolumePrice;
                    if (activeMore != null) {
                        // MutableLiveData.setValue must run on the main thread, and active
                        // observers see the new value at once.
                        activeMore.setValue(checked);
                    }
                }
                return;
            }
            case 1: {
                ChipSelector dropdown = binding.dropdown;
                // -1 when no chip is checked
                Integer selectedId = dropdown.getCheckedItemId() != null ? dropdown.getCheckedItemId().intValue() : -1;
                VehicleEditViewModel viewmodel = binding.mViewModel;
                if (viewmodel != null) {
                    MutableLiveData selectedChipId = viewmodel.drivetrainId;
                    if (selectedChipId != null) {
                        selectedChipId.setValue(selectedId);
                    }
                }
                return;
            }
            default: {
                String textString = TextViewBindingAdapter.getTextString(binding.customPeriodInput);
                VehicleEditViewModel viewmodel = binding.mViewModel;
                if (viewmodel != null) {
                    MutableLiveData licenseNumber = viewmodel.licenseNumber;
                    if (licenseNumber != null) {
                        licenseNumber.setValue(textString);
                    }
                }
                return;
            }
        }
    }
}
