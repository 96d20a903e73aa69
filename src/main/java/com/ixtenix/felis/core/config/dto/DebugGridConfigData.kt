package com.ixtenix.felis.core.config.dto

import moshi.Json
import moshi.JsonClass

/**
 * Data class representing debug grid configuration.
 *
 * @property showNativeDebugMenu Whether to show the native debug menu (nullable)
 */
@JsonClass(generateAdapter = true)
data class DebugGridConfigData(
    @Json(name = "sNDB") val showNativeDebugMenu: Boolean?
)
