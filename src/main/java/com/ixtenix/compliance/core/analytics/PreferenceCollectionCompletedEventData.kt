/*
 * A Moshi-serializable record of a firebase id, an active regulation, a module version, preference
 * collectors, subject preferences and compliance checks, written under short JSON keys such as aR
 * and sPC. Every property has a default, so it can be built from a partial JSON object.
 * complianceModuleVersion is the only property whose default is not null. subjectPreferences is a
 * var and can be replaced after construction.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceCheck
import com.ixtenix.compliance.core.data.internal.persistence.model.Regulations
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceCollectionCompletedEventData(
    @Json(name = "firebaseId") val firebaseId: String? = null,
    @Json(name = "aR") val activeRegulation: Regulations? = null,
    @Json(name = "cMV") val complianceModuleVersion: String = "2.6.0",
    @Json(name = "sPC") val subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null,
    @Json(name = "sP") var subjectPreferences: Map<String, SubjectPreference>? = null,
    @Json(name = "cC") val complianceChecks: List<ComplianceCheck>? = null,
) {
    companion object
}
