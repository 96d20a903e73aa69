/*
 * Starts and shows an ad through two collaborators. load either starts selection right away or,
 * when AppStateTracker says rewarded selection should be deferred, registers the selector as a
 * lifecycle observer instead. show always hands off to the display controller.
 */
package adshow

import android.app.Activity
import ad.type.AdType
import almemex.ActivityHandler
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import ads.inventory.ActivityAdShower
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import app.ads.SplashAd
import appstate.AppStateTracker

class AdShowController internal constructor(
    private val selectorController: ActivityHandler,
    private val displayController: ActivityAdShower,
    private val stateObserver: ExtendedAdsApi
) :
    SplashAd {
    override suspend fun load(activity: Activity?, listener: AdLifecycleListener) {
        // The deferred branch casts the selector, which throws ClassCastException unless it is a
        // BaseAdSelectorController.
        if (AppStateTracker.shouldDeferSelection(AdType.REWARDED)) {
            // loading is deferred to the selector's lifecycle callbacks
            stateObserver.addLifecycleObserver(selectorController as BaseAdSelectorController)
        } else {
            selectorController.startSelection(activity, listener)
        }
    }

    override fun show(activity: Activity?, o7AdsShowCallback: AdEventListener) {
        displayController.showAd(activity, o7AdsShowCallback)
    }
}
