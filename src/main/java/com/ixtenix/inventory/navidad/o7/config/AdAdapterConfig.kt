/*
 * Holds one ad adapter's settings as read from JSON with Moshi, where each short wire key maps to
 * a property through its @Json name. Most properties carry Kotlin defaults for absent keys. Two
 * lazy views turn the placements and the filter list into ready-to-use collections.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.time.Duration

@JsonClass(generateAdapter = true)
data class AdAdapterConfig(
    @Json(name = "aPI")
    val acAdProviderId: String = "",
    @Json(name = "bRFIS")
    val acBannerRefreshTimeout: Duration? = null,
    @Json(name = "bRIS")
    val acBannerReloadTimeout: Duration? = null,
    @Json(name = "aLTS")
    val adapterLoadTimeout: Duration? = null,
    @Json(name = "aSTS")
    val adapterShowTimeout: Duration? = null,
    @Json(name = "ext")
    val ext: RtbAdapterPayload?,
    @Json(name = "fI")
    val acFactoryImplementation: String = "",
    @Json(name = "fLs")
    var acFilterList: List<String> = mutableListOf(),
    @Json(name = "fLPs")
    val customAgeSettings: Map<String, Map<String, String>>? = null,
    @Json(name = "iBA")
    val acIba: Boolean = false,
    @Json(name = "p")
    val acPlacements: Map<String, String>? = mapOf(),
    @Json(name = "pT")
    val acPriceTarget: String? = null,
    @Json(name = "cCT")
    val creativeContentType: String? = null,
    @Json(name = "sI")
    val acSDKId: String = "",
    @Json(name = "aDS")
    val dataSharingAllowed: Boolean = false,
    @Json(name = "aT")
    val acAdapterType: AdAdapterType? = null,
    @Json(name = "s")
    val score: Double? = null,
    @Json(name = "tMAF")
    var tailMediationAdjustmentFactor: Double? = null,
    @Json(name = "active")
    var active: Boolean = true,
) {

    /**
     * Built on first access. A null acPlacements yields an empty map, so callers never get null
     * here.
     */
    val lazyPrimary: Lazy<Map<String, String>> = lazy { acPlacements.orEmpty() }
    /**
     * Captures acFilterList when first read, so a later reassignment of that var is not reflected.
     * Duplicates collapse: ["a","b","a"] becomes {"a","b"}.
     */
    val lazySecondary: Lazy<Set<String>> = lazy { acFilterList.toSet() }
}
