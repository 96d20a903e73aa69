/*
 * Turns a header-bidding BidMachine bid into a rewarded interstitial within the RewardedAdBase
 * lifecycle. Placement and payload maps are parsed lazily, and one bid is picked from adData on
 * first use and cached, so every later read of bidData sees that same bid. loadAd passes the bid's
 * responseId to BidmachineSdkWrapper, which builds and loads an InterstitialAd wired to a listener
 * that holds this adapter weakly. presentAd then checks bid expiry, SDK usability and readiness,
 * in that order, before showing. SDK callbacks come back through the listener into base-class
 * notifications.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import android.app.Activity
import android.content.Context
import app.ads.AppServices
import app.ads.dispatch.BidAdapter
import app.ads.presenter.PriceCallback
import app.filter.AdapterFilter
import app.rtb.BidInfo
import app.rtb.ImpressionParams
import app.rtb.PriceThresholdProvider
import app.runtime.TaskExecutor
import app.util.SdkHelper
import ads.reporting.AdEventListener
import ads.rewarded.RewardedAdBase
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.utils.BMError
import java.lang.ref.WeakReference

class BidmachineHbRewardedInterstitialAdapter(
    adAdapterName: String,
    adNetworkName: String,
    isTest: Boolean,
    priority: Int,
    placements: Map<String, String>,
    payload: Map<String, Any>?,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double,
    private val callback: PriceCallback?
) : RewardedAdBase(
    adAdapterName,
    adNetworkName,
    isTest,
    priority,
    filters,
    appServices,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    fallbackRevenue
), BidAdapter, PriceThresholdProvider {

    private val sdkWrapper = BidmachineSdkWrapper
    private val placementData = lazy { BidmachinePlacementData.fromMap(placements) }
    private val payloadData = lazy { BidmachinePayloadData.fromMap(payload) }
    /**
     * findLast takes the last bid that isRendererAllowed accepts for this adapter, so with two
     * matching bids the later one wins. Because this is lazy, adData is read only on first access,
     * and bids added after that point are not seen.
     */
    private val currentBid = lazy { adData?.bids?.findLast { it.isRendererAllowed(adapterName, this) } }
    var interstitialAd: InterstitialAd? = null

    val bidData: BidInfo?
        get() = currentBid.value

    /**
     * Suspends until the SDK's initialization callback fires, using the application context and
     * the parsed sellerId.
     */
    override suspend fun initialize(activity: Activity) {
        sdkWrapper.initializeSdk(
            InitState.Ready(activity.applicationContext, placementData.value.sellerId)
        )
    }

    override fun loadAd(activity: Activity?) {
        val bidInfo = bidData
        bidInfo?.let { nonNullBid ->
            nonNullBid.responseId?.let { opaque ->
                fallbackRevenue = nonNullBid.seatBid.bid.lastOrNull()?.price
                val interstitialAds = sdkWrapper.createInterstitialAd(
                    activity!!.applicationContext,
                    opaque,
                    InterstitialListenerImpl(WeakReference(this))
                )
                this@BidmachineHbRewardedInterstitialAdapter.interstitialAd = interstitialAds
            } ?: run {
                showAd(AdErrorInfo(SdkErrorCode.NO_FILL, "Missing load data"))
                return
            }
        } ?: showAd(
            AdErrorInfo(SdkErrorCode.NO_FILL, "No valid preloaded bid data")
        )
    }

    override fun presentAd(activity: Activity) {
        // Bid expiry is checked before the SDK object's state, so an expired bid reports
        // AD_EXPIRED even if the ad itself could still show. Each error is posted to the main
        // thread.
        if (bidData?.isExpired == true) {
            taskExecutor.runOnMainThread { showAd(ErrorReason(AdErrorCode.AD_EXPIRED, "Bidmachine HB rewarded ad bid expiration reached")) }
            return
        }
        if (SdkHelper.isAdUnusable(interstitialAd)) {
            taskExecutor.runOnMainThread { showAd(ErrorReason(AdErrorCode.AD_EXPIRED, "Bidmachine HB rewarded ad has expired.")) }
            return
        }
        if (interstitialAd?.canShow() == true) {
            notifyReady()
            // Bid URLs are reported only on the path that goes on to call show, and before it.
            bidData?.urls?.let { callback?.reportUrls(it) }
            interstitialAd?.show()
        } else {
            taskExecutor.runOnMainThread { showAd(ErrorReason(AdErrorCode.AD_NOT_READY, "Bidmachine HB rewarded ad is not ready.")) }
        }
    }

    /**
     * Custom callback parameters.
     *
     * @return Custom parameters
     */
    override fun getCallbackParameters(): Map<String, String> {
        // Returns an empty map when no bid was selected.
        return bidData?.let { ImpressionParams(it) } ?: HashMap()
    }

    override fun getExtras(context: Context): Map<String, Any> =
        sdkWrapper.getBidTokenInfo(context)

    /**
     * The threshold comes from the lazily parsed payload, so the payload is parsed on the first
     * call.
     */
    override fun getThresholdMap(): Map<String, Any> =
        mapOf("price_threshold" to payloadData.value.priceThreshold)

    override fun cleanup() {}

    // Holds the adapter weakly so a pending ad does not keep it alive.
    class InterstitialListenerImpl(val adapter: WeakReference<BidmachineHbRewardedInterstitialAdapter>) : InterstitialListener {
        override fun onAdLoaded(ad: InterstitialAd) {
            adapter.get()?.closeAd()
        }

        override fun onAdLoadFailed(ad: InterstitialAd, bmError: BMError) {
            adapter.get()?.showAd(
                AdErrorInfo(
                    // Maps BidMachine error codes to load error codes
                    when (bmError.getCode()) {
                        99 -> SdkErrorCode.SDK_NOT_INITIALIZED
                        100, 109 -> SdkErrorCode.SDK_NETWORK_ERROR
                        102, 108 -> SdkErrorCode.SDK_INTERNAL_ERROR
                        103 -> SdkErrorCode.NO_FILL
                        else -> SdkErrorCode.OTHER
                    },
                    bmError.message,
                    bmError.getCode().toString(),
                    null
                )
            )
        }

        override fun onAdImpression(ad: InterstitialAd) {
            adapter.get()?.notifyImpression()
        }

        override fun onAdClicked(ad: InterstitialAd) {
            adapter.get()?.notifyClicked()
        }

        override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
            // The reward is prepared only when the SDK reports the ad as finished, but
            // dispatchFlag(true) runs on every close.
            if (finished) adapter.get()?.prepareReward()
            adapter.get()?.dispatchFlag(true)
        }

        override fun onAdShowFailed(ad: InterstitialAd, bmError: BMError) {
            adapter.get()?.apply {
                // Show failures are routed to the main thread like the errors in presentAd.
                taskExecutor.runOnMainThread { showAd(ErrorReason(AdErrorCode.OTHER, bmError.message)) }
            }
        }

        override fun onAdExpired(ad: InterstitialAd) {}
    }
}
