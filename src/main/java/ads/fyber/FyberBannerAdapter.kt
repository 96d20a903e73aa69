/*
 * Loads and shows a Fyber banner through the host's banner base class. loadAd starts the Fyber SDK
 * through the shared FyberConsentState flag. It then builds a view unit controller, an ad spot
 * with a request listener and an inflated container, applies consent and requests the slot.
 * createContentView must follow loadAd: it binds the container only when the spot reports ready.
 * SDK callbacks reach the base class through closeAd, showAd, notifyImpression, notifyClicked and
 * dispatchFlag, and cleanup unbinds the container and destroys the spot.
 */
package ads.fyber

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.banner.AbstractBannerAdapter
import app.push.SuccessCallbackAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.ixtenix.inventory.navidad.adapters.fyber.payload.FyberPayloadData
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData
import com.ixtenix.hank2.R
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import app.filter.AdapterFilter
import ads.marker.LoggerProvider
import ads.reporting.AdEventListener
import app.runtime.TaskExecutor
import app.ads.AppServices
import ads.settings.AdInfoBuilder
import app.adapter.IbaState

class FyberBannerAdapter(
	adProviderId: String,
	sdkId: String,
	enabled: Boolean,
	priority: Int,
	refreshSeconds: Int,
	retrySeconds: Int,
	filters: List<AdapterFilter>,
	appServices: AppServices,
	taskExecutor: TaskExecutor,
	adEventListener: AdEventListener,
	placementParams: Map<String, String>,
	payloadParams: Map<String, Any>,
	adConfig: FyberAdConfig,
	price: Double
) : AbstractBannerAdapter(adProviderId, sdkId, enabled, priority, refreshSeconds, retrySeconds, filters, appServices, taskExecutor, adEventListener, price) {

	/**
	 * Receives the outcome of spot.requestAd. Success calls closeAd. On failure, errorMapper turns
	 * the SDK error code's name and string into an error, which is passed to showAd.
	 */
	inner class BannerRequestListener : InneractiveAdSpot.RequestListener {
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
	 * Forwards the banner's impression and click to the base class. A collapse calls
	 * dispatchFlag(false), and every other view event is only logged.
	 */
	inner class BannerEventsListener : InneractiveAdViewEventsListener {
		override fun onAdImpression(adSpot: InneractiveAdSpot) {
			notifyImpression()
			LoggerProvider.getLogger()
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

		override fun onAdExpanded(adSpot: InneractiveAdSpot) {
			LoggerProvider.getLogger()
		}

		override fun onAdCollapsed(adSpot: InneractiveAdSpot) {
			LoggerProvider.getLogger()
			dispatchFlag(false)
		}

		override fun onAdResized(adSpot: InneractiveAdSpot) {
			LoggerProvider.getLogger()
		}
	}

	val placementData: FyberPlacementData = FyberPlacementData.fromMap(placementParams)
	val payloadData: FyberPayloadData = FyberPayloadData.fromMap(payloadParams)
	val adConfig: FyberAdConfig = adConfig

	var requestListener: BannerRequestListener? = null
	val errorMapper = AdErrorMapper()

	/**
	 * These three stay null until the SDK-initialized branch of loadAd runs, and createContentView
	 * checks all of them before binding.
	 */
	var adSpot: InneractiveAdSpot? = null
	var bannerController: InneractiveAdViewUnitController? = null
	var bannerContainer: ViewGroup? = null

	/**
	 * Unbinds the container before the spot is destroyed. adSpot is then cleared, so a later
	 * createContentView finds no spot and reports not ready.
	 */
	override fun cleanup() {
		bannerController?.unbindView(bannerContainer)
		adSpot?.run {
			destroy()
			adSpot = null
		}
		requestListener = null
	}

	/**
	 * Width carries the current requestCount, which loadAd raises by one on each call. adData must
	 * already be set, or the !! throws.
	 */
	override fun createFilterContext(): AdInfoBuilder {
		return AdInfoBuilder(null).apply {
			width = requestCount.get()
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
		// Counted on every call, even when SDK initialization later fails.
		requestCount.incrementAndGet()

		val applicationContext = activity!!.applicationContext
		val action: (Any?) -> Unit = { initialized ->
			if (initialized == true) {
				val controller = InneractiveAdViewUnitController()
				controller.eventsListener = BannerEventsListener()
				bannerController = controller
				requestListener = BannerRequestListener()
				val spot = InneractiveAdSpotManager.get().createSpot()
				spot.setRequestListener(requestListener)
				spot.addUnitController(controller)
				adSpot = spot
				bannerContainer = LayoutInflater.from(activity).inflate(R.layout.fyber_banner, null) as ViewGroup
				// Runs before requestAd, so consent and user params are already set when the
				// request goes out.
				FyberPrivacySetup.applyConsent(appServices, enabled, payloadData.isDataSharingAllowed)
				spot.requestAd(InneractiveAdRequest(placementData.slotId))
			} else {
				showAd(AdErrorInfo(SdkErrorCode.SDK_NOT_INITIALIZED, "Fyber SDK initialization failed"))
			}
		}

		// If the shared flag is already set, the spot is built at once on this thread. Otherwise
		// consentState is recorded from enabled, and the same action runs later from the SDK init
		// callback.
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

	override fun createContentView(): View? {
		LoggerProvider.getLogger()

		val adSpot = adSpot
		val bannerController = bannerController
		val bannerContainer = bannerContainer
		// The checks run left to right and stop at the first false. bindView therefore runs only
		// when all three fields are non-null and isReady is true, and only then is the result
		// true.
		val notifyShown = adSpot != null && bannerController != null && bannerContainer != null && adSpot.isReady.also {
			if (it) {
				bannerController.bindView(bannerContainer)
			}
		}

		if (notifyShown) {
			notifyReady()
			LoggerProvider.getLogger()
		} else {
			val errorMessage = "Fyber not ready to show banner ad."
			val errorReason = ErrorReason(AdErrorCode.AD_NOT_READY, errorMessage)
			taskExecutor.runOnMainThread { showAd(errorReason) }
			// Clearing the field makes the method return null when the ad is not ready. The error
			// is posted to the main thread instead of being reported inline.
			this.bannerContainer = null
		}

		LoggerProvider.getLogger()
		return this.bannerContainer
	}
}
