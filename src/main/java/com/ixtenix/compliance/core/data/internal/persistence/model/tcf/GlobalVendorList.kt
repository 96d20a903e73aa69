package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonClass

/**
 * The IAB TCF global vendor list, read by GlobalVendorListJsonAdapter. A fresh instance (no list
 * loaded yet) has a null vendorListVersion.
 */
@JsonClass(generateAdapter = true)
data class GlobalVendorList(
    val gvlSpecificationVersion: Int = 0,
    val vendorListVersion: Int? = null,
    val tcfPolicyVersion: Int = 0,
    val lastUpdated: String = "",
    val purposes: Map<String, Purpose> = emptyMap(),
    val specialPurposes: Map<String, Purpose> = emptyMap(),
    val features: Map<String, Feature> = emptyMap(),
    val specialFeatures: Map<String, Feature> = emptyMap(),
    val stacks: Map<String, Stack> = emptyMap(),
    val dataCategories: Map<String, DataCategory> = emptyMap(),
    val vendors: Map<String, Vendor> = emptyMap(),
)

/**
 * A TCF feature has the same fields as a purpose (id, name, description, illustrations).
 */
typealias Feature = Purpose
