/*
 * Emits splash progress on the producer channel around showing the host's splash ad. While a load
 * is pending and the config gives a positive wait time, it awaits the load for the time left while
 * the host animates progress. Then, once the activity is resumed, it sends 1, shows the ad and
 * waits for resume again after the ad closes.
 */
package app.lornetia

import android.os.SystemClock
import androidx.lifecycle.withResumed
import app.lornetia.LorneTiaLog.logBreadcrumb
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.ProducerScope

class ShowSplashAdCoroutine(
    private val host: SplashAdLauncher,
) {

    suspend fun ProducerScope<Float>.showSplashAd() {
        // Nothing to show when no splash ad load was started
        val deadline = host.deadline ?: return
        if (host.completion != null) {
            val splash = host.config.getAds()?.splash
            val loadWaitTime = splash?.loadWaitTime?.toLong()

            if (splash != null && loadWaitTime != null && loadWaitTime > 0L) {
                // Example: a loadWaitTime of 3000 with 1200 ms elapsed since the load started
                // leaves 1800 ms.
                val waitTime = loadWaitTime - (SystemClock.elapsedRealtime() - deadline)

                if (waitTime > 0L) {
                    logBreadcrumb("Wait splash ad for ${waitTime}ms")
                    coroutineScope {
                        val progressJob = async { host.progressUpdate(this@showSplashAd, waitTime) }
                        withTimeoutOrNull(waitTime) {
                            host.completion?.await()
                        }
                        progressJob.cancel()
                    }
                }
            }
        }
        host.activity.withResumed {}
        send(1f)
        host.showAndWait(host.splashAd)
        host.activity.withResumed {}
    }
}
