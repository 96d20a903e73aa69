/*
 * Puts the interstitial behind the InterstitialAd2 interface. load either starts selection now or
 * defers it until resume. show passes straight to the display controller without checking whether
 * a load happened.
 */
package displayads

import ad.type.AdType
import ads.inventory.ActivityAdShower
import almemex.ActivityHandler
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import android.app.Activity
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import app.ads.InterstitialAd2
import appstate.AppStateTracker

/**
 * The interstitial as the ads core offers it: the selector controller loads it, the display
 * handler shows the best stored ad.
 */
class SelectorDisplayAd(
    private val selectorController: ActivityHandler,
    private val displayController: ActivityAdShower,
    private val stateObserver: ExtendedAdsApi,
) : InterstitialAd2 {

    /**
     * While selection is deferred, the selector waits for the client's resume instead of loading
     * now.
     */
    override suspend fun load(activity: Activity?, listener: AdLifecycleListener) {
        if (AppStateTracker.shouldDeferSelection(AdType.INTERSTITIAL)) {
            // Deferral needs the selector to be a BaseAdSelectorController, since this cast throws
            // ClassCastException otherwise. activity and listener are not used on this path.
            stateObserver.addLifecycleObserver(selectorController as BaseAdSelectorController)
        } else {
            selectorController.startSelection(activity, listener)
        }
    }

    override fun show(activity: Activity?, listener: AdEventListener) {
        displayController.showAd(activity, listener)
    }
}
