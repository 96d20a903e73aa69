package compliance.state

import ads.metrics.checkMarker
import app.compliance.event.StateUpdateEvent
import app.provider.FelisLog
import compliance.model.SubjectContext
import compliance.updater.UpdatePriority
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UpdateStateController.updateStateAsync(updateContext: SubjectContext) {
    val startTime = System.currentTimeMillis()

    // Groups run in UpdatePriority declaration order. Each finishes before the next starts,
    // because updateSync waits for all its items.
    UpdatePriority.values().forEach { priority ->
        FelisLog.getLogger().checkMarker()
        filterUpdatePart(stateUpdaterSet, priority)
            .run { filterShouldUpdate(this, context = updateContext) }
            .run { updateSync(this, updateContext) }
    }

    // The event, the listener call and the in-progress flag reset run on the main thread, after
    // every group.
    withContext(Dispatchers.Main) {
        analytics.logEvent(
            StateUpdateEvent(
                duration = System.currentTimeMillis() - startTime,
                sdkVersion = iabDataProvider.sdkVersion(),
                timestamp = lastUpdateTime,
                source = persistenceDataController.getSource()
            )
        )
        listener.onStateUpdated()
        updateInProgress.set(false)
    }
}
