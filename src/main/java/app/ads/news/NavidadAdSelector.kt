/*
 * Adapts a selection controller and an ad shower to the AdProvider contract: load starts or defers
 * selection, show passes display straight to the shower, and isEnabled checks the current config
 * for the controller's ad unit.
 */
package app.ads.news

import almemex.ActivityHandler
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import android.app.Activity
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import app.ads.AdProvider
import ads.inventory.ActivityAdShower
import ad.type.AdType
import appstate.AppStateTracker

class NavidadAdSelector(
    private val selectorController: ActivityHandler,
    private val displayController: ActivityAdShower,
    private val stateObserver: ExtendedAdsApi
) : AdProvider {

    private val zenmeViaSelector: ZenmeViaAdSelectorController?
        get() = selectorController as? ZenmeViaAdSelectorController

    override suspend fun load(activity: Activity?, listener: AdLifecycleListener) {
        // Deferring registers the controller as a lifecycle observer instead of starting
        // selection; the cast throws unless the controller is a BaseAdSelectorController.
        if (AppStateTracker.shouldDeferSelection(AdType.AUTO_NEWS)) {
            selectorController as BaseAdSelectorController
            stateObserver.addLifecycleObserver(selectorController)
        } else {
            selectorController.startSelection(activity, listener)
        }
    }

    override fun show(
        activity: Activity?,
        o7AdsShowCallback: AdEventListener
    ) {
        displayController.showAd(
            activity,
            o7AdsShowCallback
        )
    }

    override fun isEnabled(): Boolean {
        // False unless the controller is a ZenmeViaAdSelectorController whose adUnitType is found
        // in a non-null current config.
        return zenmeViaSelector?.run {
            appServices.persistenceService.getCurrentConfig()?.findAdUnit(adUnitType) != null
        } ?: false
    }
}
