/*
 * Suspends until the config already yields a value from awaitConfig, or until its LiveData reports
 * a Done result, by bridging the LiveData to a one-shot deferred.
 */
package felis.util

import androidx.lifecycle.Observer
import app.config.ReportResult
import com.ixtenix.felis.core.config.Config
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun waitUntilAvailable(config: Config) {
    // Already done
    if (config.awaitConfig() != null) return

    val hasAttemptedToFetch = CompletableDeferred<Unit>()

    // LiveData observers must be registered on the main thread; the wait itself happens after this
    // block returns.
    withContext(Dispatchers.Main) {
        config.configLiveData.observeForever(
            object : Observer<ReportResult> {
                override fun onChanged(value: ReportResult) {
                    if (value is ReportResult.Done) {
                        hasAttemptedToFetch.complete(Unit)
                        config.configLiveData.removeObserver(this)
                    }
                }
            },
        )
    }

    hasAttemptedToFetch.await()
}
