/*
 * Runnable that sends a PurchaseUpdate.Updated event for one product and purchase to the
 * notifier's purchase listeners through ListenerUtils.notifyListeners.
 */
package app.billing.notify

import app.billing.update.PurchaseUpdate
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import felis.util.ListenerUtils

class PurchaseEventPoster(private val notifier: PurchaseNotifier,
                          private val product: InAppProduct,
                          private val purchase: Purchase) : Runnable {

    override fun run() {
        ListenerUtils.notifyListeners(notifier.purchaseListeners) {
            it.onPurchasesUpdated(PurchaseUpdate.Updated(product, purchase))
        }
    }
}
