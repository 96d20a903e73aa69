/*
 * Logs a developer-error analytics event when a billing result reports DEVELOPER_ERROR.
 */
package app.billing

import analytics2.AnalyticsService
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

fun AnalyticsService.reportBillingError(
    trigger: String,
    billingResult: BillingResult,
) {
    // Other response codes, including OK, fall through and log nothing.
    when (billingResult.responseCode) {
        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
            logEventIfActive(
                BillingDeveloperErrorEvent(trigger, billingResult.debugMessage)
            )
        }
    }
}
