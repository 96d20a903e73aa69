/*
 * Reads the aDS entry as a flag: only "true", ignoring case, gives true, while a missing or null
 * entry gives false.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi.payload

import androidx.annotation.Keep

@Keep
data class InmobiPayloadData(
      var isDataSharingAllowed: Boolean) {
    companion object {
          fun fromMap(map: Map<String, Any?>) = InmobiPayloadData(map["aDS"].toString().toBoolean())
    }

}
