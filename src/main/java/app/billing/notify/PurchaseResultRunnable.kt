/*
 * Builds a PurchaseRestored event from one product, purchase and newPurchase flag. The event goes
 * to the notifier's PurchasesListeners, read when run. The same fields are used on every run, so
 * running it twice sends the same event again.
 */
package app.billing.notify

import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import app.billing.result.PurchaseEvent
import felis.util.forEachSnapshot

/**
 * Sends a PurchaseRestored event to every PurchasesListener when run; newPurchase is passed through
 * unchanged to each listener.
 */
class PurchaseResultRunnable(
    notifier: PurchaseNotifier,
    val product: InAppProduct,
    val purchase: Purchase,
    val newPurchase: Boolean
) : Runnable {

    val notifier: PurchaseNotifier

    init {
        this.notifier = notifier
    }

    override fun run() {
        // Each listener gets its own PurchaseRestored instance, not one shared object.
        notifier.purchaseListeners.forEachSnapshot { elem: Billing.PurchasesListener ->
            elem.onPurchasesUpdated(
                PurchaseEvent.PurchaseRestored(
                    product,
                    purchase,
                    newPurchase
                )
            )
        }
    }
}
