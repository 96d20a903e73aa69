/*
 * Starts preloading for a list of ad instances. Each instance gets its own coroutine in the
 * caller's scope and its position in the list.
 */
package almemex

import ad.loader.AdInstance
import android.app.Activity
import app.container.AdConfig2
import app.container.AdSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

// Launches preloading of every processor in [scope] and blocks until the launches are done; errors and the timeout are ignored.
fun preloadProcessorsWithTimeout(
    timeout: Long,
    selectorProcessors: List<AdInstance>,
    selectionContext: AdConfig2,
    selectorControllerContext: AdSettings,
    activity: Activity,
    scope: CoroutineScope
) = runBlocking {
    // The timeout only limits the loop that launches the jobs, which run in the outer scope and
    // not under runBlocking. runCatching swallows the timeout, so the caller gets null instead of
    // an exception.
    runCatching {
        withTimeout(timeout) {
            selectorProcessors.forEachIndexed { index, instance ->
                scope.launch {
                    // The list index is passed as the instance's preload position.
                    instance.notifyEvent(
                        selectionContext,
                        selectorControllerContext,
                        activity,
                        index,
                        scope
                    )
                }
            }
        }
    }.getOrNull()
}
