/*
 * Wraps a header-bidding rewarded ad from the BidMachine SDK so it can run as a RewardedAdBase.
 * initialize starts the SDK with the seller id taken from the placements. loadAd picks a preloaded
 * bid and loads a RewardedAd using that bid's response id. presentAd then checks bid expiry, ad
 * state and readiness before showing. A nested listener holds the adapter weakly and forwards SDK
 * events to it, so loadAd must run before presentAd because only loadAd sets rewardedAd.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import android.app.Activity
import android.content.Context
import app.ads.AppServices
import app.ads.dispatch.BidAdapter
import app.filter.AdapterFilter
import app.rtb.ImpressionParams
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import ads.rewarded.RewardedAdBase
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import app.ads.presenter.PriceCallback
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError
import java.lang.ref.WeakReference

class BidmachineHbRewardedAdapter(
    adAdapterName: String,
    adNetworkName: String,
    fullscreen: Boolean,
    slotIndex: Int,
    placements: Map<String, String>,
    payload: Map<String, Any>?,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double,
    rewardCallback: PriceCallback?
) : RewardedAdBase(
    adAdapterName,
    adNetworkName,
    fullscreen,
    slotIndex,
    filters,
    appServices,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    fallbackRevenue
), BidAdapter, PriceThresholdProvider {

    private val rewardCallback = rewardCallback
    private val sdkWrapper = BidmachineSdkWrapper

    /**
     * Parsed on first access and cached after that, so initialize is what first reads the
     * placements.
     */
    private val placementData by lazy { BidmachinePlacementData.fromMap(placements) }
    private val payloadData by lazy { BidmachinePayloadData.fromMap(payload) }

    // Last preloaded bid whose renderer accepts this adapter
    private val matchingBid by lazy {
        // findLast makes the later bid win when several renderers allow this adapter. The lazy
        // delegate computes the result once, so a null from missing adData stays null for this
        // adapter's life.
        adData?.bids?.findLast { it.isRendererAllowed(adapterName, this) }
    }

    private var rewardedAd: RewardedAd? = null

    override fun getCallbackParameters(): Map<String, String> {
        // Returns an empty map when no bid matched, so callers always get a map.
        return matchingBid?.run { ImpressionParams(this) } ?: HashMap()
    }

    override fun loadAd(activity: Activity?) {
        val bid = matchingBid
        // Without a bid no SDK ad is created, so a later presentAd finds rewardedAd null and
        // reports AD_EXPIRED.
        if (bid == null) {
            val error = AdErrorInfo(
                SdkErrorCode.NO_FILL,
                "No valid preloaded bid data"
            )
            showAd(error)
            return
        }

        val responseId = bid.responseId
        if (responseId == null) {
            val error = AdErrorInfo(
                SdkErrorCode.NO_FILL,
                "Missing load data"
            )
            showAd(error)
            return
        }

        // Only the first bid of the seat is read, and if the seat has no bid, fallbackRevenue
        // becomes null.
        val seatBid = bid.seatBid.bid.firstOrNull()

        fallbackRevenue = seatBid?.price

        val context = activity!!.applicationContext
        // The weak reference keeps the SDK's hold on the listener from keeping the adapter alive,
        // and events arriving after the adapter is collected are dropped.
        val listener = BidmachineRewardedListener(WeakReference(this))

        val rewardedAd = RewardedAd(context)
        rewardedAd.setListener(listener)

        rewardedAd.load(RewardedRequest.Builder()
            .setBidPayload(responseId)
            .build())

        // Stored only after load is requested, and presentAd reads this field.
        this.rewardedAd = rewardedAd
    }

    override fun presentAd(activity: Activity) {
        val bid = matchingBid
        // Bid expiry is checked before the SDK ad, so an expired bid blocks showing even if the ad
        // loaded.
        if (bid != null && bid.isExpired) {
            val errorReason = ErrorReason(AdErrorCode.AD_EXPIRED, "Bidmachine HB rewarded ad bid expiration reached")
            // Errors are posted through taskExecutor to the main thread rather than delivered on
            // the calling thread.
            taskExecutor.runOnMainThread(Runnable { showAd(errorReason) })
            return
        }

        val rewardedAd = rewardedAd
        if (rewardedAd == null || rewardedAd.isExpired || rewardedAd.isDestroyed) {
            val errorReason = ErrorReason(AdErrorCode.AD_EXPIRED, "Bidmachine HB rewarded ad has expired.")
            taskExecutor.runOnMainThread(Runnable { showAd(errorReason) })
            return
        }

        // notifyReady and URL reporting happen only when the SDK says it can show, and both run
        // before show is called.
        if (rewardedAd.canShow()) {
            notifyReady()
            matchingBid?.urls?.run { rewardCallback?.reportUrls(this) }
            rewardedAd.show()
        } else {
            val errorReason = ErrorReason(AdErrorCode.AD_NOT_READY, "Bidmachine HB rewarded ad is not ready.")
            taskExecutor.runOnMainThread(Runnable { showAd(errorReason) })
        }
    }

    override suspend fun initialize(activity: Activity) {
        val context = activity.applicationContext
        val sellerId = placementData.sellerId
        // Uses the application context, not the activity, when starting the SDK.
        sdkWrapper.initializeSdk(InitState.Ready(context, sellerId))
    }

    override fun getExtras(context: Context): Map<String, Any> {
        return sdkWrapper.getBidTokenInfo(context)
    }

    override fun getThresholdMap(): Map<String, Any> {
        // Exposes the payload's price threshold under the key price_threshold.
        return mapOf(Pair("price_threshold", payloadData.priceThreshold))
    }

    override fun cleanup() {}

    class BidmachineRewardedListener(
        private val adapter: WeakReference<BidmachineHbRewardedAdapter>
    ) : RewardedListener {

        /**
         * Set by onAdRewarded and read on close, and it stays false if no reward event came first.
         */
        private var rewarded = false

        override fun onAdClicked(ad: RewardedAd) {
            adapter.get()?.notifyClicked()
        }

        override fun onAdClosed(
            ad: RewardedAd,
            finished: Boolean
        ) {
            // prepareReward runs before the dispatch, and the flag passed is the recorded reward,
            // not the SDK's finished argument.
            adapter.get()?.prepareReward()
            adapter.get()?.dispatchFlagWithValue(true,rewarded)
        }

        override fun onAdExpired(ad: RewardedAd) {
        }

        override fun onAdImpression(ad: RewardedAd) {
            adapter.get()?.notifyImpression()
        }

        override fun onAdLoadFailed(ad: RewardedAd, bmError: BMError) {
            adapter.get()?.apply {
                // Maps SDK error codes onto SdkErrorCode, and any unlisted code becomes OTHER; for
                // example, code 103 becomes NO_FILL. The raw code is also kept as a string in the
                // error info.
                val errorCode = when (bmError.code) {
                    99 -> SdkErrorCode.SDK_NOT_INITIALIZED
                    100 -> SdkErrorCode.SDK_NETWORK_ERROR
                    102 -> SdkErrorCode.SDK_INTERNAL_ERROR
                    108 -> SdkErrorCode.SDK_INTERNAL_ERROR
                    109 -> SdkErrorCode.SDK_NETWORK_ERROR
                    103 -> SdkErrorCode.NO_FILL
                    else -> SdkErrorCode.OTHER
                }

                showAd(AdErrorInfo(errorCode,
                    bmError.message,
                    bmError.code.toString(),
                    null))
            }
        }

        override fun onAdLoaded(ad: RewardedAd) {
            adapter.get()?.notifyAdLoaded()
        }

        override fun onAdRewarded(ad: RewardedAd) {
            rewarded = true
        }

        override fun onAdShowFailed(ad: RewardedAd, bmError: BMError) {
            adapter.get()
                ?.apply {
                    // Show failures always use AdErrorCode.OTHER with the SDK message, posted to
                    // the main thread.
                    val errorReason = ErrorReason(AdErrorCode.OTHER, bmError.message)
                    taskExecutor.runOnMainThread(Runnable { showAd(errorReason) })
                }
        }
    }
}
