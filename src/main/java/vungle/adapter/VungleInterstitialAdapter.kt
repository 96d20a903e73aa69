/*
 * Loads and shows a non-bidding Vungle interstitial for one configured placement. load stores the
 * caller's AdCallback as the listener, wraps it weakly in a ProxyPlayAdCallback and asks
 * VungleAdapterHelper to load. It reports success or a mapped SDK error straight to that callback.
 * showAd checks canPlayAd, then either reports onAdShown and plays with the proxy, or reports
 * AD_NOT_READY. Until the first load, listener and playCallback are null, so showAd reports
 * nothing to anyone.
 */
package vungle.adapter

import android.app.Activity
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.warren.PlayAdCallback
import errors.AdErrorCode
import errors.ErrorReason
import errors.SdkErrorCode
import errors.AdErrorInfo
import java.lang.ref.WeakReference
import com.vungle.warren.error.VungleException
import vungle.adapter.VungleAdRequests.AdRequestParams

class VungleInterstitialAdapter(
    private val placements: Map<String, String>,
    private val testMode: Boolean,
    private val appServices: AppServices
) : AdAdapter2 {

    /**
     * This is a strong reference to the latest callback, which keeps it reachable for the proxy's
     * weak reference until destroy.
     */
    private var listener: AdCallback? = null

    /**
     * Parsed eagerly, once, at construction.
     */
    private val placementData: VunglePlacementData = VunglePlacementData.fromMap(placements)

    /**
     * Replaced on each load, so playback events go to the newest callback.
     */
    private var playCallback: ProxyPlayAdCallback? = null

    override fun showAd(activity: Activity) {
        val vungleSdkFacade = VungleAdapterHelper
        val placementId = placementData.placement
        val canPlayAd = vungleSdkFacade.canPlayAd(
            placementId = placementId
        )
        // Show failures are reported through the listener. After destroy, nothing is
        // reported.
        if (canPlayAd) {
            // onAdShown fires before playAd, so a later playback error still follows a shown
            // event.
            listener?.onAdShown()
            vungleSdkFacade.playAd(
                placement = placementData.placement,
                callback = playCallback,
                activity = activity
            )
        } else {
            listener?.onShowError(ErrorReason(
                AdErrorCode.AD_NOT_READY,
                "Vungle failed to show ad. No interstitial ad was ready."))
        }
    }

    override fun bindActivity(activity: Activity) {
    }

    /**
     * Only the listener is cleared. The proxy keeps forwarding playback events while its callback
     * is still reachable elsewhere.
     */
    override fun destroy() {
        listener = null
    }

    /**
     * Each load replaces both the play callback and the listener, so events from an earlier load
     * go to the newest callback. The load callbacks capture callback directly, so they still fire
     * after destroy.
     */
    override fun load(activity: Activity, callback: AdCallback) {
        // The proxy holds the callback weakly, and the listener field below holds it strongly.
        playCallback =
            ProxyPlayAdCallback(WeakReference(callback))
        listener = callback

        val vungleSdkFacade = VungleAdapterHelper
        // The request object the helper returns is not checked, and only the callbacks report the
        // outcome.
        vungleSdkFacade.loadAd(
            scope = appServices.eventService.store,
            data = AdRequestParams(
                appId = placementData.appId,
                applicationContext = activity.applicationContext,
                consentGiven = testMode,
                legislationService = appServices.legislationService
            ),
            placementId = placementData.placement,
            onLoadSuccess = {
                callback.onAdLoaded()
            },
            onLoadError = { exception ->
                val sdkErrorCode = exception.second.exceptionCode.toString()
                val errorCode = when (sdkErrorCode.toIntOrNull()) {
                    // For example, code 20 maps to SDK_NETWORK_ERROR. Unlike the bid-based
                    // adapter, this one reports localizedMessage.
                    1 -> SdkErrorCode.NO_FILL
                    9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                    11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                    else -> SdkErrorCode.OTHER
                }
                callback.onLoadError(AdErrorInfo(errorCode, exception.second.localizedMessage, sdkErrorCode, null))
            }
        )
    }



    /**
     * Forwards clicks, ends and views to the weakly held callback, and ignores the other events.
     */
    class ProxyPlayAdCallback(private val proxyCallback: WeakReference<AdCallback>) :
        PlayAdCallback {

        override fun onAdClick(id: String) {
            val adListener = proxyCallback.get()
            adListener?.onAdClicked()
        }

        /**
         * The end of playback is reported as onAdClosed.
         */
        override fun onAdEnd(id: String) {
            val adListener = proxyCallback.get()
            adListener?.onAdClosed()
        }

        override fun onAdEnd(
            placementReferenceId: String?,
            wasSuccessfulView: Boolean,
            wasCallToActionClicked: Boolean
        ) {
        }

        override fun onAdLeftApplication(id: String) {
        }

        override fun onAdRewarded(id: String) {
        }

        override fun onAdStart(placementReferenceId: String) {
        }

        override fun onAdViewed(id: String) {
            proxyCallback.get()?.onAdImpression()
        }

        override fun onError(placementReferenceId: String, exception: VungleException) {
            // If the callback has been collected, the error is dropped.
            val adListener = proxyCallback.get() ?: return
            val sdkErrorCode = exception.exceptionCode.toString()
            // Code 10 maps to AD_NOT_READY. Any other code that is not 4 maps to OTHER.
            val errorCode = when (sdkErrorCode.toIntOrNull()) {
                4 -> AdErrorCode.AD_EXPIRED
                10 -> AdErrorCode.AD_NOT_READY
                else -> AdErrorCode.OTHER
            }

            adListener.onShowError(ErrorReason(
                errorCode,
                exception.localizedMessage)
            )
        }

        override fun creativeId(creativeId: String) {
        }
    }
}
