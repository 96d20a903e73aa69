/*
 * Holds the RTB adapter's settings, mapped by Moshi from short JSON keys through @Json names, with
 * every field nullable. toMap turns the current field values back into a map under those same
 * short keys and drops the entries whose values are null.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads

import androidx.annotation.Keep
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbRequestImpressionTypes
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RtbAdapterPayload(
    @Json(name = "t")
    val isTestMode: Boolean? = null,
    @Json(name = "rSU")
    val serverUrl: String? = null,
    @Json(name = "vPs")
    val hbValidPeriodSeconds: Int? = null,
    @Json(name = "aRT")
    val adRequestTimeoutSeconds: Int? = null,
    @Json(name = "bCs")
    var bidders: Map<String, RtbBidderPayload>? = null,
    @Json(name = "kvtT")
    val priceThreshold: Double? = 0.0,
    @Json(name = "pT")
    var priceTarget: String? = null,
    @Json(name = "bR")
    val openRtbRequest: RtbRequest? = null,
    @Json(name = "omE")
    val isOmEnabled: Boolean? = null,
    @Json(name = "rHANU")
    val eventTrackingUrl: String? = null,
    @Json(name = "aDS")
    var isDataSharingAllowed: Boolean? = null,
    @Json(name = "cR")
    val contentRating: Map<String, List<Int>>? = null,
    @Json(name = "cRD")
    val contentRatingDefault: String? = null,
    @Json(name = "iTs")
    val requestImpressionTypes: List<RtbRequestImpressionTypes>? = null,
    @Json(name = "dAB")
    val disableAdaptiveBannerAdSize: Boolean? = null
) {
    /**
     * bidders, priceTarget and isDataSharingAllowed are vars, so the map shows their values at the
     * time of the call. For example, a payload with only serverUrl set gives {"rSU" to url, "kvtT"
     * to 0.0}, because priceThreshold defaults to 0.0 instead of null.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "vPs" to hbValidPeriodSeconds,
            "rSU" to serverUrl,
            "rHANU" to eventTrackingUrl,
            "bCs" to bidders,
            "bR" to openRtbRequest,
            "omE" to isOmEnabled,
            "iTs" to requestImpressionTypes,
            "pT" to priceTarget,
            "kvtT" to priceThreshold,
            "aRT" to adRequestTimeoutSeconds,
            "aDS" to isDataSharingAllowed,
            "cR" to contentRating,
            "cRD" to contentRatingDefault,
            "t" to isTestMode,
            "dAB" to disableAdaptiveBannerAdSize,
        )
            .mapNotNull { entry ->
                entry.value?.let {
                    // Only entries with non-null values stay, which lets the result be typed
                    // Map<String, Any>.
                    entry.key to it
                }
            }.toMap()
    }
}
