/*
 * Holds the seller id taken from the placement map, which initialize passes to the SDK.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import androidx.annotation.Keep

@Keep
internal data class BidmachinePlacementData(
    val sellerId: String = ""
) {
  companion object {
    /**
     * A missing key gives an empty sellerId rather than null.
     */
    fun fromMap(data: Map<String, String>): BidmachinePlacementData {
      return BidmachinePlacementData(
          sellerId = data[KEY_SELLER_ID].orEmpty()
      )
    }

    private const val KEY_SELLER_ID = "sellerId"
  }
}
