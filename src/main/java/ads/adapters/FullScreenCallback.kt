/*
 * Forwards full-screen content events from the Google Mobile Ads SDK to the owning adapter,
 * turning clicks, impressions, dismissal and show failures into one call each on owner.
 */
package ads.adapters

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import errors.AdErrorCode
import errors.ErrorReason

internal class FullScreenCallback(private val owner: InterstitialAdapterBase) : FullScreenContentCallback() {
    override fun onAdClicked() {
        owner.onClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        owner.dispatchFlag(true)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // Every show failure maps to AdErrorCode.OTHER, keeping only the SDK message.
        owner.onShowFailed(ErrorReason(AdErrorCode.OTHER, error.message))
    }

    override fun onAdImpression() {
        owner.onImpression()
    }

    override fun onAdShowedFullScreenContent() {
    }

}
