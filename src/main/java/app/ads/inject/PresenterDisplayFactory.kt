package app.ads.inject

import almemex.ActivityHandler
import almemex.ExtendedAdsApi
import ads.fullscreen.AdDisplayController
import app.garnenor.IxbeVanAdManager
import dagger.internal.Factory
import javax.inject.Provider

class PresenterDisplayFactory(
    val selectorController: Provider<ActivityHandler>,
    val displayController: Provider<AdDisplayController>,
    val stateObserver: Provider<ExtendedAdsApi>
) : Factory<IxbeVanAdManager> {

    /**
     * Each call builds a new IxbeVanAdManager around an AdDisplayController, not the
     * ActivityAdShower used by the selector factories.
     */
    override fun get(): IxbeVanAdManager {
        return IxbeVanAdManager(
            selectorController.get(),
            displayController.get(),
            stateObserver.get()
        )
    }
}
