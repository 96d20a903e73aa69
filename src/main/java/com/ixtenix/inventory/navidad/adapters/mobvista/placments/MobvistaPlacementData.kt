/*
 * Collects app, unit, sign and placement identifiers from a string map, defaulting each missing
 * key to an empty string.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista.placments

import androidx.annotation.Keep

@Keep
data class MobvistaPlacementData(
    val unitId: String,
    val appId: String,
    val sign: String,
    val placement: String
) {
    companion object {
        fun fromMap(data: Map<String, String>): MobvistaPlacementData {
            val appId = data["appId"] ?: ""
            // The map key is placementId, but its value fills the placement property.
            val placementId = data["placementId"] ?: ""
            val unitId = data["unitId"] ?: ""
            val sign = data["sign"] ?: ""

            return MobvistaPlacementData(
                unitId = unitId,
                appId = appId,
                sign = sign,
                placement = placementId
            )
        }
    }
}
