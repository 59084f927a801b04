/*
 * Two-way binding listener that copies a switch's checked state from a BaseFormBinding2 into a
 * LiveData of its ReminderEditViewModel. Each onChange reads the switch and the view model from
 * the owner at call time and writes the state with setValue, which LiveData requires on the main
 * thread. A null view model or LiveData skips the write.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.ReminderEditViewModel;

/**
 * Writes checkbox state back for two-way binding. Id 0 copies doneSwitch into doneData; any other
 * id copies notificationSwitch into showNotificationData.
 */
public final class CheckedChangeListener implements InverseBindingListener {
    public final int id;
    public final BaseFormBinding2 owner;

    @Override
    public final void onChange() {
        switch (this.id) {
            case 0: {
                boolean checked = this.owner.doneSwitch.isChecked();
                // The view model is fetched from the owner on every change, so replacing it on the
                // binding sends later writes to the new one.
                ReminderEditViewModel localV = owner.viewModel;
                if (localV != null) {
                    MutableLiveData liveData = localV.doneData;
                    if (liveData != null) {
                        // The LiveData is used as a raw type, so the boxed Boolean is stored with
                        // no type check.
                        liveData.setValue(checked);
                    }

                    return;
                }
                return;
            }
            default: {
                boolean checked = this.owner.notificationSwitch.isChecked();
                ReminderEditViewModel localV = owner.viewModel;
                if (localV != null) {
                    MutableLiveData liveData = localV.showNotificationData;
                    if (liveData != null) {
                        liveData.setValue(checked);
                    }

                    return;
                }
                return;
            }
        }
    }

    public CheckedChangeListener(final BaseFormBinding2 owner, final int id) {
        this.id = id;
        this.owner = owner;
    }
}
