package app.billing.notify

import app.billing.result.PurchaseEvent
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import felis.util.forEachSnapshot

/**
 * isResultOk is passed into the PurchaseRestored update as given, so listeners see it along with the product
 * and purchase.
 */
class RetryPurchaseRunnable(private val notifier: PurchaseNotifier,
                            private val product: InAppProduct,
                            private val purchase: Purchase,
                            private val isResultOk: Boolean) : Runnable {

    /**
     * Runs on the thread it is posted to and notifies every listener.
     */
    override fun run() {
        notifier.purchaseListeners.forEachSnapshot {
            it.onPurchasesUpdated(PurchaseEvent.PurchaseRestored(product, purchase, isResultOk))
        }
    }
}
