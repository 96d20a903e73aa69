/*
 * Delivers each Command drained from the AnalyticsImpl channel to its current listener. The
 * listener is read on every emit, so commands that arrive while it is null are consumed and lost.
 */
package analytics2

import kotlinx.coroutines.flow.FlowCollector

public class EventDispatcher(
    private val owner: AnalyticsImpl
) : FlowCollector<AnalyticsImpl.Command> {

    override suspend fun emit(value: AnalyticsImpl.Command) {
        owner.listener?.let { listener ->
            when (value) {
                is AnalyticsImpl.Command.LogEventCommand -> listener.logEvent(value.analyticsEvent)
                is AnalyticsImpl.Command.LogEventIfActiveCommand -> listener.logEventIfActive(value.analyticsEvent)
                is AnalyticsImpl.Command.FlushCommand -> listener.sendImmediate()
            }
        }
    }
}
