/*
 * Push subscription state: a subscribed flag and a token, both required.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushStateData(
        @Json(name = "s") val subscribed: Boolean,
        @Json(name = "t") val token: String
)
