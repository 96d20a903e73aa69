/*
 * Shows a Vungle medium-rectangle banner in place of a native ad layout through the host's
 * NativeAdProviderProxy. load() keeps the host callback strongly and also weakly inside a
 * NativePlayAdCallback, then starts the Vungle load. showNative() changes the visibility of the
 * parent rows of the icon, title, CTA and description views. It then fetches the banner with that
 * proxy and wraps it in a new RelativeLayout appended to the holder's container. load() and
 * showNative() both throw if LoggerProvider has no logger.
 */
package vungle.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.api.AdCallback
import app.ads.api.NativeAdProviderProxy
import app.ads.api.NativeViewHolder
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
import java.util.Objects
import ads.marker.LoggerProvider
import com.vungle.warren.error.VungleException
import app.ads.AppServices

internal class VungleNativeAdapter(
    placements: Map<String, String>,
    private val childDirected: Boolean,
    private val appServices: AppServices
) : NativeAdProviderProxy {
    private val placementData = VunglePlacementData.fromMap(placements)
    private var adView: VungleBanner? = null
    private var nativeContainer: RelativeLayout? = null
    /**
     * This strong reference is kept alongside the weak one in the proxy, so hide() and show can
     * still notify the host until destroy() is called.
     */
    private var callback: AdCallback? = null
    /**
     * load() must set this before showNative(), because it is the listener handed to
     * Banners.getBanner.
     */
    private var proxy: NativePlayAdCallback? = null

    override fun hide() {
        // The banner is released before onAdClosed, and adView is nulled so a later hide() does
        // not release it twice.
        adView?.destroyAdView()
        adView = null
        callback?.onAdClosed()
    }

    override fun destroy() {
        // Only the strong reference is dropped. adView, nativeContainer and the proxy stay as they
        // are, so the banner is released by hide().
        callback = null
    }

    override fun load(activity: Activity, callback: AdCallback) {
        val ref = WeakReference(callback)
        // Each load creates a new proxy that replaces the earlier one, so a banner fetched
        // afterwards reports only to the latest callback.
        proxy = NativePlayAdCallback(ref)
        this.callback = callback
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
                    // The mapping matches the MREC adapter. A non-numeric code gives OTHER, 11 or
                    // 20 give SDK_NETWORK_ERROR, and the raw string goes into AdErrorInfo.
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
        // Requires a logger to be available
        Objects.requireNonNull(LoggerProvider.getLogger())
    }

    @SuppressLint("WrongConstant")
    override fun showNative(
        activity: Activity,
        nativeAdPlaceholderViews: NativeViewHolder
    ) {
        // This check runs before any view is touched, so a missing logger throws
        // NullPointerException and leaves the layout unchanged.
        Objects.requireNonNull(LoggerProvider.getLogger())
        // These casts throw ClassCastException if the holder supplies views of other types, for
        // example a container that is not a LinearLayout.
        val container = nativeAdPlaceholderViews.adsContainer as LinearLayout
        val icon = nativeAdPlaceholderViews.iconView as ImageView
        val title = nativeAdPlaceholderViews.titleView as TextView

        val ctaButton = nativeAdPlaceholderViews.ctaButton as Button
        val description = nativeAdPlaceholderViews.descriptionView as TextView
        (icon.parent as View).visibility = 8
        (title.parent as View).visibility = 8
        (ctaButton.parent as View).visibility = 8
        (description.parent as View).visibility = 8
        // This may be null, which the run branch below reports as AD_NOT_READY.
        adView = Banners.getBanner(
            placementData.placement,
            BannerAdConfig(AdConfig.AdSize.VUNGLE_MREC).apply { setMuted(true) },
            proxy
        )
        // onAdShown is sent before the wrapper is attached to the holder's container.
        adView?.let {
            nativeContainer = RelativeLayout(activity)
            nativeContainer?.addView(adView)
            callback?.onAdShown()
            container.addView(nativeContainer)
            Objects.requireNonNull(LoggerProvider.getLogger())
        } ?: run {
            // The strong callback is used here, so the error reaches the host even if the weak
            // reference has cleared. The placeholder rows keep their changed visibility.
            callback?.onShowError(
                ErrorReason(
                    AdErrorCode.AD_NOT_READY,
                    "Vungle failed to show ad. No native ad was ready."
                )
            )
            Objects.requireNonNull(LoggerProvider.getLogger())
        }
    }

    override fun bindActivity(activity: Activity) {}

    /**
     * Impressions, clicks and the one-argument onAdEnd are relayed through the weak reference.
     * Other playback events are dropped.
     */
    private class NativePlayAdCallback(internal val callbackRef: WeakReference<AdCallback>) :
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
            // Unlike the MREC proxy, no ignore list is checked, so every error reaches a live
            // callback. 4 maps to AD_EXPIRED, 10 to AD_NOT_READY, and anything else, including a
            // non-numeric code, to OTHER.
            callbackRef.get()?.onShowError(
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
