/*
 * Holds three optional string lists, read from the JSON keys bUs, eUs and aTUs.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.json.StringOnlyList

@JsonClass(generateAdapter = true)
data class ServiceDiscoveryData(
    @Json(name = "bUs")
    val baseUrls: StringOnlyList?,
    @Json(name = "eUs")
    val eventsUrls: StringOnlyList?,
    @Json(name = "aTUs")
    val navidadEventsUrls: StringOnlyList?
)
