/*
 * Identifies a store product by id and whether it is consumable, non-consumable or a subscription.
 */
package com.ixtenix.felis.billing.api

import androidx.annotation.Keep

public interface InAppProduct {
    val id: String
    val type: InAppProductType

    @Keep
    public enum class InAppProductType {
        Consumable,
        NonConsumable,
        Subscription
    }
}
