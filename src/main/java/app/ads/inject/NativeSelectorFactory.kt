/*
 * Dagger factory whose get() builds a new AdPresenter from the ActivityHandler, BannerListener2
 * and ExtendedAdsApi providers, reading each provider once and passing the values in that order.
 */
package app.ads.inject

import ads.banner.BannerListener2
import ads.reporting2.AdPresenter
import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import dagger.internal.Factory
import javax.inject.Provider

class NativeSelectorFactory(
    val selectorController: Provider<ActivityHandler>,
    val displayController: Provider<BannerListener2>,
    val stateObserver: Provider<ExtendedAdsApi>
) : Factory<AdPresenter> {

    override fun get(): AdPresenter {
        return AdPresenter(
            selectorController.get(),
            displayController.get(),
            stateObserver.get()
        )
    }
}
