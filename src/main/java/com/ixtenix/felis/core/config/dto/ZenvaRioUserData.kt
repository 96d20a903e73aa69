/*
 * Holds gapiPlayerId and ageGroup strings under JSON keys "gPId" and "uAG".
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZenvaRioUserData(
    @Json(name = "gPId") val gapiPlayerId: String,
    @Json(name = "uAG") val ageGroup: String
)
