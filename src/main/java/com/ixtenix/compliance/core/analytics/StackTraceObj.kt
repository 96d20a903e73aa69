/*
 * Wraps a single stack-trace string that Moshi serializes under the key sT.
 */
package com.ixtenix.compliance.core.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StackTraceObj(
    @Json(name = "sT") val trace: String,
)
