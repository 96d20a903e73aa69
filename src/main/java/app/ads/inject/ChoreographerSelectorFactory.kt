/*
 * Dagger factory whose get() builds a new HotSplashAdController from the ActivityHandler,
 * AdShowable and ExtendedAdsApi providers, reading each provider once and passing the values in
 * constructor order.
 */
package app.ads.inject

import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import app.ads.base.AdShowable
import app.ads.splash.HotSplashAdController
import dagger.internal.Factory
import javax.inject.Provider

class ChoreographerSelectorFactory(
    val selectorController: Provider<ActivityHandler>,
    val displayController: Provider<AdShowable>,
    val stateObserver: Provider<ExtendedAdsApi>
) : Factory<HotSplashAdController> {

    override fun get(): HotSplashAdController {
        return HotSplashAdController(
            selectorController.get(),
            displayController.get(),
            stateObserver.get()
        )
    }
}
