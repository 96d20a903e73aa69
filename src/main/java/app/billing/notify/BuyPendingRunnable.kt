/*
 * Runnable that tells every purchase listener of the notifier that a product's purchase is
 * pending.
 */
package app.billing.notify

import app.billing.result.PurchaseEvent
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import felis.util.forEachSnapshot

/**
 * Posted when the store reports a purchase that still waits for payment.
 */
class BuyPendingRunnable(private val notifier: PurchaseNotifier,
                         private val product: InAppProduct,
                         private val purchase: Purchase) : Runnable {

    override fun run() {
        notifier.purchaseListeners.forEachSnapshot {
            // Every listener receives a new PurchasePending event holding the same product and
            // purchase objects.
            it.onPurchasesUpdated(PurchaseEvent.PurchasePending(product, purchase))
        }
    }
}
