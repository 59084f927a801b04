package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class PurchaseListener(val billingManager: BillingRepository) : PurchasesResponseListener, ConsumeResponseListener {

    // Nothing to do once a purchase has been consumed.
    override fun onConsumeResponse(billingResult: BillingResult, s: String) {}

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>) {
        val billingManager = billingManager

        if (billingResult.responseCode == 0) {
            if (!purchaseList.isEmpty()) {
                billingManager._purchasesFlow.value = purchaseList
                val i = purchaseList.iterator()
                var last: Purchase? = null
                while (i.hasNext()) {
                    last = i.next()
                }
                billingManager.handlePurchase(last)
            } else {
                billingManager._purchasesFlow.value = emptyList()
                billingManager.handlePurchase(null)
            }
        }
    }
}
