/*
 * Runs the state update one priority at a time, then reports the result. For each UpdatePriority
 * it narrows stateUpdaterSet to that priority, keeps the updaters that should update for the
 * context, and hands them to updateSync. After every priority has run, it switches to the Main
 * dispatcher to log a StateUpdateEvent with the elapsed milliseconds, notify the listener and
 * clear updateInProgress.
 */
package compliance.state

import app.compliance.event.StateUpdateEvent
import app.provider.FelisLog
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import compliance.model.SubjectContext
import compliance.updater.UpdatePriority
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.MarkerFactory

internal suspend fun ComplianceStateUpdater.updateStateAsync(updateContext: SubjectContext) {
    val startTime = System.currentTimeMillis()

    // Priorities run in enum declaration order, and updateSync awaits all its updaters, so one
    // priority finishes before the next begins.
    UpdatePriority.values().forEach { priority ->
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Updating {}", priority)
        filterUpdatePart(stateUpdaterSet, priority)
            .run { filterShouldUpdate(this, updateContext) }
            .run { updateSync(this, updateContext) }
    }

    withContext(Dispatchers.Main) {
        analytics.logEvent(
            StateUpdateEvent(
                System.currentTimeMillis() - startTime,
                sharedPreferencesDataProvider.getComplianceMode(),
                lastUpdateTime,
                persistenceDataController.toJson(
                    ComplianceModuleConfig::class.java,
                    persistenceDataController.complianceModuleConfig
                )
            )
        )
        listener.onStateChanged()
        updateInProgress.set(false)
    }
}
