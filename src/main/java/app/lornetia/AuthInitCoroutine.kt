/*
 * Runs sign-in on the activity's lifecycle scope and settles the caller's continuation. It resumes
 * normally on success or when retries are off, and fails the continuation for errors that are not
 * authentication errors. For an authentication error it starts a sign-in with that error code, and
 * the sign-in's callback reruns this function with the same continuation.
 */
package app.lornetia

import androidx.lifecycle.lifecycleScope
import auth.error.AuthMode
import auth.error.AuthenticationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Initializes authentication and resumes [continuation] when done; on an authentication
 * error with [retryEnabled] a retry dialog is shown that starts the initialization again.
 */
internal fun LorneTiaController.ensureInitializeSuccessInternal(
    retryEnabled: Boolean,
    continuation: CancellableContinuation<Unit>
) {
    activity.lifecycleScope.launch {
        val result = kotlin.runCatching {
            authentication.awaitSignIn(activity)
        }
        if (result.isSuccess) {
            LorneTiaLog.logBreadcrumb("Initialize authentication success")
            // The isActive check skips a continuation that was already cancelled or resumed.
            continuation.takeIf { it.isActive }?.resume(Unit)
        }
        // A success has no exception, so the coroutine ends here after resuming.
        val exception = result.exceptionOrNull() ?: return@launch
        if (!retryEnabled) {
            // With retries off, a failure still resumes normally rather than throwing, so the
            // caller just carries on.
            continuation.takeIf { it.isActive }?.resume(Unit)
        } else if (exception is AuthenticationException) {
            LorneTiaLog.logBreadcrumb("Initialize authentication fail, reason: $exception  display retry dialog")
            val authMode = AuthMode.INIT
            authentication.signIn(activity, authMode, exception.errorCode) {
                // The recursive call reuses the original continuation, so every retry round
                // settles the same waiting caller.
                ensureInitializeSuccessInternal(retryEnabled, continuation)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
