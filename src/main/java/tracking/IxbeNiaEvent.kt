package tracking

import analytics.event.AnalyticsEvent

/**
 * A game wall screen event: opened, closed, paused, resumed, or a mini game picked.
 */
class IxbeNiaEvent(action: String) : AnalyticsEvent("ixbenia", action)
