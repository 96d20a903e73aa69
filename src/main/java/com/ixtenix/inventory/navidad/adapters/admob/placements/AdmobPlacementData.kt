/*
 * Holds the Admob placement string taken from the "placement" entry of a string map.
 */
package com.ixtenix.inventory.navidad.adapters.admob.placements

import androidx.annotation.Keep

/**
 * Placement data class holding the Admob placement.
 */
@Keep
data class AdmobPlacementData(
    val placement: String
) {
    companion object {
        /**
         * A missing key yields the text "null", never a null value.
         */
        fun fromMap(map: Map<String, String>): AdmobPlacementData {
            return AdmobPlacementData(
                placement = map["placement"].toString()
            )
        }
    }
}
