/*
 * Clears one of five edit-form values when the end icon of its text field is tapped, by setting
 * the matching LiveData in the owner fragment's view model to null. The mode given at construction
 * picks which value is cleared.
 */
package app.ui.listeners;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {
    public final int mode;
    public final RecurringLogbookEditFragment owner;

    public ClearClickListener(RecurringLogbookEditFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                owner.viewModel4.dueDateData.setValue(null);
                break;
            case 1:
                owner.viewModel4.recDateEndData.setValue(null);
                break;
            case 2:
                owner.viewModel4.dueOdometerData.setValue(null);
                break;
            case 3:
                owner.viewModel4.recOdometerEndData.setValue(null);
                break;
            // Any mode other than 0 to 3 lands here, including the 4 used for the repeat-each
            // odometer field, and clears the repetition interval.
            default:
                owner.viewModel4.recOdometerRepeatingEachData.setValue(null);
        }
    }
}
