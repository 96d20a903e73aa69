/*
 * Handles an app resume against the core: after the first resume, and only once billing is ready,
 * it refreshes purchase state by dropping stored products, then schedules a timeout for any
 * pending purchase. Order matters, since both steps read initialResume and it is cleared last.
 */
package app.billing.notify

import app.billing.coroutines.ContinuationResultListener
import app.provider.FelisLog
import com.ixtenix.felis.billing.core.BillingCore
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun onAppResume(core: BillingCore) {
    val logger = FelisLog.getLogger()
    val marker = BillingMarkers.BILLING_MARKER
    val resumePending = core.resumePending.get()
    // Failures in this block are swallowed, so the timeout step still runs; the return below exits
    // the whole function, skipping that step and the initialResume reset.
    runCatching {
        if (core.initialResume || !core.billingReady) {
            // Products and purchases are not refreshed in this state.
        } else {
            val needToInvalidate = suspendCancellableCoroutine<Boolean> { continuation ->
                val listener: BillingResultListener<Boolean> = ContinuationResultListener(continuation)
                try {
                    listener.onSuccess(false)
                } catch (e: Throwable) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
            if (needToInvalidate) {
                core.invalidateProducts()
                // Invalidation ends the resume handling here.
                return
            }
            val products = core.productRepository.getProducts()
            core.purchaseRepository.deleteProducts(products)
        }
    }

    // Handle pending purchase timeout
    if (core.resumePending.get() && core.pendingTimeout == null) {
        val pendingPurchase = core.purchaseNotifier.pendingPurchase
        if (pendingPurchase != null) {
            // Longer timeout on the initial resume.
            val timeoutMillis = if (core.initialResume) (10 * 1000).toLong() else 1000L

            val timeout = TimeoutRunnable(core, core.purchaseNotifier, pendingPurchase)
            core.getHandler().postDelayed(timeout, timeoutMillis)

            // Stored so the null check above stops a later resume from posting a second timeout.
            core.pendingTimeout = timeout
        }
    }
    core.initialResume = false
}
