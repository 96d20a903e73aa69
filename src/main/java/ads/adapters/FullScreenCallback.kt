package ads.adapters

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.my.tracker.obfuscated.z0_2
import errors.AdErrorCode
import errors.ErrorReason

/**
 * Forwards full screen events from the ad SDK to the owning adapter.
 */
internal class FullScreenCallback(private val owner: InterstitialAdapterBase) : FullScreenContentCallback() {
    override fun onAdClicked() {
        owner.notifyAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        // Dismissal is reported with the flag set to true.
        owner.dispatchFlag(true)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // Show failures are reported on the main thread as OTHER with the SDK message.
        owner.taskExecutorService.runOnMainThread(
            z0_2(
                owner,
                ErrorReason(AdErrorCode.OTHER, error.message),
                6
            )
        )
    }

    /**
     * Both impression and show notify shown, so the owner may receive it twice for one display.
     */
    override fun onAdImpression() {
        owner.notifyAdShown()
    }

    override fun onAdShowedFullScreenContent() {
        owner.notifyAdShown()
    }

}
