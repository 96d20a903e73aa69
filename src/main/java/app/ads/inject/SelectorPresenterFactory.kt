/*
 * Dagger factory whose get() builds a new NavidadAdSelector from the ActivityHandler,
 * ActivityAdShower and ExtendedAdsApi providers, reading each provider once and passing the values
 * in that order.
 */
package app.ads.inject

import ads.inventory.ActivityAdShower
import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import app.ads.news.NavidadAdSelector
import dagger.internal.Factory
import javax.inject.Provider

class SelectorPresenterFactory(
    val selectorController: Provider<ActivityHandler>,
    val displayController: Provider<ActivityAdShower>,
    val stateObserver: Provider<ExtendedAdsApi>
) : Factory<NavidadAdSelector> {

    override fun get(): NavidadAdSelector {
        return NavidadAdSelector(
            selectorController.get(),
            displayController.get(),
            stateObserver.get()
        )
    }
}
