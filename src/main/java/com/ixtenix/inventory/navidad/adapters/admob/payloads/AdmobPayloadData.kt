/*
 * Holds AdMob adapter settings built from a loosely typed map, where fromMap falls back to
 * defaults for missing or malformed entries.
 */
package com.ixtenix.inventory.navidad.adapters.admob.payloads

import androidx.annotation.Keep

@Keep
internal data class AdmobPayloadData(
        val adRequestTimeoutSeconds: Int,
        val maxCap: Int,
        val contentRating: Map<String, List<Int>>?,
        val defaultContentRating: String? = null,
        val disableAdaptiveBanners: Boolean? = false
) {
    companion object {

        /**
         * Timeout used when the map value is absent or not an integer.
         */
        private const val adRequestTimeoutSeconds = 10

        fun fromMap(map: Map<String, Any?>): AdmobPayloadData {
            // A missing key turns into the text "null", so maxCap becomes 0, and dAB is true only
            // for text equal to "true" ignoring case. Entries under cR whose value isn't a list
            // are dropped.
            return AdmobPayloadData(

                    adRequestTimeoutSeconds = map["adRequestTimeoutSeconds"].toString().toIntOrNull()
                            ?: adRequestTimeoutSeconds,

                    maxCap = map["maxCap"].toString().toIntOrNull()
                            ?: 0,

                    defaultContentRating = map["cRD"]?.toString(),

                    contentRating = (map["cR"] as? Map<String, *>)?.entries?.mapNotNull { if (it.value is List<*>) it.key to it.value as List<Int> else null }?.toMap(),

                    disableAdaptiveBanners = map["dAB"].toString().toBoolean()

            )
        }
    }
}
