/*
 * Moshi-mapped spending totals stored as Doubles: money spent in the requested app (mSIRA) and
 * across all apps (mSIAAs).
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationPurchaseInfo(
    @Json(name = "mSIRA") val moneySpentInRequestedApp: Double,
    @Json(name = "mSIAAs") val moneySpentInAllApps: Double,
)
