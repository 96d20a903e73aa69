/*
 * Implements NativeAdProvider by delegation: load goes to the selector controller, while show and
 * hide go to the display controller. Before loading, AppStateTracker is asked whether selection
 * for AdType.DREAM_BUBBLE is deferred; if it is, the selector is handed to the state observer as a
 * lifecycle observer rather than started.
 */
package app.garnenor

import android.app.Activity
import android.view.ViewGroup
import almemex.ActivityHandler
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import app.ads.NativeAdProvider
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import ad.type.AdType
import appstate.AppStateTracker
import ads.fullscreen.AdDisplayController
import ads.display.DisplayContext

class IxbeVanAdManager(
  selectorController: ActivityHandler,
  displayController: AdDisplayController,
  stateObserver: ExtendedAdsApi) : NativeAdProvider{

  private val selectorController: ActivityHandler
  private val displayController: AdDisplayController
  private val stateObserver: ExtendedAdsApi

  init{
    this.selectorController = selectorController
    this.displayController = displayController
    this.stateObserver = stateObserver
  }

  override suspend fun load(activity: Activity?, listener: AdLifecycleListener) {
    // On the deferred path, the ActivityHandler must be a BaseAdSelectorController or the cast
    // throws ClassCastException, and the listener passed to load is not used.
    if (AppStateTracker.shouldDeferSelection(AdType.DREAM_BUBBLE)) {
      // The selector is registered as a lifecycle observer instead of starting selection now.
      stateObserver.addLifecycleObserver(selectorController as BaseAdSelectorController)
    } else {
      selectorController.startSelection(activity, listener)
    }
  }

  override fun show(activity: Activity?, container: ViewGroup, o7AdsShowCallback: AdEventListener) {
    // Each call wraps the container in a new DisplayContext.
    displayController.show(activity, DisplayContext(container), o7AdsShowCallback)
  }

  override fun hide() {
    displayController.close()
  }
}
