/*
 * Builds what a mediation run needs for an ad unit: selectors over its adapter configs, stop
 * conditions from the format defaults, and an adapter filter. The filter and every selector read
 * the same header-bidding storage, so adapters that already have an entry there are left out of
 * the filter's result.
 */
package almemex

import ads.result.store.AdStorage
import app.rtb.ImpressionTracker
import app.runtime.TaskExecutor
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import com.ixtenix.inventory.navidad.o7.config.StopCondition as StopConditionType
import condition.AppStateTracker
import condition.FiniteIteration
import condition.StopCondition
import condition.StorageFull
import mediation.MediationType
import request.AdRequestContext

/**
 * One hybrid mediation selector per selector config of the ad unit, in the config's order. The
 * header-bidding storage and the impression tracker are shared by all of them.
 */
class AdSelectorFactoryImpl(
    private val hbLoaderAdStorage: AdStorage,
    private val impressionTracker: ImpressionTracker,
) : AdSelectorRegistry {

    /**
     * Each config entry destructures into format and defaults. The selector takes the defaults'
     * priority and its own RtbBidMapper, and its format is set right after construction.
     */
    override fun getSelectors(adConfig: NavidAdConfig.AdUnit, adUnitType: AdUnits, taskExecutor: TaskExecutor): List<DecodeKeys> =
        adConfig.adapterConfigs.map { (format, defaults) ->
            HybridMediationSelector(hbLoaderAdStorage, taskExecutor, defaults.priority, RtbBidMapper(), impressionTracker).apply { this.format = AdRequestContext(format, mediationType) }
        }

    /**
     * The configured stop conditions, by name, and always the paused client; a name that is no
     * stop condition, or one that never ends a selection, is left out.
     */
    override fun createRateLimiters(placementDetails: NavidAdConfig.AdFormatDefaults?): List<StopCondition> {
        // With null details only AppStateTracker is returned. Names match ignoring case, so
        // "storage_full" gives StorageFull(1) and "FOO" gives nothing.
        val conditions = placementDetails?.eventIds.orEmpty().mapNotNull { name ->
            when (StopConditionType.values().firstOrNull { it.name.equals(name, ignoreCase = true) }) {
                StopConditionType.FINITE_ITERATION -> FiniteIteration(1)
                StopConditionType.STORAGE_FULL -> StorageFull(1)
                else -> null
            }
        }
        return conditions + AppStateTracker()
    }

    /**
     * Keeps an adapter only when the storage counts no matching entry for it.
     */
    override fun filterAdapters(
        placementDetails: NavidAdConfig.AdFormatDefaults?,
        adUnitType: AdUnits,
        adapters: List<AdAdapter>,
        taskExecutor: TaskExecutor,
    ): List<AdAdapter> = adapters.filter { hbLoaderAdStorage.countMatchingAdapter(it) == 0 }
}
