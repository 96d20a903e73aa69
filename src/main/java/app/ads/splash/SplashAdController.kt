/*
 * Drives the regular splash ad. load checks AppStateTracker for AdType.SPLASH and, if selection
 * should wait, registers the selector with the state observer and returns; otherwise it starts
 * selection with the activity and listener. show delegates straight to the display controller.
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

class SplashAdController(
    val selectorController: ActivityHandler,
    val displayController: AdShowable,
    val stateObserver: ExtendedAdsApi,
) : InlineAd {

    override suspend fun load(activity: Activity?, listener: AdLifecycleListener) {
        if (AppStateTracker.shouldDeferSelection(AdType.SPLASH)) {
            // Throws ClassCastException unless selectorController is a BaseAdSelectorController;
            // the activity and listener are not passed on here.
            stateObserver.addLifecycleObserver(
                selectorController as BaseAdSelectorController,
            )
            return
        }

        selectorController.startSelection(activity, listener)
    }

    override fun show(activity: Activity?, o7AdsShowCallback: AdEventListener) {
        displayController.showAd(activity, o7AdsShowCallback)
    }
}
