package app.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.billing.AttributeBuilder
import app.billing.BillingRepository
import app.billing.BoundFlow
import app.billing.BoundFlowWrapper
import app.billing.FlowWrapper
import app.repository.BackupRepository
import app.util.SecurityUtils
import kotlinx.coroutines.flow.combine
import java.util.Objects

class DashboardViewModel(application: Application) : EditViewModel(application) {
    val repository: BackupRepository
    val dataSource: BillingRepository
    val fragmentAttached: MutableLiveData<Boolean> = MutableLiveData(false)
    val uiState: AttributeBuilder
    val summaryData: LiveData<*>
    val primaryLiveData: MutableLiveData<*>
    val secondaryLiveData: LiveData<*>
    val tertiaryLiveData: LiveData<*>
    val quaternaryLiveData: MutableLiveData<Boolean?>
    val combinedLiveData: LiveData<*>
    @JvmField
    var fragment: Fragment? = null

    init {
        repository = BackupRepository.getInstance(application)
        dataSource = BillingRepository(application)
        val builder = AttributeBuilder()
        builder.billingRepository = dataSource
        builder.decodedKey = SecurityUtils.getDecString(
            SecurityUtils.checkSchemaNamespace(application, SecurityUtils.decryptSettingOrDefault("")),
            TextUtils.concat("a", SecurityUtils.trimToLastDigits(SecurityUtils.getApkCrc(application))).toString()
        )
        builder.productDetailsMap = dataSource.productDetailsMap
        builder.purchasesState = dataSource.purchasesState
        builder.productsFlow = BoundFlowWrapper(BoundFlow(dataSource.productsEvents, builder, 0), builder, 0)
        builder.purchasesFlow = FlowWrapper(BoundFlow(dataSource.purchasesEvents, builder, 1), 0)

        uiState = builder
        summaryData = repository.database.infoDao().getDataInfo()
        primaryLiveData = uiState.productDetailsMap
        secondaryLiveData = uiState.productsFlow.asLiveData()
        tertiaryLiveData = uiState.purchasesFlow.asLiveData()
        quaternaryLiveData = uiState.purchasesState
        combinedLiveData = combine(uiState.productsFlow, uiState.purchasesFlow) { products, purchases ->
            products to purchases
        }.asLiveData()
        dataSource.reconnect()
        Objects.toString(dataSource)
    }

    fun setFragment(fragment: Refreshable?) {
        this.fragment = fragment as Fragment?
        this.setFragmentAttached(fragment != null)
    }

    fun setFragmentAttached(attached: Boolean) {
        fragmentAttached.value = attached
    }

    override fun onCleared() {
        super.onCleared()
        dataSource.billingClient.c()
    }
}
