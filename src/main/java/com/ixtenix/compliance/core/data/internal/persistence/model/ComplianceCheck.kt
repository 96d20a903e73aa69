/*
 * Describes one compliance check for JSON storage under abbreviated keys; only id lacks a default,
 * so absent keys become false, empty collections or null.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("PropertyName")
@JsonClass(generateAdapter = true)
data class ComplianceCheck(
    @Json(name = "id") val id: ComplianceChecks,
    @Json(name = "pM") val protectedMode: Boolean = false,
    @Json(name = "eL") val evaluatorList: List<EvaluatorInfo> = listOf(),
    @Json(name = "p") val parameters: Map<String, String> = mapOf(),
    @Json(name = "vTPVs") val vendorThirdPartyVendors: Map<String, List<String>>? = null,
    @Json(name = "sGFs") val sanGateFlags: List<ThirdPartyVendor>? = null
)
