package com.ixtenix.felis.core.config.dto

import wp.Json
import wp.JsonClass

/**
 * Hours stay strings; no parsing or range check happens when reading them.
 */
@JsonClass(generateAdapter = true)
data class PlayIntervalData(
    @Json(name = "sH") val startHour: String,
    @Json(name = "eH") val endHour: String,
)
