/*
 * Applies the same pattern as CheckInverseListener to two more FormBinding views. Branch 0 copies
 * the note text into notes, and any other value copies the start-time check box, inverted, into
 * dateStartNoTime. The view model is read from the binding on each change, and a null view model
 * or LiveData makes the edit a no-op.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.TripEditViewModel;

public final class TextInverseListener implements InverseBindingListener {

    /**
     * Only 0 is matched, so every other value, not just 1, takes the check-box branch.
     */
    public final int mTextViewdataBindingActualAndroidTextAttrChanged;

    public final FormBinding binding;

    public TextInverseListener(final FormBinding binding,
            final int textViewdataBindingActualAndroidTextAttrChanged) {
        this.mTextViewdataBindingActualAndroidTextAttrChanged =
                textViewdataBindingActualAndroidTextAttrChanged;
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        switch (this.mTextViewdataBindingActualAndroidTextAttrChanged) {
            case 0:
                // Read when the change fires, so notes receives the field's whole current text,
                // not a delta.
                final String textViewDataBinding0 =
                        TextViewBindingAdapter.getTextString(binding.noteField);
                final TripEditViewModel viewModelGetNotes = binding.viewModel;
                if (viewModelGetNotes != null) {
                    final MutableLiveData<String> viewModelGetNotesGet = viewModelGetNotes.notes;
                    if (viewModelGetNotesGet != null) {
                        viewModelGetNotesGet.setValue(textViewDataBinding0);
                    }
                }
                break;
            default:
                final boolean startNoTimeChecked = binding.startTimeCheckBox.isChecked();
                final TripEditViewModel viewModelGetDateStartNoTime = binding.viewModel;
                if (viewModelGetDateStartNoTime != null) {
                    final MutableLiveData<Boolean> viewModelGetDateStartNoTimeGet =
                            viewModelGetDateStartNoTime.dateStartNoTime;
                    if (viewModelGetDateStartNoTimeGet != null) {
                        // the check box is ticked when the value is false
                        viewModelGetDateStartNoTimeGet.setValue(!startNoTimeChecked);
                    }
                }
                break;
        }
    }
}
