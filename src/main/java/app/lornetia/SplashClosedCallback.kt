/*
 * Resumes the waiting coroutine when the splash ad closes, ignoring the id and shown flag. A
 * continuation that is no longer active is skipped.
 */
package app.lornetia

import app.lornetia.LorneTiaLog.logBreadcrumb
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SplashClosedCallback(private val continuation: CancellableContinuation<Unit>) : (String, Boolean) -> Unit {
    override fun invoke(id: String, shown: Boolean) {
        logBreadcrumb("Splash ad closed")
        continuation.takeIf { it.isActive }?.resume(Unit)
    }

}
