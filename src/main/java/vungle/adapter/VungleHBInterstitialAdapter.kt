/*
 * Wraps a header-bidding interstitial around the Vungle SDK. It picks a preloaded bid from the
 * inherited ad data, loads the ad for that bid's response id, and plays it once the SDK says the
 * ad can play. Load and play failures become error objects that are passed to showAd. Placement
 * and payload settings are parsed lazily from the constructor maps, and the chosen bid is cached,
 * so loadAd and presentAd always work with the same bid. Playback events come back through a
 * callback that holds only a weak reference to the adapter.
 */
package vungle.adapter

import ads.settings.AdInfoBuilder
import android.app.Activity
import android.content.Context
import app.ads.AppServices
import app.ads.dispatch.BidAdapter
import app.filter.AdapterFilter
import app.rtb.BidInfo
import app.rtb.ImpressionParams
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import interstitial.BaseInterstitialAd2
import app.ads.presenter.PriceCallback
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePayloadData
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.error.VungleException
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import java.lang.ref.WeakReference

/**
 * Also serves bidding through getExtras, which returns the helper's bid tokens, and through
 * getThresholdMap, which returns the payload price threshold.
 */
class VungleHBInterstitialAdapter(
    adAdapterName: String,
    adNetworkName: String,
    enabled: Boolean,
    slotIndex: Int,
    placements: Map<String, String>,
    watermarks: Map<String, Any>?,
    filters: List<AdapterFilter>?,
    appService: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double,
    tokenListener: PriceCallback?,
) : BaseInterstitialAd2(
    adAdapterName,
    adNetworkName,
    enabled,
    slotIndex,
    filters,
    appService,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    fallbackRevenue,
), BidAdapter, PriceThresholdProvider {
    val appService: AppServices = appService
    val tokenListener: PriceCallback? = tokenListener
    val vungleSdk: VungleAdapterHelper = VungleAdapterHelper
    /**
     * Parsing waits until placementData is first read, so any cost or failure from fromMap happens
     * there and not in the constructor.
     */
    val placementDataLazy: Lazy<VunglePlacementData> =
        lazy { VunglePlacementData.fromMap(placements) }
    val payloadDataLazy: Lazy<VunglePayloadData> =
        lazy { VunglePayloadData.fromMap(watermarks) }
    /**
     * Takes the last bid that accepts this adapter's name. For example, bids [A accepted, B
     * rejected, C accepted] give C. The result is computed once, so bids added to adData later are
     * never seen. It is null when adData or its bids are null, or when no bid matches.
     */
    val preloadedBidLazy: Lazy<BidInfo?> =
        lazy {
            adData?.bids?.findLast { bid ->
                bid.isRendererAllowed(adapterName, this)
            }
        }
    /**
     * Holding the adapter weakly means an SDK that keeps this callback does not keep the adapter
     * alive; each handler does nothing once the reference is cleared.
     */
    var adCallback: WeakPlayAdCallback = WeakPlayAdCallback(WeakReference(this))

    override suspend fun initialize(activity: Activity) {
        val params =
            VungleAdRequests.AdRequestParams(
                placementData.appId,
                activity.applicationContext,
                enabled,
                appService.legislationService,
            )
        vungleSdk.initialize(params)
    }

    override fun loadAd(activity: Activity?) {
        val bidInfo = preloadedBid
        // With no matching bid there is nothing to load, so the failure is reported as NO_FILL.
        if (bidInfo == null) {
            showAd(
                AdErrorInfo(
                    SdkErrorCode.NO_FILL,
                    "No valid preloaded bid data",
                ),
            )
            return
        }

        val tid = bidInfo.responseId
        // Only a bid with a response id can be loaded; a null id falls through to the "Missing
        // load data" report below.
        if (tid != null) {
            val requestId =
                vungleSdk.loadAd(
                    appService.eventService.store,
                    VungleAdRequests.AdRequestParams(
                        placementData.appId,
                        activity!!.applicationContext,
                        enabled,
                        appService.legislationService,
                    ),
                    placementData.placement,
                    tid,
                    {
                        // On success, the first seatBid price becomes fallbackRevenue (null when
                        // that list is empty), and then closeAd runs.
                        fallbackRevenue = bidInfo.seatBid.bid.firstOrNull()?.price
                        closeAd()
                    },
                ) { (_, e) ->
                    e as VungleException
                    val sdkErrorCode = e.exceptionCode.toString()
                    // Vungle error codes mapped to load error codes
                    val errorCode =
                        when (sdkErrorCode.toIntOrNull()) {
                            1 -> SdkErrorCode.NO_FILL
                            9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                            11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                            else -> SdkErrorCode.OTHER
                        }
                    showAd(
                        AdErrorInfo(
                            errorCode,
                            e.message,
                            sdkErrorCode,
                            null,
                        ),
                    )
                }
            // A non-null request id means the load started and its result arrives through the
            // lambdas above; a null id falls through to the NO_FILL report.
            if (requestId != null) {
                return
            }
        }
        showAd(
            AdErrorInfo(
                SdkErrorCode.NO_FILL,
                "Missing load data",
            ),
        )
        return
    }

    override fun presentAd(activity: Activity) {
        // Expiry is checked first; a null bid makes isExpired() evaluate to null rather than true,
        // so that case reaches the not-ready check next.
        if (preloadedBid?.isExpired() == true) {
            val error = ErrorReason(AdErrorCode.AD_EXPIRED, "Vungle HB interstitial ad bid expiration reached")
            taskExecutor.runOnMainThread {
                showAd(error)
            }
            return
        }
        if (preloadedBid == null) {
            val error = ErrorReason(AdErrorCode.AD_NOT_READY, "Vungle HB interstitial ad is not ready.")
            taskExecutor.runOnMainThread {
                showAd(error)
            }
            return
        }
        if (preloadedBid?.responseId == null) {
            // Vungle error codes mapped to load error codes
            val errorCode =
                when ("11".toIntOrNull()) {
                    1 -> SdkErrorCode.NO_FILL
                    9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                    11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                    else -> SdkErrorCode.OTHER
                }
            showAd(
                AdErrorInfo(
                    errorCode,
                    "Missing load data",
                    "11",
                    null,
                ),
            )

            return
        }
        // Asks the helper whether this placement's ad for the bid's response id can be played.
        val adIsReady = vungleSdk.canPlayAd(placementData.placement, preloadedBid?.responseId)
        if (adIsReady) {
            // Readiness is signalled first; then the bid's URLs go to tokenListener if both exist,
            // and then the ad plays with the weak callback.
            notifyReady()
            preloadedBid?.urls?.let { tokenListener?.reportUrls(it) }
            vungleSdk.playAd(placementData.placement, preloadedBid?.responseId, adCallback, activity)
        } else {
            // Vungle error codes mapped to show error reasons
            val reason =
                when ("10".toIntOrNull()) {
                    4 -> AdErrorCode.AD_EXPIRED
                    10 -> AdErrorCode.AD_NOT_READY
                    else -> AdErrorCode.OTHER
                }
            val error = ErrorReason(reason, "Vungle HB interstitial ad is not ready")
            taskExecutor.runOnMainThread {
                showAd(error)
            }
        }
    }

    override fun getExtras(context: Context): Map<String, Any> = vungleSdk.getBidTokens(context)

    override fun cleanup() {
        // no-op
    }

    /**
     * Fills the filter context with adapter values: url holds the network name, delay the slot
     * index, muted the enabled flag and mimeType the ad unit id; width and height are -1 and
     * timeout is 1.
     */
    override fun createFilterContext(): AdInfoBuilder {
        val filterContext = AdInfoBuilder(null)
        filterContext.width = -1
        filterContext.height = -1
        filterContext.url = networkName
        filterContext.asset = vungleSdk.ibaStatus
        filterContext.delay = slotIndex
        filterContext.timeout = 1
        filterContext.autoPlay = true
        filterContext.muted = enabled
        filterContext.mimeType = adData?.adUnits?.id
        return filterContext
    }

    override fun getCallbackParameters(): Map<String, String> {
        // Gives an empty map when there is no preloaded bid.
        return (preloadedBid?.let { ImpressionParams(it) } ?: HashMap())
    }

    override fun getThresholdMap(): Map<String, Any> =
        hashMapOf("price_threshold" to payloadData.priceThreshold)

    val placementData: VunglePlacementData
        get() = placementDataLazy.value

    private val payloadData: VunglePayloadData
        get() = payloadDataLazy.value

    val preloadedBid: BidInfo?
        get() = preloadedBidLazy.value

    /**
     * Forwards Vungle playback events to the adapter; only end, click, view and error events have
     * an effect.
     */
    class WeakPlayAdCallback(val adapterRef: WeakReference<VungleHBInterstitialAdapter>) :
        PlayAdCallback {
        override fun onAdEnd(
            placementId: String?,
            completed: Boolean,
            isCTAClicked: Boolean,
        ) {
            // no-op
        }

        override fun onAdStart(s: String?) {
            // no-op
        }

        override fun onAdEnd(placementId: String?) {
            // Only this single-argument onAdEnd acts; the three-argument overload above is
            // ignored.
            adapterRef.get()?.dispatchFlag(true)
        }

        override fun onAdRewarded(placementId: String?) {
            // no-op
        }

        override fun onAdClick(placementId: String?) {
            adapterRef.get()?.notifyClicked()
        }

        override fun onAdViewed(placementId: String?) {
            adapterRef.get()?.notifyImpression()
        }

        override fun onAdLeftApplication(id: String?) {
            // no-op
        }

        override fun creativeId(id: String?) {
            // no-op
        }

        override fun onError(id: String?, exception: VungleException?) {
            val adapter = adapterRef.get() ?: return
            // A null exception gives the string "null", which does not parse and so maps to OTHER,
            // with a null message; for example, code 4 maps to AD_EXPIRED.
            val sdkErrorCode = exception?.exceptionCode.toString()
            val message = exception?.localizedMessage
            // Vungle error codes mapped to show error reasons
            val reason =
                when (sdkErrorCode.toIntOrNull()) {
                    4 -> AdErrorCode.AD_EXPIRED
                    10 -> AdErrorCode.AD_NOT_READY
                    else -> AdErrorCode.OTHER
                }
            val error = ErrorReason(reason, message)
            // The error is posted to the main thread, as presentAd does for its errors.
            adapter.taskExecutor.runOnMainThread {
                adapter.showAd(error)
            }
        }
    }
}
