/*
 * Contract for verifying a purchase asynchronously, with the outcome delivered to a ResultListener
 * rather than returned.
 */
package billing2

import app.billing.notify.ResultListener
import billing.request.VerificationRequest
import com.ixtenix.felis.billing.api.Purchase

interface VerificationRepository {
    fun verifyPurchase(request: VerificationRequest, listener: ResultListener<Purchase.PurchaseVerificationData>)
}
