/*
 * Dagger factory whose get() builds a new BannerDisplayController from the ActivityHandler,
 * AdController and ExtendedAdsApi providers, reading each provider once and passing the values in
 * that order.
 */
package app.ads.inject

import ads.display.BannerDisplayController
import ads.mediation2.AdController
import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import dagger.internal.Factory
import javax.inject.Provider

class BannerDisplayFactory(
    val selectorController: Provider<ActivityHandler>,
    val displayController: Provider<AdController>,
    val stateObserver: Provider<ExtendedAdsApi>
) : Factory<BannerDisplayController> {

    override fun get(): BannerDisplayController {
        return BannerDisplayController(
            selectorController.get(),
            displayController.get(),
            stateObserver.get()
        )
    }
}
