/*
 * Starts a bid-based rewarded video load. It initializes the proxy with the request, creates a
 * handler for the request's placement and unit id, attaches a RewardedListener, and then loads the
 * bid payload. Outcomes are delivered through loaded or failed.
 */
package mobvista.rewarded

import com.mbridge.msdk.out.MBBidRewardVideoHandler
import errors.AdErrorInfo
import app.bidding.BidLoadResult.BidRequest

suspend fun LoadHBRewarded(
    bidRequest: BidRequest,
    loaded: (MBBidRewardVideoHandler) -> Unit,
    failed: (Pair<String, AdErrorInfo>) -> Unit,
) {
    MobvistaHBProxy.initialize(bidRequest)

    val mbBidRewardVideoHandler: MBBidRewardVideoHandler =
        MBBidRewardVideoHandler(
            bidRequest.context,
            bidRequest.placementData.placement,
            bidRequest.placementData.unitId,
        )

    // The listener gets the same handler it is registered on, because it checks that handler's
    // isBidReady before calling loaded.
    mbBidRewardVideoHandler.setRewardVideoListener(
        RewardedListener(
            request = bidRequest,
            handler = mbBidRewardVideoHandler,
            loaded = loaded,
            failed = failed,
        ),
    )

    // Loading starts only after the listener is attached. The function returns without waiting for
    // either callback.
    mbBidRewardVideoHandler.loadFromBid(bidRequest.loadData)
}
