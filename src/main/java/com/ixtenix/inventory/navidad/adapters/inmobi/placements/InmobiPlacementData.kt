/*
 * Holds a numeric placement and a key parsed from a string map.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi.placements

import androidx.annotation.Keep

@Keep
data class InmobiPlacementData(
        val placement: Long,
        val key: String) {
    companion object {
          fun fromMap(map: Map<String, String>):InmobiPlacementData  {
              // Absent or non-numeric placement text, such as "12a", falls back to 0, and a
              // missing key falls back to an empty string.
              val placement: Long = map["placement"]?.toLongOrNull() ?: 0
              val key: String = map["key"] ?: ""
              return InmobiPlacementData(placement = placement, key = key  )
          }
    }
}
