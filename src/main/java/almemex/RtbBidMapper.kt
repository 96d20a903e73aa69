/*
 * Builds the per-bidder extras map for a real-time bidding request. Each bidder of the bidding
 * adapter is matched by network id to a bid-capable adapter indexed by ad unit id, and that
 * adapter's extra under the network id is taken.
 */
package almemex

import android.app.Activity
import app.ads.dispatch.BidAdapter
import app.ads.dispatch.BiddingAdapter
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter

class RtbBidMapper() {

    fun map(
        activity: Activity,
        rtbAdAdapter: BiddingAdapter,
        adAdapters: List<AdAdapter>
    ): MutableMap<String, Any>? {
        // Non-BidAdapter entries are dropped. If two adapters share an ad unit id, toMap keeps the
        // later one.
        val networkNameMap =
            adAdapters
                .mapNotNull{
                    if (it !is BidAdapter) null else {
                        val networkName = it.getAdUnitId()
                        networkName to it
                    }
                }.toMap()

        // Bidders with no matching adapter, or whose extras lack the network id key, are skipped.
        // Null bidders or an empty result return null, not an empty map.
        return rtbAdAdapter.bidders
            ?.mapNotNull { bidder: Map.Entry<String, RtbBidderPayload> ->
                val networkId = bidder.value.networkId
                networkNameMap[networkId]
                    ?.getExtras(activity)
                    ?.get(networkId)?.let { bidder.key to it }
            }?.toMap()?.toMutableMap()?.takeIf { it.isNotEmpty() }
    }
}
