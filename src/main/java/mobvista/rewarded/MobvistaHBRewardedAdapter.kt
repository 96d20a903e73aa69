package mobvista.rewarded

import android.app.Activity
import android.content.Context
import adinfo.AdInfo
import ads.reporting.AdEventListener
import ads.rewarded.RewardedAdBase
import app.ads.AppServices
import app.ads.dispatch.BidAdapter
import app.filter.AdapterFilter
import app.rtb.BidInfo
import app.rtb.ImpressionParams
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import bidding.BidState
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
import requests.AdRequests
import tracking.PriceCallback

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

    /**
     * Held weakly so the SDK handler keeping this listener does not keep the adapter alive; once
     * the adapter is collected, every callback does nothing.
     */
    private var rewardListener: WeakRewardListener? = WeakRewardListener(WeakReference(this))
    private val bidState: BidState = BidState.create()

    override fun getCallbackParameters(): Map<String, String> {
        val param: Map<String, String> = HashMap<String, String>()
        val bid = preloadedBid
        // With no preloaded bid this returns an empty map, never null.
        return bid?.let { ImpressionParams(it) } ?: param
    }

    /**
     * After release, a load that finishes later attaches a null listener, because rewardListener
     * is read only in the success callback.
     */
    override fun release() {
        rewardListener = null
        rewardVideoHandler = null
    }

    override fun createFilterContext(): AdInfo {

        val adUnitId = adData?.adUnits?.id

        return AdInfo.Builder()
            .setWidth(-1)
            .setHeight(-1)
            .setNetworkName(networkName)
            .setBidState(bidState.state)
            .setSlotIndex(slotIndex)
            .setAdCount(1)
            .setFullscreen(true)
            .setRealAdapter(isRealAdapter)
            .setAdUnitId(adUnitId)
            .build()
    }

    override fun loadAd(context: Activity?) {
        val data = preloadedBid
        if (data != null) {
            // A bid without a response id cannot be loaded and is reported as no fill.
            if (data.responseId != null) {
                val settings = MobvistaBidSettings.payloadFor(data)
                val loadData = AdRequests.Load(
                    context as Context,
                    appServices!!,
                    networkName!!, isRealAdapter,
                    placementData, settings
                )
                // Null when the load could not be started
                val job = MobvistaBidSettings.loadRewardedVideo(
                    loadData,
                    onLoadSuccess = { handler: MBBidRewardVideoHandler ->
                        val bid = data.seatBid.bid.firstOrNull()
                        bidPrice = bid?.price
                        this.rewardVideoHandler = handler
                        closeAd()
                        handler.setRewardVideoListener(rewardListener)
                    },
                    onLoadError = { error -> this.showAd(error.second) }
                )
                // A started load reports through its callbacks; a null job falls through to the
                // "Missing load data" error below.
                if (job != null) {
                    return
                }
            }
            showAd(AdErrorInfo(SdkErrorCode.NO_FILL, "Missing load data"))
            return
        }
        showAd(AdErrorInfo(SdkErrorCode.NO_FILL, "No valid preloaded bid data"))
    }

    override fun presentAd(activity: Activity?) {
        // Copied once so the expiry check and the later use see the same bid. With no bid at all,
        // nothing fails here and the handler check decides.
        val preloadedBid = preloadedBid
        if (preloadedBid != null && preloadedBid.isExpired) {
            val error =
                ErrorReason(AdErrorCode.AD_EXPIRED, "Mobvista HB Rewarded ad bid expiration reached")
            // Failure notifications are always posted to the main thread, even if presentAd runs
            // there already.
            taskExecutorService.runOnMainThread { notifyShowFailed(error) }
            return
        }
        if (rewardVideoHandler != null) {
            notifyReady()
            // Present full screen display
            rewardVideoHandler?.showFromBid()
            // Tracking runs right after the show call, not on an SDK show callback; the URL list
            // may be null when there is no bid.
            impressionTracking.track(this.preloadedBid?.urls)
        } else {
            val error = ErrorReason(AdErrorCode.AD_NOT_READY, "Mobvista HB Rewarded ad is not ready")
            taskExecutorService.runOnMainThread { notifyShowFailed(error) }
        }
    }

    override suspend fun initialize(activity: Activity) {
        MobvistaBidSettings.loadBid(
            AdRequests.Load(activity, appServices!!, networkName!!, isRealAdapter, placementData)
        )
    }

    /**
     * Reads the lazy declared below it, so this must not be read during construction, before that
     * initializer has run.
     */
    val preloadedBid: BidInfo?
        get() = preloadedBidLazy.value

    override fun getBidderSettings(context: Context?): Map<String, Map<String, String>> =
        MobvistaBidSettings.settingsFor(context)

    // Last bid that this adapter is allowed to render
    private val preloadedBidLazy = lazy {
        adData?.bids?.lastOrNull { it.isRendererAllowed(adapterName, this) }
    }


    /**
     * The single key "price_threshold" carries the threshold parsed from the payload.
     */
    override fun getThresholdMap(): Map<String, Double> =
        mapOf("price_threshold" to payloadData.priceThreshold)

    // Weak reference class
    class WeakRewardListener(private val adapter: WeakReference<MobvistaHBRewardedAdapter>) :
        RewardVideoListener {
        override fun onLoadSuccess(mBridgeIds: MBridgeIds?) {
        }

        override fun onVideoLoadSuccess(mBridgeIds: MBridgeIds?) {
        }

        override fun onVideoLoadFail(mBridgeIds: MBridgeIds?, message: String?) {
        }

        override fun onAdShow(mBridgeIds: MBridgeIds?) {
            adapter.get()?.notifyLoadFailed()
        }

        override fun onAdClose(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
            adapter.get()?.dispatchFlag(true)
        }

        override fun onShowFail(mBridgeIds: MBridgeIds?, s: String?) {
            val target = adapter.get()
            if (target != null) {
                val error = ErrorReason(AdErrorCode.OTHER, s)
                // The SDK message may be null and is passed through unchanged.
                target.taskExecutorService.runOnMainThread { target.notifyShowFailed(error) }
            }
        }

        override fun onVideoAdClicked(mBridgeIds: MBridgeIds?) {
            adapter.get()?.notifyAdLoaded()
        }

        override fun onVideoComplete(mBridgeIds: MBridgeIds?) {
            adapter.get()?.prepareReward()
        }

        override fun onEndcardShow(mBridgeIds: MBridgeIds?) {
        }
    }
}
