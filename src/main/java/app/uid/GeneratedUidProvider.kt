/*
 * Creates a new UID on each call as "felis-" plus a random UUID, reports it to analytics when
 * active and logs it under UID_MARKER.
 */
package app.uid

import analytics2.AnalyticsService
import app.provider.FelisLog
import analytics.events.UidGeneratedEvent
import java.util.UUID

class GeneratedUidProvider(
    private val analytics: AnalyticsService
) : UidProvider {
    private val logger = FelisLog.logger

    override suspend fun provideUid(): String {
        val uid = "felis-${UUID.randomUUID()}"
        analytics.logEventIfActive(
            UidGeneratedEvent(uid)
        )
        logger.info(UID_MARKER, "UID generated: $uid")
        return uid
    }

}
