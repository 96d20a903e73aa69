/*
 * Builds Supersonic placement settings from a string map, falling back to an empty app id and to
 * "0" for the instance id when a key is absent.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic.placements

import androidx.annotation.Keep

@Keep
data class SupersonicPlacementData(
        val appId: String,
        val instanceId: String
) {
    companion object {
        fun fromMap(data: Map<String, String>): SupersonicPlacementData {
            return SupersonicPlacementData(
                    data["appId"] ?: "",
                    data["instanceId"] ?: "0"
            )
        }
    }
}
