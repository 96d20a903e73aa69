/*
 * Adapts ad events for the analytics service: each tracked AdEvent2 is copied field by field into
 * an AnalyticsEvent and handed to logEventIfActive.
 */
package app.inventory

import ad.type.AdEvent2
import analytics2.AnalyticsService
import app.ads.spi.AnalyticsService as AdAnalyticsService
import analytics.event.AnalyticsEvent

class AdEventAnalyticsListener(val analytics: AnalyticsService) : AdAnalyticsService {

    override fun track(event: AdEvent2) {
        val adEventGroupId: String = event.adEventGroupId
        val adEventId: String = event.adEventId
        // Reporting time is taken here at logging, separately from the elapsed time the ad event
        // already carries.
        val currentTimeMillis = System.currentTimeMillis()
        val elapsedTime = event.elapsedTime
        // The flag passed positionally is the inverse of isDisabled, so a disabled ad event is
        // reported as not enabled.
        val reportedEvent = AnalyticsEvent(
            adEventGroupId,
            adEventId,
            currentTimeMillis,
            elapsedTime,
            !event.isDisabled,
            data = event.data,
            param1 = event.param1,
            param2 = event.param2,
            param3 = event.param3,
            param4 = event.param4,
            param5 = event.param5
        )
        analytics.logEventIfActive(reportedEvent)
    }
}
