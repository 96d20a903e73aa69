package ads.adapters

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.my.tracker.obfuscated.z0_2
import errors.AdErrorCode
import errors.ErrorReason

internal class FullScreenListener(val owner: S2SInterstitialAdapter) : FullScreenContentCallback() {
    override fun onAdClicked() {
        owner.notifyAdLoaded()
    }

    override fun onAdDismissedFullScreenContent() {
        // Dismissal always passes force = true.
        owner.dispatchFlag(force = true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Show failures are reported as AdErrorCode.OTHER, carrying the SDK's own message.
        owner.dispatcher.dispatch(z0_2(owner, ErrorReason(AdErrorCode.OTHER, adError.message), 6))
    }

    override fun onAdImpression() {
        owner.notifyLoadFailed()
    }

    override fun onAdShowedFullScreenContent() {
        owner.notifyLoadFailed()
    }
}
