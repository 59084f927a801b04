/*
 * Routes asynchronous results, failures and two-way binding changes to a target object, with the
 * integer type deciding both how the target is cast and what happens. Results arrive through
 * onSuccess or onResult and go to accept. Failures arrive through onFailure and go to
 * handleFailure, and errors arrive through onError and go to handleError. Some types wrap another
 * MultiTypeCallback or a TaggedCallback and reach the main thread by posting a LongResultRunnable
 * or a showMessage call, so callbacks can be nested. showMessage reports a save outcome on one of
 * two fragments, and onChange copies a bound view's current state into view model LiveData.
 */
package app.ui.listeners

import de.garlavik.android.R
import android.os.Handler
import android.os.Looper
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.database.query.TaggedCallback
import app.event.EventHandler
import app.databinding.ExpenseFormBinding
import app.databinding.ItemFormBinding
import app.databinding.VehicleFormBinding
import billing.Charge
import billing.Totals
import app.repository.ResultCallback
import app.task.FailureCallback
import app.viewmodel.EditorViewModel
import app.viewmodel.FillupViewModel
import app.viewmodel.ListCallback
import app.viewmodel.LongResultRunnable
import app.viewmodel.TripEditViewModel
import java.math.BigDecimal

/**
 * Callback whose behaviour is selected by [type]; [target] is the object it acts on.
 */
class MultiTypeCallback : EventHandler, ResultCallback, FailureCallback, InverseBindingListener {
    /**
     * Selects the branch in every dispatch method below, so it must agree with what target really
     * is.
     */
    @JvmField
    val type: Int
    /**
     * Cast to a different class for each type; a type and target pair that disagrees fails with
     * ClassCastException at the cast, not at construction.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    private fun discardError(error: Throwable) {}

    private fun ignoreError(error: Throwable) {}

    private fun dropError(error: Throwable) {}

    private fun skipError(error: Throwable) {}

    private fun muteError(error: Throwable) {}

    /**
     * Most types drop a null value. Types 15 and 16 pass null on to their handler.
     */
    override fun onSuccess(result: Any?) = accept(result)

    override fun onFailure(t: Throwable) = handleFailure(t)

    fun accept(value: Any?) {
        when (type) {
            // postValue lets the result come from a background thread and be applied later on the
            // main thread; a null result leaves the current price as it was.
            5 -> {
                val q = value as BigDecimal?
                if (q != null) {
                    (target as FillupViewModel).pricePerUnit.postValue(q)
                }
            }
            6 -> {
                val q = value as BigDecimal?
                if (q != null) {
                    // the automatic odometer of the cost editor
                    (target as EditorViewModel).odometer.postValue(q)
                }
            }
            9 -> {
                val q = value as BigDecimal?
                if (q != null) {
                    (target as TripEditViewModel).odometerStart.postValue(q)
                }
            }
            // Type 12 dispatches to a ListCallback rather than a ResultCallback and skips null
            // lists; handleFailure swallows its errors.
            12 -> {
                val list = value as List<*>?
                val consumer = target as ListCallback
                if (list != null) {
                    consumer.onResult(list)
                }
            }
            14 -> {
                val count = value as Int?
                if (count != null) {
                    (target as ResultCallback).onResult(count)
                }
            }
            15 -> {
                val charge = value as Charge?
                (target as ResultCallback).onResult(charge)
            }
            16 -> {
                val totals = value as Totals?
                (target as ResultCallback).onResult(totals)
            }
            // Type 17 unwraps two levels: the TaggedCallback target holds the MultiTypeCallback
            // that receives the id. Posting to the main looper runs LongResultRunnable, with code
            // 2, on the UI thread whatever thread delivered the id.
            17 -> {
                val id = value as Long?
                if (id != null) {
                    val holder = target as TaggedCallback
                    val longValue: Long = id
                    val callback = holder.target as MultiTypeCallback
                    Handler(Looper.getMainLooper()).post(LongResultRunnable(callback, longValue, 2))
                }
            }
            // Forwards the list to the target with no null check; handleFailure sends this type's
            // errors to the same target's onError.
            18 -> {
                val list = value as List<*>
                (target as ResultCallback).onResult(list)
            }
            // Type 19 wraps another MultiTypeCallback, whose own target is the callback that
            // finally gets the id; the runnable carries code 4 instead of 2.
            19 -> {
                val id = value as Long?
                if (id != null) {
                    val outer = target as MultiTypeCallback
                    val longValue: Long = id
                    val callback = outer.target as MultiTypeCallback
                    Handler(Looper.getMainLooper()).post(LongResultRunnable(callback, longValue, 4))
                }
            }
            else -> {
                // Any type without its own branch also lands here, so such a target must be a
                // ResultCallback.
                val count = value as Int?
                if (count != null) {
                    (target as ResultCallback).onResult(count)
                }
            }
        }
    }

    override fun onResult(value: Any?) = accept(value)

    override fun onError(error: Throwable) = handleError(error)

    fun handleError(error: Throwable) {
        // Only type 8 reacts. All other errors end here with no effect.
        when (type) {
            // For type 8 the target is another MultiTypeCallback, and its no-argument showMessage
            // is posted so that the failure toast is raised on the UI thread.
            8 -> {
                val holder = target as MultiTypeCallback
                Handler(Looper.getMainLooper()).post { holder.showMessage() }
            }
            else -> {}
        }
    }

    /**
     * Type 19 forwards to the inner callback's handleError, which acts only if that callback is
     * type 8. Unlisted types reach the default branch, so their target must be a ResultCallback.
     */
    fun handleFailure(error: Throwable) {
        when (type) {
            // Types 12 and 15 swallow failures, so their targets hear nothing when the operation
            // fails.
            12, 15 -> {}
            14, 16, 18 -> (target as ResultCallback).onError(error)
            17 -> (target as TaggedCallback).onError(error)
            19 -> (target as MultiTypeCallback).handleError(error)
            else -> (target as ResultCallback).onError(error)
        }
    }

    /**
     * Shows only the save-failed toast and leaves the editor open; type 1 uses EntryFormFragment
     * and any other type uses RecurringLogbookEditFragment.
     */
    fun showMessage() {
        when (type) {
            1 -> (target as EntryFormFragment).sharedModel.showToast(R.string.fillup_save_failed)
            else -> (target as RecurringLogbookEditFragment).sharedViewModel.showToast(R.string.fillup_save_failed)
        }
    }

    /**
     * A count above zero shows the type's success toast and closes the editor, while zero or a
     * negative count shows the failure toast and keeps the editor open. For example, count 3 on
     * type 1 gives entry_saved and then closeEditor, and count 0 gives fillup_save_failed only.
     */
    fun showMessage(count: Long) {
        when (type) {
            1 -> {
                val fragment = target as EntryFormFragment
                fragment.sharedModel.showToast(if (count > 0L) R.string.entry_saved else R.string.fillup_save_failed)
                if (count > 0L) fragment.closeEditor()
            }
            else -> {
                val fragment = target as RecurringLogbookEditFragment
                fragment.sharedViewModel.showToast(if (count > 0L) R.string.reminder_saved else R.string.fillup_save_failed)
                if (count > 0L) fragment.closeEditor()
            }
        }
    }

    /**
     * Follows the same rules as the Long overload, for results delivered as Int.
     */
    fun showMessage(count: Int) {
        when (type) {
            1 -> {
                val fragment = target as EntryFormFragment
                fragment.sharedModel.showToast(if (count > 0) R.string.entry_saved else R.string.fillup_save_failed)
                if (count > 0) fragment.closeEditor()
            }
            else -> {
                val fragment = target as RecurringLogbookEditFragment
                fragment.sharedViewModel.showToast(if (count > 0) R.string.reminder_saved else R.string.fillup_save_failed)
                if (count > 0) fragment.closeEditor()
            }
        }
    }

    /**
     * Acts as the inverse-binding listener: when the bound view changes, its current state is
     * written back into the view model. A missing view model or LiveData skips the write, and
     * setValue must run on the main thread.
     */
    override fun onChange() {
        when (type) {
            22 -> {
                val binding = target as ExpenseFormBinding
                val textString = TextViewBindingAdapter.getTextString(binding.notesText)
                val vm = binding.viewModel
                if (vm != null) {
                    val liveData = vm.notesData
                    if (liveData != null) {
                        liveData.setValue(textString)
                    }
                }
            }
            25 -> {
                val binding = target as ItemFormBinding
                val textString = TextViewBindingAdapter.getTextString(binding.nameInput)
                val vm = binding.viewModel
                if (vm != null) {
                    val liveData = vm.nameLiveData
                    if (liveData != null) {
                        liveData.setValue(textString)
                    }
                }
            }
            else -> {
                // Reached by every type other than 22 and 25.
                val binding = target as VehicleFormBinding
                // This branch reads the switch rather than text, so the LiveData receives a
                // Boolean.
                val isChecked = binding.endsWhenSoldSwitch.isChecked
                val vm = binding.mViewModel
                if (vm != null) {
                    val liveData = vm.endsWhenSold
                    if (liveData != null) {
                        liveData.setValue(isChecked)
                    }
                }
            }
        }
    }
}
