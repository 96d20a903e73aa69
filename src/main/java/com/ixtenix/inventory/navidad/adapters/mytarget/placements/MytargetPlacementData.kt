/*
 * Reads an integer app id from a string map into a placement record.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget.placements

import androidx.annotation.Keep

@Keep
data class MytargetPlacementData(
        val appId: Int
) {

    companion object {
        fun fromMap(map: Map<String, String>): MytargetPlacementData {
            // A missing or non-numeric entry, such as "abc", falls back to 0.
            val appId = map[AD_APP_ID]?.toIntOrNull() ?: 0
            return MytargetPlacementData(appId = appId)
        }

        private const val AD_APP_ID = "appid"
    }
}
