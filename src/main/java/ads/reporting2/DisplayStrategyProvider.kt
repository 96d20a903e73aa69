/*
 * Resolves a display strategy from an ad size config. Only a label naming BEST_RANK yields a
 * strategy: a BestRankBanner built on the current storage controller and the config's width and
 * height.
 */
package ads.reporting2

import ads.banner.BestRankBanner
import ads.inventory.DisplayStrategy
import ads.marker.LoggerProvider
import ads.result.store.AdStorage
import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig

class DisplayStrategyProvider(adStorageController: AdStorage) : ads.inventory.DisplayStrategyProvider {
    var storageController: AdStorage = adStorageController

    override fun getAdDisplayStrategy(dsConfig: NavidAdConfig.AdSize): DisplayStrategy? {
        val displayStrategy = dsConfig.label?.let { AdDisplayStrategies.fromName(it) }
        var outDisplayStrategy: DisplayStrategy? = null
        // A null label, or one that does not resolve to BEST_RANK, leaves the result null.
        if (displayStrategy == AdDisplayStrategies.BEST_RANK) {
            outDisplayStrategy = BestRankBanner(
                storageController,
                dsConfig.width,
                dsConfig.height
            )
        } else {
            LoggerProvider.getLogger()
        }
        return outDisplayStrategy
    }
}
