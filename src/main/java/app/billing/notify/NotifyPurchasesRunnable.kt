/*
 * Passes one fixed product list to the notifier's ProductsListeners each time it runs.
 */
package app.billing.notify

import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.PurchasableProduct
import felis.util.forEachSnapshot

class NotifyPurchasesRunnable(
    notifier: PurchaseNotifier,
    val purchases: List<PurchasableProduct>
) : Runnable {

    val notifier: PurchaseNotifier

    init {
        this.notifier = notifier
    }

    override fun run() {
        // The listener list is read when run, not when built, so listeners added after
        // construction still get these products.
        notifier.purchasesListeners.forEachSnapshot { elem: Billing.ProductsListener ->
            elem.onProductsLoaded(purchases)
        }
    }
}
