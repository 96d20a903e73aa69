/*
 * Two required strings, the user age group and the player id, under short JSON keys.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostZenvaRioData(
    @Json(name = "uAG") val userAgeGroup: String,
    @Json(name = "gPId") val gapiPlayerId: String
)
