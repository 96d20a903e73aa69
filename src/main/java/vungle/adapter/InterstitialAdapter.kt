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
import vungle.adapter.VungleInitializer.AdRequestParams

/**
 * Same load and show flow as the rewarded adapter, but the end event also reports a reward.
 */
internal class InterstitialAdapter(
    private val placements: Map<String, String>,
    private val testMode: Boolean,
    private val appServices: AppServices
) : AdAdapter2 {

    private var callback: AdCallback? = null
    private val placementData = VunglePlacementData.fromMap(placements)
    private var playCallback: VunglePlayCallback? = null

    /**
     * The play callback is replaced on every load so playback events reach the latest callback.
     */
    override fun loadAd(activity: Activity, callback: AdCallback) {
        playCallback = VunglePlayCallback(WeakReference(callback))
        this.callback = callback
        VungleProxy.loadAd(
            appServices.eventService.scope,
            AdRequestParams(
                placementData.appId,
                activity.applicationContext,
                testMode,
                appServices.legislationService
            ),
            placementData.placement,
            onLoaded = {
                callback.onAdLoaded()
            },
            onFailed = {
                val errorCode = when (it.second.sdkErrorCode.toString().toIntOrNull()) {
                    1 -> SdkErrorCode.NO_FILL
                    9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                    11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                    else -> SdkErrorCode.OTHER
                }
                callback.onAdLoadError(
                    AdErrorInfo(
                        errorCode,
                        it.second.localizedMessage,
                        it.second.sdkErrorCode.toString(),
                        null
                    )
                )
            }
        )
    }

    override fun showAd(activity: Activity) {
        // Checked again at show time since a loaded ad may no longer be playable.
        if (VungleProxy.canPlayAd(placementData.placement)) {
            // Start is reported before playAd, so it is sent even when playback fails afterwards.
            callback?.onAdStart()
            VungleProxy.playAd(
                placementData.placement,
                playCallback = playCallback,
                activity = activity
            )
        } else {
            callback?.onAdShowError(
                ErrorReason(
                    AdErrorCode.AD_NOT_READY,
                    "Vungle failed to show ad. No rewarded interstitial ad was ready."
                )
            )
        }
    }

    /**
     * Only the strong reference is cleared; the weak one in the play callback can still deliver
     * events.
     */
    override fun release() {
        callback = null
    }

    override fun onPause(activity: Activity) {
        // no-op
    }

    internal class VunglePlayCallback(private val proxyCallback: WeakReference<AdCallback?>) :
        PlayAdCallback {
        override fun onAdViewed(id: String) {
            proxyCallback.get()?.onAdViewed()
        }

        override fun onAdStart(placementReferenceId: String) {
            // not used
        }

        override fun onAdEnd(placementReferenceId: String, completed: Boolean, clicked: Boolean) {
            // not used
        }

        /**
         * Reward is reported on every end, before end itself, so the callback sees a reward even
         * when onAdRewarded also fires.
         */
        override fun onAdEnd(id: String) {
            proxyCallback.get()?.onAdRewarded()
            proxyCallback.get()?.onAdEnd()
        }

        override fun onAdClick(id: String) {
            proxyCallback.get()?.onAdClick()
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

        /**
         * Code 10 maps to not ready and 4 to expired; other or unparsable codes become OTHER.
         */
        override fun onError(placementReferenceId: String, exception: VungleException) {
            proxyCallback.get()?.onAdShowError(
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
