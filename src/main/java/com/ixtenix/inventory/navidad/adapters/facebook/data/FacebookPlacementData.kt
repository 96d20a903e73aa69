/*
 * Wraps the Facebook placement name read from a string map.
 */
package com.ixtenix.inventory.navidad.adapters.facebook.data

import androidx.annotation.Keep

@Keep
data class FacebookPlacementData(
    val placement: String = ""
) {
    companion object {
        /**
         * A missing key gives the text "null", not the empty default.
         */
        fun fromMap(map: Map<String, String>) = FacebookPlacementData(
            placement = map["placement"].toString()
        )
    }
}
