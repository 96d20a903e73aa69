/*
 * Holds persisted preference-collector state as a data class whose properties map to short JSON
 * keys; PreferenceCollectorPayloadJsonAdapter reads and writes it.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only complianceModuleVersion is non-null; every other property defaults to null, and
 * subjectPreferences is a var so it can be replaced after construction.
 */
@JsonClass(generateAdapter = true)
data class PreferenceCollectorPayload(
    @Json(name = "aR")
    val activeRegulation: Regulations? = null,
    @Json(name = "cMV")
    val complianceModuleVersion: String = "2.6.0",
    @Json(name = "sPC")
    val subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null,
    @Json(name = "sP")
    var subjectPreferences: Map<String, SubjectPreference>? = null,
    @Json(name = "cC")
    val complianceChecks: List<ComplianceCheck>? = null,
    @Json(name = "nonIAB")
    val nonIabVendors: List<NonIabVendor>? = null,
    @Json(name = "lS")
    val localStorage: Map<String, Any>? = null,
    @Json(name = "gvl")
    val globalVendorList: GlobalVendorList? = null,
    @Json(name = "sPCID")
    val selectedPreferenceCollectorId: String? = null
)
