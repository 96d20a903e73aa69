/*
 * Adapts the Inneractive (Fyber) SDK to RewardedAdBase for fullscreen interstitials. loadAd
 * initializes the SDK when FyberConsentState is not yet initialized. It then builds an ad spot
 * with a fullscreen controller and requests an ad for the placement's slot id. presentAd shows
 * that controller once the spot reports ready. adSpot, fullscreenController and requestListener
 * are shared by loadAd, presentAd and cleanup, and two inner listeners turn SDK request and
 * display callbacks into base-class calls.
 */
package ads.fyber

import android.app.Activity
import app.ads.AppServices
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.push.SuccessCallbackAdapter
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import ads.marker.LoggerProvider
import ads.rewarded.RewardedAdBase
import ads.settings.AdInfoBuilder
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.ixtenix.inventory.navidad.adapters.fyber.payload.FyberPayloadData
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode

/**
 * Arguments other than placementMap, payloadMap and options go straight to RewardedAdBase;
 * placementMap supplies the app id and slot id that loadAd uses.
 */
open class FyberInterstitialAdapter2(id: String, name: String, active: Boolean, order: Int, filterCriteria: List<AdapterFilter>, params: AppServices, executor: TaskExecutor, listener: AdEventListener, placementMap: Map<String, String>, payloadMap: Map<String, Any>, options: FyberAdConfig, reportInterval: Double)
    : RewardedAdBase(id, name, active, order, filterCriteria, params, executor, listener, reportInterval) {

    val placementData: FyberPlacementData = FyberPlacementData.fromMap(placementMap)
    val payloadData: FyberPayloadData = FyberPayloadData.fromMap(payloadMap)
    val options: FyberAdConfig = options

    var requestListener: RequestListener? = null
    var adSpot: InneractiveAdSpot? = null
    var fullscreenController: InneractiveFullscreenUnitController? = null

    val errorMapper = AdErrorMapper()

    /**
     * Uses null-safe calls, so it does nothing for fields that loadAd has not yet set.
     */
    override fun cleanup() {
        adSpot?.destroy()
        adSpot = null
        fullscreenController?.destroy()
        requestListener = null
    }

    /**
     * Fills the builder from adapter state: url gets networkName, asset the stored consent state,
     * muted the enabled flag and mimeType the ad unit id, with fixed width and height -1, delay 0,
     * timeout 1 and autoPlay true. adData must be set, or the !! throws.
     */
    override fun createFilterContext(): AdInfoBuilder {
        val adapterId = this.networkName
        val id = this.adData!!.adUnits.id
        val ibaState = FyberConsentState.consentState
        val isIbaMode = this.enabled
        val adInfo = AdInfoBuilder(null)
        adInfo.width = -1
        adInfo.height = -1
        adInfo.url = adapterId
        adInfo.asset = ibaState
        adInfo.delay = 0
        adInfo.timeout = 1
        adInfo.autoPlay = true
        adInfo.muted = isIbaMode
        adInfo.mimeType = id
        return adInfo
    }

    /**
     * Requires a non-null activity, whose application context is passed to SDK initialization.
     */
    override fun loadAd(activity: Activity?) {
        val context = activity!!.applicationContext
        // Runs either right away or from the SDK init callback; when init fails nothing is
        // requested and a load failure is reported.
        val onInitialized: (Any?) -> Unit = { initialized ->
            if (initialized == true) {
                // Only a value equal to true reaches here; null or any other value takes the
                // failure branch. The spot, controller and listeners are wired and stored before
                // requestAd, so presentAd and cleanup find them.
                val spot = InneractiveAdSpotManager.get().createSpot()
                val controller = InneractiveFullscreenUnitController()
                controller.eventsListener = FullscreenEventsListener()
                spot.addUnitController(controller)
                val listener = RequestListener()
                spot.setRequestListener(listener)
                this.requestListener = listener
                this.adSpot = spot
                this.fullscreenController = controller
                spot.requestAd(InneractiveAdRequest(placementData.slotId))
            } else {
                this.showAd(AdErrorInfo(SdkErrorCode.SDK_NOT_INITIALIZED, "Fyber SDK initialization failed"))
            }
        }
        // FyberConsentState is read through its type name, so once it reports initialized, later
        // loads skip consent setup and request synchronously.
        if (FyberConsentState.initialized) {
            onInitialized(true)
        } else {
            // enabled true gives IBA_SET_TO_TRUE; false gives IBA_SET_TO_FALSE and also calls
            // currentAudienceIsAChild. The state is stored before initialize, so
            // createFilterContext reports it.
            val ibaState: IbaState
            if (this.enabled) {
                ibaState = IbaState.IBA_SET_TO_TRUE
            } else {
                InneractiveAdManager.currentAudienceIsAChild()
                ibaState = IbaState.IBA_SET_TO_FALSE
            }
            FyberConsentState.consentState = ibaState
            InneractiveAdManager.initialize(context, placementData.appId, SuccessCallbackAdapter(onInitialized))
        }
    }

    /**
     * Shows only when both spot and controller exist and the spot is ready. On success,
     * notifyReady runs directly on the calling thread. Otherwise an AD_NOT_READY reason is posted
     * to the main thread through showAd, so the failure arrives asynchronously.
     */
    override fun presentAd(activity: Activity) {
        LoggerProvider.getLogger()
        var shown = false
        if (this.adSpot != null && this.fullscreenController != null && this.adSpot!!.isReady) {
            this.fullscreenController!!.show(activity)
            shown = true
        }

        if (!shown) {
            val reason = ErrorReason(AdErrorCode.AD_NOT_READY, "Fyber not ready to show interstitial ad.")
            this.taskExecutor.runOnMainThread { showAd(reason) }
        } else {
            this.notifyReady()
        }
        LoggerProvider.getLogger()
    }

    /**
     * Handles the outcome of spot.requestAd. On failure, the error code's name and string form go
     * through errorMapper to showAd; on success, closeAd is called.
     */
    inner class RequestListener : InneractiveAdSpot.RequestListener {
        override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
            LoggerProvider.getLogger()
            this@FyberInterstitialAdapter2.showAd(this@FyberInterstitialAdapter2.errorMapper.map(errorCode.name, errorCode.toString()))
        }

        override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            LoggerProvider.getLogger()
            this@FyberInterstitialAdapter2.closeAd()
        }
    }

    /**
     * Impression and click go to notifyImpression and notifyClicked, and dismissal runs
     * prepareReward and then dispatchFlag(true). The external-app, error-state and
     * internal-browser events only fetch the logger and trigger no adapter callback.
     */
    inner class FullscreenEventsListener : InneractiveFullscreenAdEventsListener {
        override fun onAdImpression(ad: InneractiveAdSpot) {
            LoggerProvider.getLogger()
            this@FyberInterstitialAdapter2.notifyImpression()
        }

        override fun onAdClicked(ad: InneractiveAdSpot) {
            LoggerProvider.getLogger()
            this@FyberInterstitialAdapter2.notifyClicked()
        }

        override fun onAdWillOpenExternalApp(ad: InneractiveAdSpot) {
            LoggerProvider.getLogger()
        }

        override fun onAdEnteredErrorState(ad: InneractiveAdSpot, error: InneractiveUnitController.AdDisplayError?) {
            LoggerProvider.getLogger()
        }

        override fun onAdDismissed(ad: InneractiveAdSpot) {
            LoggerProvider.getLogger()
            this@FyberInterstitialAdapter2.prepareReward()
            this@FyberInterstitialAdapter2.dispatchFlag(true)
        }

        override fun onAdWillCloseInternalBrowser(ad: InneractiveAdSpot) {
            LoggerProvider.getLogger()
        }
    }
}
