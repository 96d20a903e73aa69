/*
 * Describes an age group read from JSON: an id with a minimum and a maximum age, all three
 * required.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgeGroupTypeData(
    @Json(name = "id") val id: String,
    @Json(name = "minAge") val minAge: Int,
    @Json(name = "maxAge") val maxAge: Int,
)
