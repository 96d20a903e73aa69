/*
 * Loads and plays a Vungle rewarded ad for one placement and turns SDK results into AdCallback
 * events. load stores the callback, builds the play callback, and translates load failures into
 * SdkErrorCode values. showAd must follow load: it checks readiness, reports shown, and then
 * starts play. After that, SDK play events reach the callback only while a weak reference to it
 * survives.
 */
package vungle.adapter

import android.app.Activity
import ads.marker.LoggerProvider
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

/**
 * placements is used only to build placementData and is not kept as a field.
 */
internal class RewardedAdapter(
    placements: Map<String, String>,
    private val testMode: Boolean,
    private val appServices: AppServices
) : AdAdapter2 {

    private val placementData = VunglePlacementData.fromMap(placements)
    /**
     * Set by load and cleared by destroy; while it is null, showAd gives no shown or error event.
     */
    private var callback: AdCallback? = null
    /**
     * Replaced on each load, so play events go to the callback from the most recent load.
     */
    private var playCallback: VunglePlayCallback? = null

    override fun load(activity: Activity, callback: AdCallback) {
        playCallback = VunglePlayCallback(WeakReference(callback))
        this.callback = callback

        // The lambdas capture the callback parameter, so destroy does not stop load results from
        // arriving.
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
                    // The code is matched via toString().toIntOrNull(); for example "20" parses to
                    // 20 and gives SDK_NETWORK_ERROR, and a non-numeric string falls to OTHER.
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
        LoggerProvider.getLogger()
    }

    override fun showAd(activity: Activity) {
        LoggerProvider.getLogger()

        if (VungleAdapterHelper.canPlayAd(placementData.placement)) {
            // onAdShown is sent before playAd runs, so it is sent even if play later fails through
            // onError.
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
                    "Vungle failed to show ad. No rewarded ad was ready."
                )
            )
        }
        LoggerProvider.getLogger()
    }

    override fun destroy() {
        // Clears only the strong reference; playCallback still holds a weak one for any play under
        // way.
        callback = null
    }

    override fun bindActivity(activity: Activity) {
        // no-op
    }

    /**
     * Relays play events to a weakly held callback; once that callback is collected, every event
     * is dropped.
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
         * Unlike the interstitial adapter, ending reports only the close; the reward comes solely
         * from onAdRewarded.
         */
        override fun onAdEnd(id: String) {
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
            // Code 10 gives AD_NOT_READY and code 4 gives AD_EXPIRED; all others, including
            // non-numeric codes, give OTHER.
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
