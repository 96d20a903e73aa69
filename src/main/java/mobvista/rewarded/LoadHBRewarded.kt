package mobvista.rewarded

import com.mbridge.msdk.out.MBBidRewardVideoHandler
import errors.AdErrorInfo
import bidding.LoadParams.BidRequest

suspend fun LoadHBRewarded(
    bidRequest: BidRequest,
    loaded: (MBBidRewardVideoHandler) -> Unit,
    failed: (Pair<String, AdErrorInfo>) -> Unit,
) {
    MobvistaHBProxy.loadBid(bidRequest)

    val mbBidRewardVideoHandler: MBBidRewardVideoHandler =
        MBBidRewardVideoHandler(
            bidRequest.context,
            bidRequest.adUnit.placement,
            bidRequest.adUnit.unitId,
        )

    // The listener is set before loadFromBid so the load outcome is delivered. It keeps the
    // handler to check isBidReady before reporting loaded.
    mbBidRewardVideoHandler.setRewardVideoListener(
        RewardedListener(
            request = bidRequest,
            handler = mbBidRewardVideoHandler,
            loaded = loaded,
            failed = failed,
        ),
    )

    mbBidRewardVideoHandler.loadFromBid(bidRequest.bid)
}
