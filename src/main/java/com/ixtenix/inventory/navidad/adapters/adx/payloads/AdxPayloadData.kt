/*
 * Turns a loosely typed map with short keys into typed Adx settings, falling back to defaults when
 * values are missing or malformed.
 */
package com.ixtenix.inventory.navidad.adapters.adx.payloads

import androidx.annotation.Keep

/**
 * Payload data class holding the Adx params.
 */
@Keep
data class AdxPayloadData(
    val priceThresholdForAdAdapter: Double,
    val priceTarget: String?,
    val isDataSharingAllowed: Boolean,
    val contentRating: Map<String, List<Int>>?,
    val defaultContentRating: String? = null,
    val disableAdaptiveBanners: Boolean? = false
) {
    companion object AdxPayloadFactory {
        fun fromMap(map: Map<String, Any?>): AdxPayloadData {
            // Missing or non-numeric values become 0.0, because a missing key turns into the text
            // "null", which fails parsing.
            val priceThresholdForAdAdapter = map["kvtT"].toString().toDoubleOrNull() ?: 0.0
            val priceTarget = map["pT"]?.toString()
            // Only an exact "true" or "false" parses; anything else, such as "TRUE", becomes
            // false.
            val isDataSharingAllowed = map["aDS"].toString().toBooleanStrictOrNull() ?: false
            val defaultContentRating = map["cRD"]?.toString()

            // Entries whose value is not a List are dropped, and a missing or non-map "cR" leaves
            // the field null.
            val contentRating: Map<String, List<Int>>? = (map["cR"] as? Map<String, *>)?.entries
                ?.mapNotNull { (provider, targetList) ->
                    (targetList as? List<Int>)?.let { targetListInt ->
                        provider to targetListInt
                    }
                }
                ?.toMap()

            // Unlike isDataSharingAllowed, an unparseable value stays null here, which overrides
            // the false default.
            val disableAdaptiveBanners = map["dAB"].toString().toBooleanStrictOrNull()

            return AdxPayloadData(
                priceThresholdForAdAdapter = priceThresholdForAdAdapter,
                priceTarget = priceTarget,
                isDataSharingAllowed = isDataSharingAllowed,
                contentRating = contentRating,
                defaultContentRating = defaultContentRating,
                disableAdaptiveBanners = disableAdaptiveBanners
            )
        }
    }
}
