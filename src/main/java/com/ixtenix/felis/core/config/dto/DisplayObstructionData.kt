package com.ixtenix.felis.core.config.dto

import moshi.Json
import moshi.JsonClass

/**
 * Data class representing a single display obstruction.
 *
 * @property rectangle Rectangle of the obstruction as a string
 * @property transparent Whether the obstruction is transparent (required)
 */
@JsonClass(generateAdapter = true)
data class DisplayObstructionData(
    @Json(name = "r") val rectangle: String,
    @Json(name = "t") val transparent: Boolean
)
