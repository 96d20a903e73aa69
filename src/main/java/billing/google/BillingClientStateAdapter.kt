/*
 * Translates Play Billing connection callbacks into BillingServiceListener calls. A disconnect, or
 * a setup result with any code other than OK, becomes onError with a BillingServiceException, and
 * only an OK setup result calls onServiceConnected.
 */
package billing.google

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.ixtenix.felis.billing.core.BillingServiceListener

class BillingClientStateAdapter(private val listener: BillingServiceListener):
    BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        listener.onError(BillingServiceListener.BillingServiceException("Service got disconnected"))
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            listener.onServiceConnected()
        } else {
            // Both the numeric response code and the debug text go into the exception message, so
            // the listener can tell failures apart.
            listener.onError(
                BillingServiceListener.BillingServiceException(
                    "Response code: '${billingResult.responseCode}', debug message: '${billingResult.debugMessage}'"
                )
            )
        }
    }
}
