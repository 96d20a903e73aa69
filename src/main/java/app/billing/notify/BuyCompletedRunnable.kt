/*
 * Runnable that broadcasts a loaded-details purchase event to every registered purchase listener
 * of the notifier.
 */
package app.billing.notify

import app.billing.mapping.toApiProductDetails
import app.billing.result.PurchaseEvent
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import felis.util.forEachSnapshot
import com.ixtenix.felis.billing.core.database.Purchase as PurchaseEntity

/**
 * Posted when the store reports a paid purchase: listeners get the product with its price and
 * purchase, before the purchase is verified.
 */
class BuyCompletedRunnable(private val notifier: PurchaseNotifier,
                           private val details: InAppProductDetails,
                           private val purchase: PurchaseEntity,
                           private val inAppPurchase: Purchase) : Runnable {

    override fun run() {
        // toApiProductDetails runs inside the loop, so each listener gets its own
        // ProductDetailsLoaded built from the same details, purchase entity and store purchase.
        notifier.purchaseListeners.forEachSnapshot {
            it.onPurchasesUpdated(PurchaseEvent.ProductDetailsLoaded(details.toApiProductDetails(purchase), inAppPurchase))
        }
    }
}
