/*
 * Separates how the selectors, stop conditions and adapter filter of an ad unit are made from the
 * code that runs them; AdSelectorFactoryImpl is one implementation.
 */
package almemex

import app.runtime.TaskExecutor
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import condition.StopCondition

/**
 * Makes the selectors of an ad unit from its config, with the stop conditions and the adapter
 * filter each of them runs with.
 */
interface AdSelectorRegistry {
    fun getSelectors(adConfig: NavidAdConfig.AdUnit, adUnitType: AdUnits, taskExecutor: TaskExecutor): List<DecodeKeys>

    /**
     * The format defaults may be null, as the nullable type allows.
     */
    fun createRateLimiters(placementDetails: NavidAdConfig.AdFormatDefaults?): List<StopCondition>

    fun filterAdapters(
        placementDetails: NavidAdConfig.AdFormatDefaults?,
        adUnitType: AdUnits,
        adapters: List<AdAdapter>,
        taskExecutor: TaskExecutor,
    ): List<AdAdapter>
}
