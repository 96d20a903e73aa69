/*
 * Loads a BidMachine banner from a bid that was already won in header bidding, instead of running
 * its own auction. The bid is picked lazily from adData and cached, and loadAd,
 * getCallbackParameters and createContentView all read that same cached bid. loadAd builds a
 * 320x50 BannerView from the bid's responseId and keeps it. createContentView then reports the bid
 * urls to the tracker, calls notifyReady and returns that view. BannerView callbacks reach the
 * adapter through DirectListener's weak reference, so they are dropped once the adapter has been
 * collected.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import android.app.Activity
import android.content.Context
import android.view.View
import ads.banner.AbstractBannerAdapter
import ads.reporting.AdEventListener
import app.ads.AppServices
import app.ads.dispatch.BidAdapter
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.rtb.BidInfo
import app.rtb.ImpressionParams
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import errors.AdErrorInfo
import errors.SdkErrorCode
import app.ads.presenter.PriceCallback
import ads.settings.AdInfoBuilder
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError
import java.lang.ref.WeakReference

class BidmachineHbBannerAdapter(
    adAdapterName: String,
    adNetworkName: String,
    placements: Map<String, String>,
    payload: Map<String, Any>,
    enabled: Boolean,
    adType: Int,
    networkId: Int,
    priority: Int,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double,
    private val tracker: PriceCallback?,
) : AbstractBannerAdapter(
    adAdapterName,
    adNetworkName,
    enabled,
    adType,
    networkId,
    priority,
    adapterFilters,
    appServices,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    fallbackRevenue
), BidAdapter, PriceThresholdProvider {

  private var bannerView: BannerView? = null
  private val sdkWrapper = BidmachineSdkWrapper
  /**
   * Both parsers run on first use, so a bad map only shows up when a field is first read.
   */
  private val placementData by lazy { BidmachinePlacementData.fromMap(placements) }
  private val payloadData by lazy { BidmachinePayloadData.fromMap(payload) }
  // Most recent bid whose renderer accepts this adapter
  private val selectedBid by lazy {
    // This is computed once on first access, so later changes to adData are not seen; it is null
    // when no bid allows this adapter.
    adData?.bids?.lastOrNull { it.isRendererAllowed(adapterName, this) }
  }

  fun getPreloadedBid(): BidInfo? = selectedBid

  /**
   * Without a payload value the threshold is 0.0.
   */
  override fun getThresholdMap(): Map<String, Any> = mapOf("price_threshold" to payloadData.priceThreshold)

  override fun getCallbackParameters(): Map<String, String> {
    val bidInfo = getPreloadedBid()
    val impressionParams = bidInfo?.let { ImpressionParams(it) }
    // With no preloaded bid the callback parameters are an empty map.
    return (impressionParams ?: HashMap())
  }

  override suspend fun initialize(activity: Activity) {
    sdkWrapper.initializeSdk(InitState.Ready(activity, placementData.sellerId))
  }

  override fun getExtras(context: Context): Map<String, Any> {
    return sdkWrapper.getBidTokenInfo(context)
  }

  override fun loadAd(activity: Activity?) {
    // The count also goes up when the load stops early below; createFilterContext reads it.
    requestCount.incrementAndGet()

    val bidInfo = getPreloadedBid()
    if (bidInfo == null) {
      // Without a bid nothing is created, and the error goes out through showAd as NO_FILL.
      showAd(
          AdErrorInfo(SdkErrorCode.NO_FILL, "No valid preloaded bid data")
      )
      return
    }

    val payload = bidInfo.responseId
    if (payload == null) {
      showAd(AdErrorInfo(SdkErrorCode.NO_FILL, "Missing load data"))
      return
    }

    // This is null when the seat bid holds no bids.
    fallbackRevenue = bidInfo.seatBid.bid.firstOrNull()?.price

    // The weak reference keeps the banner's listener from holding the adapter alive.
    val listener = DirectListener(WeakReference(this))
    // A null activity throws here.
    val bannerView = BannerView(activity!!.applicationContext)
    bannerView.setListener(listener)

    val request = BannerRequest.Builder()
        .setSize(BannerSize.Size_320x50)
        .setBidPayload(payload)
        .build()
    bannerView.load(request)
    // The view is stored only after load has started, and createContentView returns it.
    this.bannerView = bannerView
  }

  override fun cleanup() {
    // After cleanup, createContentView returns null.
    bannerView = null
  }

  override fun createContentView(): View? {
    val bidInfo = getPreloadedBid()
    if (bidInfo != null) {
      // The urls are reported again on each call.
      tracker?.reportUrls(bidInfo.urls)
    }
    notifyReady()
    return bannerView
  }

  override fun createFilterContext(): AdInfoBuilder {
    val iba = IbaState.IBA_NOT_SET
    val waterfallId = requestCount.get()
    val adUnitId = adData?.adUnits?.id
    val info = AdInfoBuilder(null)
    // The request count goes into width, so after two loadAd calls width is 2.
    info.width = waterfallId
    info.height = -1
    info.url = networkName
    info.asset = iba
    info.delay = slotIndex
    info.timeout = 1
    info.autoPlay = false
    info.muted = false
    info.mimeType = adUnitId
    return info
  }

  class DirectListener(val adapter: WeakReference<BidmachineHbBannerAdapter>) : BannerListener {
    override fun onAdLoaded(p0: BannerView) {
      adapter.get()?.closeAd()
    }

    override fun onAdLoadFailed(p0: BannerView, bmError: BMError) {
      val bannerAdapter = adapter.get() ?: return
      val msg = bmError.message
      // BidMachine error codes
      val errorCode = when (bmError.code) {
        102 -> SdkErrorCode.SDK_INTERNAL_ERROR

        103 -> SdkErrorCode.NO_FILL

        108 -> SdkErrorCode.SDK_INTERNAL_ERROR

        // Codes that are not listed, such as 104, map to OTHER.
        100, 109 -> SdkErrorCode.SDK_NETWORK_ERROR

        99 -> SdkErrorCode.SDK_NOT_INITIALIZED

        else -> SdkErrorCode.OTHER
      }
      // The raw BidMachine code is also passed along as text.
      bannerAdapter.showAd(AdErrorInfo(errorCode, msg, bmError.code.toString(), null))
    }

    override fun onAdImpression(p0: BannerView) {
      adapter.get()?.notifyImpression()
    }

    override fun onAdClicked(p0: BannerView) {
      adapter.get()?.notifyClicked()
    }

    /**
     * Expiry is ignored.
     */
    override fun onAdExpired(p0: BannerView) {}
  }
}
