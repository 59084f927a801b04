package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.ExportViewModel;

/**
 * Writes edits from views back into ExportViewModel. kind 0 handles the first checkbox; every
 * other kind handles the note text.
 */
public final class TwoWayListener implements InverseBindingListener
{
    public final int kind;
    public final VehicleFormBinding3 owner;
    
    public TwoWayListener(final VehicleFormBinding3 owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onChange() {
        switch (this.kind) {
            case 0: {
                final VehicleFormBinding3 owner = this.owner;
                final boolean checked = owner.checkBoxFirst.isChecked();
                final ExportViewModel viewModel = owner.viewModel;
                // With no view model or no LiveData, the edit is dropped. MutableLiveData.setValue
                // must be called on the main thread.
                if (viewModel != null) {
                    final MutableLiveData checkedData = viewModel.checked;
                    if (checkedData != null) {
                        checkedData.setValue(checked);
                    }
                }
                return;
            }
            default: {
                final VehicleFormBinding owner = this.owner;
                final String textString = TextViewBindingAdapter.getTextString(owner.noteEdit);
                final ExportViewModel viewModel = owner.viewModel;
                if (viewModel != null) {
                    final MutableLiveData noteData = viewModel.note;
                    if (noteData != null) {
                        noteData.setValue(textString);
                    }
                }
                return;
            }
        }
    }
}
