/*
 * Holds one ad selector's settings: its adapter configs, stop conditions and timeouts, read from
 * JSON under short codes, some of which (aLTS, bRIS, bRFIS) match those used for AdAdapterConfig.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@JsonClass(generateAdapter = true)
public data class AdSelectorConfig constructor(
    @Json(name = "aACs")
    var adAdapterConfig: List<AdAdapterConfig> = emptyList(),
    @Json(name = "i")
    val displayName: String = "",
    @Json(name = "sCs")
    var adStopCondition: List<StopCondition> = emptyList(),
    @Json(name = "sTS")
    var selectorTimeout: Duration? = 300.toDuration(DurationUnit.SECONDS),
    @Json(name = "aLTS")
    val adapterLoadTimeout: Duration? = 10.toDuration(DurationUnit.SECONDS),
    @Json(name = "bRIS")
    val bannerReloadInterval: Duration? = 15.toDuration(DurationUnit.SECONDS),
    @Json(name = "bRFIS")
    val bannerRefreshInterval: Duration? = 20.toDuration(DurationUnit.SECONDS),

    @Transient
    val maxIteration: Long = 1,
    @Transient
    val maxStorageSize: Long = 1,
    @Transient
    val waterfallPause: Duration? = 0.toDuration(DurationUnit.SECONDS),
    @Transient
    val adapterExtendedLoadTimeout: Duration? = 0.toDuration(DurationUnit.SECONDS),
)
