/*
 * Parses two boolean flags, data sharing allowed and adaptive banners disabled, from a
 * string-keyed map.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget.payload

import androidx.annotation.Keep

@Keep
data class MytargetPayloadData(
    val isDataSharingAllowed: Boolean,
    val disableAdaptiveBanners: Boolean
) {
    companion object {
        fun fromMap(map: Map<String, Any>): MytargetPayloadData {
            // A missing key becomes the text "null", which parses as false; only "true" in any
            // letter case gives true.
            return MytargetPayloadData(
                map[ADS_KEY_NAME].toString().toBoolean(),
                map[DISABLE_ADAPTIVE_BANNERS_KEY_NAME].toString().toBoolean()
            )
        }

        private const val ADS_KEY_NAME = "aDS"
        private const val DISABLE_ADAPTIVE_BANNERS_KEY_NAME = "dAB"
    }
}
