/*
 * Adapts a Pangle interstitial ad to the AdAdapter2 contract. load builds an init state from the
 * placement data parsed at construction. It also creates a listener that forwards SDK events to a
 * weakly held callback, then starts the SDK load on the event service's coroutine scope. A
 * successful load stores the ad. showAd then attaches the listener, reports the show and displays
 * the ad, or it reports noAdError when no ad is stored. destroy drops both references, so a later
 * showAd finds neither the ad nor the listener and reports nothing.
 */
package pangle

import android.app.Activity
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import app.ads.init.InitState
import app.ads.init.PanglePlacementData
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import errors.AdErrorCode
import errors.ErrorReason
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PangleInterstitialAd2(
    placements: Map<String, String>,
    val isRestricted: Boolean,
    val appServices: AppServices
) : AdAdapter2 {

    override fun showAd(activity: Activity?) {
        interstitialAd?.run {
            setAdInteractionListener(adListener)
            // onAdShown fires before the SDK show call, so it reports the attempt. onAdImpression
            // arrives later through the listener once the SDK confirms the display.
            adListener?.callbackRef?.get()?.onAdShown()
            show(activity)
        } ?: adListener?.callbackRef?.get()
            ?.onShowError(noAdError)
    }

    override fun destroy() {
        interstitialAd = null
        adListener = null
    }

    override fun load(activity: Activity, callback: AdCallback) {
        // The listener is replaced on every load. Because the callback is held weakly, events are
        // silently dropped once it is collected.
        adListener = PangleInterstitialListener(WeakReference(callback))
        val scope: CoroutineScope = appServices.eventService.store
        val data =
            InitState.Ready(
                placements.appId,
                placements.placementId,
                activity.applicationContext,
                isRestricted,
                appServices.legislationService
            )

        scope.launch {
            loadInterstitialAd(
                data,
                { ad: PAGInterstitialAd ->
                    interstitialAd = ad
                    callback.onAdLoaded()
                },
                // load errors arrive as (code, message)
                { (code, message) -> callback.onLoadError(code.toSdkError(message)) })
        }
    }

    override fun bindActivity(activity: Activity?) {}

    class PangleInterstitialListener(val callbackRef: WeakReference<AdCallback>) :
        PAGInterstitialAdInteractionListener {
        override fun onAdClicked() {
            callbackRef.get()?.onAdClicked()
        }

        override fun onAdDismissed() {
            // On dismissal the callback hears about a reward first and then the close, in that
            // order.
            callbackRef.get()?.onAdRewarded()
            callbackRef.get()?.onAdClosed()
        }

        override fun onAdShowed() {
            callbackRef.get()?.onAdImpression()
        }
    }

    var interstitialAd: PAGInterstitialAd? = null
    var adListener: PangleInterstitialListener? = null

    private val placements: PanglePlacementData = PanglePlacementData.parse(placements)

    private val noAdError by lazy {
        ErrorReason(
            AdErrorCode.AD_INCOMPLETE,
            "Pangle failed to show ad. No rewarded-interstitial ad was ready."
        )
    }
}
