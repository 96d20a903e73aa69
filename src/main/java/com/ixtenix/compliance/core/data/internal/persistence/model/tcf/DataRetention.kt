/*
 * Holds retention periods: a nullable standard value plus per-purpose and per-special-purpose maps
 * from string keys to ints, both defaulting to empty.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataRetention(
    @Json(name = "stdRetention")
    val stdRetention: Int?,
    @Json(name = "purposes")
    val purposes: Map<String, Int> = emptyMap(),
    @Json(name = "specialPurposes")
    val specialPurposes: Map<String, Int> = emptyMap(),
)
