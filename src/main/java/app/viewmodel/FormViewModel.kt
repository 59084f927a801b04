/*
 * Holds two observable form values for the UI, a pending value and an enabled flag, kept across
 * configuration changes as an AndroidViewModel.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * A view model that holds temporary values for the UI.
 */
class FormViewModel : AndroidViewModel {
    @JvmField
    val pendingValue: MutableLiveData<Any?>
    @JvmField
    val enabled: MutableLiveData<Any?>

    constructor(application: Application) : super(application) {
        this.pendingValue = MutableLiveData<Any?>(null)
        // Observers see null and false before anything else is set.
        this.enabled = MutableLiveData<Any?>(java.lang.Boolean.FALSE)
    }
}
