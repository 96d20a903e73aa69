/*
 * Holds the event tracking ids, the refresh and retry intervals and the list of ad units read from
 * JSON. Each field has a default that applies when its key is absent: a 3600 s refresh interval, a
 * 60 s retry interval, false for the data field flag, and empty lists.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.api.core.AdUnits
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@JsonClass(generateAdapter = true)
data class NavidadInventoryConfig(
    @Json(name = "eTEs")
    val eventTrackingEids: List<String> = emptyList(),
    @Json(name = "eDFE")
    val eventDataFieldEnabled: Boolean? = false,
    @Json(name = "rFIS")
    val configRefreshInterval: Duration? = 3600.toDuration(DurationUnit.SECONDS),
    @Json(name = "rTIS")
    val configRetryInterval: Duration? = 60.toDuration(DurationUnit.SECONDS),
    @Json(name = "aUs")
    val serializedConfigAdUnits: List<AdUnit> = emptyList()
) {
    /**
     * Keeps only units whose display name AdUnits.findByName recognises, in their original order.
     */
    fun filterKnownAdUnits(): List<AdUnit> {
        return serializedConfigAdUnits.filter { AdUnits.findByName(it.displayName) != null }
    }
}
