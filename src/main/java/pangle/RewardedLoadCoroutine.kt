/*
 * Loads one Pangle rewarded ad for the configured placement once PangleProxy has initialized the
 * SDK. It passes the loaded ad to onLoadSuccess, or the error code and message as a Pair to
 * onLoadError.
 */
package pangle

import app.ads.init.InitState
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest

internal suspend fun loadRewardedAd(
    config: InitState.Ready,
    onLoadSuccess: (PAGRewardedAd) -> Unit,
    onLoadError: (Pair<Int, String>) -> Unit,
) {
    // Waits for initialization and applies the privacy flags before any request is built.
    PangleProxy.initialize(config)
    val request = PAGRewardedRequest()
    val listener =
        object : PAGRewardedAdLoadListener {
            override fun onAdLoaded(interstitialAd: PAGRewardedAd) {
                onLoadSuccess(interstitialAd)
            }

            override fun onError(errorCode: Int, message: String) {
                onLoadError(Pair(errorCode, message))
            }
        }

    PAGRewardedAd.loadAd(config.placementId, request, listener)
}
