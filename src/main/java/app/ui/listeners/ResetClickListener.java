/*
 * Click handler that sets one field of the host fragment's view model to null, choosing the field
 * by the index given at construction.
 */
package app.ui.listeners;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final int index;
    public final ExpenseEditFragment host;

    public ResetClickListener(ExpenseEditFragment target, int type) {
        this.index = type;
        this.host = target;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 clears bifuelAdjustTrip; every other index clears bcFuelConsum.
        switch (this.index) {
            case 0:
                ExpenseEditFragment expenseEditFragment = this.host;
                expenseEditFragment.viewModel.bifuelAdjustTrip.setValue(null);
                return;
            default:
                ExpenseEditFragment expenseEditFragment2 = this.host;
                expenseEditFragment2.viewModel.bcFuelConsum.setValue(null);
                return;
        }
    }
}
