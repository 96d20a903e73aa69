/*
 * Turns an ad network's configured keywords into filter objects. buildAdapterFilters resolves each
 * keyword to an AdapterFilters entry by case-insensitive name and keeps only configurable entries.
 * It asks createFilter to build each one and skips any filter whose creation throws. An SDK state
 * filter is appended at the end outside the try block, so a failure there reaches the caller.
 */
package app.ads3

import app.ads.AppServices
import app.filter.AdapterFilter
import app.filter.CapStorageFilter
import app.filter.ConnectionAgeFilter
import app.filter.CustomAgeFilter
import app.filter.DataStateFilter
import app.filter.IbaFilter
import app.filter.OverAgeFilter
import app.filter.TestSdkFilter
import ads.marker.LoggerProvider
import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import java.util.Objects

open class AdFilterFactory {
    open fun buildAdapterFilters(
            adNetworkSettings: NavidAdConfig.AdNetworkSettings,
            appServices: AppServices
    ): MutableList<AdapterFilter> {
        val adapterFilters = arrayListOf<AdapterFilter>()

        // Keywords are handled in order, so the list follows the configured order, and a repeated
        // keyword yields a repeated filter.
        for (filterKeyword in adNetworkSettings.keywords) {
            // An unknown filter name fails with NoSuchElementException
            val filterType = AdapterFilters.values().first { it.name.equals(filterKeyword, ignoreCase = true) }
            // Keywords naming a non-configurable entry are skipped silently.
            if (filterType.isBeConfigurable) {
                try {
                    // An exception here, including UnsupportedOperationException for an entry
                    // without a branch, drops only this filter; null nestedParams becomes an empty
                    // map.
                    adapterFilters += createFilter(appServices, filterType, adNetworkSettings.nestedParams.orEmpty())
                } catch (e: Exception) {
                    val logger = LoggerProvider.getLogger()
                    e.localizedMessage
                    Objects.requireNonNull(logger)
                }
            }
        }

        adapterFilters += createFilter(appServices, AdapterFilters.SDK_STATE_FILTER, adNetworkSettings.nestedParams.orEmpty())
        return adapterFilters
    }

    /**
     * Only CustomAgeFilter receives nestedParams. Shared classes are told apart by their integer
     * argument, e.g. CapStorageFilter(0) for HAS_CAP and CapStorageFilter(1) for STORAGE_FILTER.
     */
    open fun createFilter(
            appServices: AppServices,
            filterType: AdapterFilters,
            nestedParams: Map<String, Map<String, String>>?
    ): AdapterFilter {
        return when (filterType) {
            AdapterFilters.IBA_FILTER -> IbaFilter(appServices)
            AdapterFilters.HAS_CAP -> CapStorageFilter(0)
            AdapterFilters.CONNECTION_FILTER -> ConnectionAgeFilter(appServices, 0)
            AdapterFilters.STORAGE_FILTER -> CapStorageFilter(1)
            AdapterFilters.HB_DATA_FILTER -> DataStateFilter(null, 0)
            AdapterFilters.OPTOUT_FILTER -> ConnectionAgeFilter(appServices, 1)
            AdapterFilters.USERDATA_FILTER -> DataStateFilter(appServices, 2)
            AdapterFilters.SDK_STATE_FILTER -> DataStateFilter()
            AdapterFilters.OVER_AGE_FILTER -> OverAgeFilter(appServices, 0)
            AdapterFilters.UNDER_AGE_FILTER -> ConnectionAgeFilter(appServices, 2)
            AdapterFilters.UNKNOWN_OR_UNDER_AGE_FILTER -> OverAgeFilter(appServices, 1)
            AdapterFilters.CUSTOM_AGE_FILTER -> CustomAgeFilter(appServices, nestedParams)
            AdapterFilters.TEST_SDK_FILTER -> TestSdkFilter()
            else -> throw UnsupportedOperationException()
        }
    }
}
