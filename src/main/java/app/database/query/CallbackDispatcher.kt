/*
 * Routes callbacks from several listener interfaces to one of many targets, using the kind number
 * fixed at construction to decide how target is cast and what it receives. Values from onResult
 * and onSuccess go through accept, errors from onError go through handleError, failures from
 * onFailure go through handleFailure, and two-way binding changes go through onChange. Several
 * branches push the value into a view model's LiveData: accept does this with postValue, and
 * onChange assigns the value directly. Kinds 19 and 20 wrap another CallbackDispatcher and read
 * that inner dispatcher's target, so the inner target's type must match the cast in the outer
 * branch.
 */
package app.database.query

import app.task.FailureCallback
import app.event.EventHandler
import app.scale.LevelValueSource
import app.repository.PriceLookupCallback
import app.repository.ResultCallback
import app.repository.BackupManager
import app.callbacks.CsvReader
import contracts.VehicleImageContract
import app.cache.AppUtils
import app.ui.listeners.ActionModeCallback
import app.ui.listeners.MultiTypeCallback
import app.ui.listeners.RunnableTask
import app.ui.listeners.OpenVehicleAction
import app.viewmodel.FillupViewModel
import app.viewmodel.EditorViewModel
import app.viewmodel.TripEditViewModel
import app.viewmodel.ListCallback
import app.viewmodel.ExportViewModel
import app.viewmodel.TypeEditViewModel
import app.viewmodel.RecurringEntryViewModel
import app.viewmodel.ReminderEditViewModel
import app.viewmodel.DispatchRunnable
import app.databinding.FuelingFormBinding
import app.databinding.ScreenFormBinding
import app.databinding.VehicleFormBinding
import app.databinding.ExportCsvBinding
import app.databinding.ExpenseFormBinding
import app.databinding.ItemFormBinding
import app.data.model.ExportState
import app.model.Attachment
import de.garlavik.android.DashboardActivity
import android.content.ContentUris
import android.os.Handler
import android.os.Looper
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.room.guava.GuavaRoom
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigDecimal

// kind selects which target type and action each callback is forwarded to
class CallbackDispatcher(@JvmField val target: Any?, val kind: Int) :
    EventHandler, FailureCallback, ResultCallback, LevelValueSource, InverseBindingListener {

    private fun dropFailure(throwable: Throwable) {}
    private fun ignoreFailure(throwable: Throwable) {}
    private fun swallowFailure(throwable: Throwable) {}
    private fun discardFailure(throwable: Throwable) {}
    private fun skipFailure(throwable: Throwable) {}

    /**
     * onResult and onSuccess share accept, so a given kind handles values the same way whichever
     * interface delivers them.
     */
    override fun onResult(value: Any?) = accept(value)

    override fun onError(error: Throwable) = handleError(error)

    override fun onSuccess(value: Any?) = accept(value)

    /**
     * Failures go to handleFailure rather than handleError, and the two use different kind tables.
     */
    override fun onFailure(error: Throwable) = handleFailure(error)

    /**
     * Each branch casts target to the type its kind expects, so a dispatcher built with a
     * mismatched target throws ClassCastException on the first value. Most branches ignore a null
     * item, but kinds 5, 17 and 21 forward null, and kind 20 throws on it.
     */
    fun accept(item: Any?) {
        when (kind) {
            3 -> {
                val ids = item as List<Long>?
                if (ids != null) {
                    // The ids are copied through an array into a list, and setItemsSelected then
                    // marks every one of them as selected.
                    val selected = ids.toTypedArray().asList()
                    (target as ActionModeCallback).host.selectionTracker.setItemsSelected(selected, true)
                }
            }
            5 -> {
                // When key is null, Kotlin's nullable hashCode returns 0, so the callback receives
                // 0 rather than failing.
                val key = item as String?
                (target as MultiTypeCallback).onResult(key.hashCode())
            }
            6 -> {
                // Values are delivered with postValue, so accept can run on any thread and the
                // LiveData update reaches observers on the main thread.
                val value = item as Int?
                if (value != null) {
                    (target as FillupViewModel).fuelType.postValue(value)
                }
            }
            7 -> {
                // The flag is inverted, so a true result posts false to dateInvalid.
                val value = item as Boolean?
                if (value != null) {
                    (target as EditorViewModel).dateInvalid.postValue(!value)
                }
            }
            10 -> {
                val value = item as BigDecimal?
                if (value != null) {
                    (target as TripEditViewModel).odometerEnd.postValue(value)
                }
            }
            12 -> {
                val result = item as ExportState?
                if (result != null) {
                    // The export state's id and name become the arguments of the navigation action
                    // that opens the vehicle screen.
                    val id = result.id
                    val name = result.name
                    val action = OpenVehicleAction(name, id)
                    (target as DashboardActivity).navController.navigate(action)
                }
            }
            14 -> {
                // The target is cast before the null check, so a wrong target type fails even when
                // the list is null.
                val list = item as List<Any>?
                val callback = target as ListCallback
                if (list != null) {
                    callback.onResult(list)
                }
            }
            15 -> {
                val list = item as List<Attachment>?
                val manager = target as BackupManager
                if (list != null) {
                    // Each attachment is handled on its own, and an IOException skips only the
                    // current one, so the loop carries on with the rest.
                    for (attachment in list) {
                        try {
                            val stream = manager.contentResolver.openInputStream(
                                ContentUris.withAppendedId(VehicleImageContract.contentUri, attachment.id)
                            )
                            if (stream != null) stream.use {
                                // copy the attachment content in 16 KB chunks
                                val buffer = ByteArrayOutputStream()
                                val chunk = ByteArray(16384)
                                while (true) {
                                    // A 40000-byte attachment takes three reads of 16384, 16384
                                    // and 7232 bytes, then read returns -1 and the loop ends.
                                    val read = stream.read(chunk, 0, 16384)
                                    if (read == -1) {
                                        break
                                    }
                                    buffer.write(chunk, 0, read)
                                }
                                val stored = AppUtils.saveBytesToTempUri(manager.application.applicationContext, buffer.toByteArray())
                                // If no copy was stored, the attachment is left unchanged and no
                                // database write is started.
                                if (stored != null) {
                                    // The picture uuid is set before the query is built, so
                                    // the stored row points at the saved copy.
                                    attachment.pictureUUID = stored
                                    val dao = manager.database.getVehicleVersionDao()
                                    val query = WriteCallable(dao, attachment, 0)
                                    // The write runs as a Room transaction through Guava, and the
                                    // returned future is not kept, so completion and errors are
                                    // not observed here.
                                    GuavaRoom.createListenableFuture(dao.database, true, query)
                                    manager.contentResolver.openFileDescriptor(
                                        ContentUris.withAppendedId(VehicleImageContract.contentUri, attachment.id),
                                        "d"
                                    )
                                }
                                buffer.close()
                                stream.close()
                            }
                        } catch (e: IOException) {
                            // an unreadable attachment is skipped
                        }
                    }
                }
            }
            16 -> {
                // Kind 16 does the same as the else branch and posts the Long to the
                // CallbackAdapter.
                val value = item as Long?
                if (value != null) {
                    (target as CallbackAdapter).postLong(value)
                }
            }
            17 -> {
                // A null price is forwarded as well, so the inner callback has to accept null.
                val value = item as BigDecimal?
                (target as PriceLookupCallback).callback.onResult(value)
            }
            18 -> {
                val value = item as Int?
                if (value != null) {
                    (target as CallbackAdapter).postInt(value)
                }
            }
            19 -> {
                val value = item as Int?
                if (value != null) {
                    // Here the target is another dispatcher, and its own target must be a
                    // ReminderEditViewModel. The value is handed over on the main thread with
                    // action code 5.
                    val dispatcher = target as CallbackDispatcher
                    val viewModel = dispatcher.target as ReminderEditViewModel
                    Handler(Looper.getMainLooper()).post(DispatchRunnable(value, 5, viewModel))
                }
            }
            20 -> {
                val value = item as Int?
                val dispatcher = target as CallbackDispatcher
                // A null value throws at the non-null assertion before anything is posted. The
                // inner dispatcher's target must be a CsvReader.
                Handler(Looper.getMainLooper()).post(DispatchRunnable(value!!, 8, dispatcher.target as CsvReader))
            }
            21 -> {
                // the trip that TripEditViewModel.createResult loads
                (target as androidx.lifecycle.MutableLiveData<Any?>).postValue(item)
            }
            else -> {
                // Any kind without its own branch, for example 0 or 4, is treated as a
                // CallbackAdapter that takes Long values.
                val value = item as Long?
                if (value != null) {
                    (target as CallbackAdapter).postLong(value)
                }
            }
        }
    }

    /**
     * Only kinds 6 to 9 are listed here, and any other kind returns without doing anything. This
     * is the method that kinds 19 and 20 in handleFailure reach through their inner dispatcher.
     */
    fun handleError(throwable: Throwable) {
        when (kind) {
            6, 7 -> return
            8 -> {
                val viewModel = target as ReminderEditViewModel
                // The error is handed to the view model on the main thread with action code 9.
                Handler(Looper.getMainLooper()).post(RunnableTask(viewModel, throwable, 9))
            }
            9 -> {
                Handler(Looper.getMainLooper()).post(RunnableTask(target as CsvReader, throwable, 12))
            }
        }
    }

    fun handleFailure(throwable: Throwable) {
        when (kind) {
            // For kinds 14 and 15, failures are dropped, so a failed list load or backup produces
            // no callback.
            14, 15 -> return
            // Kind 21 posts null, so observers see an empty value after a failed load, just as
            // they would after a null result.
            21 -> (target as androidx.lifecycle.MutableLiveData<Any?>).postValue(null)
            16 -> {
                (target as CallbackAdapter).dispatchError(throwable)
            }
            17 -> {
                (target as PriceLookupCallback).callback
            }
            18 -> {
                (target as CallbackAdapter).dispatchError(throwable)
            }
            // The inner dispatcher's kind then decides the action, so it should be one that
            // handleError lists, such as 8 or 9.
            19 -> {
                (target as CallbackDispatcher).handleError(throwable)
            }
            20 -> {
                (target as CallbackDispatcher).handleError(throwable)
            }
            else -> {
                (target as CallbackAdapter).dispatchError(throwable)
            }
        }
    }

    /**
     * Runs when a two-way bound view changes. It reads the view's current value and assigns it to
     * the matching view model LiveData. Because the assignment is direct rather than posted, it
     * must run on the main thread. If the binding has no view model or the LiveData field is null,
     * the change is not written anywhere.
     */
    override fun onChange() {
        when (kind) {
            22 -> {
                val binding: ItemFormBinding = target as ItemFormBinding
                // The icon picker's value goes into colorLiveData.
                val value = binding.iconPicker.value
                val vm: TypeEditViewModel? = binding.viewModel
                if (vm != null) {
                    val live = vm.colorLiveData
                    if (live != null) {
                        live.value = value
                    }
                }
            }
            23 -> {
                val binding = target as ExportCsvBinding
                val value = binding.checkBoxThird.isChecked
                val vm: ExportViewModel? = binding.listener
                if (vm != null) {
                    val live = vm.exportTrips
                    if (live != null) {
                        live.value = value
                    }
                }
            }
            24 -> {
                val binding = target as FuelingFormBinding
                val value = binding.secondSwitch.isChecked
                val vm: FillupViewModel? = binding.viewModel
                if (vm != null) {
                    val live = vm.loading
                    if (live != null) {
                        live.value = value
                    }
                }
            }
            25 -> {
                val binding = target as ScreenFormBinding
                // getTextString turns the view's text into a String for the location field.
                val value = TextViewBindingAdapter.getTextString(binding.firstInputView)
                val vm: EditorViewModel? = binding.model
                if (vm != null) {
                    val live = vm.location
                    if (live != null) {
                        live.value = value
                    }
                }
            }
            26 -> {
                val binding = target as VehicleFormBinding
                val value = TextViewBindingAdapter.getTextString(binding.locationInput)
                val vm: RecurringEntryViewModel? = binding.mViewModel
                if (vm != null) {
                    val live = vm.location
                    if (live != null) {
                        live.value = value
                    }
                }
            }
            else -> {
                // Any kind outside 22 to 26 treats target as an ExpenseFormBinding and syncs the
                // recurring-date switch.
                val binding = target as ExpenseFormBinding
                val value = binding.recurringDateSwitch.isChecked
                val vm: ReminderEditViewModel? = binding.viewModel
                if (vm != null) {
                    val live = vm.recDateEnabledData
                    if (live != null) {
                        live.value = value
                    }
                }
            }
        }
    }
}
