/*
 * Turns a preloaded header-bidding bid into a Mobvista banner for the ad framework. The bid is
 * picked once from adData, and initialize, loadAd and createContentView all work from it.
 * initialize hands the placement to MobvistaHBProxy. loadAd loads the banner asynchronously
 * through LoadHBBanner and stores the resulting MBBannerView. createContentView can return that
 * view only after it has been stored. A listener held through a weak reference forwards close,
 * click and impression events back to the adapter, and cleanup releases the view.
 */
package mobvista.rewarded

import app.adapter.IbaState
import ad.type.AdSize2
import android.app.Activity
import android.content.Context
import android.view.View
import app.ads.AppServices
import ads.banner.AbstractBannerAdapter
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPayloadData
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData
import ads.settings.AdInfoBuilder
import app.ads.dispatch.BidAdapter
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import app.filter.AdapterFilter
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import app.bidding.BidLoadResult.BidRequest
import app.ads.presenter.PriceCallback
import ads.reporting.AdEventListener
import app.rtb.BidInfo
import app.rtb.ImpressionParams
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import adrequest.AdRequestContext

public class MobvistaHbBannerAdapter(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<String, String>,
    payload: Map<String, Any>,
    enabled: Boolean,
    delay: Int,
    width: Int,
    height: Int,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double,
    val impressionTracking: PriceCallback
) : AbstractBannerAdapter(
    adAdapterName,
    adNetworkName,
    enabled,
    delay,
    width,
    height,
    adapterFilters,
    appServices,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    fallbackRevenue
), BidAdapter, PriceThresholdProvider {

    /**
     * Both maps are parsed once at construction; payloadData supplies the price threshold reported
     * by getThresholdMap.
     */
    val placementData = MobvistaPlacementData.fromMap(placements)
    val payloadData = MobvistaPayloadData.fromMap(payload)

    // Last preloaded bid that this adapter is allowed to render
    val preloadedBid: BidInfo? by lazy {
        // This is evaluated on first access only, so later changes to adData are not seen. It is
        // null when adData or its bids are null, or when no bid passes the renderer check.
        adData?.bids?.lastOrNull { it.isRendererAllowed(adapterName, this) }
    }
    var bannerView: MBBannerView? = null
    /**
     * Through the weak reference, the adapter can be collected while the SDK still holds this
     * listener; callbacks that arrive after that do nothing.
     */
    var bannerListener = MobvistaBannerListener(WeakReference(this))
    val sessionTracker = AdRequestContext.getInstance()

    override fun createBannerContainer(context: Context): AdSize2 {
        return AdSize2.NORMAL
    }

    override fun getCallbackParameters(): Map<String, String> {
        // With a preloaded bid, the parameters come from ImpressionParams for that bid; without
        // one, the base class supplies them.
        return if (preloadedBid != null) {
            preloadedBid?.let {
                ImpressionParams(it)
            } ?: emptyMap()
        } else {
            super.getCallbackParameters()
        }
    }

    override fun getThresholdMap(): Map<String, Any> =
        mapOf(
            "price_threshold" to payloadData.priceThreshold
        )

    override fun createFilterContext(): AdInfoBuilder {
        val url = networkName
        val mimeType = adData?.adUnits?.id
        val order = slotIndex
        // The cast throws ClassCastException if ibaState holds a non-null value that is not an
        // IbaState.
        val adInfo = sessionTracker.ibaState as IbaState?
        val autoPlay = true
        val muted = enabled
        val filterContext = AdInfoBuilder(null)
        // Width and height are fixed at -1 and timeout at 1. url takes the network name, delay the
        // slot index, muted the enabled flag and mimeType the ad unit id.
        filterContext.width = -1
        filterContext.height = -1
        filterContext.url = url
        filterContext.asset = adInfo
        filterContext.delay = order
        filterContext.timeout = 1
        filterContext.autoPlay = autoPlay
        filterContext.muted = muted
        filterContext.mimeType = mimeType
        return filterContext
    }

    override fun createContentView(): View? {
        // The error is posted to the main thread and null is returned at once, so the caller sees
        // null before showAd runs.
        return if (preloadedBid == null) {
            taskExecutor.runOnMainThread {
                showAd(
                    ErrorReason(
                        AdErrorCode.AD_INCOMPLETE,
                        "No valid preloaded bid data"
                    )
                )
            }
            null
        } else {
            bannerView?.let {
                // The bid's impression URLs are reported and readiness is signalled every time a
                // stored view is returned.
                impressionTracking.reportUrls(preloadedBid?.urls)
                notifyReady()
                bannerView
            } ?: if (bannerView == null) {
                taskExecutor.runOnMainThread {
                    showAd(
                        ErrorReason(
                            AdErrorCode.AD_INCOMPLETE,
                            "Mobvista ad view is not present"
                        )
                    )
                }
                null
            } else {
                taskExecutor.runOnMainThread {
                    showAd(
                        ErrorReason(
                            AdErrorCode.OTHER,
                            "Mobvista ad is not ready"
                        )
                    )
                }
                null
            }
        }
    }

    override suspend fun initialize(activity: Activity) {
        // No loadData is set here; the bid id is added only when loadAd builds its request.
        MobvistaHBProxy.initialize(
            BidRequest(
                context = activity,
                appServices = appServices,
                adNetworkName = networkName,
                enabled = enabled,
                placementData = placementData
            )
        )
    }

    override fun loadAd(activity: Activity?) {
        val bidInfo = preloadedBid
        // Unlike createContentView, this error is raised synchronously on the calling thread.
        if (bidInfo == null) {
            showAd(
                AdErrorInfo(
                    SdkErrorCode.NO_FILL,
                    "No valid preloaded bid data"
                )
            )
            return
        }

        // Falls through to the error when there is no activity, no response id or no coroutine scope
        bidInfo.responseId?.takeIf { activity != null }?.let {
            val data = BidRequest(
                context = activity as Context,
                appServices = appServices,
                adNetworkName = networkName,
                enabled = enabled,
                placementData = placementData,
                loadData = MobvistaHBProxy.getBidId(preloadedBid)
            )

            // The banner loads on the event service's store scope, so loadAd returns before the
            // banner exists.
            appServices.eventService.store.launch {
                // On success, the first bid's price becomes fallbackRevenue (null if the bid list
                // is empty), the banner is stored for createContentView, the listener is attached
                // and closeAd is called. On failure, the second element of the error pair goes to
                // showAd.
                LoadHBBanner(
                    bidRequest = data,
                    loaded = { banner ->
                        fallbackRevenue = bidInfo.seatBid.bid.firstOrNull()?.price
                        this@MobvistaHbBannerAdapter.bannerView = banner
                        banner.setBannerAdListener(bannerListener)
                        closeAd()
                    },
                    failed = { error ->
                        showAd(error.second)
                    }
                )
            }
        } ?: showAd(
            AdErrorInfo(
                SdkErrorCode.NO_FILL,
                "Missing load data"
            )
        )
    }

    override fun getExtras(context: Context): Map<String, Map<String, String>> {
        return MobvistaHBProxy.getBidderParameters(context)
    }

    override fun cleanup() {
        // Does nothing when no banner was loaded.
        bannerView?.release()
    }

    /**
     * Only close, click and impression events are forwarded. The fullscreen, leave-app and
     * load-result callbacks are empty, and loading outcomes are taken from the LoadHBBanner
     * callbacks instead.
     */
    class MobvistaBannerListener(
        val adapter: WeakReference<MobvistaHbBannerAdapter>
    ) : BannerAdListener {
        override fun onCloseBanner(ids: MBridgeIds?) {
            // Nothing is sent if the adapter has already been collected.
            adapter.get()
                ?.dispatchFlag(true)
        }

        override fun closeFullScreen(mBridgeIds: MBridgeIds?) {

        }

        override fun onLeaveApp(mBridgeIds: MBridgeIds?) {

        }

        override fun onClick(mBridgeIds: MBridgeIds?) {
            adapter.get()
                ?.notifyClicked()
        }

        override fun showFullScreen(mBridgeIds: MBridgeIds?) {

        }


        override fun onLogImpression(ids: MBridgeIds?) {
            adapter.get()
                ?.notifyImpression()
        }

        override fun onLoadFailed(mBridgeIds: MBridgeIds?, s: String?) {
        }

        override fun onLoadSuccessed(mBridgeIds: MBridgeIds?) {
        }
    }
}
