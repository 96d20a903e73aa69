/*
 * Dagger factory whose get() builds a SplashAdController from an ActivityHandler, an AdShowable
 * and an ExtendedAdsApi. ChoreographerSelectorFactory takes the same three inputs but builds a
 * HotSplashAdController.
 */
package app.ads.inject

import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import app.ads.base.AdShowable
import app.ads.splash.SplashAdController
import dagger.internal.Factory
import javax.inject.Provider

class ChoreographerDisplayFactory(
    val selectorController: Provider<ActivityHandler>,
    val displayController: Provider<AdShowable>,
    val stateObserver: Provider<ExtendedAdsApi>
) : Factory<SplashAdController> {

    override fun get(): SplashAdController {
        return SplashAdController(
            selectorController.get(),
            displayController.get(),
            stateObserver.get()
        )
    }
}
