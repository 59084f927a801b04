package app.viewmodel

import app.billing.BillingRepository
import app.billing.PurchaseListener
import app.databinding.CallbackWrapper

/**
 * If the billing client is ready, passes the token of the first owned purchase
 * that contains the pending product on to the billing client.
 */
suspend fun consumePurchase(purchaseHolder: DashboardViewModel) {
    val pendingProduct = purchaseHolder.pendingProduct
    val billingRepo = pendingProduct.repository as BillingRepository
    val productId = pendingProduct.productId

    // The function returns without consuming anything when the client is not ready.
    if (!billingRepo.billingClient.isReady()) {
        return
    }

    for (purchase in billingRepo.purchasesFlow.value) {
        if (purchase.a().contains(productId)) {
            val csJSON = purchase.c
            // "token" is read first, falling back to "purchaseToken".
            val token = csJSON.optString(
                "token",
                csJSON.optString("purchaseToken")
            ) ?: throw IllegalArgumentException("Purchase token must be set")
            val request = CallbackWrapper(5)
            request.payload = token
            billingRepo.billingClient.consume(PurchaseListener(billingRepo), request)
            // Only the first matching purchase is consumed.
            return
        }
    }
}
