/*
 * Reads a Smaato placement from a string map, taking the values under "publisherId" and
 * "placement" and always keeping both as non-null strings.
 */
package com.ixtenix.inventory.navidad.adapters.smaato.placements

import androidx.annotation.Keep

/**
 * Placement data class holding the Smaato publisher id and ad space.
 */
@Keep
data class SmaatoPlacementData(
    val publisherId: String,
    val placement: String
) {
    companion object {
        /**
         * Missing keys become empty strings, so parsing never fails.
         */
        fun parse(map: Map<String, String>) = SmaatoPlacementData(
            map["publisherId"] ?: "",
            map["placement"] ?: ""
        )
    }
}
