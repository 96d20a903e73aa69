/*
 * Request payload describing one purchase for verification, mapped by Moshi to short JSON keys
 * such as pP, fP, mCC and pS. The first five fields are non-null and the other six may be null.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationBody(
    @Json(name = "appId") val appId: String,
    @Json(name = "pP") val promotionalPurchase: Boolean,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "id") val purchaseToken: String,
    @Json(name = "productId") val productId: String,
    @Json(name = "subscriptionId") val subscriptionId: String?,
    @Json(name = "price") val price: String?,
    @Json(name = "fP") val formattedPrice: String?,
    @Json(name = "currency") val currency: String?,
    @Json(name = "mCC") val marketplaceCountryCode: String?,
    @Json(name = "pS") val purchaseState: String?
) {
    companion object
}
