/*
 * Wraps one required IxbeNiaConfigurationData value stored under the JSON key "gWC".
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoData(
    @Json(name = "gWC") val ixbeNiaConfigurationData: IxbeNiaConfigurationData,
)
