/*
 * Dagger factory whose get() builds a new SelectorAdDelegate from the ActivityHandler,
 * ActivityAdShower and ExtendedAdsApi providers, reading each provider once and passing the values
 * in that order.
 */
package app.ads.inject

import ads.inventory.ActivityAdShower
import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import app.ads.news.SelectorAdDelegate
import dagger.internal.Factory
import javax.inject.Provider

class SelectorRegistryFactory(
    val selectorController: Provider<ActivityHandler>,
    val displayController: Provider<ActivityAdShower>,
    val stateObserver: Provider<ExtendedAdsApi>
) : Factory<SelectorAdDelegate> {

    override fun get(): SelectorAdDelegate {
        return SelectorAdDelegate(
            selectorController.get(),
            displayController.get(),
            stateObserver.get()
        )
    }
}
