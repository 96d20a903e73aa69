/*
 * Price and currency id of a purchase, serialized under the short JSON keys "p" and "cI".
 */
package com.ixtenix.felis.billing.core.domain

import com.ixtenix.felis.billing.api.Purchase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchasePriceImpl(
    @field:Json(name = "p") override val price: Double,
    @field:Json(name = "cI") val currencyId: String
) : Purchase.PurchaseVerificationData.PriceInfo {
    /**
     * Returns the stored currency id unchanged as the code.
     */
    override fun getCurrencyCode(): String {
        return currencyId
    }
}
