/*
 * Result of verifying a purchase: a validity flag under "iV" and an optional price under "pP",
 * which defaults to null.
 */
package com.ixtenix.felis.billing.core.domain

import com.ixtenix.felis.billing.api.Purchase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseVerificationDataImpl(
    @field:Json(name = "iV") override val isValid: Boolean,
    @field:Json(name = "pP") override val purchasePrice: PurchasePriceImpl? = null
) : Purchase.PurchaseVerificationData
