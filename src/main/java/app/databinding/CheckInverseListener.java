/*
 * Pushes a user's edit from a FormBinding view back into the TripEditViewModel LiveData it is
 * bound to. The int given at construction picks one of two branches in onChange. Value 0 copies
 * the end-time check box into dateEndNoTime, and any other value copies the start location text
 * into locationStart. Each branch reads binding.viewModel when the change fires, so the view model
 * can be set or replaced after the listener is built.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.TripEditViewModel;

public final class CheckInverseListener implements InverseBindingListener {

    /**
     * Branch selector fixed for the listener's lifetime. Only 0 is matched explicitly, so 1, 7 or
     * -3 all take the default branch.
     */
    public final int mTextViewdataBindingActualAndroidCheckedAttrChanged;

    public final FormBinding binding;

    public CheckInverseListener(final FormBinding binding,
            final int textViewdataBindingActualAndroidCheckedAttrChanged) {
        this.mTextViewdataBindingActualAndroidCheckedAttrChanged =
                textViewdataBindingActualAndroidCheckedAttrChanged;
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        switch (this.mTextViewdataBindingActualAndroidCheckedAttrChanged) {
            case 0:
                final boolean textViewDataBinding0 = binding.endTimeCheckBox.isChecked();
                final TripEditViewModel viewModelGetDateEndNoTime = binding.viewModel;
                // A null view model or a null LiveData makes the edit a no-op, and nothing is
                // queued for later.
                if (viewModelGetDateEndNoTime != null) {
                    final MutableLiveData<Boolean> viewModelGetDateEndNoTimeGet =
                            viewModelGetDateEndNoTime.dateEndNoTime;
                    if (viewModelGetDateEndNoTimeGet != null) {
                        // the check box is ticked when the value is false
                        final boolean endNoTime = !textViewDataBinding0;
                        viewModelGetDateEndNoTimeGet.setValue(endNoTime);
                    }
                }
                break;
            default:
                final String textViewDataBinding21 =
                        TextViewBindingAdapter.getTextString(binding.startLocationField);
                final TripEditViewModel viewModelGetLocationStart = binding.viewModel;
                if (viewModelGetLocationStart != null) {
                    final MutableLiveData<String> viewModelGetLocationStartGet =
                            viewModelGetLocationStart.locationStart;
                    if (viewModelGetLocationStartGet != null) {
                        // MutableLiveData.setValue delivers to observers synchronously and must
                        // run on the main thread.
                        viewModelGetLocationStartGet.setValue(textViewDataBinding21);
                    }
                }
                break;
        }
    }
}
