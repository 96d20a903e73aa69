/*
 * Carries an Amazon placement's app key and slot UUID, read from a string-keyed configuration map.
 */
package com.ixtenix.inventory.navidad.adapters.amazon.placements

import androidx.annotation.Keep

@Keep
data class AmazonPlacementData(
    var appKey: String,
    var apsSlotUuid: String
) {
    companion object Factory {
         /**
          * Missing keys give empty strings rather than an exception.
          */
         fun fromMap(map: Map<String, String>): AmazonPlacementData {
            return AmazonPlacementData(
                map["appKey"] ?: "",
                map["apsSlotUuid"] ?: ""
            )
        }
    }

}
