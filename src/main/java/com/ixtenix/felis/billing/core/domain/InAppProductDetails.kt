/*
 * Describes one purchasable product with its formatted price and optional numeric, introductory
 * and currency details, stored under JSON keys equal to the property names.
 */
package com.ixtenix.felis.billing.core.domain

import com.ixtenix.felis.billing.api.InAppProduct
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi looks up a generated adapter for this class instead of using reflection.
 */
@JsonClass(generateAdapter = true)
data class InAppProductDetails(
    @Json(name = "id") override val id : String,
    @Json(name = "type") override val type : InAppProduct.InAppProductType,
    @Json(name = "formattedPrice") val formattedPrice : String,
    @Json(name = "price") val price : Double?,
    @Json(name = "formattedIntroductoryPrice") val formattedIntroductoryPrice: String?,
    @Json(name = "introductoryPrice") val introductoryPrice: Double?,
    @Json(name = "currencyId") val currencyId : String?
) : InAppProduct
