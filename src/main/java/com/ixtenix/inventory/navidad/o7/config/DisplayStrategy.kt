/*
 * Describes how an ad unit is displayed: an id, a retry interval and a load counter limit, each
 * with a default.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@JsonClass(generateAdapter = true)
data class DisplayStrategy(
    @Json(name = "i")
    val id: String = "",
    @Json(name = "bRLIS")
    var retryLoadInterval: Duration? = 5.toDuration(DurationUnit.SECONDS),
    @Json(name = "bLCL")
    val loadCounterLimit: Int? = 3,
    @Transient
    var adapterShowTime: Duration? = 3.toDuration(DurationUnit.SECONDS)
)
