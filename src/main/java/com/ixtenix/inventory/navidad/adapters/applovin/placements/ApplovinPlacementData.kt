/*
 * Carries an Applovin placement's zone id and SDK key, read from a string-keyed map.
 */
package com.ixtenix.inventory.navidad.adapters.applovin.placements

import androidx.annotation.Keep

@Keep
data class ApplovinPlacementData (
    var zoneId: String,
    var sdkKey: String
) {
    companion object Factory {

        /**
         * Absent keys become empty strings, and no value is checked here.
         */
        fun fromMap(map: Map<String, String>) : ApplovinPlacementData {
            return ApplovinPlacementData(
                map["zoneId"] ?: "",
                map["sdkKey"] ?: "",
            )
        }
    }
}
