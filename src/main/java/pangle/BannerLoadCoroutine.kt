/*
 * Loads one Pangle banner ad of the given size. It first suspends until PangleProxy has
 * initialized the SDK. It then passes either the loaded ad or the SDK's error code and message to
 * the caller's callbacks.
 */
package pangle

import app.ads.init.InitState
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize

internal suspend fun loadBannerAd(
    config: InitState.Ready,
    bannerSize: PAGBannerSize,
    onLoadSuccess: (PAGBannerAd) -> Unit,
    onLoadError: (Pair<Int, String>) -> Unit,
) {
    // Suspends here, so the banner request is only built after initialization has resumed.
    PangleProxy.initialize(config)
    val request = PAGBannerRequest(bannerSize)
    PAGBannerAd.loadAd(
        config.placementId,
        request,
        object : PAGBannerAdLoadListener {
            override fun onAdLoaded(bannerAd: PAGBannerAd) {
                onLoadSuccess(bannerAd)
            }

            override fun onError(
                loadError: Int,
                message: String,
            ) {
                // The first value in the Pair is the Pangle error code and the second is its
                // message.
                onLoadError(Pair(loadError, message))
            }
        },
    )
}
