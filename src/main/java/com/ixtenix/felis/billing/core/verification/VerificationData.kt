/*
 * Moshi-mapped pair holding purchase totals under key pI, which is required, and an optional
 * receipt under key r.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationData(
    @Json(name = "pI") val purchaseInfo: VerificationPurchaseInfo,
    @Json(name = "r") val receipt: VerificationReceipt?,
)
