/*
 * Holds the Fyber app and slot IDs parsed from a string map.
 */
package com.ixtenix.inventory.navidad.adapters.fyber.placements

import androidx.annotation.Keep

@Keep
data class FyberPlacementData (
    val appId: String,
    val slotId: String
) {
    companion object {
        /**
         * Each missing key becomes the text "null" instead of failing.
         */
        fun fromMap(map: Map<String, String>) = FyberPlacementData(
            appId = map["appId"].toString(),
            slotId = map["slotId"].toString()
        )
    }
}
