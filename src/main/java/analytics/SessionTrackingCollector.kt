package analytics

import app.core.services.AnalyticsHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [stateFlow] and, while [SessionTracker.enabled], stops session tracking
 * on `true` or starts it again on `false` when it is not running.
 */
class SessionTrackingCollector(
    private val stateFlow: StateFlow<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        stateFlow.collect(FlowCollector<Boolean> { value ->
            if (!SessionTracker.enabled) {
                return@FlowCollector
            }

            // True stops tracking; false restarts it only if not already tracking, avoiding a
            // duplicate start.
            if (value) {
                AnalyticsHub.getSession().stopTracking()
            } else if (!AnalyticsHub.getSession().isTracking) {
                SessionTracker.startTrackingForScene()
            }
        })
    }
}
