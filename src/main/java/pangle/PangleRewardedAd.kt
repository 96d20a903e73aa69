/*
 * Adapts a Pangle rewarded ad to the AdAdapter2 contract. load makes a listener that holds the
 * callback weakly. It builds an InitState.Ready from the parsed placements, the restriction flag
 * and the legislation service, then launches the SDK load on the event service's scope. On success
 * the ad is kept and onAdLoaded fires. On failure the (code, message) pair is turned into an SDK
 * error. showAd attaches the listener only at show time and falls back to noAdError when nothing
 * was loaded.
 */
package pangle

import android.app.Activity
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import app.ads.init.InitState
import app.ads.init.PanglePlacementData
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import errors.AdErrorCode
import errors.ErrorReason
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PangleRewardedAd(
    placements: Map<String, String>, val isRestricted: Boolean, val appServices: AppServices
) : AdAdapter2 {
    var rewardedAd: PAGRewardedAd? = null
    var adListener: PangleRewardedListener? = null

    /**
     * Inside methods, placements refers to this parsed property, because the constructor parameter
     * of the same name is only visible to initializers.
     */
    private val placements: PanglePlacementData = PanglePlacementData.parse(placements)

    /**
     * If load never ran, adListener is null, so the missing-ad error has no callback to reach and
     * nothing is reported.
     */
    override fun showAd(activity: Activity?) {
        rewardedAd?.run {
            setAdInteractionListener(adListener)
            adListener?.callbackRef?.get()?.onAdShown()
            show(activity)
        } ?: adListener?.callbackRef?.get()
            ?.onShowError(noAdError)
    }

    override fun destroy() {
        rewardedAd = null
        adListener = null
    }

    override fun load(activity: Activity, callback: AdCallback) {
        adListener = PangleRewardedListener(WeakReference(callback))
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
            loadRewardedAd(
                data,
                { ad: PAGRewardedAd ->
                    rewardedAd = ad
                    callback.onAdLoaded()
                },
                // load errors arrive as (code, message)
                { (code, message) -> callback.onLoadError(code.toSdkError(message)) })
        }
    }

    override fun bindActivity(activity: Activity?) {}

    class PangleRewardedListener(val callbackRef: WeakReference<AdCallback>) :
        PAGRewardedAdInteractionListener {
        override fun onAdClicked() {
            callbackRef.get()?.onAdClicked()
        }

        override fun onAdDismissed() {
            callbackRef.get()?.onAdClosed()
        }

        override fun onAdShowed() {
            callbackRef.get()?.onAdImpression()
        }

        /**
         * The reward is reported from the SDK's earned-reward callback. This is separate from
         * dismissal, which only reports the close.
         */
        override fun onUserEarnedReward(item: PAGRewardItem?) {
            callbackRef.get()?.onAdRewarded()
        }

        override fun onUserEarnedRewardFail(errorCode: Int, message: String?) {}
    }

    /**
     * The error is lazy, so it is only built on the first show attempt that finds no loaded ad.
     */
    private val noAdError by lazy {
        ErrorReason(
            AdErrorCode.AD_INCOMPLETE,
            "Pangle failed to show ad. No rewarded ad was ready."
        )
    }
}
