package com.ixtenix.inventory.navidad.adapters.amazon.payloads

import androidx.annotation.Keep
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload

@Keep
data class AmazonPayloadData(val bidders: Map<String, RtbBidderPayload>) {

    /**
     * Fixed at false regardless of the payload contents.
     */
    val isTestMode: Boolean
        get() = false

    companion object AmazonPayloadFactory {

        /**
         * Builds the payload from the bidders found under "bCs"; entries with a non-String key
         * or a value that is not an [RtbBidderPayload] are skipped.
         */
        fun fromMap(map: Map<String, Any?>): AmazonPayloadData {
            val bidders: Map<String, RtbBidderPayload>? =
                (map["bCs"] as? Map<*, *>)?.entries
                    ?.mapNotNull { (key, value) ->
                        (key as? String)?.let { bidderID ->
                            (value as? RtbBidderPayload)?.let { bidderPayload ->
                                bidderID to bidderPayload
                            }
                        }
                    }
                    ?.toMap()

            // A missing or non-map "bCs" gives an empty bidder map rather than failing.
            return AmazonPayloadData(bidders = bidders ?: mapOf())
        }
    }
}
