/*
 * Holds the data-sharing flag read from the map's "aDS" entry, where a missing entry yields false.
 */
package com.ixtenix.inventory.navidad.adapters.smaato.payload

import androidx.annotation.Keep

@Keep
data class SmaatoPayloadData(val isDataSharingAllowed: Boolean) {
    /** Static factory for [SmaatoPayloadData]. */
    companion object {
        fun fromMap(map: Map<String, Any>) =
            SmaatoPayloadData(map["aDS"].toString().toBoolean())
    }
}
