/*
 * Loads one Pangle interstitial ad for the configured placement after waiting for
 * PangleProxy.initialize. It forwards the loaded ad to onLoadSuccess, or the SDK error code and
 * message as a Pair to onLoadError.
 */
package pangle

import app.ads.init.InitState
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest

internal suspend fun loadInterstitialAd(
    config: InitState.Ready,
    onLoadSuccess: (PAGInterstitialAd) -> Unit,
    onLoadError: (Pair<Int, String>) -> Unit,
) {
    // Waits for initialization and the privacy-flag update before the load starts, whatever
    // InitState it returns.
    PangleProxy.initialize(config)
    PAGInterstitialAd.loadAd(
        config.placementId,
        PAGInterstitialRequest(),
        object : PAGInterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
                onLoadSuccess(interstitialAd)
            }

            override fun onError(errorCode: Int, message: String) {
                onLoadError(Pair(errorCode, message))
            }
        }
    )
}
