/*
 * Creates a SelectorDisplayAd that pairs an ActivityHandler for selection with an ActivityAdShower
 * for display, plus an ExtendedAdsApi state observer.
 */
package app.ads.inject

import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import ads.inventory.ActivityAdShower
import dagger.internal.Factory
import displayads.SelectorDisplayAd
import javax.inject.Provider

/**
 * A factory for [SelectorDisplayAd].
 */
class SelectorDisplayFactory(
    private val selectorControllerProvider: Provider<ActivityHandler>,
    private val displayControllerProvider: Provider<ActivityAdShower>,
    private val stateObserverProvider: Provider<ExtendedAdsApi>,
) : Factory<Any> {
    override fun get(): Any {
        // A new instance is built on every get call. These are the same three constructor types
        // that SelectorAdDelegate takes.
        return SelectorDisplayAd(
            selectorController = selectorControllerProvider.get(),
            displayController = displayControllerProvider.get(),
            stateObserver = stateObserverProvider.get()
        )
    }
}
