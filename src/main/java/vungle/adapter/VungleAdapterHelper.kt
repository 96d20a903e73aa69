/*
 * Bridges the app's privacy state and ad requests to the Vungle SDK. initialize pushes CCPA, GDPR
 * consent and COPPA flags to the SDK and stores the derived ibaStatus. It then suspends until the
 * SDK's init callback resumes it. loadAd and loadBanner launch coroutines that await initialize
 * before loading, and the bridge classes forward load results to the caller's lambdas. canPlayAd,
 * getBannerAd and playAd each choose the SDK overload that takes bid markup when markup is given,
 * and the plain overload otherwise.
 */
package vungle.adapter

import app.adapter.IbaState
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.InitCallback
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import com.vungle.warren.AdConfig
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.VungleBanner
import com.vungle.warren.VungleSettings
import com.vungle.warren.error.VungleException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.verification.PrivacyRegulation
import app.verification.ResultStatus
import vungle.adapter.VungleAdRequests.AdRequestParams
import vungle.adapter.VungleAdRequests.Failure
import vungle.adapter.VungleAdRequests.Idle

object VungleAdapterHelper {
    val ignoredErrorCodes = listOf(8)

    /**
     * Written by every initialize call, so it reflects the most recent consent state:
     * IBA_SET_TO_TRUE only when both bundle consent and Vungle consent are true.
     */
    var ibaStatus: IbaState = IbaState.IBA_NOT_SET

    /**
     * Nests the SDK's available bid tokens under "bid_token", inside a map keyed "Vungle".
     */
    fun getBidTokens(context: Context): Map<String, Any> {
        val bidToken = Vungle.getAvailableBidTokens(context)

        val bidTokenMap = mapOf("bid_token" to bidToken)
        return mapOf("Vungle" to bidTokenMap)
    }

    /**
     * Resumes with Idle once the SDK is initialized, or with Failure carrying the init exception.
     * The non-null assertions throw if the jurisdiction or consent state is null.
     */
    suspend fun initialize(data: AdRequestParams): VungleAdRequests = suspendCancellableCoroutine { continuation ->
        val iabJurisdiction = data.legislationService.getJurisdiction()!!
        val vunglePrivacyGiven = data.legislationService.getAdNetworkConsent("Vungle").enabled
        val ageGate = data.legislationService.consentState!!
        val bundle = data.consentGiven

        // update privacy status in SDK
        when (iabJurisdiction) {
            PrivacyRegulation.CCPA -> {
                // CCPA is opted in only when both consents are true; for example, bundle true with
                // Vungle consent false opts out.
                Vungle.updateCCPAStatus(if (bundle && vunglePrivacyGiven) Vungle.Consent.OPTED_IN else Vungle.Consent.OPTED_OUT)
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0")
                // The COPPA flag is true for any age-gate result other than PASSED.
                Vungle.updateUserCoppaStatus(ResultStatus.PASSED != ageGate)

            }
            // Under GDPR only bundle consent decides GDPR consent, and CCPA is always opted out.
            PrivacyRegulation.GDPR -> {
                Vungle.updateCCPAStatus(Vungle.Consent.OPTED_OUT)
                Vungle.updateConsentStatus(if (bundle) Vungle.Consent.OPTED_IN else Vungle.Consent.OPTED_OUT, "1.0.0")
                Vungle.updateUserCoppaStatus(ResultStatus.PASSED != ageGate)
            }
            else -> {
                // Outside CCPA and GDPR the COPPA flag follows consent, not the age gate. For
                // example, bundle true with Vungle consent false gives true.
                Vungle.updateCCPAStatus(Vungle.Consent.OPTED_OUT)
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0")
                Vungle.updateUserCoppaStatus(!(bundle && vunglePrivacyGiven))
            }
        }
        // The local shadows the field, so this.ibaStatus is needed to store it.
        val ibaStatus = if (bundle && vunglePrivacyGiven) IbaState.IBA_SET_TO_TRUE else IbaState.IBA_SET_TO_FALSE
        this.ibaStatus = ibaStatus

        // This early resume does not skip Vungle.init below. When init later reports back, the
        // listener's isActive check stops a second resume.
        if (Vungle.isInitialized()) {
            continuation.takeIf { it.isActive }?.resume(Idle)
        }

        // Android id opt-out follows Vungle consent only, not bundle consent.
        Vungle.init(data.appId, data.applicationContext, LoadAdContinuationListener(continuation), initSettings(vunglePrivacyGiven))
    }

    fun loadAd(
        scope: CoroutineScope,
        data: AdRequestParams,
        placementId: String,
        adMarkup: String? = null,
        onLoadSuccess: Function1<String, Unit>,
        onLoadError: Function1<Pair<String, VungleException>, Unit>
    ) = scope.launch {
        // Suspends until the init callback fires, so the load request is issued after
        // initialization has been attempted.
        initialize(data)
        if (adMarkup != null) {
            // Markup present means a bid response, so the markup overload is used. Without markup,
            // only the placement id is sent.
            Vungle.loadAd(placementId, adMarkup, null, LoadAdBridge(onLoadSuccess, onLoadError))
        } else Vungle.loadAd(placementId, LoadAdFallbackBridge(onLoadSuccess, onLoadError))
    }

    /**
     * With markup, the SDK checks readiness for that specific bid; without it, only the placement
     * is checked.
     */
    fun canPlayAd(placementId: String, adMarkup: String? = null): Boolean =
        adMarkup?.let {
            Vungle.canPlayAd(placementId, adMarkup)
        } ?: Vungle.canPlayAd(placementId)


    /**
     * Always requests the fixed BANNER size, unlike loadBanner, which takes the size from the
     * caller.
     */
    fun getBannerAd(adapterPlacements: VunglePlacementData, adMarkup: String? = null, callback: PlayAdCallback?): VungleBanner? {
        return if (adMarkup != null) {
            Banners.getBanner(adapterPlacements.placement, adMarkup, BannerAdConfig(AdConfig.AdSize.BANNER), callback)
        } else Banners.getBanner(adapterPlacements.placement, BannerAdConfig(AdConfig.AdSize.BANNER), callback)
    }

    fun loadBanner(
        scope: CoroutineScope,
        data: AdRequestParams,
        adapterPlacements: VunglePlacementData,
        adMarkup: String? = null,
        size: AdConfig.AdSize?,
        onLoadSuccess: Function1<String, Unit>,
        onLoadError: Function1<Pair<String, VungleException>, Unit>
    ) = scope.launch {
        // Same ordering as loadAd: the banner load waits for initialize to complete.
        initialize(data)
        if (adMarkup != null) {
            Banners.loadBanner(
                adapterPlacements.placement, adMarkup, BannerAdConfig().apply { setAdSize(size) },
                LoadBannerBridge(onLoadSuccess, onLoadError)
            )
        } else {
            // Passes null markup explicitly and uses the caller's size.
            Banners.loadBanner(
                adapterPlacements.placement, null, BannerAdConfig().apply { setAdSize(size) },
                LoadBannerFallbackBridge(onLoadSuccess, onLoadError)
            )
        }
    }

    fun playAd(placement: String, adMarkup: String? = null, callback: PlayAdCallback?, activity: Activity) {
        adMarkup?.let {
            // The markup path passes null for the ad config, so the landscape handling below
            // applies only to plays without markup.
            Vungle.playAd(placement, adMarkup, null, callback)
        } ?: run {
            // default ad options, switched to landscape when the screen is in landscape
            val config = AdConfig()
            // Or-ing keeps any flags already set in settings.
            config.settings = config.settings or 4
            // Portrait and undefined orientations keep the default AdConfig orientation.
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                config.adOrientation = AdConfig.LANDSCAPE

            Vungle.playAd(placement, config, callback)
        }
    }

    /**
     * Adapts the SDK load callback to lambdas. An error is delivered as a placement-to-exception
     * pair so the caller knows which placement failed.
     */
    class LoadAdBridge(
        private val onLoadSuccess: Function1<String, Unit>,
        private val onLoadError: Function1<Pair<String, VungleException>, Unit>
    ): LoadAdCallback {
        override fun onAdLoad(placementId: String) {
            onLoadSuccess(placementId)
        }

        override fun onError(placementId: String, exception: VungleException) {
            onLoadError(placementId to exception)
        }
    }

    /**
     * Forwards exactly like LoadAdBridge; it is used for banner loads with markup.
     */
    class LoadBannerBridge(
        private val onLoadSuccess: Function1<String, Unit>,
        private val onLoadError: Function1<Pair<String, VungleException>, Unit>
    ): LoadAdCallback {
        override fun onAdLoad(placementId: String) {
            onLoadSuccess(placementId)
        }

        override fun onError(placementId: String, exception: VungleException) {
            onLoadError(placementId to exception)
        }
    }

    /**
     * Same forwarding, used for loadAd without markup.
     */
    class LoadAdFallbackBridge(
        private val onLoadSuccess: Function1<String, Unit>,
        private val onLoadError: Function1<Pair<String, VungleException>, Unit>
    ): LoadAdCallback {
        override fun onAdLoad(placementId: String) {
            onLoadSuccess(placementId)
        }

        override fun onError(placementId: String, exception: VungleException) {
            onLoadError(placementId to exception)
        }
    }

    /**
     * Same forwarding, used for loadBanner without markup.
     */
    class LoadBannerFallbackBridge(
        private val onLoadSuccess: Function1<String, Unit>,
        private val onLoadError: Function1<Pair<String, VungleException>, Unit>
    ): LoadAdCallback {
        override fun onAdLoad(placementId: String) {
            onLoadSuccess(placementId)
        }

        override fun onError(placementId: String, exception: VungleException) {
            onLoadError(placementId to exception)
        }
    }

    /**
     * Completes initialize's suspension from the SDK's init callbacks. Each resume checks
     * isActive, so a continuation that was already resumed or cancelled is left untouched.
     */
    class LoadAdContinuationListener(
        private val continuation: CancellableContinuation<VungleAdRequests>
    ) : InitCallback {
        override fun onError(exception: VungleException) {
            continuation.takeIf { it.isActive }?.resume(Failure(exception))
        }

        override fun onSuccess() {
            continuation.takeIf { it.isActive }?.resume(Idle)
        }

        /**
         * Auto-cache notices are ignored; they do not affect the init result.
         */
        override fun onAutoCacheAdAvailable(placementId: String) {
        }
    }

    // Without privacy consent the SDK is told not to collect the Android id.
    private fun initSettings(vunglePrivacyGiven: Boolean): VungleSettings =
        VungleSettings.Builder().setAndroidIdOptOut(!vunglePrivacyGiven).build()
}
