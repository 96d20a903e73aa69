/*
 * Bridges the Pangle SDK init callback to a suspended coroutine. Success resumes it with
 * InitState.Uninitialized, and failure resumes it with InitState.Error carrying the code and
 * message.
 */
package pangle

import app.ads.init.InitState
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class InitCallback(private val continuation: CancellableContinuation<InitState>) :
    PAGSdk.PAGInitCallback {
    override fun success() {
        // Skips the resume once the waiting coroutine is cancelled or already resumed, because a
        // second resume would throw.
        if (continuation.isActive) {
            continuation.resume(InitState.Uninitialized)
        }
    }

    override fun fail(
        errorCode: Int,
        errorMessage: String,
    ) {
        if (continuation.isActive) {
            continuation.resume(
                value =
                    InitState.Error(
                        code = errorCode,
                        message = errorMessage,
                    )
            )
        }
    }
}
