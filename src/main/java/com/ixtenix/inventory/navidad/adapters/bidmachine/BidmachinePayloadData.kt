/*
 * Holds the price threshold parsed from the adapter payload map.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import androidx.annotation.Keep

@Keep
internal data class BidmachinePayloadData(
    val priceThreshold: Double
) {
  companion object {
    /**
     * A null map, a missing key or a non-numeric value gives 0.0, while "1.5" and 1.5 both give
     * 1.5.
     */
    fun fromMap(map: Map<String, Any>?): BidmachinePayloadData {
      return BidmachinePayloadData(
          priceThreshold = map?.get("kvtT")?.toString()?.toDoubleOrNull() ?: 0.0)
    }
  }
}
