/*
 * Serves a Vungle medium-rectangle banner through the host's MrecAdProviderProxy. load() wraps the
 * host callback weakly in a MrecPlayAdCallback and starts the load through VungleAdapterHelper,
 * turning load failures into SdkErrorCode values. show() fetches the banner from Banners with that
 * proxy as its listener, so playback events reach the host, and caches the view in adView. load()
 * must run before show() for events to be delivered, and dismiss() or destroy() clear that state.
 */
package vungle.adapter

import android.app.Activity
import android.view.View
import app.ads.api.AdCallback
import app.ads.api.MrecAdProviderProxy
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.warren.AdConfig
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.VungleBanner
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import java.lang.ref.WeakReference
import com.vungle.warren.error.VungleException
import app.ads.AppServices

internal class VungleMrecAdapter(
    placements: Map<String, String>,
    private val childDirected: Boolean,
    private val appServices: AppServices
) : MrecAdProviderProxy {
    private val placementData = VunglePlacementData.fromMap(placements)
    private var adView: VungleBanner? = null
    /**
     * Set by load(). It holds the host callback only weakly, so notifications through it stop once
     * the host drops the callback.
     */
    private var proxy: MrecPlayAdCallback? = null

    override fun dismiss() {
        // Closure is reported before the proxy is dropped. After that, show() and Vungle events
        // have no listener until load() runs again.
        proxy?.callbackRef?.get()?.onAdClosed()
        proxy = null
    }

    override fun destroy() {
        // Both fields are cleared, so the next show() requests a fresh banner from Banners.
        adView?.destroyAdView()
        adView = null
        proxy = null
    }

    override fun load(activity: Activity, callback: AdCallback) {
        val ref = WeakReference(callback)
        proxy = MrecPlayAdCallback(ref)
        VungleAdapterHelper.loadAd(
            appServices.eventService.store,
            VungleAdRequests.AdRequestParams(
                placementData.appId,
                activity.applicationContext,
                childDirected,
                appServices.legislationService
            ),
            placementData.placement,
            onLoadSuccess = { callback.onAdLoaded() },
            onLoadError = { exception ->
                val exceptionCode = exception.second.exceptionCode.toString()
                // Maps the Vungle load error code to an SDK error code
                val errorCode = when (exceptionCode.toIntOrNull()) {
                    // A code that does not parse as an Int falls to OTHER. For example, 20 gives
                    // SDK_NETWORK_ERROR and 5 gives OTHER, while the raw string still goes into
                    // AdErrorInfo.
                    1 -> SdkErrorCode.NO_FILL

                    9 -> SdkErrorCode.SDK_NOT_INITIALIZED

                    11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR

                    else -> SdkErrorCode.OTHER
                }
                callback.onLoadError(
                    AdErrorInfo(
                        errorCode,
                        exception.second.localizedMessage,
                        exceptionCode,
                        null
                    )
                )
            }
        )
    }

    /**
     * Elvis binds loosest, so an adView that is already cached is returned as is, with no
     * onAdShown. Both also blocks act only on a freshly fetched banner.
     */
    override fun show(): View? = adView ?: Banners.getBanner(
        placementData.placement,
        BannerAdConfig(AdConfig.AdSize.VUNGLE_MREC).apply { setMuted(true) },
        proxy
    )
        .also {
            adView = it
            // adView was just set to the fetched value, so this is non-null only when getBanner
            // returned null. That case reports AD_NOT_READY and show() returns null.
            val ad = proxy?.callbackRef?.get().takeIf { adView == null }
            ad?.onShowError(
                ErrorReason(
                    AdErrorCode.AD_NOT_READY,
                    "Vungle failed to show ad. No mrec ad was ready."
                )
            )
        }
        ?.also {
            // This runs only for a non-null banner, so each fetch reports either onAdShown or
            // onShowError, never both.
            proxy?.callbackRef?.get()?.onAdShown()
        }

    override fun bindActivity(activity: Activity) {}

    /**
     * Impressions, clicks and the one-argument onAdEnd are forwarded to the host. The other
     * playback events are ignored.
     */
    private class MrecPlayAdCallback(internal val callbackRef: WeakReference<AdCallback>) :
        PlayAdCallback {
        override fun onAdViewed(id: String) {
            callbackRef.get()?.onAdImpression()
        }

        override fun onAdLeftApplication(id: String) {}

        override fun onAdStart(placementReferenceId: String) {}

        override fun onAdRewarded(id: String) {}

        override fun onAdClick(id: String) {
            callbackRef.get()?.onAdClicked()
        }

        override fun onAdEnd(id: String, completed: Boolean, isCTAClicked: Boolean) {}

        override fun creativeId(creativeId: String) {}

        override fun onAdEnd(id: String) {
            callbackRef.get()?.onAdClosed()
        }

        override fun onError(placementReferenceId: String, exception: VungleException) {
            // Error codes in the ignored list are not reported
            val event = callbackRef.get()?.takeIf {
                // Codes in the ignored list send no report. Otherwise 4 becomes AD_EXPIRED, 10
                // becomes AD_NOT_READY, and anything else becomes OTHER.
                exception.exceptionCode !in VungleAdapterHelper.ignoredErrorCodes
            }
            event?.onShowError(
                ErrorReason(
                    when (exception.exceptionCode.toString().toIntOrNull()) {
                        4 -> AdErrorCode.AD_EXPIRED

                        10 -> AdErrorCode.AD_NOT_READY

                        else -> AdErrorCode.OTHER
                    },
                    exception.localizedMessage
                )
            )
        }
    }
}
