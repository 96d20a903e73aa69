/*
 * Holds a publisher id and security token read from a string map.
 */
package com.ixtenix.inventory.navidad.adapters.dorlebex.data

import androidx.annotation.Keep

@Keep
data class DorlebexPlacementData(
    var publisherId: String,
    var securityToken: String,
) {
    companion object {
        fun fromMap(map: Map<String, String>): DorlebexPlacementData {
            // A missing key yields an empty string rather than null, so fromMap never fails on
            // absent entries.
            val publisherId: String = map["publisherId"] ?: ""
            val securityToken: String = map["securityToken"] ?: ""
            return DorlebexPlacementData(
                publisherId = publisherId,
                securityToken = securityToken,
            )
        }
    }
}
