/*
 * Holds a required threshold under key t, an action under a that defaults to 0, and an optional
 * int list under mTLF.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnrWatchDogData(
    @Json(name = "t") val threshold: Long,
    @Json(name = "a") val action: Int = 0,
    @Json(name = "mTLF") val memoryTrimLevelFilters: List<Int>? = null
)
