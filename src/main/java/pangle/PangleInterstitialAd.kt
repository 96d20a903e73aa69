/*
 * Adapts a Pangle interstitial to the AdAdapter2 contract. load wraps the caller's AdCallback in a
 * weakly held InteractionListener, launches the load coroutine on the event service's scope, and
 * stores the loaded ad. showAd later attaches that listener and shows the stored ad. destroy
 * clears both references, so a later showAd reports nothing.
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
import kotlinx.coroutines.launch

internal class PangleInterstitialAd(
    placements: Map<String, String>,
    private val childDirected: Boolean,
    private val appServices: AppServices,
) : AdAdapter2 {
    /**
     * Forwards Pangle interaction events to the callback. Once the callback has been garbage
     * collected, get() returns null and the events are dropped.
     */
    internal class InteractionListener(val callbackRef: WeakReference<AdCallback>) :
        PAGInterstitialAdInteractionListener {
        override fun onAdDismissed() {
            callbackRef.get()?.onAdClosed()
        }

        override fun onAdShowed() {
            callbackRef.get()?.onAdImpression()
        }

        override fun onAdClicked() {
            callbackRef.get()?.onAdClicked()
        }
    }

    private val placementConfig = PanglePlacementData.parse(placements)
    private val noAdError by lazy {
        ErrorReason(
            AdErrorCode.AD_INCOMPLETE,
            "Pangle failed to show ad. No interstitial ad was ready.",
        )
    }
    private var interstitialAd: PAGInterstitialAd? = null
    private var adListener: InteractionListener? = null

    override fun showAd(activity: Activity) {
        interstitialAd?.apply {
            setAdInteractionListener(adListener)
            // onAdShown is reported before show() is called. onAdImpression arrives later through
            // the listener's onAdShowed.
            adListener?.callbackRef?.get()?.onAdShown()
            show(activity)
        } ?: run {
            // Reached when no load has succeeded yet or after destroy. The lazy error is only
            // built the first time this path runs.
            adListener?.callbackRef?.get()?.onShowError(noAdError)
        }
    }

    override fun bindActivity(activity: Activity) {
    }

    override fun destroy() {
        interstitialAd = null
        adListener = null
    }

    override fun load(
        activity: Activity,
        callback: AdCallback,
    ) {
        // Each load replaces the previous listener, so interaction events go to the most recent
        // callback.
        adListener = InteractionListener(WeakReference(callback))
        appServices.eventService.store.launch {
            loadInterstitialAd(
                config =
                    InitState.Ready(
                        appId = placementConfig.appId,
                        placementId = placementConfig.placementId,
                        applicationContext = activity.applicationContext,
                        childDirected = childDirected,
                        legislationService = appServices.legislationService,
                    ),
                onLoadSuccess = {
                    interstitialAd = it
                    callback.onAdLoaded()
                },
                onLoadError = {
                    val error = it.first.toSdkError(it.second)
                    callback.onLoadError(error)
                },
            )
        }
    }
}
