package com.ixtenix.felis.billing.core

import analytics.events.IapBuySuccessfulEvent
import app.gartetec.IapProgressEvent
import com.ixtenix.felis.billing.api.Purchase
import kotlinx.coroutines.CoroutineScope
import app.provider.FelisLog
import billing.model.InAppPurchase

/**
 * Processes purchase success coroutine.
 *
 * Updates the purchase in the purchase repository, reports it to analytics
 * when the update succeeded and clears the stored payload.
 */
internal class OnPurchaseSuccessContinuation(
    private val billingCore: BillingCore,
    private val purchase: InAppPurchase,
) {

    /**
     * Looks up the product of the [InAppPurchase] and updates the purchase with the
     * product type and the stored payload.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The close listener is notified before the update, whether or not the update later
        // succeeds.
        billingCore.navigator.onClose()
        val result = runCatching {
            // If the product is unknown, the update fails and no analytics event is sent.
            val product = billingCore.productRepository.getProduct(purchase.productId) ?: throw Exception(
                "product not found for purchase '$purchase'"
            )
            val type = product.type
            val payload = billingCore.preferences.getPayload(purchase.productId)
            billingCore.purchaseRepository.updatePurchase(purchase, type, payload)
        }
        if (result.isSuccess) {
            val analytics = billingCore.analytics
            // Pending purchases are reported with a different event than completed ones; both
            // carry whether the purchase is promotional.
            if (purchase.state == Purchase.PurchaseState.Pending) {
                analytics.logEvent(
                    IapProgressEvent(
                        purchase.productId,
                        purchase.promotional.toString(),
                    )
                )
            } else {
                analytics.logEvent(
                    IapBuySuccessfulEvent(
                        purchase.productId,
                        purchase.promotional.toString(),
                    )
                )
            }
        }
        // The failure is swallowed here and is not thrown to the caller.
        result.exceptionOrNull()?.let {
            // The failure is not written out to the log
            FelisLog.getLogger()
        }

        // The payload is cleared even when the update failed, so a retry would run without it.
        billingCore.preferences.clearPayload(purchase.productId)
    }
}
