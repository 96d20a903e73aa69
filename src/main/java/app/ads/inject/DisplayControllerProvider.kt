/*
 * Dagger factory that, on each get, takes one ActivityHandler, one BannerListener2 and one
 * ExtendedAdsApi from its providers and passes them in that order to a new AdPresenter, returned
 * as Any.
 */
package app.ads.inject

import javax.inject.Provider
import ads.banner.BannerListener2
import ads.reporting2.AdPresenter
import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import dagger.internal.Factory

class DisplayControllerProvider(
    @JvmField val selectorController: Provider<ActivityHandler>,
    @JvmField val displayController: Provider<BannerListener2>,
    @JvmField val stateObserver: Provider<ExtendedAdsApi>
) : Factory<Any> {

    override fun get(): Any {
        return AdPresenter(selectorController.get(), displayController.get(), stateObserver.get())
    }
}
