package adapters.inmobi

import android.app.Activity
import app.ads.AppServices
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ixtenix.inventory.navidad.adapters.inmobi.payload.InmobiPayloadData
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData
import errors.AdErrorCode
import errors.ErrorReason
import ads.marker.LoggerProvider
import ads.reporting.AdEventListener
import ads.info.AdInfoBuilder
import ads.interstitial.BaseInterstitialAd

open class InmobiInterstitialAd(
    adapterName: String,
    networkName: String,
    enabled: Boolean,
    requestCount: Int,
    adapterFilters: MutableList<AdapterFilter>,
    appServices: AppServices,
    taskExecutor: TaskExecutor,
    eventListener: AdEventListener?,
    placementMap: Map<String, String>,
    payloadMap: Map<String, Any?>,
    private val callback: InMobiAdapter,
    private val options: InMobiConsentManager,
    revenueInDollars: Double,
) : BaseInterstitialAd(
        adapterName,
        networkName,
        enabled,
        requestCount,
        adapterFilters,
        appServices,
        taskExecutor,
        eventListener,
        revenueInDollars,
    ) {
    private var interstitialAd: InMobiInterstitial? = null
    private val errorMapper = InMobiStatusMapper()
    private val placementData = InmobiPlacementData.fromMap(placementMap)
    private val payloadData = InmobiPayloadData.fromMap(payloadMap)

    open inner class InmobiInterstitialEventListener : InterstitialAdEventListener() {
        override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, map: Map<Any?, Any?>?) {
            LoggerProvider.getLogger()
            // Callbacks map to base-class notifiers exactly as written, so keep both sides in step
            // when changing either one.
            notifyAdLoaded()
        }

        override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
            dispatchFlag(true)
        }

        override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
            val error = ErrorReason(AdErrorCode.OTHER, "Inmobi interstitial ad display failed.")
            // Display failures are reported on the main thread, the same thread used for the
            // not-ready failure in show().
            taskExecutor.runOnMainThread(
                Runnable {
                    notifyShowFailed(error)
                },
            )
        }

        override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo?) {
            LoggerProvider.getLogger()
            notifyLoadFailed()
        }

        override fun onAdLoadFailed(
            inMobiInterstitial: InMobiInterstitial,
            inMobiAdRequestStatus: InMobiAdRequestStatus,
        ) {
            LoggerProvider.getLogger()
            // A failure reported with NO_ERROR is not forwarded, so no error is reported for that
            // case.
            if (!inMobiAdRequestStatus.statusCode.equals(InMobiAdRequestStatus.StatusCode.NO_ERROR)) {
                showAd(
                    errorMapper.mapErrorStatus(
                        inMobiAdRequestStatus.statusCode.name,
                        inMobiAdRequestStatus.message,
                    ),
                )
            }
        }

        override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            LoggerProvider.getLogger()
            closeAd()
        }

        override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
        }

        override fun onRequestPayloadCreated(bytes: ByteArray) {
            LoggerProvider.getLogger()
        }

        override fun onRequestPayloadCreationFailed(inMobiAdRequestStatus: InMobiAdRequestStatus) {
            LoggerProvider.getLogger()
        }

        override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewardMap: Map<Any?, Any?>?) {
            LoggerProvider.getLogger()
        }

        override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
        }
    }

    override fun loadAd(activity: Activity) {
        InmobiSdkInitializer.initSdk(activity = activity, data = placementData) { isInitSuccessful ->
            if (isInitSuccessful) {
                // The listener is attached at construction; the placement string must parse as a
                // Long, or toLong() throws.
                interstitialAd = InMobiInterstitial(activity, placementData.placement.toLong(), InmobiInterstitialEventListener())
                interstitialAd?.setExtras(payloadData.extras.toKeyValueMap())
                interstitialAd?.load(payloadData.load)
            } else {
                // Without a successful initialization no interstitial object is created, so show()
                // later reports AD_NOT_READY.
                showAd(ErrorReason(AdErrorCode.INITIALIZATION_ERROR, "Inmobi not initialized"))
            }
        }
    }

    override fun show(activity: Activity) {
        LoggerProvider.getLogger()
        val isLoadedAndShowed: Boolean
        // The ad is shown only when it exists and the SDK reports it ready; otherwise the failure
        // is posted to the main thread.
        if (interstitialAd != null && interstitialAd?.isReady == true) {
            interstitialAd?.show()
            isLoadedAndShowed = true
        } else {
            isLoadedAndShowed = false
        }

        if (!isLoadedAndShowed) {
            val error = ErrorReason(AdErrorCode.AD_NOT_READY, "Inmobi not ready to show interstitial ad.")
            taskExecutor.runOnMainThread(
                Runnable {
                    notifyShowFailed(error)
                },
            )
        } else {
            notifyReady()
        }
        LoggerProvider.getLogger()
    }

    override fun destroyAd() {
        // Only the reference is dropped; unlike the banner, nothing is destroyed on the SDK
        // object.
        interstitialAd = null
    }

    override fun createFilterContext(): AdInfoBuilder {
        val adInfoBuilder = AdInfoBuilder()
        // Interstitial loads are not counted, unlike the banner, so both counts report -1.
        adInfoBuilder.loadCount = -1
        adInfoBuilder.showCount = -1
        adInfoBuilder.networkName = networkName
        adInfoBuilder.ibaStatus = options.ibaStatus
        adInfoBuilder.adFormat = 0
        adInfoBuilder.priority = 1
        adInfoBuilder.isActive = true
        adInfoBuilder.isEnabled = enabled
        adInfoBuilder.adUnitId = adData.unitInfo.id
        return adInfoBuilder
    }
}
