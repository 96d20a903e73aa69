package app.billing.notify

import app.billing.update.PurchaseUpdate
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import felis.util.ListenerUtils

/**
 * Posted as a Runnable to deliver a Purchased update to all listeners.
 */
class ProductPurchaseRunnable(private val notifier: PurchaseNotifier,
                              private val product: InAppProduct,
                              private val purchase: Purchase) : Runnable {

    override fun run() {
        ListenerUtils.notifyListeners(notifier.purchaseListeners) {
            it.onPurchasesUpdated(PurchaseUpdate.Purchased(product, purchase))
        }
    }
}
