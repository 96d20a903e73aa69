/*
 * Loads and shows a Vungle banner for the host ad framework. load wraps the caller's AdCallback in
 * a weak reference inside a CallbackProxy, stores that proxy, asks VungleAdapterHelper to load,
 * and maps load failures to SdkErrorCode values. show depends on that stored proxy, both to hand
 * it to the banner view and to report shown or failed. If load was never called, show still runs
 * but reports nothing. The proxy turns Vungle playback events into AdCallback calls and maps play
 * errors to AdErrorCode values.
 */
package vungle.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import ad.type.AdSize2
import app.ads.AppServices
import app.ads.api.AdCallback
import app.ads.api.AdProvider2
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.warren.AdConfig
import com.vungle.warren.PlayAdCallback
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import com.vungle.warren.error.VungleException
import java.lang.ref.WeakReference

internal class BannerAdapter(placements: Map<String, String?>, val testMode: Boolean, val appServices: AppServices): AdProvider2 {

    /**
     * Converted once at construction; load reads appId from it and show reads placement.
     */
    private val placements = VunglePlacementData.fromMap(placements)

    override fun bindActivity(activity: Activity) {
    }

    override fun createAdView(context: Context): AdSize2 {
        // The size is fixed at NORMAL whatever the context, while load and show ask Vungle for
        // AdConfig.AdSize.BANNER.
        return AdSize2.NORMAL
    }

    override fun load(activity: Activity, callback: AdCallback) {

        // The proxy holds the callback only weakly, so once the caller's callback is collected,
        // proxy events and show reports are dropped; the load lambdas below capture callback
        // directly instead.
        val weakRef = WeakReference(callback)
        // Each load replaces the proxy, so show reports to the callback of the most recent load.
        callbackProxy = CallbackProxy(weakRef)

        VungleAdapterHelper.loadBanner(
            appServices.eventService.store,
            VungleAdRequests.AdRequestParams(
                appId = placements.appId,
                applicationContext = activity.applicationContext,
                consentGiven = testMode,
                legislationService = appServices.legislationService
            ),
            placements,
            size = AdConfig.AdSize.BANNER,
            onLoadSuccess = {
                callback.onAdLoaded()
            },
            onLoadError = {(_, s2) ->
                val exception = (s2 as VungleException)
                val sdkErrorCode = exception.exceptionCode.toString()
                // Vungle load error codes mapped to the load error types
                val errorCode = when (sdkErrorCode.toIntOrNull()) {
                    // The exception code goes through toString and toIntOrNull, so for example
                    // code 20 gives SDK_NETWORK_ERROR and any code other than 1, 9, 11 or 20 gives
                    // OTHER; the same string is kept as the raw SDK code in AdErrorInfo.
                    1 -> SdkErrorCode.NO_FILL
                    9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                    11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                    else -> SdkErrorCode.OTHER
                }
                val errorInfo = AdErrorInfo(errorCode, exception.localizedMessage, sdkErrorCode, null)
                callback.onLoadError(errorInfo)
            }
        )
    }

    override fun show(): View? {

        // When Vungle says the placement cannot play, no view is requested and control falls to
        // the show error below.
        if(com.vungle.warren.Banners.canPlayAd(placements.placement, null, AdConfig.AdSize.BANNER)) {
            // The proxy is passed so the banner's playback events reach the same callback.
            val bannerAd = (VungleAdapterHelper.getBannerAd(placements, callback = callbackProxy))

            if(bannerAd != null) {
                // onAdShown is reported only when a view is actually returned.
                callbackProxy?.proxyCallback?.get()?.onAdShown()
                return bannerAd
            }
        }
        // Reached both when canPlayAd is false and when no view came back; both cases give the
        // same reason text.
        callbackProxy?.proxyCallback?.get()?.onShowError(ErrorReason(AdErrorCode.AD_NOT_READY, "Vungle failed to show ad. View was empty."))
        return null
    }

    override fun destroy() {
    }

    /**
     * Null until the first load; with a null proxy, show passes null to getBannerAd and its
     * reports are skipped.
     */
    var callbackProxy: CallbackProxy? = null

    /**
     * Forwards only end, click, view and error events to AdCallback; every forward goes through
     * the weak reference and silently does nothing once it is cleared.
     */
    internal class CallbackProxy(val proxyCallback: WeakReference<AdCallback>): PlayAdCallback {
        override fun onAdEnd(id: String) {
            proxyCallback.get()?.onAdClosed()
        }

        override fun onAdClick(id: String) {
            proxyCallback.get()?.onAdClicked()
        }

        override fun creativeId(creativeId: String) {
        }

        /**
         * Only the one-argument onAdEnd reports the ad as closed.
         */
        override fun onAdEnd(id: String, firstFlag: Boolean, secondFlag: Boolean) {
        }

        override fun onError(placementReferenceId: String, exception: VungleException) {
            proxyCallback.get()?.let {
                // errors with codes in ADAPTER_CODES are not forwarded
                if(!VungleAdapterHelper.ignoredErrorCodes.contains(exception.exceptionCode)) {
                    val sdkErrorCode = exception.exceptionCode.toString()
                    // Code 4 maps to AD_EXPIRED, 10 to AD_NOT_READY and anything else to OTHER;
                    // unlike load errors, no raw code is kept, only the message.
                    val errorCode = when (sdkErrorCode.toIntOrNull()) {
                        4 -> AdErrorCode.AD_EXPIRED
                        10 -> AdErrorCode.AD_NOT_READY
                        else -> AdErrorCode.OTHER
                    }
                    val error = ErrorReason(errorCode, exception.localizedMessage)
                    it.onShowError(error)
                }
            }
        }

        override fun onAdViewed(id: String) {
            // Vungle's viewed event becomes the impression, separate from the onAdShown that show
            // reports itself.
            proxyCallback.get()?.onAdImpression()
        }

        override fun onAdStart(placementReferenceId: String) {
        }

        override fun onAdLeftApplication(id: String) {
        }

        /**
         * Rewards are not forwarded for banners.
         */
        override fun onAdRewarded(id: String) {
        }
    }
}
