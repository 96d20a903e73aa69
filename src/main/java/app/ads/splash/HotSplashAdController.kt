/*
 * Loads and shows the hot splash ad by delegation. load either defers selection, by registering
 * the selector with the state observer when AppStateTracker says to wait, or starts selection
 * right away. show hands off to the display controller.
 */
package app.ads.splash

import ad.type.AdType
import android.app.Activity
import almemex.ActivityHandler
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import app.ads.InlineAd
import app.ads.base.AdShowable
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import appstate.AppStateTracker

class HotSplashAdController(
    val selectorController: ActivityHandler,
    val displayController: AdShowable,
    val stateObserver: ExtendedAdsApi,
) : InlineAd {

    override suspend fun load(activity: Activity?, listener: AdLifecycleListener) {
        if (AppStateTracker.shouldDeferSelection(AdType.HOT_SPLASH)) {
            // The cast requires selectorController to be a BaseAdSelectorController whenever
            // deferral applies; the activity and listener are not used on this path.
            stateObserver.addLifecycleObserver(selectorController as BaseAdSelectorController)
            return
        }
        selectorController.startSelection(activity, listener)
    }

    override fun show(activity: Activity?, o7AdsShowCallback: AdEventListener) {
        displayController.showAd(activity, o7AdsShowCallback)
    }
}
