/*
 * Exposes a dashboard screen's state as LiveData, drawn from the backup repository's database and
 * from a billing repository it creates itself. The init block derives two flows from billing data,
 * the details of the configured product and whether any purchase includes it, and publishes each
 * alone and combined. It asks billing to reconnect at construction and ends the billing client
 * connection in onCleared, so the connection lasts for this view model's lifetime. setFragment
 * records the hosting fragment and keeps fragmentAttached in step with it.
 */
package app.viewmodel

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.billing.BillingRepository
import app.repository.BackupRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import java.util.Objects

class DashboardViewModel(application: Application) : EditViewModel(application) {
    @JvmField
    val repository: BackupRepository
    @JvmField
    val dataSource: BillingRepository
    @JvmField
    val fragmentAttached: MutableLiveData<Boolean> = MutableLiveData(false)
    @JvmField
    val summaryData: LiveData<*>
    @JvmField
    val primaryLiveData: MutableLiveData<Boolean>
    @JvmField
    val secondaryLiveData: LiveData<*>
    @JvmField
    val tertiaryLiveData: LiveData<Boolean>
    @JvmField
    val combinedLiveData: LiveData<Boolean>
    @JvmField
    var fragment: Fragment? = null

    init {
        repository = BackupRepository.getInstance(application)
        dataSource = BillingRepository(application)
        val productId = dataSource.productId
        val product = dataSource.productDetailsMap.map { it[productId] }
        val purchased = dataSource.purchasesFlow.map { list -> list.any { it.products.contains(productId) } }

        summaryData = repository.database.getLocationDao().getDataInfo()
        // DashboardObserver 0 reloads the screen when the stored purchase state has changed.
        primaryLiveData = dataSource.purchaseAcknowledged
        secondaryLiveData = product.asLiveData()
        tertiaryLiveData = purchased.asLiveData()
        // True only when product details have loaded and no purchase holds the product, e.g.
        // details present and owned false gives true.
        combinedLiveData = combine(product, purchased) { details, owned ->
            details != null && !owned
        }.asLiveData()
        dataSource.reconnect()
        Objects.toString(dataSource)
    }

    fun setFragment(fragment: Refreshable?) {
        // The cast throws ClassCastException unless the argument is null or a Fragment.
        this.fragment = fragment as Fragment?
        this.setFragmentAttached(fragment != null)
    }

    fun setFragmentAttached(attached: Boolean) {
        fragmentAttached.value = attached
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the connection opened through reconnect during init.
        dataSource.billingClient.endConnection()
    }
}
