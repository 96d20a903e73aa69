/*
 * Holds a required list of age group types under key aGTs and an optional list of modes under ms.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZenvaRioData(
    @Json(name = "aGTs") val ageGroupTypes: List<AgeGroupTypeData>,
    @Json(name = "ms") val modes: List<ZenvaRioModeData>?
)
