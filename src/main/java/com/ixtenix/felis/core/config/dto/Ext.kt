package com.ixtenix.felis.core.config.dto

import wp.Json
import wp.JsonClass

/**
 * Every field defaults to null, so an empty object parses into Ext().
 */
@JsonClass(generateAdapter = true)
data class Ext(
    @Json(name = "ps")
    val popupSettings: List<PopupSettings>? = null
)
