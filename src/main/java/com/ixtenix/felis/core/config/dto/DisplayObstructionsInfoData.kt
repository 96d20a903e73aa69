package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class representing display obstructions information.
 *
 * @property overrideApi Whether to override the API
 * @property obstructions List of obstruction definitions
 * @property orientation Device orientation
 */
@JsonClass(generateAdapter = true)
data class DisplayObstructionsInfoData(
    @Json(name = "oA") val overrideApi: Boolean,
    @Json(name = "os") val obstructions: List<DisplayObstructionData>,
    @Json(name = "o") val orientation: String
)
