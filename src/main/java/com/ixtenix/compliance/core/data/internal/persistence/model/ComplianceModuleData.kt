/*
 * Top-level persisted bundle holding the module config, a GlobalVendorList and an optional
 * NonIabVendor list under short Moshi keys. Config and vendor list default to no-argument
 * instances and can never be null.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComplianceModuleData(
    @Json(name = "cMC")
    var config: ComplianceModuleConfig = ComplianceModuleConfig(),
    @Json(name = "gvl")
    var globalVendorList: GlobalVendorList = GlobalVendorList(),
    @Json(name = "nonIab")
    var nonIabVendorList: List<NonIabVendor>? = null
)
