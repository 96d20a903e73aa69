/*
 * Holds a price threshold read from the kvtT map entry.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista.placments

import androidx.annotation.Keep

@Keep
data class MobvistaPayloadData(val priceThreshold: Double) {
    companion object {
        fun fromMap(data: Map<String, Any>): MobvistaPayloadData {
            // A missing entry becomes the text "null", which fails parsing, so the threshold
            // defaults to 0.0.
            val priceThreshold = data["kvtT"].toString().toDoubleOrNull() ?: 0.0

            return MobvistaPayloadData(
                priceThreshold
            )
        }
    }
}
