/*
 * Holds the Adx placement string read from the "placement" entry of a string map.
 */
package com.ixtenix.inventory.navidad.adapters.adx.placements

import androidx.annotation.Keep

/**
 * Placement data class holding the Adx placement.
 */
@Keep
data class AdxPlacementData(
    val placement: String
) {
    companion object AdxPlacementFactory {
        /**
         * A missing key gives the text "null" rather than null.
         */
        fun fromMap(map: Map<String, String>): AdxPlacementData {
            return AdxPlacementData(
                placement = map["placement"].toString()
            )
        }
    }
}
