/*
 * Stores one subject preference under JSON keys v, t and r: a required version and timestamp, plus
 * an optional, replaceable result map.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectPreference(
    @Json(name = "v")
    val version: String,
    @Json(name = "t")
    val timestamp: Long,
    @Json(name = "r")
    var result: Map<String, Any?>? = null,
)
