/*
 * Builds an AdShowController for dependency injection from an ActivityHandler, an
 * AdDisplayController and an ExtendedAdsApi, each taken from its provider.
 */
package app.ads.inject

import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import ads.fullscreen.AdDisplayController
import ads.control.AdShowController
import dagger.internal.Factory
import javax.inject.Provider

/**
 * A factory for [AdShowController].
 */
class AdDisplayFactory(
    private val selectorControllerProvider: Provider<ActivityHandler>,
    private val displayProvider: Provider<AdDisplayController>,
    private val stateObserverProvider: Provider<ExtendedAdsApi>,
) : Factory<Any> {
    override fun get(): Any {
        // Nothing is cached here: each get call asks every provider again and returns a new
        // controller, so any sharing comes from how the providers are scoped.
        return AdShowController(
            selectorController = selectorControllerProvider.get(),
            displayController = displayProvider.get(),
            stateObserver = stateObserverProvider.get()
        )
    }
}
