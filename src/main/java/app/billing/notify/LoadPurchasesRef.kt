/*
 * Adapts BillingCore.loadPurchases to a function value, passing the purchase list and result
 * listener through unchanged.
 */
package app.billing.notify

import com.ixtenix.felis.billing.core.BillingCore
import billing.model.InAppPurchase

class LoadPurchasesRef(private val core: BillingCore) : (List<InAppPurchase>, ResultListener<List<InAppPurchase>>) -> Unit {
     override fun invoke(p1: List<InAppPurchase>, p2: ResultListener<List<InAppPurchase>>) {
         core.loadPurchases(p1, p2)
     }
}
