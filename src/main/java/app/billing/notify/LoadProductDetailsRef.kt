package app.billing.notify

import com.ixtenix.felis.billing.core.BillingCore
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/**
 * A function object that forwards product ids and the listener to BillingCore.loadProductDetails,
 * unchanged.
 */
class LoadProductDetailsRef(private val core: BillingCore) : (List<String>, BillingResultListener<List<InAppProductDetails>>) -> Unit {
     override fun invoke(p1: List<String>, p2: BillingResultListener<List<InAppProductDetails>>) {
         core.loadProductDetails(p1, p2)
     }
}
