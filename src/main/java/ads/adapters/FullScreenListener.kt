/*
 * Forwards full-screen interstitial events to the owning adapter. Clicks and impressions pass
 * straight through, and dismissal calls dispatchFlag(true). A show failure becomes an OTHER error
 * with the SDK message, and the shown event is ignored.
 */
package ads.adapters

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import errors.AdErrorCode
import errors.ErrorReason

internal class FullScreenListener(val owner: S2SInterstitialAdapter) : FullScreenContentCallback() {
    override fun onAdClicked() {
        owner.onClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        owner.dispatchFlag(true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        owner.onShowFailed(ErrorReason(AdErrorCode.OTHER, adError.message))
    }

    override fun onAdImpression() {
        owner.onImpression()
    }

    override fun onAdShowedFullScreenContent() {
    }
}
