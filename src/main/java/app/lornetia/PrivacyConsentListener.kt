package app.lornetia

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import consent.ConsentRequestListener

/**
 * Called by the [Compliance] impl when the user
 * has either finalized consent or declined consent.
 */
internal class PrivacyConsentListener(
    private val continuation: CancellableContinuation<Unit>,
    private val controller: LorneTiaController,
) : ConsentRequestListener {

    override fun onConsentGiven() {
        // The isActive check avoids resuming a cancelled or already resumed continuation if the
        // callback fires again.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    /**
     * The continuation is left unresumed here, so the waiting start flow never proceeds past
     * consent.
     */
    override fun onConsentDeclined() {
        // Consent declined, can't play the game, clean
        // up and finish the activity.
        controller.compliance.clear()
        // Closes every activity in the task, not just this one.
        controller.activity.finishAffinity()
    }
}
