/*
 * Carries a placement's app id, placement name and init timeout, parsed from a string map with
 * empty-string and timeout defaults.
 */
package com.ixtenix.inventory.navidad.adapters.applifier.placements

import androidx.annotation.Keep

@Keep
data class ApplifierPlacementData (
    val appId: String,
    val placement: String,
    val initTimeoutMillis: Long,
) {
    companion object Factory {
        private const val initTimeoutMillis: Long = 8000

        fun fromMap(map: Map<String, String>) : ApplifierPlacementData {
            val appId = map["appId"].orEmpty()
            val placement = map["placement"].orEmpty()
            // A missing or non-numeric "t" value, for example "8s", falls back to 8000
            // milliseconds.
            val initTimeout = map["t"]?.toLongOrNull() ?: initTimeoutMillis

            return ApplifierPlacementData(appId, placement, initTimeout)
        }
    }
}
