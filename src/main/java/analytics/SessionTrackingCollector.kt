package analytics

import hub.AnalyticsHub
import kv.f0_2
import nv.c1_2
import nv.g_2

/**
 * Collects [stateFlow] and, while [SessionTracker.enabled], stops session tracking
 * on `true` or starts it again on `false` when it is not running.
 */
class SessionTrackingCollector(
    private val stateFlow: c1_2<Boolean>
) : suspend (f0_2) -> Unit {

    override suspend fun invoke(scope: f0_2) {
        stateFlow.b(g_2<Boolean> { value ->
            if (!SessionTracker.enabled) {
                return@g_2
            }

            // True stops tracking; false restarts it only if not already tracking, avoiding a
            // duplicate start.
            if (value) {
                AnalyticsHub.getSession().stopTracking()
            } else if (!AnalyticsHub.getSession().isTracking()) {
                SessionTracker.startTrackingForScene()
            }
        })
    }
}
