/*
 * Reads a Facebook price threshold from a loosely typed payload map.
 */
package com.ixtenix.inventory.navidad.adapters.facebook.data

import androidx.annotation.Keep

@Keep
data class FacebookPayloadData(
    val priceThreshold: Double = 0.0
) {
    companion object {
        /**
         * The value is turned into text first, so 2 or "2" both give 2.0, and a missing or
         * non-numeric value gives 0.0.
         */
        fun fromMap(map: Map<String, Any?>) = FacebookPayloadData(
            priceThreshold = map["kvtT"].toString().toDoubleOrNull() ?: 0.0
        )
    }
}
