/*
 * Persisted module settings that Moshi serializes under short JSON keys; the version defaults to
 * "2.6.0", every other field defaults to null, and only subjectPreferences can be reassigned after
 * construction.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComplianceModuleConfig(
    @Json(name = "aR")
    val activeRegulation: Regulations? = null,
    @Json(name = "cMV")
    val complianceModuleVersion: String = "2.6.0",
    @Json(name = "sPC")
    val subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null,
    @Json(name = "sP")
    var subjectPreferences: Map<String, SubjectPreference>? = null,
    @Json(name = "cC")
    val complianceChecks: List<ComplianceCheck>? = null
)
