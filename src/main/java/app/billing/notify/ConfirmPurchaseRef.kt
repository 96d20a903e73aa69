/*
 * Wraps BillingCore.confirmPurchase as a plain function value, so callers can pass the confirm
 * step around like a lambda.
 */
package app.billing.notify

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.BillingCore
import billing.model.InAppPurchase

class ConfirmPurchaseRef(private val core: BillingCore) : (InAppProduct, InAppPurchase, ResultListener<Unit>) -> Unit {
     override fun invoke(p1: InAppProduct, p2: InAppPurchase, p3: ResultListener<Unit>) {
         core.confirmPurchase(p1, p2, p3)
     }
}
