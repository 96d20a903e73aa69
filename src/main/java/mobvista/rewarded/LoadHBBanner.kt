/*
 * Loads a bid-backed banner. It initializes the proxy with the request, builds an MBBannerView
 * bound to the request's placement and unit id, and attaches a BannerListener that returns this
 * same view through loaded. It then starts loading from the bid's load data.
 */
package mobvista.rewarded

import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import errors.AdErrorInfo
import app.bidding.BidLoadResult.BidRequest

suspend fun LoadHBBanner(
    bidRequest: BidRequest,
    loaded: (MBBannerView) -> Unit,
    failed: (Pair<String, AdErrorInfo>) -> Unit,
) {
    MobvistaHBProxy.initialize(bidRequest)
    val bannerSize: BannerSize =
        BannerSize(
            4,
            0,
            0,
        )
    val mbBannerView: MBBannerView = MBBannerView(bidRequest.context)
    mbBannerView.init(bannerSize, bidRequest.placementData.placement, bidRequest.placementData.unitId)

    // The listener is attached before loadFromBid, so callbacks fired by the load reach it.
    mbBannerView.setBannerAdListener(
        BannerListener(
            loaded = loaded,
            view = mbBannerView,
            failed = failed,
        ),
    )
    mbBannerView.loadFromBid(bidRequest.loadData)
}
