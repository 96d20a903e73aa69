/*
 * Wraps an InMobi interstitial in the BaseInterstitialAd2 contract. loadAd initializes the SDK,
 * and on success applies consent, creates the InMobiInterstitial with the inner listener, sets
 * optional extras and loads. A failed init goes to showAd with a mapped error. The listener passes
 * SDK events to base-class hooks: a load success goes to closeAd, a load failure goes to showAd, a
 * dismissal goes to dispatchFlag(true), and a display failure posts showAd to the main thread.
 * presentAd shows the ad only when the SDK reports it ready, calling notifyReady after show.
 * Otherwise it posts an AD_NOT_READY error to the main thread.
 */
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
import ads.settings.AdInfoBuilder
import interstitial.BaseInterstitialAd2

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
) : BaseInterstitialAd2(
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
    /**
     * Null until a successful init inside loadAd creates it, and again after cleanup.
     */
    private var interstitialAd: InMobiInterstitial? = null
    private val errorMapper = InMobiStatusMapper()
    /**
     * Parsed once at construction; supplies the placement id for the interstitial and is passed to
     * the SDK initializer.
     */
    private val placementData = InmobiPlacementData.fromMap(placementMap)
    private val payloadData = InmobiPayloadData.fromMap(payloadMap)

    open inner class InmobiInterstitialEventListener : InterstitialAdEventListener() {
        override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, map: Map<Any?, Any?>?) {
            LoggerProvider.getLogger()
            notifyClicked()
        }

        override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
            dispatchFlag(true)
        }

        override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
            val error = ErrorReason(AdErrorCode.OTHER, "Inmobi interstitial ad display failed.")
            // Display failures are posted to the main thread through taskExecutor, whereas load
            // failures below call showAd directly on the listener's calling thread.
            taskExecutor.runOnMainThread(
                Runnable {
                    showAd(error)
                },
            )
        }

        override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo?) {
            LoggerProvider.getLogger()
            notifyImpression()
        }

        override fun onAdLoadFailed(
            inMobiInterstitial: InMobiInterstitial,
            inMobiAdRequestStatus: InMobiAdRequestStatus,
        ) {
            LoggerProvider.getLogger()
            // A failure callback carrying NO_ERROR is ignored, so nothing is reported for it.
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

    override fun loadAd(activity: Activity?) {
        // A null activity throws NullPointerException before the SDK init starts; all ad creation
        // happens inside the init callback.
        InmobiSdkInitializer.initSdk(activity = activity!!, data = placementData) { isInitSuccessful ->
            if (isInitSuccessful) {
                options.applyConsent(appServices, enabled, networkName, payloadData)
                // The listener is attached at construction.
                interstitialAd = InMobiInterstitial(activity, placementData.placement, InmobiInterstitialEventListener())
                // Extras are set only when getDoNotSellParams returns non-null.
                options.getDoNotSellParams(appServices, enabled)?.let { interstitialAd?.setExtras(it) }
                // The load result arrives later through the listener, as closeAd on success or
                // showAd on failure.
                interstitialAd?.load()
            } else {
                showAd(errorMapper.mapErrorStatus(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR.name, "InMobi SDK not initialized."))
            }
        }
    }

    override fun presentAd(activity: Activity) {
        LoggerProvider.getLogger()
        val isLoadedAndShowed: Boolean
        // Both a null ad and one the SDK does not report ready fall through to the AD_NOT_READY
        // path.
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
                    showAd(error)
                },
            )
        } else {
            // notifyReady is reached only after show() has been called on a ready ad.
            notifyReady()
        }
        LoggerProvider.getLogger()
    }

    override fun cleanup() {
        // Only the reference is cleared; after this, presentAd reports AD_NOT_READY until loadAd
        // creates a new interstitial.
        interstitialAd = null
    }

    /**
     * Same layout as the banner's filter context, except that width is fixed at -1; a null adData
     * throws.
     */
    override fun createFilterContext(): AdInfoBuilder {
        val adInfoBuilder = AdInfoBuilder(null)
        adInfoBuilder.width = -1
        adInfoBuilder.height = -1
        adInfoBuilder.url = networkName
        adInfoBuilder.asset = InMobiConsentManager.ibaStatus
        adInfoBuilder.delay = 0
        adInfoBuilder.timeout = 1
        adInfoBuilder.autoPlay = true
        adInfoBuilder.muted = enabled
        adInfoBuilder.mimeType = adData!!.adUnits.id
        return adInfoBuilder
    }
}
