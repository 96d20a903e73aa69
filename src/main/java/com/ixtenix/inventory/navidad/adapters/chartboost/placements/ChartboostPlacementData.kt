/*
 * Holds Chartboost app credentials and a location, built from a string map where each absent key
 * becomes an empty string.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost.placements

import androidx.annotation.Keep

@Keep
data class ChartboostPlacementData(
    val appId: String,
    val appSignature: String,
    val location: String
) {
    companion object {
        /**
         * Partial maps still build an object, and no value is checked.
         */
        fun fromMap(data: Map<String, String>) =
            ChartboostPlacementData(
                appId = data["appId"] ?: "",
                appSignature = data["appSignature"] ?: "",
                location = data["location"] ?: ""
            )
    }
}
