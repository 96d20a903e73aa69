/*
 * Resumes the waiting coroutine when showing the splash ad fails, ignoring the id. A continuation
 * that is no longer active is skipped.
 */
package app.lornetia

import app.lornetia.LorneTiaLog.logBreadcrumb
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SplashShowFailedCallback(private val continuation: CancellableContinuation<Unit>) : (String) -> Unit {
    override fun invoke(it: String) {
        logBreadcrumb("Splash ad show failed")
        continuation.takeIf { it.isActive }?.resume(Unit)
    }

}
