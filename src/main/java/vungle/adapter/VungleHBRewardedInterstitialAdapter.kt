/*
 * Plays a bid-based Vungle rewarded interstitial. It picks one preloaded bid, passes that bid's
 * responseId as ad markup to VungleAdapterHelper to load, and records the bid's price when the
 * load succeeds. presentAd checks that same bid for expiry, presence and responseId, then asks the
 * helper whether the placement can play before playing it. WeakAdEventListener sends SDK playback
 * events back to the adapter. Load and play errors have their Vungle exception codes mapped to the
 * app's error codes and passed to showAd. placementData, payloadData and bidResponse are lazy, so
 * each is worked out once, on first access, and then kept.
 */
package vungle.adapter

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
import ads.rewarded.RewardedAdBase
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePayloadData
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.warren.PlayAdCallback
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import app.ads.presenter.PriceCallback
import ads.settings.AdInfoBuilder
import java.lang.ref.WeakReference
import com.vungle.warren.error.VungleException

class VungleHBRewardedInterstitialAdapter(
    adAdapterName: String,
    adNetworkName: String,
    enabled: Boolean,
    slotIndex: Int,
    placements: Map<String, String>,
    extras: Map<String, Any>?,
    filters: List<AdapterFilter>?,
    private val appService: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackEcpm: Double,
    private val trackingCallback: PriceCallback?
) : RewardedAdBase(
    adAdapterName,
    adNetworkName,
    enabled,
    slotIndex,
    filters,
    appService,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    fallbackEcpm
),
    BidAdapter, PriceThresholdProvider {

    /**
     * Every SDK call in this class goes through this helper object.
     */
    private val vungleSdkFacade = VungleAdapterHelper

    /**
     * The SDK gets only this listener, which reaches the adapter through a weak reference, so a
     * callback the SDK keeps does not keep the adapter alive.
     */
    private val weakAdEventListener = WeakAdEventListener(
        WeakReference(this)
    )

    /**
     * Provides appId and placement for load, initialize, canPlayAd and playAd.
     */
    private val placementData: VunglePlacementData by lazy {
        VunglePlacementData.fromMap(placements)
    }

    private val payloadData: VunglePayloadData by lazy {
        VunglePayloadData.fromMap(extras)
    }

    /**
     * Reversing and taking the first allowed bid picks the last allowed bid in the original order:
     * for bids [A, B, C] where A and B are allowed, B wins. Lazy also caches a null result, so if
     * no bid matches on first access, the adapter has no bid for its whole life.
     */
    private val bidResponse: BidInfo? by lazy {
        adData?.bids?.asIterable()
            ?.reversed()
            ?.firstOrNull { bid ->
                bid.isRendererAllowed(adAdapterName, this)
            }
    }

    override fun getCallbackParameters(): Map<String, String> {
        // Returns an empty map when no bid was selected.
        return bidResponse?.let { ImpressionParams(it) } ?: HashMap()
    }

    override fun getThresholdMap(): Map<String, Any> {
        return mapOf(
            "price_threshold" to payloadData.priceThreshold
        )
    }

    /**
     * Each builder field gets the value shown: width and height get -1 and timeout gets 1 from the
     * companion constants.
     */
    override fun createFilterContext(): AdInfoBuilder {
        return AdInfoBuilder(null).apply {
            url = networkName
            mimeType = adData?.adUnits?.id
            delay = slotIndex
            asset = VungleAdapterHelper.ibaStatus
            width = MAX_ITEM_COUNT
            height = DEFAULT_PRICE_POINT
            timeout = adapterEnabled
            autoPlay = true
            muted = this@VungleHBRewardedInterstitialAdapter.testMode
        }
    }

    /**
     * Any failure is passed to showAd with NO_FILL. A missing bid gives "No valid preloaded bid
     * data". A bid without a responseId, or a helper that returns null, gives "Missing load data".
     * activity!! throws if activity is null once a bid with a responseId exists.
     */
    override fun loadAd(activity: Activity?) {
        val failureErrorCode = SdkErrorCode.NO_FILL
        bidResponse?.let { bidInfo ->
            val bid = bidInfo.responseId ?: run {
                showAd(AdErrorInfo(failureErrorCode, "Missing load data"))
                // This return leaves loadAd itself, not just the let block, because let is inline.
                return
            }

            // On success, the price of the first bid in seatBid is set and then closeAd is called.
            // Errors arrive as a pair whose second element is the VungleException.
            val loadRequest = vungleSdkFacade.loadAd(
                scope = appService.eventService.store,
                data = VungleAdRequests.AdRequestParams(
                    placementData.appId,
                    activity!!.applicationContext,
                    testMode,
                    appService.legislationService
                ),
                placementId = placementData.placement,
                adMarkup = bid,
                onLoadSuccess = {
                    val bidder = bidInfo.seatBid.bid.firstOrNull()
                    setPrice(bidder?.price)
                    closeAd()
                },
                onLoadError = { exception ->
                    val sdkErrorCode = exception.second.exceptionCode.toString()
                    val errorCode = when (sdkErrorCode.toIntOrNull()) {
                        // The exception code becomes a string and then an Int again. For example,
                        // code 11 maps to SDK_NETWORK_ERROR, and a string that does not parse maps
                        // to OTHER.
                        1 -> SdkErrorCode.NO_FILL
                        9 -> SdkErrorCode.SDK_NOT_INITIALIZED
                        11, 20 -> SdkErrorCode.SDK_NETWORK_ERROR
                        else -> SdkErrorCode.OTHER
                    }
                    showAd(
                        AdErrorInfo(
                            errorCode,
                            exception.second.message,
                            sdkErrorCode,
                            null
                        )
                    )
                }
            )
            // A non-null request means the load started, and its outcome comes through the
            // callbacks above.
            if (loadRequest != null) {
                return
            }
            showAd(AdErrorInfo(failureErrorCode, "Missing load data"))
            return
        }
        showAd(AdErrorInfo(failureErrorCode, "No valid preloaded bid data"))
    }

    /**
     * Uses the same request parameters as loadAd.
     */
    override suspend fun initialize(activity: Activity) {
        vungleSdkFacade.initialize(
            VungleAdRequests.AdRequestParams(
                placementData.appId,
                activity.applicationContext,
                testMode,
                appService.legislationService
            )
        )
    }

    override fun presentAd(activity: Activity) {
        // Expiry is checked first. For a null bid this test is false, so a null bid falls through
        // to the not-ready branch.
        if (bidResponse?.isExpired() == true) {
            taskExecutor.runOnMainThread {
                showAd(
                    ErrorReason(
                        AdErrorCode.AD_EXPIRED,
                        "Vungle HB rewarded interstitial ad bid expiration reached"
                    )
                )
            }
            return
        } else if (bidResponse == null) {
            taskExecutor.runOnMainThread {
                showAd(
                    ErrorReason(
                        AdErrorCode.AD_NOT_READY,
                        "Vungle HB rewarded interstitial ad is not ready."
                    )
                )
            }
            return
        } else if (bidResponse?.responseId == null) {
            // Vungle error code 11 is reported as a network error
            showAd(AdErrorInfo(SdkErrorCode.SDK_NETWORK_ERROR, "Missing load data", "11", null))
            return
        }


        val adAvailable = vungleSdkFacade.canPlayAd(
            placementData.placement,
            bidResponse?.responseId
        )

        if (adAvailable) {
            // The bid's URLs are reported before play starts.
            notifyReady()
            bidResponse?.urls?.let { urls ->
                trackingCallback?.reportUrls(urls)
            }
            vungleSdkFacade.playAd(
                placement = placementData.placement,
                adMarkup = bidResponse?.responseId,
                callback = weakAdEventListener,
                activity = activity
            )
        } else {
            // Vungle error code 10 is reported as ad not ready
            taskExecutor.runOnMainThread {
                showAd(
                    ErrorReason(
                        AdErrorCode.AD_NOT_READY,
                        "Vungle HB rewarded interstitial ad is not ready"
                    )
                )
            }
        }
    }

    override fun cleanup() {
    }

    /**
     * The helper's bid tokens are returned unchanged as this adapter's extras.
     */
    override fun getExtras(context: Context): Map<String, Any> {
        val signals = vungleSdkFacade.getBidTokens(context)

        return signals
    }

    /**
     * Each event looks up the adapter again. Once the adapter has been collected, events are
     * dropped.
     */
    class WeakAdEventListener(
        private val adapter: WeakReference<VungleHBRewardedInterstitialAdapter>
    ) : PlayAdCallback {

        override fun onAdClick(placementReferenceId: String?) {
            adapter.get()?.notifyClicked()
        }

        /**
         * The reward is prepared when the ad ends, because onAdRewarded is empty.
         */
        override fun onAdEnd(placementReferenceId: String?) {
            adapter.get()?.prepareReward()
            adapter.get()?.dispatchFlag(true)
        }

        override fun onAdEnd(
            placementReferenceId: String?,
            wasSuccessfulView: Boolean,
            wasCallToActionClicked: Boolean
        ) {
        }

        override fun onAdLeftApplication(placementReferenceId: String?) {
        }

        override fun onAdRewarded(placementReferenceId: String?) {
        }

        override fun onAdStart(placementReferenceId: String?) {
        }

        override fun onAdViewed(placementReferenceId: String?) {
            adapter.get()?.notifyImpression()
        }

        override fun onError(placementReferenceId: String?, exception: VungleException?) {
            adapter.get()?.let { adAdapter ->
                val sdkErrorCode = exception?.exceptionCode.toString()
                // A null exception gives the string "null", which does not parse and so maps to
                // OTHER. Code 4 maps to AD_EXPIRED.
                val errorCode = when (sdkErrorCode.toIntOrNull()) {
                    4 -> AdErrorCode.AD_EXPIRED
                    10 -> AdErrorCode.AD_NOT_READY
                    else -> AdErrorCode.OTHER
                }
                val errorReason = ErrorReason(
                    errorCode,
                    exception?.localizedMessage
                )

                // The error is reported on the main thread, like the expiry and not-ready errors
                // in presentAd.
                adAdapter.taskExecutor.runOnMainThread {
                    adAdapter.showAd(errorReason)
                }
            }
        }

        override fun creativeId(creativeId: String?) {
        }
    }

    /**
     * These constants are used only in createFilterContext.
     */
    private companion object {
        const val MAX_ITEM_COUNT = -1
        const val DEFAULT_PRICE_POINT = -1
        const val adapterEnabled = 1
    }
}
