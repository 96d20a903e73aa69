/*
 * Adapts a header-bidding rewarded video from the mbridge SDK to the app's rewarded ad base. The
 * bid it serves is picked once, lazily, from adData. loadAd derives a bid id from that bid and
 * launches LoadHBRewarded as a coroutine; on success it keeps the returned handler and attaches a
 * listener that holds the adapter only weakly. presentAd checks bid expiry and handler presence
 * before calling showFromBid, and SDK playback events come back through WeakRewardListener.
 * cleanup drops the handler, so a later presentAd reports not ready.
 */
package mobvista.rewarded

import android.app.Activity
import android.content.Context
import adrequest.AdRequestContext
import ads.settings.AdInfoBuilder
import ads.reporting.AdEventListener
import ads.rewarded.RewardedAdBase
import app.ads.AppServices
import app.ads.dispatch.BidAdapter
import app.adapter.IbaState
import app.bidding.BidLoadResult.BidRequest
import app.filter.AdapterFilter
import app.rtb.BidInfo
import app.rtb.ImpressionParams
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPayloadData
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import java.lang.ref.WeakReference
import app.ads.presenter.PriceCallback
import kotlinx.coroutines.launch

class MobvistaHBRewardedAdapter(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<String, String>,
    payload: Map<String, Any>,
    isRealAdapter: Boolean,
    slotIndex: Int,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double,
    private val impressionTracking: PriceCallback
) : RewardedAdBase(
    adAdapterName, adNetworkName, isRealAdapter, slotIndex,
    adapterFilters, appServices, taskExecutorService, adAdapterCallbackDispatcher, fallbackRevenue
), BidAdapter, PriceThresholdProvider {
    private var rewardVideoHandler: MBBidRewardVideoHandler? = null

    private val placementData = MobvistaPlacementData.fromMap(placements)
    private val payloadData = MobvistaPayloadData.fromMap(payload)

    private var rewardListener: WeakRewardListener? = WeakRewardListener(WeakReference(this))
    private val adDataHolder = AdRequestContext.getInstance()

    /**
     * Returns the preloaded bid wrapped as ImpressionParams, or an empty map when no bid was
     * selected.
     */
    override fun getCallbackParameters(): Map<String, String> {
        val param: Map<String, String> = HashMap<String, String>()
        val bid = preloadedBid
        return bid?.let { ImpressionParams(it) } ?: param
    }

    /**
     * After cleanup, a load that finishes later attaches a null listener, because rewardListener
     * is read only in the success callback.
     */
    override fun cleanup() {
        rewardListener = null
        rewardVideoHandler = null
    }

    override fun createFilterContext(): AdInfoBuilder {

        // This is null when adData or its adUnits is absent, and then mimeType is set to null.
        val adUnitId = adData?.adUnits?.id

        val filterContext = AdInfoBuilder(null)
        filterContext.width = -1
        filterContext.height = -1
        filterContext.url = networkName
        filterContext.asset = adDataHolder.ibaState as IbaState?
        filterContext.delay = slotIndex
        filterContext.timeout = 1
        filterContext.autoPlay = true
        filterContext.muted = enabled
        filterContext.mimeType = adUnitId
        return filterContext
    }

    override fun loadAd(context: Activity?) {
        val data = preloadedBid
        if (data != null) {
            // There are three outcomes: a bid with a responseId starts an async load, while a bid
            // without one, or no bid at all, reports NO_FILL right away, each with its own
            // message.
            if (data.responseId != null) {
                val settings = MobvistaHBProxy.getBidId(data)
                val loadData = BidRequest(
                    context as Context,
                    appServices,
                    networkName, enabled,
                    placementData, settings
                )
                // The load runs on the event service store's coroutine scope, so loadAd returns
                // before any handler exists; a presentAd call made before the loaded callback has
                // run sees a null handler and reports AD_NOT_READY.
                appServices.eventService.store.launch {
                    LoadHBRewarded(
                        loadData,
                        loaded = { handler: MBBidRewardVideoHandler ->
                            val bid = data.seatBid.bid.firstOrNull()
                            fallbackRevenue = bid?.price
                            this@MobvistaHBRewardedAdapter.rewardVideoHandler = handler
                            closeAd()
                            handler.setRewardVideoListener(rewardListener)
                        },
                        failed = { error -> this@MobvistaHBRewardedAdapter.showAd(error.second) }
                    )
                }
                // A started load reports through its callbacks.
                return
            }
            showAd(AdErrorInfo(SdkErrorCode.NO_FILL, "Missing load data"))
            return
        }
        showAd(AdErrorInfo(SdkErrorCode.NO_FILL, "No valid preloaded bid data"))
    }

    override fun presentAd(activity: Activity?) {
        val preloadedBid = preloadedBid
        // Expiry is checked first, so an expired bid reports AD_EXPIRED even when a handler is
        // loaded.
        if (preloadedBid != null && preloadedBid.isExpired) {
            val error =
                ErrorReason(AdErrorCode.AD_EXPIRED, "Mobvista HB Rewarded ad bid expiration reached")
            taskExecutor.runOnMainThread { showAd(error) }
            return
        }
        // notifyReady runs before showFromBid, and the bid's urls are reported as soon as the show
        // call returns, not when onAdShow fires.
        if (rewardVideoHandler != null) {
            notifyReady()
            // Present full screen display
            rewardVideoHandler?.showFromBid()
            impressionTracking.reportUrls(this.preloadedBid?.urls)
        } else {
            val error = ErrorReason(AdErrorCode.AD_NOT_READY, "Mobvista HB Rewarded ad is not ready")
            taskExecutor.runOnMainThread { showAd(error) }
        }
    }

    override suspend fun initialize(activity: Activity) {
        // Initialization builds a BidRequest from placement data only, with no bid settings.
        MobvistaHBProxy.initialize(
            BidRequest(activity, appServices, networkName, enabled, placementData)
        )
    }

    /**
     * This has no backing field, so every read goes through the lazy value below.
     */
    val preloadedBid: BidInfo?
        get() = preloadedBidLazy.value

    override fun getExtras(context: Context): Map<String, Map<String, String>> =
        MobvistaHBProxy.getBidderParameters(context)

    // Last bid that this adapter is allowed to render
    private val preloadedBidLazy = lazy {
        adData?.bids?.lastOrNull { it.isRendererAllowed(adapterName, this) }
    }


    override fun getThresholdMap(): Map<String, Any> =
        mapOf("price_threshold" to payloadData.priceThreshold)

    // Weak reference class
    class WeakRewardListener(private val adapter: WeakReference<MobvistaHBRewardedAdapter>) :
        RewardVideoListener {
        // Load outcomes are handled by the LoadHBRewarded callbacks, so the SDK load events here
        // are ignored.
        override fun onLoadSuccess(mBridgeIds: MBridgeIds?) {
        }

        override fun onVideoLoadSuccess(mBridgeIds: MBridgeIds?) {
        }

        override fun onVideoLoadFail(mBridgeIds: MBridgeIds?, message: String?) {
        }

        override fun onAdShow(mBridgeIds: MBridgeIds?) {
            adapter.get()?.notifyImpression()
        }

        override fun onAdClose(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
            // The close is dispatched whether or not rewardInfo is present.
            adapter.get()?.dispatchFlag(true)
        }

        override fun onShowFail(mBridgeIds: MBridgeIds?, s: String?) {
            val target = adapter.get()
            if (target != null) {
                // The SDK message may be null and is passed on as given.
                val error = ErrorReason(AdErrorCode.OTHER, s)
                target.taskExecutor.runOnMainThread { target.showAd(error) }
            }
        }

        override fun onVideoAdClicked(mBridgeIds: MBridgeIds?) {
            adapter.get()?.notifyClicked()
        }

        override fun onVideoComplete(mBridgeIds: MBridgeIds?) {
            // The reward is prepared when the video completes, not when the ad closes.
            adapter.get()?.prepareReward()
        }

        override fun onEndcardShow(mBridgeIds: MBridgeIds?) {
        }
    }
}
