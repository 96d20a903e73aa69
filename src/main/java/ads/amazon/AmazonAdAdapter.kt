/*
 * Requests a rewarded bid from the Amazon SDK through the pricing proxy and records the outcome as
 * a BidInfo, while showing the ad is left to another SDK. loadAd passes the slot UUID and a
 * callback that reaches the adapter only through a weak reference. The callback stores its result
 * in lastRenderResult, which getWinningContext and findWinningContext return. A priced bid ends in
 * closeAd, whereas failures go to showAd with an error.
 */
package ads.amazon

import ad.type.AdType
import ads.marker.AdMarker
import ads.marker.LoggerProvider
import ads.reporting.AdEventListener
import ads.rewarded.RewardedAdBase
import android.app.Activity
import app.ads.AppServices
import app.ads.dispatch.BiddingAdapter
import app.filter.AdapterFilter
import app.rtb.BidInfo
import app.runtime.TaskExecutor
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.ixtenix.inventory.navidad.adapters.amazon.payloads.AmazonPayloadData
import com.ixtenix.inventory.navidad.adapters.amazon.placements.AmazonPlacementData
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import java.lang.ref.WeakReference

/**
 * Rewarded bidding adapter for Amazon; the ad itself is rendered by another SDK.
 */
class AmazonAdAdapter(
    adProviderId: String,
    adNetworkName: String,
    isStatic: Boolean,
    timeout: Int,
    placements: Map<String, String>,
    payload: Map<String, Any>,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    val amazonProxy: AmazonBidPricing,
    priceThreshold: Double
) : RewardedAdBase(adProviderId, adNetworkName,
    isStatic, timeout, adapterFilters, appServices,
    taskExecutorService, adAdapterCallbackDispatcher, priceThreshold), BiddingAdapter {

    /**
     * Parsed from the constructor's placements map on first access, which happens in loadAd.
     */
    private val placementData: AmazonPlacementData by lazy {
        AmazonPlacementData.fromMap(placements)
    }

    private val payloadData: AmazonPayloadData by lazy {
        AmazonPayloadData.fromMap(payload)
    }

    val payload: AmazonPayloadData
        get() = payloadData

    /**
     * Holding the adapter only weakly keeps this callback from keeping it alive; once it is
     * collected, each ownerRef.get() yields null and the updates below are skipped.
     */
    val callback = AmazonAdCallback(WeakReference(this))

    class AmazonAdCallback(val ownerRef: WeakReference<AmazonAdAdapter>): DTBAdCallback {
        override fun onFailure(adError: AdError) {
            LoggerProvider.getLogger().debug("Amazon: ${adError.message}")
            val metaData = mutableMapOf<String, Any?>()
            metaData["amazon_ad_error"] = adError
            val errCode = adError.code.toString()

            // Five SDK code names match case-insensitively, and both network cases become
            // SDK_NETWORK_ERROR; for example "no_fill" gives NO_FILL.
            val code = when {
                errCode.equals("NETWORK_ERROR", ignoreCase = true) -> SdkErrorCode.SDK_NETWORK_ERROR
                errCode.equals("NETWORK_TIMEOUT", ignoreCase = true) -> SdkErrorCode.SDK_NETWORK_ERROR
                errCode.equals("NO_FILL", ignoreCase = true) -> SdkErrorCode.NO_FILL
                errCode.equals("INTERNAL_ERROR", ignoreCase = true) -> SdkErrorCode.SDK_INTERNAL_ERROR
                errCode.equals("REQUEST_ERROR", ignoreCase = true) -> SdkErrorCode.SDK_INVALID_REQUEST
                else -> {
                    // Other codes are compared exactly with each SdkErrorCode's value; the scan
                    // never stops early, so the last match wins, and with no match the result
                    // stays OTHER.
                    var retCode: SdkErrorCode = SdkErrorCode.OTHER
                    SdkErrorCode.values().indices.forEach { index ->
                        if (SdkErrorCode.values()[index].value == errCode) {
                            retCode = SdkErrorCode.values()[index]
                        }
                    }
                    retCode
                }
            }

            val errorInfo = AdErrorInfo(code, adError.message, errCode, null)
            // As in the banner and interstitial adapters, a failure replaces the earlier bid.
            ownerRef.get()?.lastRenderResult = BidInfo().also {
                it.extraData["amazon_ad_error"] = adError
                it.error = errorInfo
            }
            ownerRef.get()?.showAd(errorInfo)
            LoggerProvider.getLogger().debug(AdMarker.markerForType(AdType.REWARDED), "Amazon")
        }

        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
            LoggerProvider.getLogger().debug("Amazon")
            val currentAdapterName = ownerRef.get()?.adapterName

            val data = ownerRef.get()?.payload
            val proxy = ownerRef.get()?.amazonProxy

            // It is stored as lastRenderResult before being filled, so the bidder, price and error
            // fields set below land on that stored object.
            val config = BidInfo().also {
                ownerRef.get()?.lastRenderResult = it
                it.extraData["amazon_ad_response"] = dtbAdResponse
            }

            LoggerProvider.getLogger().debug(AdMarker.markerForType(AdType.REWARDED), "Amazon")

            val renderParams = dtbAdResponse.defaultVideoAdsRequestCustomParams
            // Each custom parameter becomes a one-element list, so amzn_vid="v1" turns into
            // amzn_vid=["v1"] for addHeaders and getPrice.
            val bidderParams = renderParams.map { (k, v) -> k to arrayListOf(v!!) }.toMap()
            // The bidder payload is looked up under this adapter's own name; if the adapter is
            // collected or has no entry, renderer is null and the error branch runs.
            val renderer = data?.bidders?.let { payloadBidders ->
                payloadBidders[currentAdapterName]
            }

            renderer?.let { bidderPayload ->
                config.bidderPayload = bidderPayload

                config.addHeaders(bidderParams)

                val price = proxy?.getPrice(bidderParams, AdType.REWARDED)
                price?.let { p ->
                    config.bidPrice = p
                    ownerRef.get()?.setPrice(p)
                }
                // Several amzn_vid values join with commas, so ["a", "b"] gives "a,b"; entries
                // left null, such as a missing price, are dropped by the filter.
                val vids = bidderParams["amzn_vid"]?.joinToString(",")
                config.extras = mapOf(
                    "auctionId" to vids,
                    "revenuePartner" to currentAdapterName,
                    "winningBid" to price?.toString()
                ).filterValues { v -> v != null }

                ownerRef.get()?.closeAd()

            } ?: run {
                // Reached when no bidder payload matches; the error is kept on the stored BidInfo
                // and also passed to showAd.
                val error = AdErrorInfo(SdkErrorCode.SDK_INTERNAL_ERROR, "No configuration found for rendering.")
                config.error = error
                ownerRef.get()?.showAd(error)
            }
        }
    }

    var lastRenderResult: BidInfo? = null
    override fun getWinningContext(): BidInfo? = lastRenderResult

    override fun getBidders(): Map<String, RtbBidderPayload> = payload.bidders


    /**
     * Test mode is set up with the app key before the bid is requested, and the callback above
     * receives the result.
     */
    override fun loadAd(activity: Activity?) {
        amazonProxy.initTestMode(placementData.appKey, activity, payload.isTestMode)
        amazonProxy.loadAd(placementData.apsSlotUuid, callback)
    }

    /**
     * Rendering belongs to another SDK, so this only posts an error to showAd on the main thread.
     */
    override fun presentAd(activity: Activity) {
        val errorReason = ErrorReason(
            AdErrorCode.OTHER,
            "No implementation. Should be rendered via other sdk."
        )
        taskExecutor.runOnMainThread { showAd(errorReason) }
    }

    /**
     * Returns null before any callback has stored a result; otherwise the proxy filters that
     * result by the adapter's ad unit id, null when no adapter is given.
     */
    override fun findWinningContext(adapter: AdAdapter?): BidInfo? {
        return lastRenderResult?.let { result ->
            val adRenderer = adapter?.getAdUnitId()
            amazonProxy.filterByRenderer(adRenderer, result)
        }
    }

    override fun cleanup() {}

}
