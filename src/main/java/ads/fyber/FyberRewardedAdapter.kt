/*
 * Loads and presents a Fyber rewarded video through the host's rewarded base class. loadAd starts
 * the SDK once through FyberConsentState. It then builds a full-screen unit controller carrying a
 * video content controller, an ad spot and a request listener, applies consent and requests the
 * slot. presentAd shows the controller only when the spot is ready. Video completion calls
 * prepareReward, while request, impression, click and dismiss callbacks go to the base class.
 * cleanup destroys and clears every SDK object that loadAd created.
 */
package ads.fyber

import android.app.Activity
import app.push.SuccessCallbackAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.fyber.inneractive.sdk.external.VideoContentListener
import com.ixtenix.inventory.navidad.adapters.fyber.payload.FyberPayloadData
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import app.filter.AdapterFilter
import ads.marker.LoggerProvider
import ads.reporting.AdEventListener
import ads.rewarded.RewardedAdBase
import app.runtime.TaskExecutor
import app.ads.AppServices
import ads.settings.AdInfoBuilder
import app.adapter.IbaState

class FyberRewardedAdapter(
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
) : RewardedAdBase(adProviderId, sdkId, enabled, priority, filters, appServices, taskExecutor, adEventListener, price) {

	/**
	 * Success calls closeAd. On failure, errorMapper maps the SDK error code, and the result is
	 * passed to showAd.
	 */
	inner class RewardedRequestListener : InneractiveAdSpot.RequestListener {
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
	 * Dismissal calls dispatchFlag(true). Impression and click are forwarded, and the other events
	 * are only logged.
	 */
	inner class RewardedEventsListener : InneractiveFullscreenAdEventsListener {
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

	/**
	 * Progress and player errors are only logged, and only completion calls prepareReward.
	 */
	inner class RewardedVideoContentListener : VideoContentListener {
		override fun onProgress(ms: Int, duration: Int) {
			LoggerProvider.getLogger()
		}

		override fun onCompleted() {
			LoggerProvider.getLogger()
			prepareReward()
		}

		override fun onPlayerError() {
			LoggerProvider.getLogger()
		}
	}

	val placementData: FyberPlacementData = FyberPlacementData.fromMap(placementParams)
	val payloadData: FyberPayloadData = FyberPayloadData.fromMap(payloadParams)
	val adConfig: FyberAdConfig = adConfig

	var requestListener: RewardedRequestListener? = null
	var videoListener: RewardedVideoContentListener? = null
	val errorMapper = AdErrorMapper()

	var adSpot: InneractiveAdSpot? = null
	var rewardedController: InneractiveFullscreenUnitController? = null
	var videoContentController: InneractiveFullscreenVideoContentController? = null

	/**
	 * Destroys the spot, the unit controller and the video controller in that order, clearing each
	 * reference. A presentAd afterwards finds no spot and reports not ready.
	 */
	override fun cleanup() {
		adSpot?.run {
			destroy()
			adSpot = null
		}
		rewardedController?.run {
			destroy()
			rewardedController = null
		}
		videoContentController?.run {
			destroy()
			videoContentController = null
		}
		requestListener = null
		videoListener = null
	}

	/**
	 * Same values as the interstitial, with width and height at -1. adData must already be set, or
	 * the !! throws.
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
		// Throws if activity is null. Only its application context is passed to the SDK
		// initializer.
		val applicationContext = activity!!.applicationContext
		val action: (Any?) -> Unit = { initialized ->
			if (initialized == true) {
				val controller = InneractiveFullscreenUnitController()
				controller.eventsListener = RewardedEventsListener()
				val videoController = InneractiveFullscreenVideoContentController()
				videoListener = RewardedVideoContentListener()
				videoController.eventsListener = videoListener
				// The video controller joins the unit controller before that controller is added
				// to the spot. The unit therefore already carries the video listener when
				// requestAd runs.
				controller.addContentController(videoController)
				requestListener = RewardedRequestListener()
				rewardedController = controller
				videoContentController = videoController
				val spot = InneractiveAdSpotManager.get().createSpot()
				spot.setRequestListener(requestListener)
				spot.addUnitController(controller)
				adSpot = spot
				// Consent is applied after the spot exists but before requestAd. enabled is passed
				// as consentAge and isDataSharingAllowed as childDirected.
				FyberPrivacySetup.applyConsent(appServices, enabled, payloadData.isDataSharingAllowed)
				spot.requestAd(InneractiveAdRequest(placementData.slotId))
			} else {
				showAd(AdErrorInfo(SdkErrorCode.SDK_NOT_INITIALIZED, "Fyber SDK initialization failed"))
			}
		}

		// If the shared flag is set, the action runs at once. Otherwise consentState is recorded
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
		val rewardedController = rewardedController
		// show runs only when both fields are non-null and isReady is true. This is false before
		// loadAd has built the spot and after cleanup.
		val isReady = adSpot != null && rewardedController != null && adSpot.isReady.also {
			if (it) {
				rewardedController.show(activity)
			}
		}

		if (!isReady) {
			val errorMessage = "Fyber not ready to show rewarded ad."
			val errorReason = ErrorReason(AdErrorCode.AD_NOT_READY, errorMessage)
			// Failure is posted to the main thread, while notifyReady runs on the calling thread.
			taskExecutor.runOnMainThread { showAd(errorReason) }
		} else {
			notifyReady()
		}
		LoggerProvider.getLogger()
	}
}
