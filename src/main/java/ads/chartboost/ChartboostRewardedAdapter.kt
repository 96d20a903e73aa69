/*
 * Wraps the Chartboost SDK rewarded ad in the app's AdAdapter2 contract, following the same
 * load-then-show flow as the interstitial adapter. load validates the placement, then initialises
 * the SDK and creates the Rewarded in a coroutine on the event service's store. A
 * RewardedCallbackProxy, which holds the adapter weakly, turns SDK events into AdCallback calls.
 * Here the reward is reported from onRewardEarned, and dismissal reports only onAdClosed. showAd
 * depends on load having set the lateinit navidadCallback.
 */
package ads.chartboost

import android.app.Activity
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import ads.marker.LoggerProvider
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class ChartboostRewardedAdapter(
        placementsMap: Map<String, String>,
        private val testMode: Boolean,
        private val appServices: AppServices,
) : AdAdapter2 {

    private lateinit var callback: RewardedCallbackProxy
    /**
     * Set on each load; proxy callbacks look it up when they fire, so they always reach the most
     * recent one.
     */
    private lateinit var navidadCallback: AdCallback
    /**
     * Null until createRewarded has run inside load's coroutine; showAd then reports AD_NOT_READY.
     */
    private var rewarded: Rewarded? = null
    private val placementData: ChartboostPlacementData =
        ChartboostPlacementData.fromMap(placementsMap)
    private val adapterHelper = ChartboostProxy

    override fun showAd(activity: Activity) {
        // Only a cached ad is shown. onAdShown is sent before show() so it comes before any
        // callback that show() triggers.
        if (rewarded?.isCached() == true) {
            navidadCallback.onAdShown()
            rewarded?.show()
        } else {
            navidadCallback.onShowError(ErrorReason(AdErrorCode.AD_NOT_READY, "Chartboost rewarded is not ready or cached."))
        }
    }

    override fun load(activity: Activity, adProviderProxyCallback: AdCallback) {
        navidadCallback = adProviderProxyCallback

        // Fetched before the placement check and captured for the coroutine below.
        val jurisdictionZone = appServices.legislationService.getJurisdiction()

        if (adapterHelper.isPlacementValid(placementData).not()) {
            navidadCallback.onLoadError(AdErrorInfo(SdkErrorCode.SDK_INVALID_REQUEST, "Invalid chartboost request. Placement not valid."))
            // Only the logger is obtained here; nothing is written to it
            LoggerProvider.getLogger()
            return
        }
        // Created only after the placement passed, so an invalid placement leaves callback
        // uninitialised.
        callback = RewardedCallbackProxy(WeakReference(this))

        // Does not wait: load returns before the SDK is ready, and the result comes back through
        // the proxy's onAdLoaded.
        appServices.eventService.store.launch {
            adapterHelper.initSdk(
                    LoadState.Loading(
                            activity.applicationContext,
                            placementData,
                            jurisdictionZone,
                            testMode,
                            navidadCallback))
            // Runs after initSdk returns, in the same coroutine.
            rewarded = adapterHelper.createRewarded(placementData.location, callback)
        }
    }

    override fun bindActivity(activity: Activity) {}

    override fun destroy() {}

    class RewardedCallbackProxy(
            private val adapterRef: WeakReference<ChartboostRewardedAdapter>,
    ) : RewardedCallback {

        override fun onAdClicked(clickEvent: ClickEvent, clickError: ClickError?) {
            adapterRef.get()?.navidadCallback?.onAdClicked()
        }

        /**
         * Only closing is reported here; the reward travels separately through onRewardEarned.
         */
        override fun onAdDismiss(dismissEvent: DismissEvent) {
            adapterRef.get()?.navidadCallback?.onAdClosed()
        }

        override fun onAdLoaded(cacheEvent: CacheEvent, cacheError: CacheError?) {
            // When the adapter has been collected, the else branch runs but its null-safe chain
            // sends nothing.
            if (cacheError != null && adapterRef.get() != null) {
                val errorDescription = cacheError.exception?.message
                // Stays SDK_NETWORK_ERROR for INTERNET_UNAVAILABLE and NETWORK_FAILURE. INTERNAL
                // becomes SDK_INTERNAL_ERROR, NO_AD_FOUND becomes NO_FILL, and any other code
                // becomes OTHER.
                var errorCode = SdkErrorCode.SDK_NETWORK_ERROR
                when (cacheError.code) {
                    CacheError.Code.INTERNAL -> {
                        errorCode = SdkErrorCode.SDK_INTERNAL_ERROR
                    }
                    CacheError.Code.NO_AD_FOUND -> {
                        errorCode = SdkErrorCode.NO_FILL
                    }
                    CacheError.Code.INTERNET_UNAVAILABLE -> {}
                    CacheError.Code.NETWORK_FAILURE -> {}
                    else -> {
                        errorCode = SdkErrorCode.OTHER
                    }
                }
                adapterRef.get()?.navidadCallback?.onLoadError(AdErrorInfo(errorCode, errorDescription, cacheError.code.name, null))
            } else {
                adapterRef.get()?.navidadCallback?.onAdLoaded()
            }
        }

        override fun onAdRequestedToShow(showEvent: ShowEvent) {}

        override fun onAdShown(showEvent: ShowEvent, showError: ShowError?) {
            // A null showError means success, and nothing is reported here because onAdShown
            // was already sent from showAd.
            if (showError != null && adapterRef.get() != null) {
                val errorDescription = showError.exception?.message
                // Only a missing cached ad maps to AD_NOT_READY; every other code to OTHER.
                val errorCode = when (showError.code) {
                    ShowError.Code.NO_CACHED_AD -> AdErrorCode.AD_NOT_READY
                    else -> AdErrorCode.OTHER
                }
                adapterRef.get()?.navidadCallback?.onShowError(ErrorReason(errorCode, errorDescription))
            }
        }

        override fun onImpressionRecorded(impressionEvent: ImpressionEvent) {
            adapterRef.get()?.navidadCallback?.onAdImpression()
        }

        /**
         * Forwarded without reading the reward details carried by rewardEvent.
         */
        override fun onRewardEarned(rewardEvent: RewardEvent) {
            adapterRef.get()?.navidadCallback?.onAdRewarded()
        }
    }
}
