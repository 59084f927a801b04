package app.billing

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.cache.GarlaVikUtils
import app.collections.collectionSize
import app.collections.mapCapacity
import app.data.convert.Converters
import app.ui.listeners.TabSelectionCallback
import billing.BillingClient
import billing.BillingClientBuilder
import billing.BillingClientImpl
import billing.BillingResult
import billing.ProductDetails
import billing.ProductParam
import app.database.query.CallbackAdapter
import callbacks.ProductQueryBuilder
import callbacks.QueryProductDetails
import com.android.billingclient.api.Purchase
import flow.MutableStateFlow
import flow.ReadOnlyStateFlow
import flow.StateFlows
import java.util.Calendar
import java.util.HashSet
import java.util.LinkedHashMap
import navigation.GlobalNavDirections
import params.ParamBuilder
import app.databinding.CallbackWrapper

class BillingRepository(val application: Application) {

    val productDetailsMapFlow: MutableStateFlow<Map<String, ProductDetails>> = StateFlows.create(emptyMap())
    val productDetailsMap: ReadOnlyStateFlow<Map<String, ProductDetails>> = ReadOnlyStateFlow(productDetailsMapFlow)

    val _purchasesFlow: MutableStateFlow<List<Purchase>> = StateFlows.create(emptyList())
    val purchasesFlow: ReadOnlyStateFlow<List<Purchase>> = ReadOnlyStateFlow(_purchasesFlow)

    val flagFlow: MutableStateFlow<Boolean> = StateFlows.create(false)

    val purchaseAcknowledged: MutableLiveData<Boolean> = MutableLiveData(false)

    val billingResult_: MutableLiveData<BillingResult?> = MutableLiveData(null)

    val productId: String

    val productIds: List<String>

    var billingClient: BillingClient

    init {
        val ctx = application
        val encoded = GarlaVikUtils.findXmlElementText(ctx, GarlaVikUtils.decryptSettingOrDefault(""))
        val key = "a" + GarlaVikUtils.trimToLastDigits(GarlaVikUtils.getApkCrc(ctx))
        productId = GarlaVikUtils.decryptValue(encoded, key)
        productIds = GlobalNavDirections.splitProductIds(productId)
        billingClient = createBillingClient()
    }

    fun createBillingClient(): BillingClient {
        val application = application
        val builder = BillingClientBuilder(application)
        builder.listener = this
        builder.pendingPurchasesParams = Converters(20)
        if (application == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (builder.listener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.pendingPurchasesParams == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val client: BillingClient
        if (builder.listener != null) {
            val pendingParams = builder.pendingPurchasesParams
            val listener = builder.listener
            client = if (builder.usesVariantClient()) {
                BillingClientImpl(pendingParams, application, listener, builder)
            } else {
                BillingClient(pendingParams, application, listener, builder)
            }
        } else {
            val pendingParams = builder.pendingPurchasesParams
            client = if (builder.usesVariantClient()) {
                BillingClientImpl(pendingParams, application, builder)
            } else {
                BillingClient(pendingParams, application, builder)
            }
        }
        return client
    }

    fun handlePurchase(purchase: Purchase?) {
        purchase?.a()?.size
        val productId = productId

        if (purchase != null && purchase.a().contains(productId)) {
            val purchaseState = purchase.b()
            when (purchaseState) {
                1, 2 -> {
                    val json = purchase.c
                    val isAck = json.optBoolean("acknowledged", true)
                    if (isAck) {
                        // already acknowledged, skip
                    } else {
                        val token = json.optString("token", json.optString("purchaseToken"))
                        if (token == null) {
                            throw IllegalArgumentException("Purchase token must be set")
                        }
                        val builder = com.google.api.client.googleapis.services.c()
                        builder.e = token
                        val onAck = TabSelectionCallback(4, purchase, this)
                        billingClient.acknowledgePurchase(builder, onAck)
                    }
                    if (purchase.b() == 2) { // pending
                        return
                    }
                }
                0 -> return
            }
        }

        if (purchase != null && !purchase.a().contains(productId)) {
            return
        }

        if (purchase != null) {
            val json = purchase.c
            val accountId = json.optString("obfuscatedAccountId")
            val profileId = json.optString("obfuscatedProfileId")
            val params = if (accountId == null && profileId == null) null else ParamBuilder(accountId, 2)
            if (params != null) {
                params.id!!
            } else {
                json.optString("developerPayload")
            }
        }

        val ctx = application
        val crc = GarlaVikUtils.getApkCrc(ctx)
        val trimmedCrc = GarlaVikUtils.trimToLastDigits(crc)
        val key1 = GarlaVikUtils.decryptSettingOrDefault("")
        val key2 = GarlaVikUtils.decryptSettingOrDefault("")
        val decKey1 = GarlaVikUtils.findXmlElementText(ctx, key1)
        val decKey2 = GarlaVikUtils.findXmlElementText(ctx, key2)

        val crcSuffix = "i$trimmedCrc"
        val plain1 = GarlaVikUtils.decryptValue(decKey1, crcSuffix)
        val plain2 = GarlaVikUtils.decryptValue(decKey2, crcSuffix)
        val default = GarlaVikUtils.decryptSettingOrDefault("")

        val s1 = if (plain1 != null) plain1.toInt() else default.toInt()
        val s2 = if (plain2 != null) plain2.toInt() else default.toInt()

        val base = 2525
        val chosen = if (purchase != null && purchase.a().contains(productId)) s1 else s2
        val version = base + chosen

        val prefs = ctx.getSharedPreferences(GarlaVikUtils.decryptSettingOrDefault(""), 0)
        val now = Calendar.getInstance()

        val stored = GarlaVikUtils.readStoredVersion(ctx)
        if (stored != version) {
            val edit = prefs.edit()
            edit.putString(GarlaVikUtils.decryptSettingOrDefault(""),
                GarlaVikUtils.encryptValue(version.toString(), GarlaVikUtils.getDeviceIdPrefix(ctx)))
            edit.putString(GarlaVikUtils.decryptSettingOrDefault(""),
                GarlaVikUtils.encryptValue(now.timeInMillis.toString(), GarlaVikUtils.getDeviceIdPrefix(ctx)))
            edit.putString(GarlaVikUtils.decryptSettingOrDefault(""),
                GarlaVikUtils.encryptValue(null, GarlaVikUtils.getDeviceIdPrefix(ctx)))
            edit.apply()
        }

        if (stored != version) {
            purchaseAcknowledged.value = true
        }
    }

    fun onProductDetailsResponse(billingResult: BillingResult, detailsResult: CallbackWrapper) {
        val code = billingResult.responseCode
        val debug = billingResult.debugMessage
        if (code == 0) {
            val list = detailsResult.productDetailsList as Iterable<ProductDetails>
            val arraySize = collectionSize(list)
            val capacity = mapCapacity(arraySize)
            val min = if (capacity < 16) 16 else capacity
            val map = LinkedHashMap<String, ProductDetails>(min)
            val it = list.iterator()
            while (it.hasNext()) {
                val item = it.next()
                val key = item.productId
                map[key] = item
            }
            productDetailsMapFlow.value = map
        }
    }

    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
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
        val params = ProductQueryBuilder(29)
        val productList: MutableList<ProductParam> = ArrayList()

        val idsIterator = productIds.iterator()
        while (idsIterator.hasNext()) {
            val id = idsIterator.next()
            val pb = ParamBuilder(3)
            pb.id = id
            if (id == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            val product = ProductParam(pb)
            productList.add(product)

            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }

            val typeSet = HashSet<String>()
            val typeIt = productList.iterator()
            while (typeIt.hasNext()) {
                typeIt.next()
                typeSet.add("inapp")
            }
            if (typeSet.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }

            val immutableList = com.google.android.gms.internal.play_billing.r_2.l(productList)
            params.productList = immutableList
            val client = billingClient
            if (immutableList == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }

            client.queryProductDetailsAsync(QueryProductDetails(params), this)
        }
    }

    fun reconnect() {
        val client = billingClient
        val state = client.lock.let {
            synchronized(it) { client.state }
        }
        if (state == 0) {
            billingClient.endConnection()
            billingClient = createBillingClient()
        }
        billingClient.startConnection(CallbackAdapter(this, 14))
    }
}
