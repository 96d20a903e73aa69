/*
 * Wraps the Chartboost SDK interstitial in the app's AdAdapter2 contract. load keeps the caller's
 * AdCallback and checks the placement. It then, in a coroutine on the event service's store,
 * initialises the SDK and creates the Interstitial with an InterstitialCallbackProxy. The proxy
 * reaches the adapter only through a WeakReference and forwards SDK events to whichever AdCallback
 * the adapter holds at that moment, translating SDK error codes into the app's codes. load must
 * run before showAd, because navidadCallback is lateinit and is set only in load.
 */
package ads.chartboost

import android.app.Activity
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class ChartboostInterstitialAdapter2(
        placementsMap: Map<String, String>,
        private val testMode: Boolean,
        private val appServices: AppServices,
) : AdAdapter2 {

    /**
     * Replaced on every load; the proxy reads it at event time, so events from an earlier ad reach
     * the latest callback.
     */
    private lateinit var navidadCallback: AdCallback
    private lateinit var callback: InterstitialCallbackProxy
    /**
     * Stays null until the coroutine in load has run createInterstitial; showAd treats null as not
     * ready.
     */
    private var interstitial: Interstitial? = null
    private val placementData: ChartboostPlacementData =
        ChartboostPlacementData.fromMap(placementsMap)
    private val adapterHelper = ChartboostProxy

    override fun showAd(activity: Activity) {
        // onAdShown is sent only for a cached ad and before show(), so it precedes the SDK's
        // show callbacks.
        if (interstitial?.isCached() == true) {
            navidadCallback.onAdShown()
            interstitial?.show()
        } else {
            navidadCallback.onShowError(ErrorReason(AdErrorCode.AD_NOT_READY, "Chartboost interstitial is not ready or cached."))
        }
    }

    override fun load(activity: Activity, adProviderProxyCallback: AdCallback) {
        navidadCallback = adProviderProxyCallback

        // Read on the calling thread before the coroutine starts, then passed into
        // LoadState.Loading.
        val jurisdictionZone = appServices.legislationService.getJurisdiction()

        // On an invalid placement only onLoadError is sent; no proxy or interstitial is created,
        // so callback stays uninitialised.
        if (adapterHelper.isPlacementValid(placementData).not()) {
            navidadCallback.onLoadError(AdErrorInfo(SdkErrorCode.SDK_INVALID_REQUEST, "Invalid chartboost request. Placement not valid."))
            return
        }
        // The weak reference lets the adapter be collected while the SDK still holds the proxy;
        // later SDK events then find null and are dropped.
        callback = InterstitialCallbackProxy(WeakReference(this))
        // launch returns at once, so load ends before the SDK is set up; the outcome arrives later
        // through onAdLoaded or onLoadError on the proxy.
        appServices.eventService.store.launch {
            adapterHelper.initSdk(
                    LoadState.Loading(
                            activity.applicationContext,
                            placementData,
                            jurisdictionZone,
                            testMode,
                            navidadCallback))
            // Runs only after initSdk has returned within the same coroutine.
            interstitial = adapterHelper.createInterstitial(placementData.location, callback)
        }
    }

    override fun bindActivity(activity: Activity) {}

    override fun destroy() {}

    class InterstitialCallbackProxy(
            private val adapterRef: WeakReference<ChartboostInterstitialAdapter2>,
    ) : InterstitialCallback {

        override fun onAdClicked(clickEvent: ClickEvent, clickError: ClickError?) {
            adapterRef.get()?.navidadCallback?.onAdClicked()
        }

        override fun onAdDismiss(dismissEvent: DismissEvent) {
            adapterRef.get()?.navidadCallback?.onAdRewarded()
            adapterRef.get()?.navidadCallback?.onAdClosed()
        }

        override fun onAdLoaded(cacheEvent: CacheEvent, cacheError: CacheError?) {
            // If the adapter is gone, control falls to the else branch, whose safe-call chain also
            // finds null, so nothing is reported.
            if (cacheError != null && adapterRef.get() != null) {
                val errorDescription = cacheError.exception?.message
                // Default for codes that reach the two empty branches; for example NETWORK_FAILURE
                // stays SDK_NETWORK_ERROR, NO_AD_FOUND becomes NO_FILL, and an unlisted code
                // becomes OTHER, with the raw code name passed alongside.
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

        /**
         * A null showError sends nothing, since showAd has already reported onAdShown before
         * calling show().
         */
        override fun onAdShown(showEvent: ShowEvent, showError: ShowError?) {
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

        /**
         * Impressions are forwarded with no check on the event's contents.
         */
        override fun onImpressionRecorded(impressionEvent: ImpressionEvent) {
            adapterRef.get()?.navidadCallback?.onAdImpression()
        }
    }
}
