/*
 * Holds one entry of the bidders map; the Json annotations give each property a short key, and
 * every property defaults to null.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RtbBidderPayload(
    @Json(name = "n")
    val networkId: String? = null,
    @Json(name = "rPAAIs")
    var rendererIds: List<String>? = null,
    @Json(name = "iRC")
    val interstitialRenderingControlMap: Map<String, Any>? = null
)
