/*
 * Wraps the Play Billing client to list owned purchases and to acknowledge or consume them,
 * running each public call on the injected dispatcher. Listing queries in-app products and then
 * subscriptions, logging a timed progress event for each query and throwing on a non-OK response.
 * Acknowledge and consume share one retry policy: they repeat once when the service reports an
 * internal error, return silently when the item is not owned, and throw for any other non-OK code.
 */
package app.billing3

import analytics2.AnalyticsService
import android.os.SystemClock
import app.billing.reportBillingError
import app.gartetec.IapProgressEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Provider

class PurchaseRepositoryImpl(
    private val billingClient: Provider<BillingClient>,
    private val analytics: AnalyticsService,
    private val dispatcher: CoroutineDispatcher,
) : PurchaseRepository {

    /**
     * Matches only when the code is SERVICE_UNAVAILABLE and the debug message also mentions an
     * internal error; lowercasing with Locale.US keeps the text match independent of the device
     * locale.
     */
    private fun isInternalConsumeError(result: BillingResult): Boolean {
        return result.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE &&
            result.debugMessage.lowercase(Locale.US).contains("internal error")
    }

    private suspend fun queryPurchases(productType: String): List<Purchase> {
        // The start time comes from the monotonic clock, so the logged duration covers the whole
        // query, including the failure path.
        val started = SystemClock.elapsedRealtime()

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()

        val result = billingClient.get().queryPurchasesAsync(params)

        // A failed query reports the billing error, logs a failed progress event carrying the
        // message, then throws, so callers never receive a partial list.
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val message = "Querying purchases failed (code: '${result.billingResult.responseCode}', message: '${result.billingResult.debugMessage}')"
            analytics.reportBillingError("queryPurchases", result.billingResult)

            analytics.logEventIfActive(
                IapProgressEvent(
                    duration = SystemClock.elapsedRealtime() - started,
                    productType = productType,
                    success = false,
                    detail = message,
                )
            )
            throw Exception("$message (debugMessage: ${result.billingResult.debugMessage})")
        }

        analytics.logEventIfActive(
            IapProgressEvent(
                duration = SystemClock.elapsedRealtime() - started,
                productType = productType,
                success = true,
                detail = null
            )
        )
        return result.purchasesList
    }

    /**
     * The two queries run one after the other, so if the in-app query throws, subscriptions are
     * never queried. The combined list holds in-app purchases first, then subscriptions.
     */
    override suspend fun getPurchases(): List<Purchase> = withContext(dispatcher) {
        queryPurchases(BillingClient.ProductType.INAPP) +
            queryPurchases(BillingClient.ProductType.SUBS)
    }


    override suspend fun acknowledgePurchase(productToken: String) = withContext(dispatcher) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(productToken).build()

        // Retries once when the service reports an internal error.
        for (attempt in 0..1) {
            // Each attempt fetches the client from the provider again rather than holding one
            // reference across both attempts.
            val result = billingClient.get().acknowledgePurchase(params)

            when {
                // A not-owned result counts as done, returning without an error.
                result.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> return@withContext
                // On the first attempt an internal error skips ahead to the retry; on the second
                // attempt the same result falls through to the next branch and throws.
                isInternalConsumeError(result) && attempt == 0 -> continue
                result.responseCode != BillingClient.BillingResponseCode.OK -> {
                    val debugMessage = result.debugMessage
                    throw Exception(
                        "Acknowledging purchase failed with code: ${result.responseCode} (debugMessage: $debugMessage)"
                    )

                }

                else -> return@withContext
            }
        }
    }

    override suspend fun consumePurchase(productToken: String) = withContext(dispatcher) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(productToken).build()
        // Retries once when the service reports an internal error.
        for (attempt in 0..1) {
            val result = billingClient.get().consumePurchase(params)
            when {
                // Branch order matches acknowledgePurchase: not-owned returns, a first internal
                // error retries, other non-OK codes throw, and OK returns.
                result.billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> return@withContext
                isInternalConsumeError(result.billingResult) && attempt == 0 -> continue
                result.billingResult.responseCode != BillingClient.BillingResponseCode.OK -> {
                    val debugMessage = result.billingResult.debugMessage
                    throw Exception(
                        "Confirming purchase failed with code: ${result.billingResult.responseCode} (debugMessage: $debugMessage)"
                    )
                }

                else -> return@withContext
            }
        }
    }
}
