/*
 * Holds one vendor record read from JSON, mapping each key named in @Json to a property, for
 * example legIntPurposes to legitimateInterestPurposes.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id and name are required; usesCookies, cookieRefresh and usesNonCookieAccess are nullable but
 * have no default, so callers must pass them even if only as null. Every other list field falls
 * back to an empty list and the other optional values to null.
 */
@JsonClass(generateAdapter = true)
data class Vendor(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "purposes")
    val purposes: List<Int> = emptyList(),
    @Json(name = "legIntPurposes")
    val legitimateInterestPurposes: List<Int> = emptyList(),
    @Json(name = "flexiblePurposes")
    val flexiblePurposes: List<Int> = emptyList(),
    @Json(name = "specialPurposes")
    val specialPurposes: List<Int> = emptyList(),
    @Json(name = "features")
    val features: List<Int> = emptyList(),
    @Json(name = "specialFeatures")
    val specialFeatures: List<Int> = emptyList(),
    @Json(name = "overflow")
    val overflow: Overflow? = null,
    @Json(name = "cookieMaxAgeSeconds")
    val cookieMaxAgeSeconds: Long? = null,
    @Json(name = "usesCookies")
    val usesCookies: Boolean?,
    @Json(name = "cookieRefresh")
    val cookieRefresh: Boolean?,
    @Json(name = "usesNonCookieAccess")
    val usesNonCookieAccess: Boolean?,
    @Json(name = "dataRetention")
    val dataRetention: DataRetention? = null,
    @Json(name = "urls")
    val urls: List<Url> = emptyList(),
    @Json(name = "dataDeclaration")
    val dataDeclaration: List<Int> = emptyList(),
    @Json(name = "deviceStorageDisclosureUrl")
    val deviceStorageDisclosureUrl: String? = null,
)
