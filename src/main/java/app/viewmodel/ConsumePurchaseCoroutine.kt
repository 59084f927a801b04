package app.viewmodel

import app.billing.PurchaseListener
import com.android.billingclient.api.ConsumeParams

/**
 * If the billing client is ready, passes the token of the first owned purchase
 * that contains the product on to the billing client.
 */
suspend fun consumePurchase(purchaseHolder: DashboardViewModel) {
    val billingRepo = purchaseHolder.dataSource
    val productId = billingRepo.productId

    // The function returns without consuming anything when the client is not ready.
    if (!billingRepo.billingClient.isReady) {
        return
    }

    for (purchase in billingRepo.purchasesFlow.value) {
        if (purchase.products.contains(productId)) {
            val request = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingRepo.billingClient.consumeAsync(request, PurchaseListener(billingRepo))
            // Only the first matching purchase is consumed.
            return
        }
    }
}
