/*
 * Builds Vungle placement settings from a map whose values may be null; an absent or null appId or
 * placement becomes an empty string.
 */
package com.ixtenix.inventory.navidad.adapters.vungle.data

import androidx.annotation.Keep

@Keep
data class VunglePlacementData(
        val appId: String,
        val placement: String
) {
    companion object {
        fun fromMap(data: Map<String, String?>): VunglePlacementData {
            return VunglePlacementData(
                    data["appId"] ?: "",
                    data["placement"] ?: ""
            )
        }
    }
}
