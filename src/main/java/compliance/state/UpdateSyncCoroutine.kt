/*
 * Starts updateAfter for every given updater concurrently on the Default dispatcher and suspends
 * until all have finished.
 */
package compliance.state

import app.provider.FelisLog
import compliance.model.SubjectContext
import compliance.updater.StateUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.slf4j.MarkerFactory

internal suspend fun ComplianceStateUpdater.updateSync(
    items: List<StateUpdater>,
    context: SubjectContext
) {
    // If one updater throws, coroutineScope cancels the others and rethrows to the caller.
    coroutineScope {
        items.map { item ->
            async(Dispatchers.Default) {
                // Every updater receives the same lastUpdateTime.
                item.updateAfter(lastUpdateTime, context)
                FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Updated {}", item)
            }
        }.awaitAll()
    }
}
