/*
 * Maps an ad size's label to a display strategy: a label naming BEST_RANK yields a new
 * BestRankDisplayStrategy over the provider's storage, and a null size or label yields null.
 */
package com.ixtenix.inventory.navidad.core.display

import ads.inventory.BestRankDisplayStrategy
import ads.inventory.DisplayStrategy
import ads.inventory.DisplayStrategyProvider
import ads.marker.LoggerProvider
import ads.result.store.AdStorage
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import java.util.Objects

class AdDisplayStrategyProvider(var adStorageController: AdStorage) : DisplayStrategyProvider {

    override fun getAdDisplayStrategy(adSize: NavidAdConfig.AdSize?): DisplayStrategy? {
        return when  {
            // A non-null label matching no constant throws from fromName instead of reaching the
            // null branch.
            adSize?.label?.let { AdDisplayStrategies.fromName(it) } == AdDisplayStrategies.BEST_RANK ->
                return BestRankDisplayStrategy(adStorageController)

            else -> {
                Objects.requireNonNull(LoggerProvider.getLogger())
                return null
            }
        }

    }
}
