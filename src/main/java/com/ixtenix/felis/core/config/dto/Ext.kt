/*
 * Holds an optional list of PopupSettings under JSON key "ps", defaulting to null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ext(
    @Json(name = "ps")
    val popupSettings: List<PopupSettings>? = null
)
