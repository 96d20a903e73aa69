/*
 * Routes IronSource demand-only interstitial and rewarded callbacks to per-instance listeners that
 * ad adapters register under their instance id. The SDK accepts one listener per ad unit type, so
 * this singleton registers itself through initAdUnit and then looks up each callback's placementId
 * in the matching map. An adapter must call initAdUnit before loading, and must put its listener
 * in the map before the load starts, or that load's callbacks find no entry. The consent state and
 * the last-ready ids live here and are shared by every adapter.
 */
package adapter.supersonic

import android.app.Activity
import app.ads.AppServices
import app.ads2.AdPricingBase
import app.adapter.IbaState
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener
import ads.marker.LoggerProvider

/**
 * Acts as the single SDK listener for both ad unit types and fans each event out to the listener
 * stored for its id.
 */
object DemandOnlyManager : ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener, AdPricingBase() {

    /**
     * Set only by a ready callback for a registered id. Show-failure callbacks whose id has no
     * entry are sent to this id instead.
     */
    var lastReadyInterstitialId: String? = null
    var lastReadyRewardedId: String? = null
    /**
     * Shared by all adapters, so each call that writes it replaces the value from the previous
     * one.
     */
    var consentState: IbaState = IbaState.IBA_NOT_SET

    /**
     * Never read in this object; the banner adapters keep their listeners here by instance id.
     */
    val secondaryListeners by lazy { linkedMapOf<String, Any>() }
    /**
     * Holds the Lazy object itself rather than delegating to it, so callers reach the map through
     * value, which creates it on first read.
     */
    val placementListeners = lazy { linkedMapOf<String, Any>() }
    /**
     * Keyed by instance id. The rewarded adapter adds its entry before each load and removes it in
     * cleanup.
     */
    private val interstitialListeners by lazy { linkedMapOf<String, ISDemandOnlyInterstitialListener>() }
    private val rewardedListeners by lazy { linkedMapOf<String, ISDemandOnlyRewardedVideoListener>() }

    /**
     * Records which ad unit types have gone through initAdUnit, so each type is initialized at
     * most once per process.
     */
    val initializedAdUnits = mutableSetOf<IronSource.AD_UNIT>()

    /**
     * Exposes the lazily built maps as mutable maps, so adapters register and remove entries
     * directly. The first access creates the map.
     */
    val interstitialListenerMap: MutableMap<String, ISDemandOnlyInterstitialListener> get() = interstitialListeners
    val rewardedListenerMap: MutableMap<String, ISDemandOnlyRewardedVideoListener> get() = rewardedListeners

    /**
     * Forwards the activity lifecycle to the SDK; onActivityResumed does the same for resume.
     */
    override fun onActivityPaused(activity: Activity) {
        IronSource.onPause(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        IronSource.onResume(activity)
    }

    /**
     * Consent is given only when IBA is enabled and the legislation service allows it for this
     * network.
     */
    fun calculateConsentState(enabled: Boolean, appServices: AppServices, networkName: String): IbaState =
        if (enabled && appServices.legislationService.getAdNetworkConsent(networkName).enabled) IbaState.IBA_SET_TO_TRUE
        else IbaState.IBA_SET_TO_FALSE

    /**
     * A repeat call for a type that is already recorded returns at once. Its keyId and restricted
     * values are then ignored, and the metadata from the first call stays in force.
     */
    fun initAdUnit(keyId: String, type: IronSource.AD_UNIT, activity: Activity, restricted: Boolean){
        if (initializedAdUnits.contains(type)) return
        // The type is recorded before the SDK call, so later calls skip initialization even if
        // this one throws.
        initializedAdUnits += type
        // Both metadata keys get the same value, and the value is the inverse of restricted: true
        // gives "false", false gives "true".
        val flag = if (restricted) "false" else "true"
        IronSource.setMetaData("is_child_directed", flag)
        IronSource.setMetaData("is_deviceid_optout", flag)
        IronSource.initISDemandOnly(activity.applicationContext, keyId, type)
        // The manager becomes the SDK listener only for the types it has initialized.
        if (type == IronSource.AD_UNIT.INTERSTITIAL) IronSource.setISDemandOnlyInterstitialListener(this)
        if (type == IronSource.AD_UNIT.REWARDED_VIDEO) IronSource.setISDemandOnlyRewardedVideoListener(this)
    }

    override fun onInterstitialAdClicked(placementId: String?) {
        if (interstitialListenerMap.containsKey(placementId)) {
            interstitialListenerMap[placementId]?.onInterstitialAdClicked(placementId)
        } else {
            LoggerProvider.getLogger()
        }
    }

    override fun onInterstitialAdClosed(placementId: String?) {
        if (interstitialListenerMap.containsKey(placementId)) {
            interstitialListenerMap[placementId]!!.onInterstitialAdClosed(placementId)
        } else {
            LoggerProvider.getLogger()
        }
    }

    override fun onInterstitialAdLoadFailed(placementId: String?, error: IronSourceError?) {
        if (interstitialListenerMap.containsKey(placementId)) {
            interstitialListenerMap[placementId]?.onInterstitialAdLoadFailed(placementId, error)
        } else {
            LoggerProvider.getLogger()
        }
    }

    override fun onInterstitialAdOpened(placementId: String?) {
        if (interstitialListenerMap.containsKey(placementId)) {
            interstitialListenerMap[placementId]?.onInterstitialAdOpened(placementId)
        } else {
            LoggerProvider.getLogger()
        }
    }

    /**
     * The id is stored only when a listener is registered for it. That listener may have been
     * removed by the time a show failure falls back to the id, which is why that path checks
     * containsKey again.
     */
    override fun onInterstitialAdReady(placementId: String?) {
        if (interstitialListenerMap.containsKey(placementId)) {
            lastReadyInterstitialId = placementId
            interstitialListenerMap[placementId]?.onInterstitialAdReady(placementId)
        } else {
            LoggerProvider.getLogger()
        }
    }

    /**
     * Example: a show failure arrives with id "b", no listener is stored under "b", and
     * lastReadyInterstitialId is "a" with a listener. The "a" listener then receives the error
     * with "a" as its id.
     */
    override fun onInterstitialAdShowFailed(placementId: String?, error: IronSourceError?) {
        when {
            interstitialListenerMap.containsKey(placementId) -> {
                interstitialListenerMap[placementId]?.onInterstitialAdShowFailed(placementId, error)
            }
            // Fall back to the placement that last reported ready
            interstitialListenerMap.containsKey(lastReadyInterstitialId) -> {
                // Passes the remembered id in place of the reported one, so the listener always
                // sees its own instance id.
                interstitialListenerMap[lastReadyInterstitialId]!!.apply {
                    onInterstitialAdShowFailed(lastReadyInterstitialId, error)
                }
            }
            else -> {
                LoggerProvider.getLogger()
            }
        }
    }

    override fun onRewardedVideoAdClicked(placementId: String?) {
        if (rewardedListenerMap.containsKey(placementId)) {
            rewardedListenerMap[placementId]?.onRewardedVideoAdClicked(placementId)
        } else {
            LoggerProvider.getLogger()
        }
    }

    override fun onRewardedVideoAdClosed(placementId: String?) {
        if (rewardedListenerMap.containsKey(placementId)) {
            rewardedListenerMap[placementId]?.onRewardedVideoAdClosed(placementId)
        } else {
            LoggerProvider.getLogger()
        }
    }

    override fun onRewardedVideoAdLoadFailed(placementId: String?, error: IronSourceError?) {
        if (rewardedListenerMap.containsKey(placementId)) {
            rewardedListenerMap[placementId]?.onRewardedVideoAdLoadFailed(placementId, error)
        } else {
            LoggerProvider.getLogger()
        }
    }

    /**
     * This override takes a non-null placementId, unlike the other callbacks here.
     */
    override fun onRewardedVideoAdLoadSuccess(placementId: String) {
        if (rewardedListenerMap.containsKey(placementId)) {
            lastReadyRewardedId = placementId
            rewardedListenerMap[placementId]?.onRewardedVideoAdLoadSuccess(placementId)
        } else {
            LoggerProvider.getLogger()
        }
    }

    override fun onRewardedVideoAdOpened(placementId: String?) {
        if (rewardedListenerMap.containsKey(placementId)) {
            rewardedListenerMap[placementId]?.onRewardedVideoAdOpened(placementId)
        } else {
            LoggerProvider.getLogger()
        }
    }

    override fun onRewardedVideoAdRewarded(placementId: String?) {
        if (rewardedListenerMap.containsKey(placementId)) {
            rewardedListenerMap[placementId]?.onRewardedVideoAdRewarded(placementId)
        } else {
            LoggerProvider.getLogger()
        }
    }

    /**
     * Uses the same fallback order as the interstitial show failure, with lastReadyRewardedId as
     * the fallback target.
     */
    override fun onRewardedVideoAdShowFailed(placementId: String?, error: IronSourceError?) {
        when {
            rewardedListenerMap.containsKey(placementId) -> {
                rewardedListenerMap[placementId]?.onRewardedVideoAdShowFailed(placementId, error)
            }
            // Fall back to the placement that last reported a successful load
            rewardedListenerMap.containsKey(lastReadyRewardedId) -> {
                rewardedListenerMap[lastReadyRewardedId]!!.apply {
                    onRewardedVideoAdShowFailed(lastReadyRewardedId, error)
                }
            }
            else -> {
                LoggerProvider.getLogger()
            }
        }
    }
}
