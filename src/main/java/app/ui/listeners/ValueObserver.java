/*
 * Lets the edit fragment rerun one of its two field checks whenever an observed LiveData changes.
 * The new value itself is ignored, because the checks read the view model directly.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

public final class ValueObserver implements Observer<Object> {
    public final int mode;
    public final RecurringLogbookEditFragment owner;

    public ValueObserver(RecurringLogbookEditFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object object) {
        // Modes 0, 3 and 4 (vehicle, due odometer, odometer repetition) re-check the odometer
        // text; modes 1 and 2 re-check the date text.
        switch (mode) {
            case 0:
                owner.validateAmount();
                break;
            case 1:
                owner.validateDate();
                break;
            case 2:
                owner.validateDate();
                break;
            case 3:
                owner.validateAmount();
                break;
            // Any mode above 3 lands here, including the 4 used for the odometer repetition flag.
            default:
                owner.validateAmount();
        }
    }
}
