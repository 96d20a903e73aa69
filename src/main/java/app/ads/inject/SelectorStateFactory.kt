/*
 * Dagger factory whose get() builds a new SelectorDisplayAd from the ActivityHandler,
 * ActivityAdShower and ExtendedAdsApi providers, reading each provider once and passing the values
 * in that order.
 */
package app.ads.inject

import ads.inventory.ActivityAdShower
import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import dagger.internal.Factory
import javax.inject.Provider
import selector.SelectorDisplayAd

class SelectorStateFactory(
    val selectorController: Provider<ActivityHandler>,
    val displayController: Provider<ActivityAdShower>,
    val stateObserver: Provider<ExtendedAdsApi>
) : Factory<SelectorDisplayAd> {

    override fun get(): SelectorDisplayAd {
        return SelectorDisplayAd(
            selectorController.get(),
            displayController.get(),
            stateObserver.get()
        )
    }
}
