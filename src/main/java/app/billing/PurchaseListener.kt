package app.billing

import billing.BillingResult
import com.android.billingclient.api.Purchase

class PurchaseListener(val billingManager: BillingRepository) {

    // Nothing to do once a purchase has been consumed.
    fun onConsumeResponse(billingResult: BillingResult, s: String) {}

    fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: List<Purchase>) {
        val billingManager = billingManager

        if (billingResult.responseCode == 0) {
            if (!purchaseList.isEmpty()) {
                billingManager._purchasesFlow.value = purchaseList
                val i = purchaseList.iterator()!!
                var last: Purchase? = null
                while (i.hasNext()!!) {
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
