/*
 * Runnable that tells every purchase listener of the notifier that a purchase is gone.
 */
package app.billing.notify

import app.billing.result.PurchaseEvent
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import felis.util.forEachSnapshot

/**
 * Posted when an owned purchase is no longer reported by the store.
 */
class PurchaseExpiredRunnable(private val notifier: PurchaseNotifier,
                              private val product: InAppProduct,
                              private val purchase: Purchase) : Runnable {

    override fun run() {
        notifier.purchaseListeners.forEachSnapshot {
            // The event sent is PurchaseCanceled, which listeners receive for an expired purchase.
            it.onPurchasesUpdated(PurchaseEvent.PurchaseCanceled(product, purchase))
        }
    }
}
