package continuation

import app.billing.notify.BillingResultListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Adapts a callback-style ResultListener to a suspended coroutine, resuming it once with either
 * the result or the error.
 */
class ContinuationResumer(val continuation: CancellableContinuation<Any?>) : BillingResultListener<Any?> {
    override fun onSuccess(t: Any?) {
        continuation.resume(t)
    }

    override fun onError(exception: Throwable) {
        continuation.resumeWithException(exception)
    }
}
