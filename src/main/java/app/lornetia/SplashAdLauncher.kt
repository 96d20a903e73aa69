/*
 * Loads and shows a splash ad and reports display progress as a flow of fractions between 0 and 1.
 * showAd builds a channel flow whose body runs in a separate coroutine class that receives this
 * launcher. That class can use progressUpdate and showAndWait. showAndWait hands its continuation
 * to the close and failure callbacks, and resumes it itself when show reports nothing playing.
 * deadline and completion are internal mutable vars that the helper classes can read and set.
 */
package app.lornetia

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.session.Session
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import fullscreen3.FullScreenInventoryContract
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/** Interval between splash progress updates, in milliseconds. */
private const val SPLASH_PROGRESS_UPDATE_INTERVAL = 300L

class SplashAdLauncher(
    internal val activity: FragmentActivity,
    internal val splashAd: FullScreenInventoryContract,
    internal val billing: Billing,
    internal val config: Config,
    internal val session: Session,
    internal val mainDispatcher: CoroutineDispatcher,
    internal var retryEnabled: Boolean
) {

    internal var deadline: Long? = null
    internal var completion: CompletableDeferred<Unit>? = null

    /** Starts loading the splash ad (LoadSplashAdCoroutine.kt). */
    fun loadAd() = LoadSplashAdCoroutine(this).load()

    /**
     * Waits for the load (sending progress), then shows the splash ad (ShowSplashAdCoroutine.kt);
     * the flow completes once the ad is closed.
     */
    fun showAd(): Flow<Float> = channelFlow {
        with(ShowSplashAdCoroutine(this@SplashAdLauncher)) { showSplashAd() }
    }

    /** Sends the elapsed fraction of [deadline] to the channel at every update interval. */
    internal suspend fun progressUpdate(sendChannel: ProducerScope<Float>, deadline: Long) {
        // A 1000 ms deadline gives 3 updates, and any deadline under 300 ms gives 0, so nothing is
        // sent.
        val numberOfUpdates = (deadline / SPLASH_PROGRESS_UPDATE_INTERVAL).toInt()
        if (numberOfUpdates <= 0) {
            return
        }
        var progressStage = 1f
        // With 3 updates, 1/3 is sent after 300 ms and 2/3 after 600 ms, then the loop stops. The
        // value 1.0 is never sent, and cancellation ends the loop early.
        while (progressStage < numberOfUpdates && coroutineContext.isActive) {
            delay(SPLASH_PROGRESS_UPDATE_INTERVAL)
            val progress = progressStage / numberOfUpdates
            sendChannel.send(progress)
            progressStage++
        }
    }

    internal suspend fun showAndWait(splashAd: FullScreenInventoryContract) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val isSplashPlaying = splashAd.show(
                onClosed = SplashClosedCallback(continuation),
                onFailed = SplashShowFailedCallback(continuation)
            )
            // A false return from show means the ad is unavailable, so resuming here stops the
            // caller from waiting on callbacks.
            if (!isSplashPlaying) {
                LorneTiaLog.logBreadcrumb("Splash ad unavailable")
                continuation.takeIf { it.isActive }?.resume(Unit)
            }
        }
    }

}
