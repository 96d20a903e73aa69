/*
 * Starts a splash ad load unless the ad is unavailable, a session is active, or retry is off for a
 * paid user. It records the start time and a fresh deferred, which either load outcome completes
 * and then clears.
 */
package app.lornetia

import app.lornetia.LorneTiaLog.logBreadcrumb
import android.os.SystemClock
import kotlinx.coroutines.CompletableDeferred

class LoadSplashAdCoroutine(
    private val host: SplashAdLauncher,
) {
    fun load() {
        if (!host.splashAd.isAvailable()) {
            return
        }
        if (host.session.isActive()) {
            return
        }
        if (!host.retryEnabled && host.billing.isPaidUser()) {
            return
        }

        logBreadcrumb("Load splash ad")
        // ShowSplashAdCoroutine measures the remaining wait from this timestamp.
        host.deadline = SystemClock.elapsedRealtime()
        host.completion = CompletableDeferred()
        host.splashAd.load(
            onLoaded = {
                logBreadcrumb("Splash ad loaded")
                host.completion?.complete(Unit)
                host.completion = null
            },
            onFailed = {
                logBreadcrumb("Splash ad load fail")
                host.completion?.complete(Unit)
                host.completion = null
            }
        )
    }
}
