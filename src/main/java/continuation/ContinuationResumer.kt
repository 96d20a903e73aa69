/*
 * Bridges a callback ResultListener to a suspended coroutine: onSuccess resumes it with the value,
 * and onError resumes it by throwing.
 */
package continuation

import app.billing.notify.ResultListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ContinuationResumer<T>(val continuation: CancellableContinuation<T>) : ResultListener<T> {
    override fun onSuccess(t: T) {
        continuation.resume(t)
    }

    override fun onError(exception: Throwable) {
        continuation.resumeWithException(exception)
    }
}
