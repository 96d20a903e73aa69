/*
 * Loads and displays a header-bidding banner from a bid already stored in adData. loadAd picks the
 * preloaded bid and passes its responseId as ad markup to the helper's loadBanner. Load errors
 * reach showAd with an SdkErrorCode. createContentView later fetches the banner for the same bid
 * and responseId, reports the bid's urls to priceListener and calls notifyReady. Playback events
 * reach the adapter through a callback that holds only a weak reference, so clicks, impressions
 * and errors are forwarded only while the adapter is still reachable.
 */
package vungle.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import app.ads.AppServices
import app.ads.dispatch.BidAdapter
import ads.settings.AdInfoBuilder
import app.ads.presenter.PriceCallback
import app.filter.AdapterFilter
import app.rtb.BidInfo
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import ads.banner.AbstractBannerAdapter
import ads.reporting.AdEventListener
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePayloadData
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.warren.AdConfig
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.VungleBanner
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import java.lang.ref.WeakReference
import com.vungle.warren.error.VungleException

/**
 * Header bidding banner adapter for Vungle. The ad is loaded for the last matching preloaded bid
 * and shown as a banner view.
 */
class VungleHBBannerAdapter(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<String, String>,
    payload: Map<String, Any>,
    enabled: Boolean,
    slotIndex: Int,
    width: Int,
    height: Int,
    adapterFilters: List<AdapterFilter>,
    private val appService: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double,
    private val priceListener: PriceCallback?
) : AbstractBannerAdapter(
    adAdapterName,
    adNetworkName,
    enabled,
    slotIndex,
    width,
    height,
    adapterFilters,
    appService,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    fallbackRevenue
), BidAdapter, PriceThresholdProvider {

    private val sdkHelper = VungleAdapterHelper
    /**
     * Parsed lazily from the constructor's placements map on first use, then reused by every load,
     * show and initialize.
     */
    private val placementData = lazy { VunglePlacementData.fromMap(placements) }
    private val payloadData = lazy { VunglePayloadData.fromMap(payload) }
    /**
     * Evaluated once on first access, so later changes to adData are not seen. It yields the last
     * bid whose renderer check passes, or null if adData, its bids or any matching bid is missing.
     */
    private val preloadedBid: BidInfo? by lazy {
        adData?.bids?.lastOrNull { it.isRendererAllowed(adapterName, this) }
    }
    /**
     * Held in a field so the same callback instance goes to every getBannerAd call. The weak
     * reference means the SDK's hold on the callback does not keep this adapter alive.
     */
    private val adCallback = WeakPlayAdCallback(WeakReference(this))

    /**
     * Set only when createContentView gets a banner, and cleared by cleanup.
     */
    private var bannerAd: VungleBanner? = null

    fun getPlacementData(): VunglePlacementData = placementData.value

    /**
     * Exposes the payload's price threshold under the "price_threshold" key. The first call also
     * parses the payload.
     */
    override fun getThresholdMap(): Map<String, Any> {
        return mapOf(
            "price_threshold" to payloadData.value.priceThreshold
        )
    }

    override fun createFilterContext(): AdInfoBuilder {
        val builder = AdInfoBuilder(null)
        // Read at call time, so after two loadAd calls this is 2.
        builder.width = requestCount.get()
        builder.height = -1
        builder.url = networkName
        builder.asset = sdkHelper.ibaStatus
        builder.delay = slotIndex
        builder.timeout = 1
        builder.autoPlay = true
        builder.muted = enabled
        builder.mimeType = adData?.adUnits?.id
        return builder
    }

    override fun loadAd(activity: Activity?) {
        // Counted before any check, so attempts that end in NO_FILL still raise the count.
        requestCount.incrementAndGet()

        val bid = preloadedBid
        val responseId = bid?.responseId
        if (bid == null) {
            showAd(AdErrorInfo(SdkErrorCode.NO_FILL, "No valid preloaded bid data"))
            return
        }

        // request stays null when the bid has no responseId, and the block below reports that
        // case.
        val request = if (responseId != null) {
            // activity must be non-null here, or the !! throws before the request starts. On
            // success, fallbackRevenue becomes the price of the first seat bid, or null if there
            // is none, before closeAd is called.
            sdkHelper.loadBanner(
                scope = appService.eventService.store,
                data = VungleAdRequests.AdRequestParams(getPlacementData().appId, activity!!.applicationContext, enabled, appService.legislationService),
                adapterPlacements = getPlacementData(),
                adMarkup = responseId,
                size = AdConfig.AdSize.BANNER,
                onLoadSuccess = {
                    fallbackRevenue = bid.seatBid.bid.firstOrNull()?.price
                    closeAd()
                },
                onLoadError = { (_, throwable) ->
                    val sdkErrorCode = throwable.exceptionCode.toString()
                    val code = when (sdkErrorCode.toIntOrNull()) {
                        // Example: an exception code of 11 or 20 maps to SDK_NETWORK_ERROR, and
                        // the raw code string is kept in the error info next to the message.
                        9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                        11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                        1 -> SdkErrorCode.NO_FILL
                        else -> SdkErrorCode.OTHER
                    }
                    showAd(AdErrorInfo(code, throwable.message, sdkErrorCode, null))
                }
            )
        } else {
            null
        }

        if (request == null) {
            // The literal parses to 11, so this always yields SDK_NETWORK_ERROR, with "11" kept as
            // the raw code.
            val code = when ("11".toIntOrNull()) {
                9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                1 -> SdkErrorCode.NO_FILL
                else -> SdkErrorCode.OTHER
            }
            showAd(AdErrorInfo(code, "No valid preloaded bid data", "11", null))
        }
    }

    /**
     * Needs the same preloaded bid and responseId that loadAd used. On success it stores the view,
     * reports the bid's urls if a priceListener exists, signals readiness and returns the banner.
     */
    override fun createContentView(): View? {
        val bid = preloadedBid
        val responseId = bid?.responseId
        if (bid != null && responseId != null) {
            val ad = sdkHelper.getBannerAd(getPlacementData(), responseId, adCallback)
            if (ad != null) {
                bannerAd = ad
                preloadedBid?.let { price ->
                    priceListener?.reportUrls(price.urls)
                }
                notifyReady()
                return bannerAd
            }

            // "10" parses to 10, so this is always AD_NOT_READY.
            val error = when ("10".toIntOrNull()) {
                4 -> AdErrorCode.AD_EXPIRED
                10 -> AdErrorCode.AD_NOT_READY
                else -> AdErrorCode.OTHER
            }
            val reason = ErrorReason(error, "Vungle HB banner ad is not ready")
            // showAd is posted to the main thread rather than called inline from this method.
            taskExecutor.runOnMainThread { showAd(reason) }
            return null
        } else {
            // Gives the same AD_NOT_READY result, here for a missing bid or responseId.
            val error = when ("10".toIntOrNull()) {
                4 -> AdErrorCode.AD_EXPIRED
                10 -> AdErrorCode.AD_NOT_READY
                else -> AdErrorCode.OTHER
            }
            val reason = ErrorReason(error, "Vungle HB banner ad is not ready")
            taskExecutor.runOnMainThread { showAd(reason) }
            return null
        }

        // Each branch above returns after reporting its own failure, so this is not reached.
        val emptyViewReason = ErrorReason(AdErrorCode.AD_NOT_READY, "Vungle failed to show ad. View was empty.")
        taskExecutor.runOnMainThread { showAd(emptyViewReason) }
        return null
    }

    override fun cleanup() {
        // Only drops the reference; no call is made on the banner itself.
        bannerAd = null
    }

    /**
     * Suspends while the helper initializes with the placement's appId, the application context,
     * the enabled flag and the legislation service.
     */
    override suspend fun initialize(activity: Activity) {
        sdkHelper.initialize(VungleAdRequests.AdRequestParams(getPlacementData().appId, activity.applicationContext, enabled, appService.legislationService))
    }

    /**
     * Returns the helper's bid tokens as the extras map.
     */
    override fun getExtras(context: Context): Map<String, Any> {
        return sdkHelper.getBidTokens(context)
    }

    /**
     * Keeps only a weak reference, so every forwarding call does nothing once the adapter has been
     * collected.
     */
    class WeakPlayAdCallback(private val adapterRef: WeakReference<VungleHBBannerAdapter>) : PlayAdCallback {
        override fun onAdStart(placementId: String?) {}
        /**
         * Only the single-argument onAdEnd dispatches the flag; the three-argument overload
         * ignores the event.
         */
        override fun onAdEnd(placementId: String?) { adapterRef.get()?.dispatchFlag(true) }
        override fun onAdEnd(placementId: String?, completed: Boolean, isCtaClicked: Boolean) {}
        override fun onAdClick(placementId: String?) { adapterRef.get()?.notifyClicked() }
        override fun onAdLeftApplication(placementId: String?) {}
        override fun onError(placementId: String?, exception: VungleException) {
            // Codes listed in ignoredErrorCodes are dropped. Others map 4 to AD_EXPIRED, 10 to
            // AD_NOT_READY and anything else to OTHER, then reach showAd on the main thread.
            adapterRef.get()?.takeUnless { exception.exceptionCode in VungleAdapterHelper.ignoredErrorCodes }?.let { adapter ->
                val code = when (exception.exceptionCode.toString().toIntOrNull()) {
                    4 -> AdErrorCode.AD_EXPIRED
                    10 -> AdErrorCode.AD_NOT_READY
                    else -> AdErrorCode.OTHER
                }
                val reason = ErrorReason(code, exception.localizedMessage)
                adapter.taskExecutor.runOnMainThread { adapter.showAd(reason) }
            }
        }
        /**
         * Viewed events become impressions on the adapter.
         */
        override fun onAdViewed(placementId: String?) { adapterRef.get()?.notifyImpression() }
        override fun onAdRewarded(placementId: String?) {}
        override fun creativeId(creativeId: String?) {}
    }
}
