/*
 * Serves a header-bidding interstitial through the BidMachine SDK on top of the app's base
 * interstitial class. loadAd takes the chosen preloaded bid and asks the SDK wrapper to build an
 * InterstitialAd from the bid's response id. The nested listener turns SDK callbacks into the base
 * class's notify and showAd calls. presentAd checks bid expiry and ad readiness before it reports
 * the bid's URLs and shows the ad. initialize starts the SDK with the seller id, and getExtras and
 * getThresholdMap supply bid token and price threshold data.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import android.app.Activity
import android.content.Context

import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.utils.BMError

import java.lang.ref.WeakReference

import app.ads.dispatch.BidAdapter
import ads.reporting.AdEventListener
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import app.runtime.TaskExecutor
import app.filter.AdapterFilter
import interstitial.BaseInterstitialAd2
import app.ads.presenter.PriceCallback
import app.rtb.ImpressionParams
import app.rtb.BidInfo
import app.rtb.PriceThresholdProvider
import app.ads.AppServices
import app.util.SdkHelper

class BidmachineHbInterstitialAdapter(
    adAdapterName: String,
    adNetworkName: String,
    isFullscreen: Boolean,
    priority: Int,
    placements: Map<String, String>,
    payloadParams: Map<String, Any>?,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    fallbackRevenue: Double,
    private val rewardCallback: PriceCallback?,
) : BaseInterstitialAd2(
    adAdapterName,
    adNetworkName,
    isFullscreen,
    priority,
    filters,
    appServices,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    fallbackRevenue,
), BidAdapter, PriceThresholdProvider {

    private val adapterSdk = BidmachineSdkWrapper
    /**
     * Both are parsed on first access, so malformed maps only surface when a method first reads
     * them.
     */
    private val placementData by lazy { BidmachinePlacementData.fromMap(placements) }
    private val payloadData by lazy { BidmachinePayloadData.fromMap(payloadParams) }
    var interstitialAd: InterstitialAd? = null

    /**
     * Picks the last bid in adData whose isRendererAllowed accepts this adapter's name and
     * instance. It is null when adData, its bids or a matching bid are absent. Being lazy, it is
     * fixed after first read, so later changes to adData are not seen.
     */
    val callbackEntry: BidInfo? by lazy {
        this.adData?.bids?.findLast { adapterItem ->
            adapterItem.isRendererAllowed(adapterName, this)
        }
    }

    /**
     * An empty map is returned when no bid matched, so callers never get null.
     */
    override fun getCallbackParameters(): Map<String, String> =
        callbackEntry?.let { ImpressionParams(it) } ?: HashMap()

    override fun loadAd(activity: Activity?) {
        callbackEntry?.let { bid ->
            bid.responseId?.let { bidPayload ->
                fallbackRevenue = bid.seatBid.bid.firstOrNull()?.price

                // The SDK holds the listener, and the listener holds this adapter only weakly, so
                // callbacks that arrive after the adapter is collected are silently dropped.
                val listener = InterstitialAdListener(WeakReference(this))
                // activity must be non-null here; a null activity throws before any ad is created.
                val ad = adapterSdk.createInterstitialAd(activity!!.applicationContext, bidPayload, listener)
                interstitialAd = ad
            } ?: run {
                // A bid without a response id cannot be loaded and is reported through showAd as
                // NO_FILL.
                val reason = SdkErrorCode.NO_FILL
                showAd(AdErrorInfo(reason, "Missing load data"))
            }
        } ?: run {
            val reason = SdkErrorCode.NO_FILL
            showAd(AdErrorInfo(reason, "No valid preloaded bid data"))
        }
    }

    override fun presentAd(activity: Activity) {
        this.callbackEntry?.let { entry ->
            if (entry.isExpired) {
                val errorReason = ErrorReason(
                    AdErrorCode.AD_EXPIRED,
                    "Bidmachine HB rewarded ad bid expiration reached"
                )

                taskExecutor.runOnMainThread { showAd(errorReason) }
                return
            }
        }

        // A second, SDK-side usability check; failing it is reported as AD_EXPIRED, while an ad
        // that is usable but cannot show yet gets AD_NOT_READY.
        if (!SdkHelper.isAdUnusable(interstitialAd)) {
            if (interstitialAd?.canShow() == true) {
                // The order is readiness notice, then URL reporting through rewardCallback, then
                // show; the URLs are reported only when the bid carries them.
                this.notifyReady()
                this.callbackEntry?.let { entry ->
                    entry.urls?.let { financialPairs ->
                        rewardCallback?.reportUrls(financialPairs)
                    }
                }
                interstitialAd?.show()
            } else {
                val errorReason = ErrorReason(
                    AdErrorCode.AD_NOT_READY,
                    "Bidmachine HB rewarded ad is not ready."
                )

                taskExecutor.runOnMainThread { showAd(errorReason) }
            }
        } else {
            val errorReason = ErrorReason(
                AdErrorCode.AD_EXPIRED,
                "Bidmachine HB rewarded ad has expired."
            )

            taskExecutor.runOnMainThread { showAd(errorReason) }
        }
    }

    override fun cleanup() {}

    /**
     * Callback
     */
    class InterstitialAdListener(private val adapterRef: WeakReference<BidmachineHbInterstitialAdapter>) :
        InterstitialListener {
        override fun onAdLoaded(ad: InterstitialAd) {
            adapterRef.get()?.notifyAdLoaded()
        }

        override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {

            adapterRef.get()?.let { adapterRef ->
                val eDescription = error.message
                // Error codes are mapped to SDK reasons. For example, code 108 becomes
                // SDK_INTERNAL_ERROR and is passed on with "108" as its code string. Any unlisted
                // code falls to OTHER.
                val reason: SdkErrorCode = when (error.code) {
                    99 -> SdkErrorCode.SDK_NOT_INITIALIZED
                    100 -> SdkErrorCode.SDK_NETWORK_ERROR
                    102 -> SdkErrorCode.SDK_INTERNAL_ERROR
                    108 -> SdkErrorCode.SDK_INTERNAL_ERROR
                    109 -> SdkErrorCode.SDK_NETWORK_ERROR
                    103 -> SdkErrorCode.NO_FILL
                    else -> SdkErrorCode.OTHER
                }

                // Load failures go to showAd on whatever thread the SDK calls back on, unlike show
                // failures, which are posted to the main thread.
                adapterRef.showAd(
                    AdErrorInfo(
                        reason,
                        eDescription,
                        error.code.toString(),
                        null,
                    )
                )
            }
        }

        override fun onAdShowFailed(ad: InterstitialAd, error: BMError) {
            adapterRef.get()?.let { adapterRef ->
                val errorReason = ErrorReason(
                    AdErrorCode.OTHER,
                    error.message,
                )
                adapterRef.taskExecutor.runOnMainThread {
                    adapterRef.showAd(errorReason)
                }
            }
        }


        override fun onAdImpression(ad: InterstitialAd) {
            adapterRef.get()?.notifyImpression()
        }

        override fun onAdClicked(ad: InterstitialAd) {
            adapterRef.get()?.notifyClicked()
        }

        override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
            // Closing always dispatches true, whether or not the ad was finished.
            adapterRef.get()?.dispatchFlag(true)
        }

        override fun onAdExpired(ad: InterstitialAd) { /* NOOP */
        }
    }

    /***
     * Initialization
     */
    override suspend fun initialize(activity: Activity) {
        // The seller id comes from the lazily parsed placement data, so this is where bad
        // placements first fail.
        val initState = InitState.Ready(activity.applicationContext, placementData.sellerId)
        adapterSdk.initializeSdk(initState)
    }

    override fun getExtras(context: Context) = adapterSdk.getBidTokenInfo(context)

    override fun getThresholdMap(): Map<String, Any> {
        // Only one key is exposed, taken from the lazily parsed payload data.
        return mapOf(
            "price_threshold" to payloadData.priceThreshold
        )
    }
}
