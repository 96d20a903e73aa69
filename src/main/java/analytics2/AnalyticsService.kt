package analytics2

import analytics.event.AnalyticsEvent
import app.event.AnalyticsEvent as ExternalAnalyticsEvent
import com.ixtenix.felis.core.analytics.tracker.external.ExternalTrackerId

/**
 * Listener-bound calls are queued and handed over only after start; external tracker events go
 * straight to the trackers instead. The overloads are told apart by argument type: AnalyticsEvent,
 * ExternalAnalyticsEvent or raw ByteArray.
 */
public interface AnalyticsService {

    /**
     * Queues [event] for the analytics listener.
     *
     * @param event
     */
    public fun logEvent(event: AnalyticsEvent)
    /**
     * Returns if an analytics feature group is supported in the current context or `null`.
     *
     * @param groupId The analytics feature group id.
     * @return True if supported, false if not, null if no analytics listener is set.
     */
    public fun isGroupEnabled(groupId: String): Boolean?

    /**
     * Sends the event to all external trackers.
     *
     * @param [externalAnalyticsEvent]
     */
    public fun logEvent(externalAnalyticsEvent: ExternalAnalyticsEvent)

    /**
     * Queues [event] for the analytics listener as a log-if-active request.
     *
     * @param event
     */
    public fun logEventIfActive(event: AnalyticsEvent)

    /**
     * @param eventArray array of serialized events
     */
    public fun logEvents(eventArray: Array<ByteArray>)

    /**
     * Return tracker name for specified [ExternalTrackerId], or `null` if no such tracker is registered.
     *
     * @param externalTrackerId
     */
    public fun getTrackerName(externalTrackerId: ExternalTrackerId): String?

    /**
     * Deserializes a legacy JSON event and queues it for the analytics listener.
     */
    public fun logEvent(event: ByteArray)
}
