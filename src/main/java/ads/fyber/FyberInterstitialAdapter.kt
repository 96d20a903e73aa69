/*
 * Loads and presents a Fyber full-screen interstitial for the host's interstitial base class.
 * loadAd starts the SDK once through FyberConsentState, then creates a full-screen unit controller
 * and an ad spot, applies consent and requests the slot. presentAd shows the controller only when
 * the spot is ready. SDK callbacks reach the base class through closeAd, showAd, notifyImpression,
 * notifyClicked and dispatchFlag, and cleanup destroys the spot and the controller.
 */
package ads.fyber

import android.app.Activity
import app.push.SuccessCallbackAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.ixtenix.inventory.navidad.adapters.fyber.payload.FyberPayloadData
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import app.filter.AdapterFilter
import interstitial.BaseInterstitialAd2
import ads.marker.LoggerProvider
import ads.reporting.AdEventListener
import app.runtime.TaskExecutor
import app.ads.AppServices
import ads.settings.AdInfoBuilder
import app.adapter.IbaState

class FyberInterstitialAdapter(
	adProviderId: String,
	sdkId: String,
	enabled: Boolean,
	priority: Int,
	filters: List<AdapterFilter>,
	appServices: AppServices,
	taskExecutor: TaskExecutor,
	adEventListener: AdEventListener,
	placementParams: Map<String, String>,
	payloadParams: Map<String, Any>,
	adConfig: FyberAdConfig,
	price: Double
) : BaseInterstitialAd2(adProviderId, sdkId, enabled, priority, filters, appServices, taskExecutor, adEventListener, price) {

	val placementData: FyberPlacementData = FyberPlacementData.fromMap(placementParams)
	val payloadData: FyberPayloadData = FyberPayloadData.fromMap(payloadParams)
	val adConfig: FyberAdConfig = adConfig

	var requestListener: InterstitialRequestListener? = null
	val errorMapper = AdErrorMapper()

	var adSpot: InneractiveAdSpot? = null
	var interstitialController: InneractiveFullscreenUnitController? = null

	/**
	 * Destroys the spot first and clears adSpot, so a later presentAd reports not ready.
	 */
	override fun cleanup() {
		adSpot?.run {
			destroy()
			adSpot = null
		}
		interstitialController?.destroy()
		requestListener = null
	}

	/**
	 * Matches the banner's filter context except that width is fixed at -1. adData must already be
	 * set, or the !! throws.
	 */
	override fun createFilterContext(): AdInfoBuilder {
		return AdInfoBuilder(null).apply {
			width = -1
			height = -1
			url = networkName
			asset = FyberConsentState.consentState
			delay = 0
			timeout = 1
			autoPlay = true
			muted = enabled
			mimeType = adData!!.adUnits.id
		}
	}

	override fun loadAd(activity: Activity?) {
		// Throws if activity is null. Unlike the banner adapter, this one keeps no request
		// counter.
		val applicationContext = activity!!.applicationContext
		val action: (Any?) -> Unit = { initialized ->
			if (initialized == true) {
				val controller = InneractiveFullscreenUnitController()
				controller.eventsListener = InterstitialEventsListener()
				requestListener = InterstitialRequestListener()
				interstitialController = controller
				val spot = InneractiveAdSpotManager.get().createSpot()
				// The listener and controller are attached before requestAd, so the request's
				// outcome and the later show events reach them.
				spot.setRequestListener(requestListener)
				spot.addUnitController(controller)
				adSpot = spot
				FyberPrivacySetup.applyConsent(appServices, enabled, payloadData.isDataSharingAllowed)
				spot.requestAd(InneractiveAdRequest(placementData.slotId))
			} else {
				showAd(AdErrorInfo(SdkErrorCode.SDK_NOT_INITIALIZED, "Fyber SDK initialization failed"))
			}
		}

		// If the shared flag is set, the action runs synchronously. Otherwise consentState is set
		// from enabled, and the action waits for the SDK init callback.
		if (FyberConsentState.initialized) {
			action(true)
		} else {
			FyberConsentState.consentState = if (enabled) IbaState.IBA_SET_TO_TRUE else {
				InneractiveAdManager.currentAudienceIsAChild()
				IbaState.IBA_SET_TO_FALSE
			}

			InneractiveAdManager.initialize(applicationContext, placementData.appId, SuccessCallbackAdapter(action))
		}
	}

	override fun presentAd(activity: Activity) {
		LoggerProvider.getLogger()
		val adSpot = adSpot
		val interstitialController = interstitialController
		// show runs only when both fields are non-null and isReady is true. isReady is false in
		// every other case, including before loadAd has built the spot.
		val isReady = adSpot != null && interstitialController != null && adSpot.isReady.also {
			if (it) {
				interstitialController.show(activity)
			}
		}

		if (!isReady) {
			val errorMessage = "Fyber not ready to show interstitial ad."
			val errorReason = ErrorReason(AdErrorCode.AD_NOT_READY, errorMessage)
			// Failure is posted to the main thread, while notifyReady runs on the calling thread.
			taskExecutor.runOnMainThread { showAd(errorReason) }
		} else {
			notifyReady()
		}
		LoggerProvider.getLogger()
	}

	/**
	 * Success calls closeAd. On failure, errorMapper maps the SDK error code's name and string,
	 * and the result is passed to showAd.
	 */
	inner class InterstitialRequestListener : InneractiveAdSpot.RequestListener {
		override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
			LoggerProvider.getLogger()
			closeAd()
		}

		override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, code: InneractiveErrorCode) {
			LoggerProvider.getLogger()
			showAd(errorMapper.map(code.name, code.toString()))
		}
	}

	/**
	 * Dismissal calls dispatchFlag(true), whereas the banner's collapse passes false. Impression
	 * and click are forwarded, and the remaining events are only logged.
	 */
	inner class InterstitialEventsListener : InneractiveFullscreenAdEventsListener {
		override fun onAdImpression(adSpot: InneractiveAdSpot) {
			LoggerProvider.getLogger()
			notifyImpression()
		}

		override fun onAdClicked(adSpot: InneractiveAdSpot) {
			LoggerProvider.getLogger()
			notifyClicked()
		}

		override fun onAdEnteredErrorState(adSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError) {
			LoggerProvider.getLogger()
		}

		override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {
			LoggerProvider.getLogger()
		}

		override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {
			LoggerProvider.getLogger()
		}

		override fun onAdDismissed(adSpot: InneractiveAdSpot) {
			LoggerProvider.getLogger()
			dispatchFlag(true)
		}
	}
}
