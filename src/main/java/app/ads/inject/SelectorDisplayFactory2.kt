/*
 * Dagger factory whose get() builds a new AdShowController from the ActivityHandler,
 * ActivityAdShower and ExtendedAdsApi providers, reading each provider once and passing the values
 * in that order.
 */
package app.ads.inject

import ads.inventory.ActivityAdShower
import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import dagger.internal.Factory
import javax.inject.Provider
import adshow.AdShowController

class SelectorDisplayFactory2(
    val selectorController: Provider<ActivityHandler>,
    val displayController: Provider<ActivityAdShower>,
    val stateObserver: Provider<ExtendedAdsApi>
) : Factory<AdShowController> {

    override fun get(): AdShowController {
        return AdShowController(
            selectorController.get(),
            displayController.get(),
            stateObserver.get()
        )
    }
}
