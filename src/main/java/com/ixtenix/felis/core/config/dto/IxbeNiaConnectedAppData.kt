/*
 * Describes one entry of the configuration's connectedApps list; all four keys are required and
 * non-null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IxbeNiaConnectedAppData(
    @Json(name = "aId")
    val appId: String,
    @Json(name = "icU")
    val iconUrl: String,
    @Json(name = "n")
    val name: String,
    @Json(name = "aC")
    val autoConnect: Boolean,
)
