/*
 * Dagger factory whose get() builds a new AdPresenter from an ActivityHandler, a BannerListener2
 * and an ExtendedAdsApi. NativeSelectorFactory builds the same type from the same three provider
 * types.
 */
package app.ads.inject

import ads.banner.BannerListener2
import ads.reporting2.AdPresenter
import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import dagger.internal.Factory
import javax.inject.Provider

class NativeDisplayFactory(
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
