package app.ui.listeners

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.async.TaskListener
import app.event.EventHandler
import app.data.CallbackHolder
import app.data.ExportResultHandler
import app.data.ResultConsumer
import app.databinding.ContextModule
import app.databinding.ExpenseFormBinding
import app.databinding.ExportFormBinding
import app.databinding.ExportFormBindingImpl
import app.databinding.VehicleFormBinding
import app.databinding.TypeFormBinding
import app.databinding.TypeFormBindingImpl
import app.databinding.VehicleFilterBinding
import billing.Charge
import billing.Totals
import app.model.ExportState
import app.repository.ResultCallback
import app.viewmodel.EditorViewModel
import app.viewmodel.FillupViewModel
import app.viewmodel.ListCallback
import app.viewmodel.LongResultRunnable
import app.viewmodel.ReminderEditViewModel
import app.viewmodel.TripEditViewModel
import com.android.billingclient.api.ProxyBillingActivityV2
import java.io.File
import java.math.BigDecimal
import java.util.LinkedHashSet

/**
 * Callback whose behaviour is selected by [type]; [target] is the object it acts on.
 */
class MultiTypeCallback : EventHandler, TaskListener, ResultCallback, E0.q_2<Any?>, InverseBindingListener,
    ActivityResultCallback<ActivityResult> {
    /**
     * Fixed at construction. Every overridden method branches on it, so a type number must match
     * the class its branches cast target to, or a ClassCastException follows.
     */
    val type: Int
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Type 29 owns a fresh insertion-ordered set. unregister only works on instances built this
     * way.
     */
    constructor() {
        this.type = 29
        this.target = LinkedHashSet<Any?>()
    }

    /**
     * Type 10 builds its target around a directory under the app cache and creates that directory
     * on first use.
     */
    constructor(context: Context) {
        this.type = 10
        val keyBuilder = M0.I_2.a
        val cacheDir = File(context.getApplicationContext().getCacheDir(), "picasso-cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // Disk cache sized to 2% of the cache volume, clamped to 5-50 MB.
        var calculatedSize = 5242880L
        // StatFs throws IllegalArgumentException for a path it cannot read. The 5 MB default then
        // stands.
        try {
            val statFs = StatFs(cacheDir.absolutePath)
            calculatedSize = statFs.blockCountLong * statFs.blockSizeLong / 50L
        } catch (ignored: IllegalArgumentException) {
        }
        // Example: a 32 GB volume gives about 687,000,000 bytes, which is cut to 52,428,800. A 100
        // MB volume gives 2,097,152 bytes, which is raised to 5,242,880.
        val needed = Math.max(Math.min(calculatedSize, 52428800L), 5242880L)
        val clientBuilder = t2.x_2()
        clientBuilder.i = t2.h_2(cacheDir, needed)
        val client = t2.y_2(clientBuilder)
        this.target = client
    }

    private fun discardError(error: Throwable) {}

    private fun ignoreError(error: Throwable) {}

    private fun dropError(error: Throwable) {}

    private fun skipError(error: Throwable) {}

    private fun muteError(error: Throwable) {}

    /**
     * Most types drop a null value. Types 4, 13, 15 and 16 pass null on to their handler.
     */
    override fun accept(value: Any?) {
        when (type) {
            0 -> {
                val count = value as Int?
                if (count != null) {
                    // This may run off the main thread, so the work is posted to the main looper
                    // instead of being run inline.
                    Handler(Looper.getMainLooper()).post(ActionRunnable(0, this, count))
                }
            }
            4 -> {
                val state = value as ExportState?
                Handler(Looper.getMainLooper()).post(ActionRunnable(7, target as ExportResultHandler, state))
            }
            5 -> {
                // postValue may be called from any thread. If several posts arrive before the main
                // thread runs, observers see only the last one.
                val q = value as BigDecimal?
                if (q != null) {
                    (target as FillupViewModel).pricePerUnit.postValue(q)
                }
            }
            6 -> {
                val q = value as BigDecimal?
                if (q != null) {
                    // the automatic odometer of the cost editor and of the reminder editor
                    if (target is EditorViewModel) target.odometer.postValue(q)
                    else (target as ReminderEditViewModel).odometerValue.postValue(q)
                }
            }
            9 -> {
                val q = value as BigDecimal?
                if (q != null) {
                    (target as TripEditViewModel).odometerStart.postValue(q)
                }
            }
            12 -> {
                val list = value as List<*>?
                val consumer = target as ListCallback
                if (list != null) {
                    consumer.onListLoaded(list)
                }
            }
            // Delegates to the inner callback, whose own type picks the branch.
            13 -> {
                val state = value as ExportState?
                (target as MultiTypeCallback).accept(state)
            }
            14 -> {
                val count = value as Int?
                if (count != null) {
                    (target as ResultConsumer).showCount(count)
                }
            }
            15 -> {
                val charge = value as Charge?
                (target as ResultConsumer).onCharge(charge)
            }
            16 -> {
                val totals = value as Totals?
                (target as ResultConsumer).onTotals(totals)
            }
            17 -> {
                val id = value as Long?
                if (id != null) {
                    // The holder's callback must itself be a MultiTypeCallback. The id reaches it
                    // on the main thread with code 2.
                    val holder = target as CallbackHolder
                    val longValue: Long = id
                    val callback = holder.callback as MultiTypeCallback
                    Handler(Looper.getMainLooper()).post(LongResultRunnable(callback, longValue, 2))
                }
            }
            18 -> {
                // Unlike the other branches this cast is non-null, so a null list throws instead
                // of being skipped.
                val list = value as List<*>
                (target as ResultConsumer).onList(list)
            }
            19 -> {
                val id = value as Long?
                if (id != null) {
                    // Two levels of nesting: the callback that gets the id is the target of this
                    // target.
                    val outer = target as MultiTypeCallback
                    val longValue: Long = id
                    val callback = outer.target as MultiTypeCallback
                    Handler(Looper.getMainLooper()).post(LongResultRunnable(callback, longValue, 4))
                }
            }
            else -> {
                // Any type without its own branch also lands here, so such a target must be a
                // ResultConsumer.
                val count = value as Int?
                if (count != null) {
                    (target as ResultConsumer).showCount(count)
                }
            }
        }
    }

    override fun handleError(error: Throwable) {
        // Only types 4 and 8 react. All other errors end here with no effect.
        when (type) {
            4 -> {
                Handler(Looper.getMainLooper()).post(ErrorRunnable(target as ExportResultHandler, error))
            }
            5, 6 -> {}
            8 -> {
                val holder = target as MultiTypeCallback
                Handler(Looper.getMainLooper()).post(ErrorRunnable(holder, error, 11))
            }
            else -> {}
        }
    }

    /**
     * Types 13 and 19 forward to the inner callback's handleError, which acts only if that
     * callback is type 4 or 8. Unlisted types reach the default branch, so their target must be a
     * ResultConsumer.
     */
    override fun handleFailure(error: Throwable) {
        when (type) {
            12, 15 -> {}
            13 -> (target as MultiTypeCallback).handleError(error)
            14, 16, 18 -> (target as ResultConsumer).onError(error)
            17 -> (target as CallbackHolder).onError(error)
            19 -> (target as MultiTypeCallback).handleError(error)
            else -> (target as ResultConsumer).onError(error)
        }
    }

    /**
     * Locks on this instance, so removals serialize with other synchronized members. target must
     * be the set from the no-arg constructor.
     */
    @Synchronized
    fun unregister(route: t2.G_2) {
        (target as LinkedHashSet<Any?>).remove(route)
    }

    override fun get(): Any? {
        // A null package name is rejected with this exact message, matching the non-null contract
        // of a provider method.
        val packageName: String? = ((target as ContextModule).context as Context).getPackageName()
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    fun showMessage() {
        when (type) {
            // Every type other than 1 must target a RecurringLogbookEditFragment.
            1 -> (target as EntryFormFragment).sharedModel.showToast(2131886723)
            else -> (target as RecurringLogbookEditFragment).sharedViewModel.showToast(2131886723)
        }
    }

    /**
     * A positive count shows the success message and ends editing. Zero or a negative count shows
     * the other message and keeps the form open. The Int overload behaves the same way.
     */
    fun showMessage(count: Long) {
        when (type) {
            1 -> {
                val fragment = target as EntryFormFragment
                fragment.sharedModel.showToast(if (count > 0L) 2131886582 else 2131886723)
                if (count > 0L) fragment.closeEditor()
            }
            else -> {
                val fragment = target as RecurringLogbookEditFragment
                fragment.sharedViewModel.showToast(if (count > 0L) 2131887005 else 2131886723)
                if (count > 0L) fragment.closeEditor()
            }
        }
    }

    fun showMessage(count: Int) {
        when (type) {
            1 -> {
                val fragment = target as EntryFormFragment
                fragment.sharedModel.showToast(if (count > 0) 2131886582 else 2131886723)
                if (count > 0) fragment.closeEditor()
            }
            else -> {
                val fragment = target as RecurringLogbookEditFragment
                fragment.sharedViewModel.showToast(if (count > 0) 2131887005 else 2131886723)
                if (count > 0) fragment.closeEditor()
            }
        }
    }

    fun waitForLock() {
        // The empty block does no work. It only waits until any thread holding target's monitor
        // releases it.
        synchronized(target as t2.h_2) {}
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as ProxyBillingActivityV2
        val intent = result.data
        val responseCode = com.google.android.gms.internal.play_billing.u_2.e(intent, "ProxyBillingActivityV2").a
        // The receiver gets the billing response code and extras even when the result was
        // cancelled. A null receiver is skipped.
        val resultReceiver = activity.h
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent?.extras)
        }
        // -1 is Activity.RESULT_OK and 0 is the billing OK code. Any other pair is logged but
        // otherwise handled the same way.
        if (result.resultCode != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.u_2.h(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + result.resultCode + " and billing's responseCode: " + responseCode
            )
        }
        // Runs in every case, so this proxy activity never stays open once the dialog returns.
        activity.finish()
    }

    /**
     * Pushes edited view state back into the view model. A missing view model or LiveData leaves
     * the change unsaved. setValue must run on the main thread.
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
            23 -> {
                val binding = target as VehicleFilterBinding
                val isChecked = binding.checkBox.isChecked
                val vm = binding.viewModel
                if (vm != null) {
                    val liveData = vm.enabled
                    if (liveData != null) {
                        liveData.setValue(isChecked)
                    }
                }
            }
            24 -> {
                val binding: ExportFormBinding = target as ExportFormBindingImpl
                val isChecked = binding.checkBox.isChecked
                val vm = binding.viewModel
                if (vm != null) {
                    val liveData = vm.checked
                    if (liveData != null) {
                        liveData.setValue(isChecked)
                    }
                }
            }
            25 -> {
                val binding: TypeFormBinding = target as TypeFormBindingImpl
                val textString = TextViewBindingAdapter.getTextString(binding.nameInput)
                val vm = binding.viewModel
                if (vm != null) {
                    val liveData = vm.name
                    if (liveData != null) {
                        liveData.setValue(textString)
                    }
                }
            }
            else -> {
                // Reached by every type outside 22 to 25.
                val binding = target as VehicleFormBinding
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
