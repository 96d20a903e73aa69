/*
 * Serves the app-open ad contract by passing loading to the selector controller, and showing and
 * closing to the display controller. Both load and show first release the activity from the
 * selector. When the app state tracker defers MREC selection, load registers the selector as a
 * lifecycle observer instead of starting selection.
 */
package ads.control

import ad.type.AdType
import appstate.AppStateTracker
import ads.fullscreen.AdDisplayController
import ads.display.DisplayContext
import android.app.Activity
import app.ads.AppOpenAd
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import almemex.ActivityHandler
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi

class AdShowController(
    val selectorController: ActivityHandler,
    val displayController: AdDisplayController,
    val stateObserver: ExtendedAdsApi
) : AppOpenAd {

    override suspend fun load(activity: Activity?, listener: AdLifecycleListener) {
        selectorController.release(activity)
        if (AppStateTracker.shouldDeferSelection(AdType.MREC)) {
            // The cast throws ClassCastException if the selector controller is not a
            // BaseAdSelectorController.
            stateObserver.addLifecycleObserver(selectorController as BaseAdSelectorController)
        } else {
            selectorController.startSelection(activity, listener)
        }
    }

    override fun show(
        displayContext: DisplayContext,
        activity: Activity?,
        o7AdsShowCallback: AdEventListener
    ) {
        selectorController.release(activity)
        displayController.show(activity, displayContext, o7AdsShowCallback)
    }

    override fun close() {
        displayController.close()
    }
}
