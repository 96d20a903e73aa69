package com.ixtenix.felis.core.config.dto

import moshi.Json
import moshi.JsonClass

/**
 * Both fields are required; the adapter rejects payloads lacking either key or holding null.
 */
@JsonClass(generateAdapter = true)
data class PushStateData(
        @Json(name = "s") val subscribed: Boolean,
        @Json(name = "t") val token: String
)
