/*
 * Receives Play Billing purchase updates and passes them to BillingCore on a coroutine. Failures
 * become purchase errors, and each purchase that arrives clears the pending purchase state and
 * starts the success continuation. scope and billingCore are set from outside and must be assigned
 * before the first callback.
 */
package billing.google

import analytics2.AnalyticsService
import app.billing.reportBillingError
import app.billing.result.PurchaseFailReason
import app.billing2.toPurchase
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ixtenix.felis.billing.core.BillingCore
import com.ixtenix.felis.billing.core.OnPurchaseSuccessContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PurchaseUpdateHandler(
    private val analytics: AnalyticsService
) : PurchasesUpdatedListener {

    /**
     * Reading either lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope
    lateinit var billingCore: BillingCore

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        scope.launch {
            // A null purchase list counts as a failure even when the code is OK; only failures
            // other than user cancellation are also reported to analytics.
            if (billingResult.responseCode != BillingResponseCode.OK || purchases == null) {
                if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                    billingCore.onPurchaseError(PurchaseFailReason.PurchaseCanceled)
                } else {
                    val exception =
                        Exception("purchase failed with responseCode: '${billingResult.responseCode}', debugMessage: '${billingResult.debugMessage}'")
                    billingCore.onPurchaseError(PurchaseFailReason.Failed(exception))
                    analytics.reportBillingError(
                        "purchaseUpdate",
                        billingResult
                    )
                }
            } else {
                for (purchase in purchases) {
                    val app2Purchase = purchase.toPurchase()
                    billingCore.apply {
                        purchaseFlowActive.set(false)
                        // With several purchases, the callback is cancelled on the first pass and
                        // is null after that, so later passes skip the cancel.
                        pendingCallback?.cancelTimeout(mainHandler, app2Purchase.productId)
                        pendingCallback = null
                    }
                    // The continuation runs in billingCore's own scope, not in the handler's
                    // scope.
                    billingCore.scope.launch {
                        OnPurchaseSuccessContinuation(billingCore, app2Purchase)(this)
                    }
                }
            }
        }
    }
}
