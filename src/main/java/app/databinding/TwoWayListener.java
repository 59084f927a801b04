package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.ExportViewModel;

/**
 * Writes edits from the export form's views back into ExportViewModel: kind 0 the first check box
 * (fill-ups), 1 the file name, 2 the second check box (cost entries), 3 the third check box (trips),
 * 4 the "save in folder" radio button.
 */
public final class TwoWayListener implements InverseBindingListener
{
    public final int kind;
    public final ExportCsvBinding owner;
    
    public TwoWayListener(final ExportCsvBinding owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onChange() {
        final ExportViewModel viewModel = owner.listener;
        // With no view model the edit is dropped. MutableLiveData.setValue must be called on the
        // main thread.
        if (viewModel == null) return;
        switch (this.kind) {
            case 0:
                viewModel.exportFillUps.setValue(owner.checkBoxFirst.isChecked());
                return;
            case 2:
                viewModel.exportLogbookEntries.setValue(owner.checkBoxSecond.isChecked());
                return;
            case 3:
                viewModel.exportTrips.setValue(owner.checkBoxThird.isChecked());
                return;
            case 4:
                viewModel.exportLocal.setValue(owner.optionRadioButton.isChecked());
                return;
            default:
                viewModel.exportFilename.setValue(TextViewBindingAdapter.getTextString(owner.inputEditText));
        }
    }
}
