/*
 * Loads and shows one IronSource demand-only rewarded instance and turns SDK callbacks into calls
 * on the RewardedAdBase methods. In loadAd it initializes the rewarded ad unit through
 * DemandOnlyManager, computes and stores consent, registers a weakly held listener under the
 * instance id, and then starts the load. presentAd checks availability before showing, and cleanup
 * removes the listener so the manager stops routing events to this adapter.
 */
package adapter.supersonic

import android.app.Activity
import app.ads.AppServices
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import app.filter.AdapterFilter
import ads.rewarded.RewardedAdBase
import ads.settings.AdInfoBuilder
import app.adapter.IbaState
import errors.AdErrorCode
import errors.ErrorReason
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData
import java.lang.ref.WeakReference

class SupersonicRewardedAdapter(
    adProviderId: String,
    adNetworkName: String,
    enabled: Boolean,
    priority: Int,
    placements: Map<String, String>,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double
) : RewardedAdBase(adProviderId, adNetworkName, enabled, priority,  filters, appServices, taskExecutorService, adAdapterCallbackDispatcher, fallbackRevenue) {

    /**
     * Holds the adapter weakly because the singleton's map outlives any one adapter. Once the
     * adapter has been collected, every callback does nothing.
     */
    class WeakRewardedListener(val adapter: WeakReference<SupersonicRewardedAdapter>) : ISDemandOnlyRewardedVideoListener {
        /**
         * A successful load calls closeAd, and a failed load passes the mapped error to showAd,
         * using the names the base class defines.
         */
        override fun onRewardedVideoAdLoadSuccess(placementId: String?) {
            adapter.get()?.closeAd()
        }

        /**
         * The SDK error code is converted to a string before mapping. A null error gives the
         * string "null" and the default message.
         */
        override fun onRewardedVideoAdLoadFailed(placementId: String?, error: IronSourceError?) {
            adapter.get()?.apply {
                showAd(SupersonicErrorMapper.mapError(error?.errorCode.toString(), error?.errorMessage ?: "No error message was given."))
            }
        }

        override fun onRewardedVideoAdOpened(placementId: String?) {
            adapter.get()?.apply {
                notifyImpression()
            }
        }

        override fun onRewardedVideoAdClosed(placementId: String?) {
            adapter.get()?.apply{
                dispatchFlag(true)
            }
        }

        override fun onRewardedVideoAdShowFailed(placementId: String?, error: IronSourceError?) {
            adapter.get()?.apply {
                // The show failure is delivered on the main thread with an OTHER error code.
                val reason = ErrorReason(AdErrorCode.OTHER, error?.errorMessage ?: "No error message was given.")
                taskExecutor.runOnMainThread { showAd(reason) }
            }
        }

        override fun onRewardedVideoAdClicked(placementId: String?) {
            adapter.get()?.notifyClicked()
        }

        override fun onRewardedVideoAdRewarded(placementId: String?) {
            adapter.get()?.prepareReward()
        }
    }

    /**
     * Parsed from the placements map on first use. Its appId is the SDK key and its instanceId
     * keys both the SDK calls and the manager's map.
     */
    val placementData by lazy { SupersonicPlacementData.fromMap(placements) }

    /**
     * After removal, this instance's callbacks reach the manager's fallback or unregistered
     * branches instead.
     */
    override fun cleanup() {
        DemandOnlyManager.rewardedListenerMap.remove(placementData.instanceId)
    }

    /**
     * Builds the filter info. url gets the network name, asset gets the shared consent state last
     * stored by any adapter, and mimeType gets the ad unit id, or null when adData or adUnits is
     * null.
     */
    override fun createFilterContext(): AdInfoBuilder {
        val adId = networkName
        val packageInstallId = adData?.adUnits?.id
        val consentStatus = DemandOnlyManager.consentState
        return AdInfoBuilder(null).apply {
            width = -1
            height = -1
            url = adId
            asset = consentStatus
            delay = 0
            timeout = 1
            // autoPlay is always true here, whatever the enabled flag.
            autoPlay = true
            // muted mirrors the enabled flag.
            muted = this@SupersonicRewardedAdapter.enabled
            mimeType = packageInstallId
        }
    }

    /**
     * A null activity throws here, before any SDK call is made.
     */
    override fun loadAd(activity: Activity?) {
        // enabled is passed as the restricted argument, so an enabled adapter sets both metadata
        // flags to "false", but only on the first rewarded initialization.
        DemandOnlyManager.initAdUnit(placementData.appId, IronSource.AD_UNIT.REWARDED_VIDEO, activity!!, enabled)
        val userConsent = DemandOnlyManager.calculateConsentState(enabled, appServices, networkName)
        DemandOnlyManager.consentState = userConsent
        // The SDK receives true only when the computed state is IBA_SET_TO_TRUE.
        IronSource.setConsent(userConsent == IbaState.IBA_SET_TO_TRUE)
        // Registered before the load so the manager can route its callbacks. Any earlier listener
        // for the same instance id is replaced.
        DemandOnlyManager.rewardedListenerMap[placementData.instanceId] = WeakRewardedListener(WeakReference(this))
        IronSource.loadISDemandOnlyRewardedVideo(activity, placementData.instanceId)
    }

    /**
     * notifyReady runs just before the show call. When no ad is available, AD_NOT_READY is
     * delivered to showAd on the main thread.
     */
    override fun presentAd(activity: Activity) {
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(placementData.instanceId)) {
            notifyReady()
            IronSource.showISDemandOnlyRewardedVideo(placementData.instanceId)
        } else {
            val reason = ErrorReason(AdErrorCode.AD_NOT_READY, "Supersonic rewarded not ready.")
            taskExecutor.runOnMainThread { showAd(reason) }
        }
    }
}
