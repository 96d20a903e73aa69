/*
 * Wraps the Chartboost SDK: it checks placement credentials, starts the SDK once with privacy
 * consents, and creates ad objects that begin caching at once. initSdk turns the callback-based
 * start into a suspending call capped at seven seconds. It reports initialization failures to the
 * load callback carried in LoadState.Loading. The interstitial adapter calls createInterstitial
 * after initSdk returns.
 */
package ads.chartboost

import app.verification.PrivacyRegulation
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.StartError
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import errors.AdErrorInfo
import errors.SdkErrorCode
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

internal object ChartboostProxy {
    fun isPlacementValid(adapterPlacements: ChartboostPlacementData): Boolean {
        return isNonEmpty(adapterPlacements.appId)
                && isNonEmpty(adapterPlacements.appSignature)
    }

    internal suspend fun initSdk(params: LoadState.Loading): Result<LoadState> {
        // runCatching turns a timeout or an exception into a failed Result, which onFailure
        // reports. A start error instead resumes with Idle, which is a successful Result, so
        // onFailure does not report it a second time.
        return runCatching {
            withTimeout(7.seconds) {
                suspendCancellableCoroutine { continuation ->
                    if (Chartboost.isSdkStarted()) {
                        continuation.resume(LoadState.Stopped)
                    } else {
                        // For CCPA and GDPR the consent comes from testMode: true gives
                        // OPT_IN_SALE or BEHAVIORAL, and false gives OPT_OUT_SALE or
                        // NON_BEHAVIORAL. Other zones set only COPPA.
                        if (params.zone == PrivacyRegulation.CCPA) {
                            val consent = if (params.testMode) CCPA.CCPA_CONSENT.OPT_IN_SALE
                                            else CCPA.CCPA_CONSENT.OPT_OUT_SALE
                            Chartboost.addDataUseConsent(params.context, CCPA(consent))
                        } else if (params.zone == PrivacyRegulation.GDPR) {
                            val consent = if (params.testMode) GDPR.GDPR_CONSENT.BEHAVIORAL
                                            else GDPR.GDPR_CONSENT.NON_BEHAVIORAL
                            Chartboost.addDataUseConsent(params.context, GDPR(consent))
                        }
                        // COPPA is sent before every start and is the inverse of testMode.
                        val isBelowConsentAge = !params.testMode
                        Chartboost.addDataUseConsent(params.context, COPPA(isBelowConsentAge))
                        // The outcome arrives later through StartCallbackAdapter, which resumes
                        // the suspended coroutine.
                        Chartboost.startWithAppId(
                            params.context,
                            params.placementData.appId,
                            params.placementData.appSignature,
                            StartCallbackAdapter(params, continuation)
                        )
                    }
                }
            }
        }.onFailure {
            params.callback.onLoadError(
                AdErrorInfo(
                    SdkErrorCode.SDK_NOT_INITIALIZED,
                    "Chartboost failed to initialize."
                )
            )
        }
    }

    private class StartCallbackAdapter(
        private val params: LoadState.Loading,
        private val continuation: CancellableContinuation<LoadState>
    ) : StartCallback {

        override fun onStartCompleted(error: StartError?) {
            if (error != null) {
                params.callback.onLoadError(AdErrorInfo(
                    SdkErrorCode.SDK_NOT_INITIALIZED,
                    "Chartboost failed to initialize."
                ))
                // Once the seven-second timeout has cancelled the continuation, it is no longer
                // active, so a late start result is not resumed into it.
                if (continuation.isActive) {
                    continuation.resume(LoadState.Idle)
                }
            } else {
                if (continuation.isActive) {
                    continuation.resume(LoadState.Stopped)
                }
            }
        }
    }

    fun isNonEmpty(s: String?): Boolean {
        // Null and empty strings both count as missing.
        return s != null && s.isNotEmpty()
    }

    fun createRewarded(location: String, callback: RewardedCallback): Rewarded {
        val rewarded = Rewarded(location, callback)
        // Caching starts right away, and its result comes through the callback's onAdLoaded.
        rewarded.cache()
        return rewarded
    }

    fun createInterstitial(location: String, callback: InterstitialCallback): Interstitial {
        val interstitial = Interstitial(location, callback)
        // The interstitial starts caching here, and its success or CacheError reaches
        // AdCallback.onAdLoaded.
        interstitial.cache()
        return interstitial
    }
}
