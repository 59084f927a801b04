/*
 * Adapts many callback interfaces onto one class, where the kind given to the constructor picks
 * the branch and decides how the untyped target is cast. Values from onResult or onSuccess go to
 * dispatchValue, errors from onError go to dispatchError, and errors from onFailure go to
 * dispatchErrorQuietly. Many branches post work to the main looper through a Handler or forward to
 * another CallbackAdapter or CallbackDispatcher, so one adapter can chain into a second adapter of
 * a different kind. Other entry points serve specific kinds: billing connection events, two-way
 * binding changes, toast-and-close outcomes, and writing annotated entities as gzipped XML. A
 * target whose type does not match the kind throws ClassCastException at the cast.
 */
package app.database.query

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import app.billing.BillingRepository
import app.billing.PurchaseListener
import app.cache.CommonUtils
import common.ErrorRunnable
import app.databinding.FuelingFormBinding
import app.databinding.ScreenFormBinding
import app.databinding.ItemFormBinding
import app.event.EventHandler
import notification.NotificationPoster
import app.catalog.store.CatalogDraft
import app.repository.ResultCallback
import app.scale.LevelValueSource
import app.task.FailureCallback
import app.ui.listeners.VehicleFormFragment
import app.ui.listeners.CategoryEditFragment
import app.ui.listeners.EditRecurringFragment
import app.ui.listeners.RunnableTask
import app.ui.listeners.TaskRunnable
import app.viewmodel.DispatchRunnable
import app.viewmodel.EditorViewModel
import app.viewmodel.ListCallback
import app.viewmodel.TaskRunnable as ValueRunnable
import billing.Charge
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import billing.Period
import billing.Totals
import de.garlavik.android.data.transform.DBColumn
import de.garlavik.android.data.transform.DBEntity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.math.BigDecimal
import java.util.Date
import java.util.zip.GZIPOutputStream

/** Routes callbacks by [kind]; each kind expects its own type of [target]. */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : EventHandler,
    LevelValueSource, ResultCallback, FailureCallback, InverseBindingListener, SyncCallbackCollect,
    BillingClientStateListener {

    // Errors passed here are ignored.
    private fun discardError(error: Throwable?) {}

    private fun skipError(error: Throwable?) {}

    private fun dropError(error: Throwable?) {}

    private fun muteError(error: Throwable?) {}

    /**
     * Both success interfaces share dispatchValue, so a kind behaves the same whichever one
     * delivers the value.
     */
    override fun onResult(value: Any?) = dispatchValue(value)

    override fun onError(error: Throwable?) = dispatchError(error)

    override fun onSuccess(value: Any?) = dispatchValue(value)

    /**
     * Unlike onError, this goes through the quiet path, where several kinds drop the error
     * entirely.
     */
    override fun onFailure(error: Throwable) = dispatchErrorQuietly(error)

    @Suppress("UNCHECKED_CAST")
    fun dispatchValue(value: Any?) {
        // Kinds not listed here, such as 12 from the no-argument constructor, fall to else and
        // need a TaggedCallback target.
        when (kind) {
            6 -> {
                // A null summary is still posted; only kinds 8, 15, 16 and 22 filter out null
                // values.
                val summary = value as Totals?
                Handler(Looper.getMainLooper()).post(TaskRunnable(8, target as TaggedCallback, summary))
            }
            8 -> {
                // postValue can be called off the main thread; a null charge leaves loading
                // unchanged.
                val charge = value as Charge?
                if (charge != null) {
                    (target as EditorViewModel).loading.postValue(charge)
                }
            }
            9 -> {
                val list = value as List<*>?
                Handler(Looper.getMainLooper()).post(TaskRunnable(10, target as TaggedCallback, list))
            }
            15 -> {
                // Forwards to another adapter's postInt, so which runnable runs depends on that
                // adapter's kind; for example, kind 5 there posts a DispatchRunnable with code 0.
                val count = value as Int?
                if (count != null) {
                    (target as CallbackAdapter).postInt(count)
                }
            }
            16 -> {
                val list = value as List<*>?
                val callback = target as ListCallback
                // A null list is dropped rather than passed to onResult.
                if (list != null) {
                    callback.onResult(list)
                }
            }
            17 -> (target as CallbackDispatcher).accept(value as String?)
            18 -> {
                val decimal = value as BigDecimal?
                val callback = target as ResultCallback?
                callback?.onResult(decimal)
            }
            19 -> (target as CallbackDispatcher).accept(value as Int?)
            // The cast checks only that target is a MutableLiveData; the element type is not
            // verified at runtime.
            20 -> (target as MutableLiveData<Any?>).postValue(value as Period?)
            21 -> (target as NotificationPoster).show(value as CatalogDraft?)
            22 -> {
                val time = value as Long?
                if (time != null) {
                    val dispatcher = target as CallbackDispatcher
                    val longValue: Long = time
                    // Reaches through the dispatcher to its own target, which must be a
                    // CallbackAdapter, and posts the timestamp to the main thread with code 3.
                    val callback = dispatcher.target as CallbackAdapter
                    Handler(Looper.getMainLooper()).post(ValueRunnable(callback, longValue, 3))
                }
            }
            else -> (target as TaggedCallback).onCount(value as Int?)
        }
    }

    fun dispatchError(error: Throwable?) {
        // Every kind except 8 posts to the main looper. Kind 5 and the default both target a
        // CallbackAdapter but use codes 4 and 14.
        when (kind) {
            5 -> Handler(Looper.getMainLooper()).post(RunnableTask(target as CallbackAdapter, error, 4))
            6 -> Handler(Looper.getMainLooper()).post(ErrorRunnable(target as TaggedCallback, error, 1))
            7 -> Handler(Looper.getMainLooper()).post(RunnableTask(target as TaggedCallback, error, 7))
            8 -> {}
            9 -> Handler(Looper.getMainLooper()).post(ErrorRunnable(target as TaggedCallback, error, 3))
            10 -> Handler(Looper.getMainLooper()).post(RunnableTask(target as CallbackDispatcher, error, 13))
            else -> Handler(Looper.getMainLooper()).post(RunnableTask(target as CallbackAdapter, error, 14))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun dispatchErrorQuietly(error: Throwable) {
        // Kinds 16, 19 and 21 drop the error, and kind 20 posts null so observers receive null
        // instead of a Period. Kind 15 calls the target adapter's dispatchError, which then
        // branches on that adapter's kind.
        when (kind) {
            15 -> (target as CallbackAdapter).dispatchError(error)
            16 -> {}
            17 -> (target as CallbackDispatcher).handleFailure(error)
            18 -> {
                val callback = target as ResultCallback?
                callback?.onError(error)
            }
            20 -> (target as MutableLiveData<Any?>).postValue(null)
            19 -> {}
            22 -> (target as CallbackDispatcher).handleFailure(error)
            21 -> {}
            else -> (target as TaggedCallback).onError(error)
        }
    }

    @Throws(IOException::class, IllegalAccessException::class)
    override fun exportToXml(javaClass: Class<*>, list: ArrayList<*>) {
        // Without a DBEntity annotation, or with an empty transformName, no file is created and
        // the call returns without writing.
        val obj = javaClass.getAnnotation(DBEntity::class.java)
        val name = obj?.transformName
        val ver = if (obj == null) -1 else obj.transformVersion
        if (name != null && !TextUtils.isEmpty(name)) {
            // target is the output directory, and the file takes the entity's transformName;
            // FileOutputStream replaces any existing file of that name.
            val xfile = File(target as File?, name)
            // The nested use blocks close the writer first, flushing it into the GZIP stream,
            // which writes its trailer before the file closes; an exception inside still closes
            // all three.
            FileOutputStream(xfile)
                .use { fileOutputStream ->
                    GZIPOutputStream(fileOutputStream).use { gzipStream ->
                        OutputStreamWriter(gzipStream, "UTF-8")
                            .use { is2 ->

                                is2.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                                // The root element carries the entity version; for example,
                                // version 3 gives <l ver="3">.
                                is2.append(String.format("<%s %s=\"%d\">", "l", "ver", ver))

                                // Each list item becomes one e element; a null item throws
                                // NullPointerException at the !! below.
                                for (obj2 in list) {
                                    val sb = StringBuilder()
                                    sb.append("<e>")
                                    var value: Any?
                                    for (field in obj2!!.javaClass.fields) {
                                        val annotation = field.getAnnotation(DBColumn::class.java)
                                        if (annotation != null) {
                                            value = field[obj2]
                                            val str: String = when {
                                                // Null becomes the text null, a Date becomes epoch
                                                // milliseconds, a Boolean becomes 0 or 1, and
                                                // anything else is XML-escaped; for example, true
                                                // gives 1 and the epoch Date gives 0.
                                                value == null -> "null"
                                                value.javaClass == Date::class.java -> ((value as Date).time).toString()
                                                value.javaClass == Boolean::class.javaObjectType -> if (!(value as Boolean)) "0" else "1"
                                                field.type.isPrimitive && field.type.toString() == "boolean" -> if (!(value as Boolean)) "0" else "1"
                                                else -> CommonUtils.escapeXml(value.toString())
                                            }

                                            // Each column becomes an i element whose n attribute
                                            // is the annotation's name and whose content is the
                                            // converted text.
                                            sb.append(
                                                CommonUtils.buildXmlElement(
                                                    "i",
                                                    "n",
                                                    annotation.name,
                                                    str
                                                )
                                            )
                                        }
                                    }
                                    sb.append("</e>")
                                    // Each entity is built in its own StringBuilder and then
                                    // appended to the writer whole.
                                    is2.append(sb.toString())
                                }

                                is2.append("</l>")

                            }
                    }
                }

        }
    }

    /**
     * Recovery from a lost connection is left to the repository's reconnect.
     */
    override fun onBillingServiceDisconnected() {
        (target as BillingRepository).reconnect()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // kept for the upgrade screen, which shows a failure's message and Retry
        (target as BillingRepository).billingResult_.postValue(billingResult)
        // Code 0 is BillingClient's OK response; any other code stops after the result has been
        // posted.
        if (billingResult.responseCode == 0) {
            val repository = target as BillingRepository
            val client = repository.billingClient
            // Owned one-time in-app purchases are delivered to a PurchaseListener bound to the
            // same repository.
            val purchaseListener = PurchaseListener(repository)
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                purchaseListener
            )
            // Product details are queried right after the purchases query is sent.
            repository.queryProductDetails()
        }
    }

    /**
     * Kinds 1 and 3 use the fragment's shared view model, and every other kind uses the vehicle
     * form's activity view model; all three post the same message resource.
     */
    fun showErrorMessage() {
        when (kind) {
            1 -> (target as CategoryEditFragment).sharedViewModel.showToast(2131886723)
            3 -> (target as EditRecurringFragment).sharedViewModel.showToast(2131886723)
            else -> (target as VehicleFormFragment).activityViewModel.showToast(2131886723)
        }
    }

    /**
     * A positive value sets a kind-specific status and refreshes; zero or negative sets the shared
     * status without a refresh. Kind 1 expects the category form, 3 the recurrence fragment, all
     * others the vehicle form.
     */
    fun showTimeLeft(timeLeft: Long) {
        // A zero or negative value shows the same message as showErrorMessage and keeps the editor
        // open; for example, 5000 on kind 3 shows that fragment's success message and calls
        // refresh.
        when (kind) {
            1 -> {
                val fragment = target as CategoryEditFragment
                fragment.sharedViewModel.showToast(if (timeLeft > 0L) 2131886180 else 2131886723)
                if (timeLeft > 0L) fragment.closeEditor()
            }
            3 -> {
                val fragment = target as EditRecurringFragment
                fragment.sharedViewModel.showToast(if (timeLeft > 0L) 2131886582 else 2131886723)
                if (timeLeft > 0L) fragment.refresh()
            }
            else -> {
                val fragment = target as VehicleFormFragment
                fragment.activityViewModel.showToast(if (timeLeft > 0L) 2131887287 else 2131886723)
                if (timeLeft > 0L) fragment.closeEditor()
            }
        }
    }

    fun showCount(count: Int) {
        // Uses the same branching as showTimeLeft but with an Int count, so a count of 0 takes the
        // failure message.
        when (kind) {
            1 -> {
                val fragment = target as CategoryEditFragment
                fragment.sharedViewModel.showToast(if (count > 0) 2131886180 else 2131886723)
                if (count > 0) fragment.closeEditor()
            }
            3 -> {
                val fragment = target as EditRecurringFragment
                fragment.sharedViewModel.showToast(if (count > 0) 2131886582 else 2131886723)
                if (count > 0) fragment.refresh()
            }
            else -> {
                val fragment = target as VehicleFormFragment
                fragment.activityViewModel.showToast(if (count > 0) 2131887287 else 2131886723)
                if (count > 0) fragment.closeEditor()
            }
        }
    }

    fun postLong(value: Long) {
        // Only kinds 5, 7 and 10 get their own codes; every other kind posts code 6 to a
        // CallbackAdapter target.
        when (kind) {
            5 -> Handler(Looper.getMainLooper()).post(ValueRunnable(target as CallbackAdapter, value, 0))
            7 -> Handler(Looper.getMainLooper()).post(ValueRunnable(target as TaggedCallback, value, 1))
            10 -> Handler(Looper.getMainLooper()).post(ValueRunnable(target as CallbackDispatcher, value, 5))
            else -> Handler(Looper.getMainLooper()).post(ValueRunnable(target as CallbackAdapter, value, 6))
        }
    }

    fun postInt(value: Int) {
        // Reached from dispatchValue kind 15 on a different adapter; kinds outside 5, 7 and 10
        // post code 10.
        when (kind) {
            5 -> Handler(Looper.getMainLooper()).post(DispatchRunnable(value, 0, target as CallbackAdapter))
            7 -> Handler(Looper.getMainLooper()).post(DispatchRunnable(value, 2, target as TaggedCallback))
            10 -> Handler(Looper.getMainLooper()).post(DispatchRunnable(value, 9, target as CallbackDispatcher))
            else -> Handler(Looper.getMainLooper()).post(DispatchRunnable(value, 10, target as CallbackAdapter))
        }
    }

    /**
     * Inverse-binding hook that copies the view's current value back into the bound view model,
     * keeping two-way binding in step.
     */
    override fun onChange() {
        when (kind) {
            26 -> {
                val binding: ItemFormBinding = target as ItemFormBinding
                val value = binding.colorPicker.value
                val viewModel = binding.viewModel
                // If the binding has no view model or the LiveData is null, the change is dropped
                // without error.
                if (viewModel != null) {
                    val progress = viewModel.iconIdLiveData
                    if (progress != null) {
                        progress.value = value
                    }
                }
            }
            28 -> {
                val binding = target as FuelingFormBinding
                val txt = TextViewBindingAdapter.getTextString(binding.dropdownField)
                val viewModel = binding.viewModel
                if (viewModel != null) {
                    val text = viewModel.notes
                    if (text != null) {
                        text.value = txt
                    }
                }
            }
            else -> {
                // Every kind other than 26 and 28 expects a ScreenFormBinding.
                val binding = target as ScreenFormBinding
                val txt = TextViewBindingAdapter.getTextString(binding.secondInputView)
                val viewModel = binding.model
                if (viewModel != null) {
                    val note = viewModel.notes
                    if (note != null) {
                        note.value = txt
                    }
                }
            }
        }
    }

    /**
     * Kind 12 matches no explicit branch in any method, so each method takes its else case.
     */
    constructor() : this(null, 12)
}
