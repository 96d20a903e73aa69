package app.billing.notify

import android.os.Handler
import com.ixtenix.felis.billing.core.BillingCore
import app.billing.result.PurchaseFailReason

/**
 * Runs on a Handler and reports a Timeout failure to billing only if its product is still the
 * notifier's pending purchase when it fires.
 */
class TimeoutRunnable(private val billing: BillingCore,
                      private val purchaseNotifier: PurchaseNotifier,
                      private val productId: String) : Runnable {

    override fun run() {
        if (purchaseNotifier.pendingPurchase != productId) {
            return  // there is nothing to do here
        }

        val e = Exception("timeout while waiting for result")
        val reason = PurchaseFailReason.Timeout(e)
        billing.onPurchaseError(reason)
    }

    fun cancelTimeout(handler: Handler, productId: String?) {
        // A null id cancels unconditionally, while a different id leaves this timeout scheduled.
        if (productId != null && this.productId != productId) return

        handler.removeCallbacks(this)
    }
}
