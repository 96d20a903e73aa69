package compliance.state

import ads.metrics.checkMarker
import app.provider.FelisLog
import compliance.model.SubjectContext
import compliance.updater.StateUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun UpdateStateController.updateSync(
    items: List<StateUpdater>,
    context: SubjectContext
) {
    // Items of one group run concurrently. A failure in any of them cancels the rest and is
    // rethrown to the caller.
    coroutineScope {
        items.map { item ->
            async(Dispatchers.Default) {
                item.updateAfter(lastUpdateTime, context = context)
                FelisLog.getLogger().checkMarker()
            }
        }.awaitAll()
    }
}
