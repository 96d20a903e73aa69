/*
 * Layout setting read from short JSON keys; only maxPositions may be absent or null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class LayoutConfiguration(
    @Json(name = "uT") val unitType: String,
    @Json(name = "pP") val priorityPlan: List<String>,
    @Json(name = "mPs") val maxPositions: Int?
)
