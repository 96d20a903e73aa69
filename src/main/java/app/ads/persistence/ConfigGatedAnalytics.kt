/*
 * Wraps an AnalyticsService so that every event also reaches a realtime service. The event's data
 * is cleared before the wrapped tracker sees it unless the current config's navidad
 * eventDataFieldEnabled flag is true.
 */
package app.ads.persistence

import ad.type.AdEvent2
import ads.navidad.events.AdRevenueEvent
import ads.navidad.events.AdShownEvent
import app.ads.spi.AnalyticsService

class ConfigGatedAnalytics(
    val persistenceService: ConfigProvider,
    val analyticsService: AnalyticsService,
    val realtimeEventService: RealtimeEventsService
): AnalyticsService {
    override fun track(event: AdEvent2) {

        val config = persistenceService.getCurrentConfig()
        val navidadConfig = config?.navidadConfig
        // A missing config or navidad section counts as disabled.
        val isNavidadEnabled = navidadConfig?.eventDataFieldEnabled == true

        // Shown and revenue events also pass their payload to the realtime service
        when (event) {
            is  AdShownEvent,
            is  AdRevenueEvent
                    -> {
                realtimeEventService.sendEvent(
                    event,
                    mapOf("d" to event.data)
                )
            }
            else -> {
                realtimeEventService.sendEvent(event)
            }
        }
        // Runs after the realtime send, so shown and revenue events still carry their data there;
        // the event object itself is mutated.
        if (!isNavidadEnabled) event.data = null
        analyticsService.track(event)
    }
}
