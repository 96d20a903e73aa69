/*
 * Forwards interstitial load results to the owning adapter: a failure becomes a mapped error, and
 * a success wires up the full-screen callback, stores the ad and then signals loaded.
 */
package ads.adapters

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Ad load callback, responsible for routing ad load results to [owner].
 */
internal class AdLoadListener(val owner: S2SInterstitialAdapter) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        owner.onLoadFailed(
            owner.errorMapper.mapError(
                error.code.toString(),
                error.message
            )
        )
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        // The callback is attached before onLoaded, so the ad already reports its show events to
        // the owner once callers may display it.
        ad.fullScreenContentCallback = owner.fullScreenCallback

        owner.interstitialAd = ad
        owner.onLoaded()
    }
}
