/*
 * Holds one vendor record with a required id and name, a consent flag that defaults to false, and
 * a nullable timestamp.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonIabVendor(
    @field:Json(name = "id") val id: String,
    @field:Json(name = "name") val name: String,
    @field:Json(name = "consent") val consent: Boolean = false,
    @field:Json(name = "timestamp") val timestamp: Long?,
)
