package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class representing debug grid configuration.
 *
 * @property showNativeDebugMenu Whether to show the native debug menu (nullable)
 */
@JsonClass(generateAdapter = true)
data class DebugGridConfigData(
    @Json(name = "sNDB") val showNativeDebugMenu: Boolean?
)
