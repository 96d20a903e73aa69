/*
 * Serves a header-bidding interstitial from the MBridge SDK, using a bid that was already won
 * before loading starts. The preloaded bid is picked lazily from adData. loadAd turns that bid's
 * id into a BidRequest and loads it asynchronously through LoadHBInterstitial, storing the handler
 * it gets back. presentAd shows from that handler unless the bid has expired. SDK events reach the
 * adapter through AdListener2, which holds it only weakly, while initialization, bidder extras and
 * bid id lookup are delegated to MobvistaHBProxy.
 */
package mobvista.rewarded

import android.app.Activity
import android.content.Context

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPayloadData
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData

import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode

import app.ads.AppServices
import app.ads.dispatch.BidAdapter
import app.ads.presenter.PriceCallback
import app.bidding.BidLoadResult.BidRequest
import app.filter.AdapterFilter
import interstitial.BaseInterstitialAd2
import app.rtb.BidInfo
import app.rtb.ImpressionParams
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import adrequest.AdRequestContext
import ads.reporting.AdEventListener
import ads.settings.AdInfoBuilder
import app.adapter.IbaState

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

class MobvistaHBInterstitialAdapter(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<String, String>,
    payload: Map<String, Any>,
    enabled: Boolean,
    delay: Int,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double,
    private val impressionTracking: PriceCallback,
) :
    BaseInterstitialAd2(
        adAdapterName,
        adNetworkName,
        enabled,
        delay,
        adapterFilters,
        appServices,
        taskExecutorService,
        adAdapterCallbackDispatcher,
        fallbackRevenue,
    ),
    BidAdapter,
    PriceThresholdProvider {
    /**
     * When a preloaded bid exists, callback parameters are built from it through ImpressionParams;
     * otherwise the base class supplies them.
     */
    override fun getCallbackParameters(): Map<String, String> {
        return if (preloadedBid != null) {
            preloadedBid?.let {
                ImpressionParams(it)
            } ?: emptyMap<String, String>()
        } else {
            super.getCallbackParameters()
        }
    }

    private val placementData = MobvistaPlacementData.fromMap(placements)
    private val payloadData = MobvistaPayloadData.fromMap(payload)
    /**
     * Picks the last bid in adData for which isRendererAllowed(adapterName, this) holds, or null
     * when adData, its bids or any match is missing; being lazy, it is evaluated once on first
     * access, so later changes to adData do not change the chosen bid.
     */
    private val preloadedBidLazy =
        lazy { adData?.bids?.findLast { bid -> bid.isRendererAllowed(adapterName, this) } }

    val preloadedBid: BidInfo? by preloadedBidLazy

    private var interstitialHandler: MBBidNewInterstitialHandler? = null
    /**
     * The listener reaches the adapter only through a WeakReference, so an SDK that keeps the
     * listener does not keep the adapter reachable.
     */
    private var adListener: AdListener2? = AdListener2(WeakReference<MobvistaHBInterstitialAdapter>(this))
    private val adDataHolder = AdRequestContext.getInstance()
    /**
     * After cleanup, presentAd finds no handler and reports AD_NOT_READY.
     */
    override fun cleanup() {
        // Attaching a null listener is possible if a load completes after this point, since
        // onLoadSuccess reads adListener when it runs.
        adListener = null
        interstitialHandler = null
    }

    /**
     * Fills the filter context from adapter state: networkName, the IBA state, the ad unit id,
     * slotIndex and enabled go into the fields shown, while width, height, timeout and autoPlay
     * get fixed values.
     */
    override fun createFilterContext(): AdInfoBuilder {
        val filterContext = AdInfoBuilder(null)
        filterContext.width = -1
        filterContext.height = -1
        filterContext.url = networkName
        filterContext.asset = adDataHolder.ibaState as IbaState?
        filterContext.mimeType = adData?.adUnits?.id
        filterContext.delay = slotIndex
        filterContext.muted = enabled
        filterContext.timeout = 1
        filterContext.autoPlay = true
        return filterContext
    }

    /**
     * Loading needs a preloaded bid with a non-null responseId; a missing bid or a missing
     * responseId each ends in a NO_FILL report through showAd with its own message.
     */
    override fun loadAd(activity: Activity?) {
        preloadedBid?.let { bidInfo ->
            bidInfo.responseId?.let {
                // activity is force-unwrapped here, so a null activity throws once a usable bid
                // exists; loadData is the first bid's ext.bidId, or an empty string.
                val request =
                    BidRequest(
                        context = activity!!,
                        appServices = appServices,
                        adNetworkName = networkName,
                        enabled = enabled,
                        placementData = placementData,
                        loadData = MobvistaHBProxy.getBidId(preloadedBid),
                    )

                // On success, fallbackRevenue takes the first bid's price (null if the seat bid
                // has no bids), the handler is kept for presentAd, and the current listener is
                // attached.
                val onLoadSuccess: (MBBidNewInterstitialHandler) -> Unit = { handler ->
                    fallbackRevenue = bidInfo.seatBid.bid.firstOrNull()?.price
                    interstitialHandler = handler
                    closeAd()
                    handler.setInterstitialVideoListener(adListener)
                }
                val onLoadError: (Pair<String, AdErrorInfo>) -> Unit = { (_, error) -> showAd(error) }

                // The load runs in the event service's store scope, so loadAd returns before
                // either callback fires.
                request.appServices.eventService.store.launch {
                    LoadHBInterstitial(request, onLoadSuccess, onLoadError)
                }
                return
            }
            showAd(AdErrorInfo(SdkErrorCode.NO_FILL, "Missing load data"))
            return
        }
        showAd(AdErrorInfo(SdkErrorCode.NO_FILL, "No valid preloaded bid data"))
    }

    override fun presentAd(activity: Activity) {
        // Expiry is checked before the handler, so an expired bid reports AD_EXPIRED even when a
        // handler is loaded.
        if (preloadedBid?.isExpired() == true) {
            val error = ErrorReason(AdErrorCode.AD_EXPIRED, "Mobvista HB interstitial ad bid expiration reached")
            // Show errors are posted to the main thread rather than reported on the calling
            // thread.
            taskExecutor.runOnMainThread { showAd(error) }
            return
        }
        // showAdResult is null when no handler is stored, for example before a load succeeds or
        // after cleanup; otherwise notifyReady, the SDK show and the impression URL report run in
        // that order.
        val showAdResult =
            interstitialHandler?.let {
                notifyReady()
                it.showFromBid()
                impressionTracking.reportUrls(preloadedBid?.urls)
            }
        if (showAdResult == null) {
            val error = ErrorReason(AdErrorCode.AD_NOT_READY, "Mobvista HB Interstitial ad is not ready")
            taskExecutor.runOnMainThread { showAd(error) }
        }
    }

    /**
     * Builds a request without load data and suspends until the proxy's SDK initialization
     * resumes.
     */
    override suspend fun initialize(activity: Activity) {
        val request =
            BidRequest(
                context = activity,
                appServices = appServices,
                adNetworkName = networkName,
                enabled = enabled,
                placementData = placementData,
            )
        MobvistaHBProxy.initialize(request)
    }

    /**
     * Supplies the MBridge buyer uid as bidder parameters for the bid request.
     */
    override fun getExtras(context: Context): Map<String, Map<String, String>> {
        return MobvistaHBProxy.getBidderParameters(context)
    }

    /**
     * Exposes the configured price threshold under the single key price_threshold.
     */
    override fun getThresholdMap(): Map<String, Any> =
        mapOf(PRICE_THRESHOLD to payloadData.priceThreshold)

    /**
     * Only show, close, show failure and click are forwarded; the other SDK callbacks are left
     * empty. Each forward goes through adapter.get(), so nothing happens once the adapter has been
     * collected.
     */
    class AdListener2(val adapter: WeakReference<MobvistaHBInterstitialAdapter>) :
        NewInterstitialListener {
        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
        }

        override fun onAdShow(ids: MBridgeIds?) {
            adapter.get()?.notifyImpression()
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            // A close is reported through dispatchFlag(true).
            adapter.get()?.dispatchFlag(true)
        }

        override fun onShowFail(ids: MBridgeIds?, message: String?) {
            adapter.get()?.let {
                // The SDK's failure message, which may be null, becomes an OTHER error that is
                // posted to the main thread like the adapter's own show errors.
                val error = ErrorReason(AdErrorCode.OTHER, message)
                it.taskExecutor.runOnMainThread { it.showAd(error) }
            }
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            adapter.get()?.notifyClicked()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
        }
    }

    companion object {
        private const val PRICE_THRESHOLD = "price_threshold"
    }
}
