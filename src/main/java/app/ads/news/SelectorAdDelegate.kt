/*
 * Adapts a selector controller and an ActivityAdShower to RewardedAd2. load either starts
 * selection or, when AppStateTracker defers manual news, registers the selector as a lifecycle
 * observer with the ExtendedAdsApi. show goes straight to the display controller. The unit ID and
 * the enabled state are read only through the optional TalbeVioAdSelectorController view of the
 * selector.
 */
package app.ads.news

import android.app.Activity
import ad.type.AdType
import ads.adapters.RtbAdapter
import ads.inventory.ActivityAdShower
import almemex.ActivityHandler
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import app.ads.RewardedAd2
import appstate.AppStateTracker

class SelectorAdDelegate(
    private val selectorController: ActivityHandler,
    private val displayController: ActivityAdShower,
    private val stateObserver: ExtendedAdsApi,
) : RewardedAd2 {
    /**
     * Null when the controller is not a TalbeVioAdSelectorController. In that case getUnitId
     * returns null and isEnabled returns false.
     */
    private val talbeVioSelector = selectorController as? TalbeVioAdSelectorController

    override suspend fun load(activity: Activity?, listener: AdLifecycleListener) {
        // Manual news is loaded by the selector itself once it observes the lifecycle.
        if (AppStateTracker.shouldDeferSelection(AdType.MANUAL_NEWS)) {
            // The cast requires the ActivityHandler to also be a BaseAdSelectorController; if it
            // is not, it throws a ClassCastException.
            stateObserver.addLifecycleObserver(selectorController as BaseAdSelectorController)
        } else {
            selectorController.startSelection(activity, listener)
        }
    }

    override fun show(activity: Activity?, o7AdsShowCallback: AdEventListener) {
        displayController.showAd(activity, o7AdsShowCallback)
    }

    override fun getUnitId(): String? {
        // Asks storage for its best result, passing null, and returns payloadInfo only when that
        // result exists and its adapter is an RtbAdapter. Any other adapter type yields null.
        return (talbeVioSelector?.adStorageController?.getBestResult(null)?.adapter as? RtbAdapter)
            ?.payloadInfo
    }

    override fun isEnabled(): Boolean {
        // True only when a current config exists and contains the selector's adUnitType. A null
        // config or a missing unit falls through to false.
        return talbeVioSelector?.let { selector ->
            selector.appServices.persistenceService.getCurrentConfig()?.findAdUnit(selector.adUnitType) != null
        } ?: false
    }

}
