/*
 * Adapts two controllers to the BannerAd interface: load starts selection on the selector
 * controller, while show, hide and release act on the display controller. Show calls the
 * selector's release with the activity before it hands the context, activity and callback to the
 * display controller.
 */
package ads.reporting2

import android.app.Activity
import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import ads.banner.BannerListener2
import ads.display.DisplayContext
import app.ads.BannerAd
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener

/**
 * BannerAd that delegates loading to the selector controller and
 * showing and hiding to the display controller.
 */
class AdPresenter(
    val selectorController: ActivityHandler,
    val displayController: BannerListener2,
    val stateObserver: ExtendedAdsApi
) : BannerAd {
    /**
     * Only the display controller is released here; the selector controller and stateObserver are
     * left untouched.
     */
    override fun release() {
        displayController.release()
    }

    override fun show(displayContext: DisplayContext, activity: Activity?,
                      o7AdsShowCallback: AdEventListener
    ) {
        //call selector
        selectorController.release(activity)
        //call display
        displayController.show(displayContext, activity, o7AdsShowCallback)
    }

    override suspend fun load(activity: Activity?, dsListener: AdLifecycleListener) {
        selectorController.startSelection(activity, dsListener)
    }

    override fun hide() {
        displayController.hide()
    }
}
