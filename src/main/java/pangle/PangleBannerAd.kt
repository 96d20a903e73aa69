/*
 * Loads a 320x50 Pangle banner and returns its view to the caller. load makes a listener that
 * holds the callback through a weak reference, then loads on the event service's coroutine scope.
 * Error codes are mapped with toSdkError, and a successful load stores the banner. show must
 * follow a successful load: it attaches the listener, reports the show and returns the banner
 * view. Otherwise it reports a lazily built not-ready error and returns null. bannerAd and
 * adListener are the state that load and show share.
 */
package pangle

import android.app.Activity
import android.content.Context
import android.view.View
import app.ads.AppServices
import app.ads.api.AdCallback
import app.ads.api.AdProvider2
import app.ads.init.InitState
import app.ads.init.PanglePlacementData
import ad.type.AdSize2
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import errors.AdErrorCode
import errors.ErrorReason
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

internal class PangleBannerAd(
    placements: Map<String, String>,
    private val regulated: Boolean,
    private val appServices: AppServices
): AdProvider2 {

    /**
     * Reads the app and placement IDs from the placement map once, when the object is built.
     */
    private val placementIds = PanglePlacementData.parse(placements)

    /**
     * Set only by a successful load; while it is null, show reports an error.
     */
    private var bannerAd: PAGBannerAd? = null

    /**
     * Replaced on each load, so show drives the callback from the latest load.
     */
    private var adListener: BannerInteractionListener? = null

    /**
     * Forwards banner events only while the callback is still reachable; events that come after it
     * is collected are dropped.
     */
    class BannerInteractionListener(val callback: WeakReference<AdCallback>): PAGBannerAdInteractionListener {
        /**
         * On ad clicked callback
         */
        override fun onAdClicked() {
            callback.get()?.onAdClicked()
        }

        /**
         * On ad closed callback
         */
        override fun onAdDismissed() {
            callback.get()?.onAdClosed()
        }

        /**
         * On ad showing callback
         */
        override fun onAdShowed() {
            callback.get()?.onAdImpression()
        }
    }

    /**
     * Built on the first failed show and reused after that.
     */
    private val failureResult by lazy(BannerNotReadyFactory)

    /**
     * Always returns the normal size; no view is created here.
     */
    override fun createAdView(context: Context): AdSize2 { return AdSize2.NORMAL }

    override fun load(activity: Activity, callback: AdCallback) {
        // The listener holds only this weak reference, so it does not keep the callback reachable
        // on its own.
        val callbackRef = WeakReference(callback)
        adListener = BannerInteractionListener(callbackRef)
        // On failure, the first item is mapped as the error code and the second is used as the
        // message. On success, the banner is stored for show().
        appServices.eventService.store.launch {
            // The lambdas below capture the strong callback, so it stays reachable until loading
            // finishes.
            loadBannerAd(
                config = InitState.Ready(
                    appId = placementIds.appId,
                    placementId = placementIds.placementId,
                    applicationContext = activity.applicationContext,
                    childDirected = regulated,
                    legislationService = appServices.legislationService
                ),
                bannerSize = PAGBannerSize.BANNER_W_320_H_50,
                onLoadError = { m ->
                    callback.onLoadError(m.first.toSdkError(m.second))
                },
                onLoadSuccess = { b ->
                    bannerAd = b
                    callback.onAdLoaded()
                }
            )
        }
    }

    override fun show(): View? {
        val e = bannerAd
        if(e != null) {
            // The listener is attached only here, so click and dismiss events reach the callback
            // only after show.
            e.setAdInteractionListener(adListener)
            // Goes through the weak reference, so nothing is reported if the callback was
            // collected.
            adListener?.callback?.get()?.onAdShown()
            return e.bannerView
        }
        // If load never ran, adListener is null and no error is reported.
        adListener?.callback?.get()?.onShowError(failureResult)
        return null
    }

    /**
     * Does nothing.
     */
    override fun bindActivity(activity: Activity) { }

    /**
     * Leaves bannerAd and adListener as they are.
     */
    override fun destroy() { }

    /**
     * Serves as the lazy initializer for failureResult.
     */
    private object BannerNotReadyFactory: () -> ErrorReason {
        override fun invoke(): ErrorReason {
            return ErrorReason(AdErrorCode.AD_INCOMPLETE, "Pangle failed to show ad. No banner ad was ready.")
        }
    }
}
