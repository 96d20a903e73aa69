/*
 * Plain value type for InAppProduct, compared by id and type.
 */
package com.ixtenix.felis.billing.api

public data class InAppProductImpl(
    override val id: String,
    override val type: InAppProduct.InAppProductType
) : InAppProduct
