/*
 * Extracts a price threshold from an optional payload map, defaulting to 0.0 when the map or the
 * key is missing, or when its value does not parse as a number.
 */
package com.ixtenix.inventory.navidad.adapters.vungle.data

import androidx.annotation.Keep

@Keep
data class VunglePayloadData(
    val priceThreshold: Double) {
    companion object {
        fun fromMap(map: Map<String, Any>?): VunglePayloadData {
            val priceThreshold = map?.get("kvtT")?.toString()?.toDoubleOrNull() ?: 0.0

            return VunglePayloadData(
               priceThreshold
            )
        }
    }
}
