/*
 * Connects an interstitial handler's callbacks to the caller's loaded and failed lambdas. A
 * resource-load failure goes to failed at once, as the SDK message plus an error mapped by
 * MediationErrorMapper(2). A campaign-load success goes through
 * MobvistaHBProxy.retryWithCondition, using the event service's store as its context. The handler
 * checked there is the one passed to loaded. Resource success and all show-phase events are
 * ignored.
 */
package mobvista.rewarded

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import errors.AdErrorInfo
import mediation.MediationErrorMapper
import app.bidding.BidLoadResult.BidRequest

class InterstitialListener2(
    private val request: BidRequest,
    private val handler: MBBidNewInterstitialHandler,
    private val loaded: (MBBidNewInterstitialHandler) -> Unit,
    private val failed: (Pair<String, AdErrorInfo>) -> Unit,
) : NewInterstitialListener {
    override fun onResourceLoadSuccess(p0: MBridgeIds?) {
    }

    /**
     * Only this resource stage reports failure. The pair holds the SDK message first and the
     * mapped AdErrorInfo second.
     */
    override fun onResourceLoadFail(
        p0: MBridgeIds?,
        p1: String,
    ) {
        failed(
            Pair(
                p1,
                MediationErrorMapper(2).mapError(p1, "Mobvista ad load failed."),
            ),
        )
    }

    override fun onLoadCampaignSuccess(p0: MBridgeIds?) {
        // loaded is deferred until handler.isBidReady holds, polled in the app's task scope.
        val context = request.appServices.eventService.store
        // The handler captured at construction is both checked and handed on. The listener must
        // therefore be built for the same handler it is registered on, as LoadHBInterstitial does.
        MobvistaHBProxy.retryWithCondition(context, { handler.isBidReady }) {
            loaded(handler)
        }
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

    override fun onAdCloseWithNIReward(
        p0: MBridgeIds?,
        p1: RewardInfo?,
    ) {
    }

    /**
     * Show failures are not forwarded; failed covers loading only.
     */
    override fun onShowFail(
        p0: MBridgeIds?,
        p1: String?,
    ) {
    }

    override fun onAdClicked(p0: MBridgeIds?) {
    }
}
