/*
 * Holds a battery level and charging flag, both required, under the JSON keys "level" and
 * "charging".
 */
package com.ixtenix.felis.core.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatteryInfo(
    @Json(name = "level") val level: Int,
    @Json(name = "charging") val charging: Boolean,
)
