/*
 * Runnable that turns a product and purchase into a PurchaseSuccess event for the notifier's
 * listeners.
 */
package app.billing.notify

import app.billing.result.PurchaseEvent
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import felis.util.forEachSnapshot

/**
 * Posted as a Runnable to deliver a success update to all listeners.
 */
class ProductPurchaseRunnable(private val notifier: PurchaseNotifier,
                              private val product: InAppProduct,
                              private val purchase: Purchase) : Runnable {

    override fun run() {
        notifier.purchaseListeners.forEachSnapshot {
            // The flag is true only when verification data exists and reports invalid; null
            // verificationData gives false.
            it.onPurchasesUpdated(PurchaseEvent.PurchaseSuccess(product, purchase, purchase.verificationData?.isValid == false))
        }
    }
}
