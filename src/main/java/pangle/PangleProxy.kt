/*
 * Initializes the Pangle SDK and pushes consent and child-directed flags into PAGConfig before
 * each load. initialize suspends until the SDK is ready. If the SDK already reports success, it
 * resumes at once; otherwise it starts PAGSdk.init, and InitCallback resumes it.
 */
package pangle

import app.ads.init.InitState
import app.ads.spi.LegislationService
import app.verification.PrivacyRegulation
import app.verification.ResultStatus
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal object PangleProxy {
    suspend fun initialize(ready: InitState.Ready): InitState =
        suspendCancellableCoroutine { continuation ->
            updatePrivacySettings(
                ready.childDirected, ready.legislationService
            )
            // The privacy flags above are applied on every call, even when init already succeeded,
            // so consent changes reach the SDK before each load.
            if (PAGSdk.isInitSuccess()) {
                if (continuation.isActive) {
                    continuation.resume(InitState.Uninitialized)
                }
            } else {
                PAGSdk.init(
                    ready.applicationContext,
                    PAGConfig.Builder().appId(ready.appId).build(),
                    InitCallback(continuation)
                )
            }
        }

    // Maps the active legislation and its consent state onto Pangle's privacy flags
    private fun updatePrivacySettings(
        childDirected: Boolean,
        legislationService: LegislationService
    ) {
        // Consent only counts as passed for traffic that is not child-directed. For example, a
        // PASSED consent state with childDirected true gives false.
        val isPassed = (legislationService.consentState == ResultStatus.PASSED && !childDirected)

        when (legislationService.jurisdiction) {
            // Under GDPR, child-directed traffic gives consent 0 and child flag 1. Otherwise,
            // consent is 1 only when isPassed is true, and the child flag is 0.
            PrivacyRegulation.GDPR -> {
                if (childDirected) {
                    PAGConfig.setGDPRConsent(0)
                    PAGConfig.setChildDirected(1)
                } else {
                    if (isPassed) {
                        PAGConfig.setGDPRConsent(1)
                        PAGConfig.setChildDirected(0)
                    } else {
                        PAGConfig.setGDPRConsent(0)
                        PAGConfig.setChildDirected(0)
                    }
                }
            }

            PrivacyRegulation.CCPA -> {
                // Child-directed under CCPA also opts out of sale.
                if (childDirected) {
                    PAGConfig.setChildDirected(1)
                    PAGConfig.setDoNotSell(1)
                } else {
                    // Do-not-sell is cleared only when consent has passed. Any other consent state
                    // opts out of sale.
                    if (isPassed) {
                        PAGConfig.setChildDirected(0)
                        PAGConfig.setDoNotSell(0)
                    } else {
                        PAGConfig.setChildDirected(0)
                        PAGConfig.setDoNotSell(1)
                    }
                }
            }

            else -> {
                // Other jurisdictions set only the child-directed flag and leave the consent and
                // do-not-sell settings untouched.
                PAGConfig.setChildDirected(if (childDirected) 1 else 0)
            }
        }
    }
}
