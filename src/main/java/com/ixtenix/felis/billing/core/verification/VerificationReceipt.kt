/*
 * Holds a receipt's currency and price, both optional, under JSON keys with the same names.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class VerificationReceipt(

    @Json(name = "currency")
    val currency: String?,

    @Json(name = "price")
    val price: Double?,

)
