/*
 * Reads the Fyber data-sharing flag from a payload map.
 */
package com.ixtenix.inventory.navidad.adapters.fyber.payload

import androidx.annotation.Keep

@Keep
data class FyberPayloadData (
    val isDataSharingAllowed: Boolean = false
) {
    companion object {
        /**
         * Only the text "true", in any letter case, gives true, and a missing key gives false.
         */
        fun fromMap(map: Map<String, Any?>) = FyberPayloadData(
            isDataSharingAllowed = map["aDS"].toString().toBoolean()
        )
    }
}
