/*
 * Maps a reward-video handler's callbacks onto the caller's lambdas. A successful load is routed
 * through MobvistaHBProxy.retryWithCondition, using the event service's store as its context,
 * before loaded receives the handler. A video load failure goes to failed at once, as the SDK
 * message paired with an error from MediationErrorMapper(2). Playback, click, show and close
 * events are ignored.
 */
package mobvista.rewarded

import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import errors.AdErrorInfo
import mediation.MediationErrorMapper
import app.bidding.BidLoadResult.BidRequest

class RewardedListener(
    private val request: BidRequest,
    private val handler: MBBidRewardVideoHandler,
    private val loaded: (MBBidRewardVideoHandler) -> Unit,
    private val failed: (Pair<String, AdErrorInfo>) -> Unit,
) : RewardVideoListener {
    /**
     * This callback is not the success signal; onLoadSuccess drives loaded instead.
     */
    override fun onVideoLoadSuccess(p0: MBridgeIds?) {
    }

    override fun onLoadSuccess(p0: MBridgeIds?) {
        // loaded is deferred until handler.isBidReady holds, polled in the app's task scope.
        val context = request.appServices.eventService.store
        // The handler captured at construction is the one checked and passed to loaded.
        MobvistaHBProxy.retryWithCondition(context, { handler.isBidReady }) {
            this.loaded(handler)
        }
    }

    override fun onVideoLoadFail(
        p0: MBridgeIds,
        p1: String,
    ) {
        failed(
            Pair(
                p1,
                MediationErrorMapper(2).mapError(p1, "Mobvista ad load failed."),
            ),
        )
    }

    override fun onVideoAdClicked(p0: MBridgeIds?) {
    }

    override fun onVideoComplete(p0: MBridgeIds?) {
    }

    override fun onEndcardShow(p0: MBridgeIds?) {
    }

    override fun onAdShow(p0: MBridgeIds?) {
    }

    override fun onAdClose(
        p0: MBridgeIds?,
        p1: RewardInfo?,
    ) {
    }

    /**
     * Show failures are not forwarded; failed reports load problems only.
     */
    override fun onShowFail(
        p0: MBridgeIds?,
        p1: String?,
    ) {
    }
}
