/*
 * Holds the top-level inventory settings: a version string and a NavidadInventoryConfig, which
 * defaults to an empty one. It converts them into a NavidAdConfig through that type's builder.
 * Both the lookup and the conversion start from filterKnownAdUnits, so units whose display names
 * AdUnits does not recognise are never found or converted. Durations are reduced to whole seconds,
 * which truncates fractions (for example 90.5 s becomes 90), and most of them become Int.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.api.core.AdUnits
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InventoryConfig(
    @Json(name = "nAV")
    var navidadVersion: String? = null,
    @Json(name = "nAC")
    val navidadConfig: NavidadInventoryConfig = NavidadInventoryConfig(),
) {
    /**
     * Returns the first recognised unit whose adUnits equals type, or null when none matches.
     */
    fun findAdUnit(type: AdUnits): AdUnit? {
        return navidadConfig.filterKnownAdUnits().find { it.adUnits == type }
    }

    /**
     * Null intervals stay null rather than taking defaults here. The default configRefreshInterval
     * of 3600 s becomes 3600L. Each unit's own retry interval is passed as seconds, and a null
     * disabledAdLabel becomes false.
     */
    fun toNavidAdConfig(): NavidAdConfig = NavidAdConfig.builder()
        .globalTrackingEids(navidadConfig.eventTrackingEids)
        .configRefreshInterval(navidadConfig.configRefreshInterval?.inWholeSeconds)
        .configRetryInterval(navidadConfig.configRetryInterval?.inWholeSeconds)
        .adUnits(navidadConfig.filterKnownAdUnits().map { adUnit ->
            NavidAdConfig.AdUnit(
                adUnit.displayName,
                adUnit.adUnits.type.label,
                adUnit.displayStrategy.run {
                    // Builds the size entry from the unit's display strategy: its id, the retry
                    // interval and adapter show time in whole seconds, and the load counter limit
                    // unchanged.
                    NavidAdConfig.AdSize(
                        id,
                        retryLoadInterval?.inWholeSeconds?.toInt(),
                        adapterShowTime?.inWholeSeconds?.toInt(),
                        loadCounterLimit,
                    )
                },
                adUnit.adSelectorConfigs.mapValues { (format, selectorConfig) ->
                    selectorConfig.run {
                        // These intervals are required; a missing one fails here
                        bannerRefreshInterval?.inWholeSeconds?.toInt()!!
                        bannerReloadInterval?.inWholeSeconds?.toInt()!!
                        selectorTimeout?.inWholeSeconds?.toInt()!!
                        // The map key becomes the format argument. adapterLoadTimeout is also
                        // required through !!. The values 1, 1, 0, 0 and null are fixed and not
                        // read from the config. Only active adapter settings are kept, and stop
                        // conditions are passed as their names.
                        NavidAdConfig.AdFormatDefaults(
                            format,
                            selectorTimeout?.inWholeSeconds?.toInt()!!,
                            adapterLoadTimeout?.inWholeSeconds?.toInt()!!,
                            bannerReloadInterval?.inWholeSeconds?.toInt()!!,
                            bannerRefreshInterval?.inWholeSeconds?.toInt()!!,
                            1,
                            1,
                            0,
                            0,
                            null,
                            adAdapterConfig.filter { it.active }.map { settings ->
                                NavidAdConfig.AdNetworkSettings(
                                    settings.acSDKId,
                                    settings.acAdProviderId,
                                    settings.creativeContentType,
                                    settings.acFactoryImplementation,
                                    settings.acIba,
                                    settings.adapterShowTimeout?.inWholeSeconds?.toInt(),
                                    settings.adapterLoadTimeout?.inWholeSeconds?.toInt(),
                                    settings.acBannerReloadTimeout?.inWholeSeconds?.toInt(),
                                    settings.acBannerRefreshTimeout?.inWholeSeconds?.toInt(),
                                    settings.acFilterList,
                                    settings.lazyPrimary.value,
                                    settings.ext,
                                    settings.score,
                                    settings.tailMediationAdjustmentFactor,
                                    settings.acPriceTarget,
                                    settings.dataSharingAllowed,
                                    settings.acAdapterType,
                                    settings.customAgeSettings
                                )
                            },
                            adStopCondition.map { it.name },
                        )
                    }
                },
                adUnit.retryLoadInterval?.inWholeSeconds?.toInt(),
                adUnit.disabledAdLabel ?: false
            )
        })
        .build()
}
