/*
 * Holds a vendor's id and its sanGateId, serialized under the JSON keys id and sGId.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThirdPartyVendor(
    @Json(name = "id")
    val id: String,
    @Json(name = "sGId")
    val sanGateId: String,
)
