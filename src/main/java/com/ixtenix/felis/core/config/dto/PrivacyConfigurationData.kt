/*
 * Privacy setting whose "sCCO" flag defaults to null when the key is absent.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class PrivacyConfigurationData(
    @Json(name = "sCCO")
    val showCountryCodeOverride: Boolean? = null
)
