/*
 * Builds an AdPresenter from an ActivityHandler, a BannerListener2 passed as its display
 * controller, and an ExtendedAdsApi state observer.
 */
package app.ads.inject

import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import ads.banner.BannerListener2
import ads.reporting2.AdPresenter
import dagger.internal.Factory
import javax.inject.Provider

/**
 * A factory for [AdPresenter].
 */
class DelegatingSelectorAdFactory(
    private val selectorControllerProvider: Provider<ActivityHandler>,
    private val displayControllerProvider: Provider<BannerListener2>,
    private val stateObserverProvider: Provider<ExtendedAdsApi>,
) : Factory<Any> {
    override fun get(): Any {
        // A new AdPresenter is returned on every get call, and the three providers are read again
        // each time in argument order.
        return AdPresenter(
            selectorController = selectorControllerProvider.get(),
            displayController = displayControllerProvider.get(),
            stateObserver = stateObserverProvider.get()
        )
    }
}
