package app.billing

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.cache.AppUtils
import app.database.query.CallbackAdapter
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import java.util.Calendar
import java.util.HashSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import standin.billing.PlayBillingStandIn

class BillingRepository(val application: Application) : PurchasesUpdatedListener, ProductDetailsResponseListener {

    val productDetailsMapFlow: MutableStateFlow<Map<String, ProductDetails>> = MutableStateFlow(emptyMap())
    val productDetailsMap: StateFlow<Map<String, ProductDetails>> = productDetailsMapFlow.asStateFlow()

    val _purchasesFlow: MutableStateFlow<List<Purchase>> = MutableStateFlow(emptyList())
    val purchasesFlow: StateFlow<List<Purchase>> = _purchasesFlow.asStateFlow()

    val flagFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val purchaseAcknowledged: MutableLiveData<Boolean> = MutableLiveData(false)

    val billingResult_: MutableLiveData<BillingResult?> = MutableLiveData(null)

    val productId: String

    val productIds: List<String>

    var billingClient: BillingClient

    init {
        val ctx = application
        val encoded = AppUtils.findXmlElementText(ctx, AppUtils.decryptSettingOrDefault(""))
        val key = "a" + AppUtils.trimToLastDigits(AppUtils.getApkCrc(ctx))
        productId = AppUtils.decryptValue(encoded, key)
        productIds = listOf(productId)
        billingClient = createBillingClient()
    }

    fun createBillingClient(): BillingClient {
        // The Play billing stand-in replaces the store when its setting is on.
        if (PlayBillingStandIn.isOn()) return PlayBillingStandIn()
        return BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    fun handlePurchase(purchase: Purchase?) {
        val productId = productId

        if (purchase != null && purchase.products.contains(productId)) {
            val purchaseState = purchase.purchaseState
            when (purchaseState) {
                1, 2 -> {
                    if (purchase.isAcknowledged) {
                        // already acknowledged, skip
                    } else {
                        val params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient.acknowledgePurchase(params, AcknowledgePurchaseResponseListener { })
                    }
                    if (purchase.purchaseState == 2) { // pending
                        return
                    }
                }
                0 -> return
            }
        }

        if (purchase != null && !purchase.products.contains(productId)) {
            return
        }

        val ctx = application
        val crc = AppUtils.getApkCrc(ctx)
        val trimmedCrc = AppUtils.trimToLastDigits(crc)
        val key1 = AppUtils.decryptSettingOrDefault("")
        val key2 = AppUtils.decryptSettingOrDefault("")
        val decKey1 = AppUtils.findXmlElementText(ctx, key1)
        val decKey2 = AppUtils.findXmlElementText(ctx, key2)

        val crcSuffix = "i$trimmedCrc"
        val plain1 = AppUtils.decryptValue(decKey1, crcSuffix)
        val plain2 = AppUtils.decryptValue(decKey2, crcSuffix)
        val default = AppUtils.decryptSettingOrDefault("")

        val s1 = if (plain1 != null) plain1.toInt() else default.toInt()
        val s2 = if (plain2 != null) plain2.toInt() else default.toInt()

        val base = 2525
        val chosen = if (purchase != null && purchase.products.contains(productId)) s1 else s2
        val version = base + chosen

        val prefs = ctx.getSharedPreferences(AppUtils.decryptSettingOrDefault(""), 0)
        val now = Calendar.getInstance()

        val stored = AppUtils.readStoredVersion(ctx)
        if (stored != version) {
            val edit = prefs.edit()
            edit.putString(AppUtils.decryptSettingOrDefault(""),
                AppUtils.encryptValue(version.toString(), AppUtils.getDeviceIdPrefix(ctx)))
            edit.putString(AppUtils.decryptSettingOrDefault(""),
                AppUtils.encryptValue(now.timeInMillis.toString(), AppUtils.getDeviceIdPrefix(ctx)))
            edit.putString(AppUtils.decryptSettingOrDefault(""),
                AppUtils.encryptValue(null, AppUtils.getDeviceIdPrefix(ctx)))
            edit.apply()
        }

        if (stored != version) {
            purchaseAcknowledged.value = true
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val code = billingResult.responseCode
        if (code == 0) {
            productDetailsMapFlow.value = productDetailsList.associateBy { it.productId }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        billingResult_.value = billingResult
        val code = billingResult.responseCode
        if (code == 0 && purchases != null && !purchases.isEmpty()) {
            _purchasesFlow.value = purchases
            val it = purchases.iterator()
            while (it.hasNext()) {
                val p = it.next()
                handlePurchase(p)
            }
        }
    }

    fun queryProductDetails() {
        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()

        val idsIterator = productIds.iterator()
        while (idsIterator.hasNext()) {
            val id = idsIterator.next()
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            productList.add(product)
        }

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        billingClient.queryProductDetailsAsync(params, this)
    }

    fun reconnect() {
        val state = billingClient.connectionState
        if (state == 0) {
            billingClient.endConnection()
            billingClient = createBillingClient()
        }
        billingClient.startConnection(CallbackAdapter(this, 14))
    }
}
