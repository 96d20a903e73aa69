package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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
