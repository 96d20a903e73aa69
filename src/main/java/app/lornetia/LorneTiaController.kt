/*
 * Runs game startup in two phases on the activity's coroutine scope. waitForLoad covers privacy
 * consent (only when china is set), permission requests, authentication initialization and ad
 * loading, then calls onReady and starts automatic sign-in. showWithProgress shows the ad and
 * forwards its progress, then runs manual sign-in and, for China, the birth-year, verification and
 * allowance steps before onDone. The china flag decides whether the heartbeat is enabled at the
 * start of the first phase or at the end of the second. Callback-based steps become suspending
 * calls through suspendCancellableCoroutine, and the listener objects resume the continuation.
 */
package app.lornetia

import androidx.fragment.app.FragmentActivity
import auth.error.AuthMode
import zenvario.ZenvaRio2
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.authentication.Authentication
import core.HeartbeatTrigger
import permissions.external.ExternalPermissionsRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.takeWhile
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Brings together all operations required when the game starts.
 * This includes privacy consent, ads, authentication, anti addiction checks and
 * handling of permission requests. Also triggers the [HeartbeatTrigger].
 */
class LorneTiaController(
    internal val activity: FragmentActivity,
    private val activityScope: CoroutineScope,
    internal val compliance: Compliance,
    private val externalPermissionsRequest: ExternalPermissionsRequester,
    private val zenvaRio: ZenvaRio2,
    private val ads: SplashAdLauncher,
    internal val authentication: Authentication,
    private val heartbeatTrigger: HeartbeatTrigger,
    private var china: Boolean,
) : SplashAdPresenter {
    /**
     * Performs the initialization required by the first startup phase.
     */
    override fun waitForLoad(onReady: () -> Unit) {
        LorneTiaLog.logBreadcrumb("Running onStart() (china: $china)...")


        // Outside China the heartbeat is enabled right away
        if (!china) {
            LorneTiaLog.logBreadcrumb("Enable heartbeat")
            heartbeatTrigger.enable()
        }

        // The steps run one after another in this coroutine, so onReady waits for consent,
        // permissions, authentication initialization and ad loading; if the scope is cancelled
        // first, onReady is never called.
        activityScope.launch {
            if(china)
            {
                LorneTiaLog.logBreadcrumb("Trying to display Privacy Consent")
                // The coroutine resumes only on consent. On decline, PrivacyConsentListener
                // finishes the activity and does not resume the continuation, so the coroutine
                // stays suspended.
                waitPrivacyConsent()
            }

            LorneTiaLog.logBreadcrumb("Request external permissions")
            externalPermissionsRequest.requestDangerousPermissions()

            LorneTiaLog.logBreadcrumb("Initialize authentication")

            // The coroutine suspends until ensureInitializeSuccessInternal resumes the
            // continuation it was given.
            ensureInitializeSuccess(authentication.isAuthenticated())

            withContext(ads.mainDispatcher) {
                ads.loadAd()
            }

            LorneTiaLog.logBreadcrumb("onStart() completed")
            onReady()

            LorneTiaLog.logBreadcrumb("Automatic sign in")
            // Automatic sign-in starts after onReady, so it does not delay the ready callback.
            authentication.signIn(activity, AuthMode.AUTOMATIC)
        }
    }

    /**
     * Performs the initialization required by the second startup phase.
     */
    override fun showWithProgress(onProgressUpdated: (progress: Float) -> Unit, onDone: () -> Unit) {
        LorneTiaLog.logBreadcrumb("Running onFinish()...")

        activityScope.launch {
            // Collection suspends until the ad flow completes; flowOn runs the upstream on
            // ads.mainDispatcher while each value is converted to Float progress in this
            // coroutine.
            ads.showAd().flowOn(ads.mainDispatcher).collect {
                onProgressUpdated(it.toFloat())
            }

            // Prompt the manual sign in once the ad flow has completed.
            if (authentication.isAuthenticated()) {
                manualSignIn()
            }

            if (china) {
                // Set the birth year in compliance
                LorneTiaLog.logBreadcrumb("Passing user birth year to compliance")
                // A null birth year leaves compliance unchanged.
                authentication.getBirthYear(activity.applicationContext)
                    ?.let(compliance::setBirthYear)

                LorneTiaLog.logBreadcrumb("AAS - verify user")
                zenvaRio.showZenvaRioDialog(activity)

                LorneTiaLog.logBreadcrumb("AAS - check if user is blocked from playing")
                // takeWhile ends collection at the first ALLOWED state, and only BLOCKED states
                // before it open the time-limit dialog. A null flow skips this step; a flow that
                // neither emits ALLOWED nor completes keeps the heartbeat and onDone from being
                // reached.
                zenvaRio.getAllowanceState()?.takeWhile {
                    it != ZenvaRio2.AllowanceState.ALLOWED
                }?.collect { state ->
                    if (state == ZenvaRio2.AllowanceState.BLOCKED) {
                        zenvaRio.showTimeLimitDialog(activity)
                    }
                }

                // Enable the heartbeat after the completing the required AAS
                // display operations in China.
                LorneTiaLog.logBreadcrumb("Enable heartbeat")
                heartbeatTrigger.enable()
            }

            LorneTiaLog.logBreadcrumb("onFinish() completed")
            // The permission requester is released before onDone is called.
            externalPermissionsRequest.onDestroy()
            onDone()
        }
    }

    private suspend fun manualSignIn() {
        // When the user is already signed in, the continuation resumes at once. Otherwise
        // AuthCallbackAdapter holds the continuation and resumes it, so the coroutine waits for
        // the interactive sign-in.
        return suspendCancellableCoroutine { continuation ->
            if (!authentication.isSignedIn()) {
                LorneTiaLog.logBreadcrumb("Manual sign in")

                val listener = AuthCallbackAdapter(this, continuation)

                authentication.addSignInListener(listener)
                authentication.signIn(activity)
            } else {
                LorneTiaLog.logBreadcrumb("Already signed in")

                // The isActive guard keeps a cancelled continuation from being resumed.
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
    }
    private suspend fun waitPrivacyConsent() {
        return suspendCancellableCoroutine { continuation ->
            val consentRequestListener = PrivacyConsentListener(continuation, this)
            compliance.checkPrivacyConsent(activity, consentRequestListener)
        }
    }

    private suspend fun ensureInitializeSuccess(isSignedIn: Boolean) {
        suspendCancellableCoroutine<Unit> { continuation ->
            // The launched coroutine (AuthInitCoroutine.kt) is responsible for resuming the
            // continuation.
            ensureInitializeSuccessInternal(isSignedIn, continuation)
        }
    }
}
