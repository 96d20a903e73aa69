/*
 * Holds the optional httpGetLimit value read from JSON, which is null when absent.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Overflow(
    @Json(name ="httpGetLimit") val httpGetLimit: Int? = null,
)
