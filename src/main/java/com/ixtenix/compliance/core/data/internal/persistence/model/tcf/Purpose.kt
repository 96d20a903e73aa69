/*
 * Holds one purpose entry read from JSON. Its id and name are required, while description and
 * illustrations may be omitted.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Purpose (
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name : String,
    @Json(name = "description") val description: String? = null,
    @Json(name = "illustrations") val illustrations: List<String> = emptyList()
)
