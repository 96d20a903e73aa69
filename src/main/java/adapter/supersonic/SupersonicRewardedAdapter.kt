package adapter.supersonic

import android.app.Activity
import app.ads.AppServices
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import app.filter.AdapterFilter
import ads.rewarded.RewardedAdBase
import info.AdInfoBuilder
import app.adapter.IbaState
import errors.AdErrorCode
import errors.ErrorReason
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener
import com.my.tracker.obfuscated.z0_2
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
     * Holds the adapter weakly, so DemandOnlyManager's map does not keep the adapter alive. Once
     * the adapter is collected, every callback does nothing.
     */
    class WeakRewardedListener(val adapter: WeakReference<SupersonicRewardedAdapter>) : ISDemandOnlyRewardedVideoListener {
        override fun onRewardedVideoAdLoadSuccess(placementId: String?) {
            // The SDK callbacks are mapped onto base-class hooks whose names differ from the
            // events. For example, load success calls closeAd and ad opened calls
            // notifyLoadFailed. Keep this mapping unless the base-class hooks change with it.
            adapter.get()?.closeAd()
        }

        override fun onRewardedVideoAdLoadFailed(placementId: String?, error: IronSourceError?) {
            adapter.get()?.apply {
                // A missing error message is replaced with a fixed text. A null error turns the
                // code into the string "null".
                showAd(SupersonicErrorMapper.mapLoadError(error?.errorCode.toString(), error?.errorMessage ?: "No error message was given."))
            }
        }

        override fun onRewardedVideoAdOpened(placementId: String?) {
            adapter.get()?.apply {
                notifyLoadFailed()
            }
        }

        override fun onRewardedVideoAdClosed(placementId: String?) {
            adapter.get()?.apply{
                dispatchFlag(true)
            }
        }

        override fun onRewardedVideoAdShowFailed(placementId: String?, error: IronSourceError?) {
            adapter.get()?.apply {
                // The show failure is delivered on the main thread through z0_2 with an OTHER
                // error code.
                dispatcher.runOnMainThread(z0_2(this@apply, ErrorReason(AdErrorCode.OTHER, error?.errorMessage ?: "No error message was given."), 6))
            }
        }

        override fun onRewardedVideoAdClicked(placementId: String?) {
            adapter.get()?.notifyAdLoaded()
        }

        override fun onRewardedVideoAdRewarded(placementId: String?) {
            adapter.get()?.prepareReward()
        }
    }

    val placementData by lazy { SupersonicPlacementData.fromMap(placements) }

    /**
     * Only removes the listener from the map, so callbacks for this instance are dropped
     * afterwards.
     */
    override fun removePlacement() {
        DemandOnlyManager.rewardedListenerMap.remove(placementData.instanceId)
    }

    override fun createFilterContext(): AdInfoBuilder {
        val adId = adNetworkName
        val packageInstallId = adData?.adUnit?.id
        val consentStatus = DemandOnlyManager.consentState
        return AdInfoBuilder().apply {
            index = -1
            network = -1
            unitId = adId
            iba = consentStatus
            timeout = 0
            interstitialsShown = 1
            // restrict is always true here, whatever the enabled flag.
            restrict = true
            enabled = this@SupersonicRewardedAdapter.enabled
            id = packageInstallId
        }
    }

    override fun loadAd(activity: Activity) {
        // enabled is passed as restricted, so an enabled adapter sets both metadata flags to
        // "false". Only the first call per ad unit type has any effect.
        DemandOnlyManager.initAdUnit(placementData.appId, IronSource.AD_UNIT.REWARDED_VIDEO, activity, enabled)
        val adProviderPlacementId = adNetworkName
        // Consent is true only when the adapter is enabled and the legislation service allows IBA
        // for this network name. It is stored globally, so the latest load overrides earlier ones.
        val userConsent = if (enabled && appServices.legislationService.getConsentData(adProviderPlacementId).ibaAllowed) IbaState.IBA_SET_TO_TRUE else IbaState.IBA_SET_TO_FALSE
        DemandOnlyManager.consentState = userConsent
        IronSource.setConsent(userConsent == IbaState.IBA_SET_TO_TRUE)
        // The listener must be registered before the load call, or an early ready or failed
        // callback would find no entry and be dropped. A second load for the same instance id
        // replaces the earlier adapter's listener.
        DemandOnlyManager.rewardedListenerMap[placementData.instanceId] = WeakRewardedListener(WeakReference(this))
        IronSource.loadISDemandOnlyRewardedVideo(activity, placementData.instanceId)
    }

    override fun presentAd(activity: Activity) {
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(placementData.instanceId)) {
            // notifyReady runs before the show call, on the SDK's availability check alone.
            notifyReady()
            IronSource.showISDemandOnlyRewardedVideo(placementData.instanceId)
        } else dispatcher.runOnMainThread(z0_2(this, ErrorReason(AdErrorCode.AD_NOT_READY, "Supersonic rewarded not ready."), 6))
    }
}
