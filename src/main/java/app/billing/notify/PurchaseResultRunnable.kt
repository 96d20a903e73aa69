package app.billing.notify

import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import event.PurchaseEvent
import util.ListUtil

/**
 * Sends a PurchaseResultEvent to every PurchasesListener when run; newPurchase is passed through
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
        // Runs on the caller's thread, so the notifier's queue or runOrQueue decides when
        // listeners see the result.
        ListUtil.forEachSynchronized(
            notifier.purchaseListeners
        ) { elem: Billing.PurchasesListener ->
            elem.onPurchasesUpdated(
                PurchaseEvent.PurchaseResultEvent(
                    product,
                    purchase,
                    newPurchase
                )
            )
        }
    }
}
