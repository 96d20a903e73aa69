/*
 * Starts a bid-based interstitial load. After initializing the proxy, it creates a handler for the
 * request's placement and unit id, attaches an InterstitialListener2 that holds that handler, and
 * loads the bid payload. Results arrive later through the lambdas, not as a return value.
 */
package mobvista.rewarded

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import errors.AdErrorInfo
import app.bidding.BidLoadResult.BidRequest

suspend fun LoadHBInterstitial(
    request: BidRequest,
    loaded: (MBBidNewInterstitialHandler) -> Unit,
    failed: (Pair<String, AdErrorInfo>) -> Unit,
) {
    MobvistaHBProxy.initialize(request)

    val handler =
        MBBidNewInterstitialHandler(request.context, request.placementData.placement, request.placementData.unitId)

    handler.setInterstitialVideoListener(
        InterstitialListener2(
            request = request,
            handler = handler,
            loaded = loaded,
            failed = failed,
        ),
    )
    handler.loadFromBid(request.loadData)
}
