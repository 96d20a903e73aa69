/*
 * Loads and shows a Vungle ad for one placement and turns SDK results into AdCallback events. load
 * must run first: it stores the caller's callback, builds the VunglePlayCallback that showAd later
 * hands to the SDK, and maps load failures to SdkErrorCode values. showAd checks readiness,
 * reports shown, then plays, and play events reach the callback through a weak reference.
 */
package vungle.adapter

import android.app.Activity
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.warren.PlayAdCallback
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import com.vungle.warren.error.VungleException
import java.lang.ref.WeakReference
import vungle.adapter.VungleAdRequests.AdRequestParams

internal class InterstitialAdapter(
    private val placements: Map<String, String>,
    private val testMode: Boolean,
    private val appServices: AppServices
) : AdAdapter2 {

    /**
     * Strong reference read by showAd; null until load runs and again after destroy, so showAd
     * then reports nothing.
     */
    private var callback: AdCallback? = null
    private val placementData = VunglePlacementData.fromMap(placements)
    /**
     * Rebuilt on every load, so a later load sends play events to the newest callback.
     */
    private var playCallback: VunglePlayCallback? = null

    override fun load(activity: Activity, callback: AdCallback) {
        playCallback = VunglePlayCallback(WeakReference(callback))
        this.callback = callback
        // The success and error lambdas capture the callback parameter, not the field, so load
        // results still arrive after destroy.
        VungleAdapterHelper.loadAd(
            appServices.eventService.store,
            AdRequestParams(
                placementData.appId,
                activity.applicationContext,
                testMode,
                appServices.legislationService
            ),
            placementData.placement,
            onLoadSuccess = {
                callback.onAdLoaded()
            },
            onLoadError = {
                val errorCode = when (it.second.exceptionCode.toString().toIntOrNull()) {
                    // The code is matched through its string form, so a non-numeric value becomes
                    // null and falls to OTHER; for example "9" parses to 9 and gives
                    // SDK_NOT_INITIALIZED.
                    1 -> SdkErrorCode.NO_FILL
                    9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                    11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                    else -> SdkErrorCode.OTHER
                }
                callback.onLoadError(
                    AdErrorInfo(
                        errorCode,
                        it.second.localizedMessage,
                        it.second.exceptionCode.toString(),
                        null
                    )
                )
            }
        )
    }

    override fun showAd(activity: Activity) {
        if (VungleAdapterHelper.canPlayAd(placementData.placement)) {
            // onAdShown fires before playAd is called, so it marks the play request rather than a
            // confirmed display.
            callback?.onAdShown()
            VungleAdapterHelper.playAd(
                placementData.placement,
                callback = playCallback,
                activity = activity
            )
        } else {
            callback?.onShowError(
                ErrorReason(
                    AdErrorCode.AD_NOT_READY,
                    "Vungle failed to show ad. No rewarded interstitial ad was ready."
                )
            )
        }
    }

    override fun destroy() {
        // Only the strong field is cleared; playCallback keeps its weak reference, so events from
        // a play in progress can still arrive while the callback is reachable elsewhere.
        callback = null
    }

    override fun bindActivity(activity: Activity) {
        // no-op
    }

    /**
     * Forwards SDK play events to a weakly held callback; once that callback is collected, every
     * event is dropped silently.
     */
    internal class VunglePlayCallback(private val proxyCallback: WeakReference<AdCallback?>) :
        PlayAdCallback {
        override fun onAdViewed(id: String) {
            proxyCallback.get()?.onAdImpression()
        }

        override fun onAdStart(placementReferenceId: String) {
            // not used
        }

        override fun onAdEnd(placementReferenceId: String, completed: Boolean, clicked: Boolean) {
            // not used
        }

        /**
         * Reports a reward and then a close, in that order, when the ad ends; onAdRewarded below
         * can report a reward as well.
         */
        override fun onAdEnd(id: String) {
            proxyCallback.get()?.onAdRewarded()
            proxyCallback.get()?.onAdClosed()
        }

        override fun onAdClick(id: String) {
            proxyCallback.get()?.onAdClicked()
        }

        override fun onAdRewarded(id: String) {
            proxyCallback.get()?.onAdRewarded()
        }

        override fun onAdLeftApplication(id: String) {
            // not used
        }

        override fun creativeId(creativeId: String) {
            // not used
        }

        override fun onError(placementReferenceId: String, exception: VungleException) {
            // Maps code 10 to AD_NOT_READY and code 4 to AD_EXPIRED; any other or non-numeric code
            // gives OTHER.
            proxyCallback.get()?.onShowError(
                ErrorReason(
                    when (
                        exception.exceptionCode.toString().toIntOrNull()
                    ) {
                        10 -> AdErrorCode.AD_NOT_READY
                        4 -> AdErrorCode.AD_EXPIRED
                        else -> AdErrorCode.OTHER
                    },
                    exception.localizedMessage
                )
            )
        }
    }
}
