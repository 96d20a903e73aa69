/*
 * Connects one header-bidding rewarded ad from the Vungle SDK to the app's rewarded ad base. It
 * picks a preloaded bid from the ad data, loads the ad through VungleAdapterHelper using that
 * bid's response id, and later plays it with a callback that passes SDK events back to this
 * adapter. loadAd and presentAd both read the same lazily computed bid and placement data. Every
 * failure on either path is reported through showAd with an error code and message.
 */
package vungle.adapter

import android.app.Activity
import android.content.Context
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePayloadData
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.warren.PlayAdCallback
import ads.rewarded.RewardedAdBase
import app.ads.AppServices
import app.ads.dispatch.BidAdapter
import app.filter.AdapterFilter
import app.ads.presenter.PriceCallback
import app.rtb.BidInfo
import app.rtb.ImpressionParams
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import ads.settings.AdInfoBuilder
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import com.vungle.warren.error.VungleException
import java.lang.ref.WeakReference

class VungleHbRewardedAdapter(
    adAdapterName: String,
    adNetworkName: String,
    enabled: Boolean,
    slotIndex: Int,
    placements: Map<String, String>,
    eventData: Map<String, Any>?,
    filters: List<AdapterFilter>?,
    appService: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    price: Double,
    listener: PriceCallback?
) :
    RewardedAdBase(
        adAdapterName,
        adNetworkName,
        enabled,
        slotIndex,
        filters,
        appService,
        taskExecutorService,
        adAdapterCallbackDispatcher,
        price
    ), BidAdapter, PriceThresholdProvider {
    val appService: AppServices
    val listener: PriceCallback?

    private val sdkWrapper = VungleAdapterHelper

    /**
     * Parsed from the placements map on first access, then reused; loadAd, presentAd and
     * initialize read its appId and placement.
     */
    val placementData: VunglePlacementData by lazy {
        VunglePlacementData.fromMap(placements)
    }

    /**
     * Only getThresholdMap reads this.
     */
    private val payloadData: VunglePayloadData by lazy {
        VunglePayloadData.fromMap(eventData)
    }

    /**
     * Takes the last bid whose isRendererAllowed accepts this adapter, or null when adData, its
     * bids or a match is missing. Being lazy, it is chosen once, so later changes to adData are
     * not seen.
     */
    val preloadedBid: BidInfo? by lazy {
        adData?.bids?.lastOrNull { it.isRendererAllowed(adapterName, this) }
    }

    init {
        this.appService = appService
        this.listener = listener
    }

    /**
     * Holds the adapter only through a weak reference, so SDK events that arrive after the adapter
     * is collected are dropped.
     */
    private var playAdCallback: WeakPlayAdCallback = WeakPlayAdCallback(
        WeakReference(this)
    )

    override fun getCallbackParameters(): Map<String, String> {
        // Without a preloaded bid the impression parameters are an empty map.
        return preloadedBid?.let { ImpressionParams(it) } ?: HashMap()
    }

    override fun getExtras(context: Context): Map<String, Any> {
        return sdkWrapper.getBidTokens(context)
    }

    override fun createFilterContext(): AdInfoBuilder {
        val networkName = networkName
        val adUnitId = adData?.adUnits?.id
        val slotIndex = slotIndex
        val iba = sdkWrapper.ibaStatus
        // Width and height are fixed at -1 and timeout at 1; the other fields come from this
        // adapter and the helper's iba status.
        return AdInfoBuilder(null).apply {
            url = networkName
            mimeType = adUnitId
            asset = iba
            delay = slotIndex
            width = -1
            height = -1
            timeout = 1
            muted = enabled
        }
    }

    /**
     * There are four failure reports: no bid gives "No valid preloaded bid data", a bid without a
     * response id or a null result from the helper gives NO_FILL "Missing load data", and a null
     * activity gives OTHER "Missing activity".
     */
    override fun loadAd(activity: Activity?) {
        preloadedBid?.let { bid ->
            bid.responseId?.let { responseId ->
                val scope = appService.eventService.store
                val appId: String = placementData.appId
                sdkWrapper.loadAd(
                    scope,
                    VungleAdRequests.AdRequestParams(
                        appId,
                        activity?.applicationContext ?: run {
                            // This reports the error and returns from loadAd itself, so the
                            // helper's loadAd is never called without a context.
                            showAd(
                                AdErrorInfo(
                                    SdkErrorCode.OTHER,
                                    "Missing activity"
                                )
                            )
                            return
                        },
                        enabled,
                        appService.legislationService
                    ),
                    placementData.placement,
                    responseId,
                    { _ ->
                        fallbackRevenue = bid.seatBid.bid.firstOrNull()?.price
                        closeAd()
                    }, { error ->
                        val rawCode = error.second.exceptionCode.toString()
                        val message: String? = error.second.message
                        // For example, exceptionCode 20 becomes "20", parses to 20 and maps to
                        // SDK_NETWORK_ERROR; any other number, including one that does not parse,
                        // maps to OTHER.
                        val errorCode: SdkErrorCode = when (rawCode.toIntOrNull()) {
                            1 -> SdkErrorCode.NO_FILL
                            11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                            9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                            else -> SdkErrorCode.OTHER
                        }
                        showAd(AdErrorInfo(errorCode, message, rawCode, null))
                    }
                )?.let {
                    // A non-null result from the helper means the request was handed off, so the
                    // fallback error below is skipped.
                    return
                }

                showAd(
                    AdErrorInfo(
                        SdkErrorCode.NO_FILL,
                        "Missing load data"
                    )
                )

                return
            } ?: showAd(
                AdErrorInfo(
                    SdkErrorCode.NO_FILL,
                    "Missing load data"
                )
            )
            return
        } ?: showAd(
            AdErrorInfo(
                SdkErrorCode.NO_FILL,
                "No valid preloaded bid data"
            )
        )
    }

    override fun presentAd(activity: Activity) {
        var error: ErrorReason? = null
        // The checks run in this order, so an expired bid is reported as expired even if its
        // response id is also missing.
        if (preloadedBid?.isExpired == true) {
            error = ErrorReason(
                AdErrorCode.AD_EXPIRED, "Vungle HB rewarded ad bid expiration reached"
            )
        } else if (preloadedBid == null) {
            error =
                ErrorReason(AdErrorCode.AD_NOT_READY, "Vungle HB rewarded ad is not ready.")
        } else if (preloadedBid!!.responseId == null) {
            // The fixed raw code "11" always maps to SDK_NETWORK_ERROR. Unlike the other branches,
            // this one calls showAd right away on the current thread and returns.
            val rawCode = 11.toString()
            val errorCode = when (rawCode.toIntOrNull()) {
                1 -> SdkErrorCode.NO_FILL
                11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                else -> SdkErrorCode.OTHER
            }

            showAd(
                AdErrorInfo(
                    errorCode,
                    "Missing load data",
                    rawCode,
                    null
                )
            )
            return
        } else if (!sdkWrapper.canPlayAd(
                placementData.placement,
                preloadedBid!!.responseId
            )
        ) {
            // The fixed raw code "10" always maps to AD_NOT_READY.
            val rawCode = 10.toString()
            val errorCode = when (rawCode.toIntOrNull()) {
                4 -> AdErrorCode.AD_EXPIRED
                10 -> AdErrorCode.AD_NOT_READY
                else -> AdErrorCode.OTHER
            }
            error =
                ErrorReason(errorCode, "Vungle HB rewarded ad is not ready")
        }

        if (error != null) {
            val finalError: ErrorReason = error
            // Collected errors are passed to showAd on the main thread, and play is never
            // attempted.
            taskExecutor.runOnMainThread { showAd(finalError) }
            return
        }

        // Readiness and the bid's URLs are reported before playAd is called, so they happen even
        // if playback fails later.
        notifyReady()
        preloadedBid?.urls?.let { urls -> listener?.reportUrls(urls) }

        sdkWrapper.playAd(
            placementData.placement,
            preloadedBid?.responseId,
            playAdCallback,
            activity
        )
    }

    /**
     * Uses the same app id, enabled flag and legislation service that loadAd passes for loading.
     */
    override suspend fun initialize(activity: Activity) {
        sdkWrapper.initialize(
            VungleAdRequests.AdRequestParams(
                placementData.appId,
                activity.applicationContext,
                enabled,
                appService.legislationService
            )
        )
    }

    override fun getThresholdMap(): Map<String, Any> =
        mutableMapOf<String, Any>(
            "price_threshold" to payloadData.priceThreshold
        )

    override fun cleanup() {
    }

    /**
     * Each event resolves the weak reference first, so nothing happens once the adapter is gone.
     */
    class WeakPlayAdCallback(val adapter: WeakReference<VungleHbRewardedAdapter>) :
        PlayAdCallback {
        override fun onAdClick(placementId: String?) {
            adapter.get()?.notifyClicked()
        }

        override fun onAdLeftApplication(placementId: String?) {
        }

        override fun onAdRewarded(placementId: String?) {
            adapter.get()?.prepareReward()
        }

        /**
         * The single-argument end event raises the dispatch flag; the three-argument overload
         * below does nothing.
         */
        override fun onAdEnd(placementId: String?) {
            adapter.get()?.dispatchFlag(true)
        }

        override fun onAdStart(placementId: String?) {
        }

        override fun onAdViewed(placementId: String?) {
            adapter.get()?.notifyImpression()
        }

        override fun creativeId(creativeId: String?) {
        }

        override fun onError(placementId: String?, exception: VungleException?) {
            val adapter: VungleHbRewardedAdapter =
                this.adapter.get() ?: return
            val message = exception?.getLocalizedMessage()
            val rawCode: Int? = exception?.exceptionCode
            val errorReason: ErrorReason?
            when (rawCode?.toString()?.toIntOrNull()) {
                4 -> errorReason = ErrorReason(
                    AdErrorCode.AD_EXPIRED,
                    message
                )

                10 -> errorReason = ErrorReason(
                    AdErrorCode.AD_NOT_READY,
                    message
                )

                else -> errorReason = ErrorReason(
                    AdErrorCode.OTHER,
                    message
                )
            }

            val finalErrorReason: ErrorReason = errorReason
            // As in presentAd, the error is delivered to showAd on the main thread.
            adapter.taskExecutor.runOnMainThread { adapter.showAd(finalErrorReason) }
        }

        override fun onAdEnd(placementId: String?, wasSuccessfulView: Boolean, wasCallToActionClicked: Boolean) {
        }
    }
}
