/*
 * Adapts BillingCore.verifyPurchase to a four-argument function value; details, purchase, the
 * optional string and the listener pass through unchanged, and verification data returns via the
 * listener.
 */
package app.billing.notify

import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.BillingCore
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import billing.model.InAppPurchase

class VerifyPurchaseRef(private val core: BillingCore) : (InAppProductDetails, InAppPurchase, String?, ResultListener<Purchase.PurchaseVerificationData>) -> Unit {
     override fun invoke(p1: InAppProductDetails, p2: InAppPurchase, p3: String?, p4: ResultListener<Purchase.PurchaseVerificationData>) {
         core.verifyPurchase(p1, p2, p3, p4)
     }
}
