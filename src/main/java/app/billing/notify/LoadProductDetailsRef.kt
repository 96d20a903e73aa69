/*
 * Adapts BillingCore.loadProductDetails to a function value; products and listener pass straight
 * through, and details or errors arrive only via the listener.
 */
package app.billing.notify

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.BillingCore
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

class LoadProductDetailsRef(private val core: BillingCore) : (List<InAppProduct>, ResultListener<List<InAppProductDetails>>) -> Unit {
     override fun invoke(p1: List<InAppProduct>, p2: ResultListener<List<InAppProductDetails>>) {
         core.loadProductDetails(p1, p2)
     }
}
