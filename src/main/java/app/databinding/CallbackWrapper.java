/*
 * Lets one class fill several callback roles, chosen by an integer kind. As an inverse binding
 * listener it copies a form widget's text or checked state into a LiveData of the binding's view
 * model. As a success or failure listener it counts down a CountDownLatch held in target. As a
 * provider it hands back target. A constructor fixes kind and target once, and the int-only
 * constructor builds the target itself, so each caller must pair a kind with the target type that
 * the callback it uses casts to.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import provider.Provider;
import app.viewmodel.RecurringEntryViewModel;
import app.viewmodel.ReminderEditViewModel;
import app.viewmodel.TripEditViewModel;
import app.viewmodel.VehicleFilterViewModel;

public final class CallbackWrapper implements InverseBindingListener, OnSuccessListener, OnFailureListener, Provider {
    /**
     * Set once by a constructor; onChange branches on 0, 1 and 2 and sends every other value to
     * its last branch, while onSuccess and onFailure treat all values alike.
     */
    public final int kind;
    /**
     * Cast on every callback to the type that kind implies, so a mismatched pairing fails with
     * ClassCastException at the first call.
     */
    public Object target;

    @Override
    public final void onChange() {
        switch (this.kind) {
            case 0:
                VehicleFormBinding vehicleFormBinding = (VehicleFormBinding) this.target;
                String textString = TextViewBindingAdapter.getTextString(vehicleFormBinding.notesInput);
                RecurringEntryViewModel recurringEntryViewModel = vehicleFormBinding.mViewModel;
                // A binding with no view model yet, or a view model whose LiveData is null, drops
                // the edit silently; MutableLiveData.setValue must be called on the main thread.
                if (recurringEntryViewModel != null) {
                    MutableLiveData mutableLiveData = recurringEntryViewModel.notes;
                    if (mutableLiveData != null) {
                        mutableLiveData.setValue(textString);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ExpenseFormBinding expenseFormBinding = (ExpenseFormBinding) this.target;
                boolean isChecked = expenseFormBinding.recurringOdometerSwitch.isChecked();
                ReminderEditViewModel reminderEditViewModel = expenseFormBinding.viewModel;
                if (reminderEditViewModel != null) {
                    MutableLiveData mutableLiveData2 = reminderEditViewModel.recOdometerEnabledData;
                    if (mutableLiveData2 != null) {
                        // Boolean.TRUE and Boolean.FALSE reuse the two shared instances instead of
                        // boxing anew.
                        mutableLiveData2.setValue(isChecked ? Boolean.TRUE : Boolean.FALSE);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                FormBinding formBinding = (FormBinding) this.target;
                String textString2 = TextViewBindingAdapter.getTextString(formBinding.endLocationField);
                TripEditViewModel tripEditViewModel = formBinding.viewModel;
                if (tripEditViewModel != null) {
                    MutableLiveData mutableLiveData3 = tripEditViewModel.locationEnd;
                    if (mutableLiveData3 != null) {
                        mutableLiveData3.setValue(textString2);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every kind other than 0, 1 and 2 lands here, so target must be the options
                // filter binding on this path.
                CheckBoxGroupBinding checkBoxGroupBinding = (OptionsFilterBinding) this.target;
                boolean isChecked2 = checkBoxGroupBinding.optionA.isChecked();
                VehicleFilterViewModel vehicleFilterViewModel = checkBoxGroupBinding.settings;
                if (vehicleFilterViewModel != null) {
                    MutableLiveData mutableLiveData4 = vehicleFilterViewModel.gpValueData;
                    if (mutableLiveData4 != null) {
                        mutableLiveData4.setValue(isChecked2 ? Boolean.TRUE : Boolean.FALSE);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Both branches count down and the exception is never read, so a thread waiting on the
        // latch wakes on failure just as on success.
        switch (this.kind) {
            case 2:
                ((CountDownLatch) this.target).countDown();
                return;
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Same precondition as onFailure: only a CountDownLatch target works.
        switch (this.kind) {
            case 2:
                ((CountDownLatch) this.target).countDown();
                return;
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
    }

    /**
     * Stores the caller's object unchanged as target.
     */
    public CallbackWrapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        return this.target;
    }

    /**
     * Uses kind 6 with the first list as target, which get then returns; the list must extend
     * AbstractCollection or the cast throws ClassCastException.
     */
    public CallbackWrapper(List list, List list2) {
        this.kind = 6;
        this.target = (AbstractCollection) list;
    }

    /**
     * Builds the target from kind alone: 5 leaves it null, 7 makes an empty HashMap with initial
     * capacity 10, and 6 or any other value makes a CountDownLatch of count 1, so a single
     * onSuccess or onFailure call releases every await on it.
     */
    public CallbackWrapper(int i) {
        this.kind = i;
        switch (i) {
            case 5:
                return;
            case 6:
            default:
                this.target = new CountDownLatch(1);
                return;
            case 7:
                this.target = new HashMap(10);
                return;
        }
    }
}
