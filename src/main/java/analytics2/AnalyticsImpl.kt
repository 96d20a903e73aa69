/*
 * Routes analytics events along two paths. Listener events are wrapped in Command objects and go
 * into an unlimited channel, which a collector launched by start drains through EventDispatcher.
 * External events are sent straight to every external tracker in a launched coroutine. Serialized
 * byte-array events are parsed from legacy JSON into AnalyticsEvent and then join the same
 * channel. start must run before the external-tracker methods, because the tracker list is
 * lateinit; listener events sent before start wait in the channel.
 */
package analytics2

import analytics.event.AnalyticsEvent
import app.context.ContextRegistrar
import app.event.AnalyticsEvent as ExternalAnalyticsEvent
import app.event.RewardedVideoCountEvent
import app.event.RewardedVideoViewEvent
import app.provider.FelisLog
import com.ixtenix.felis.core.analytics.LegacyAnalyticsEventJson
import com.ixtenix.felis.core.analytics.tracker.external.ExternalAnalyticsTracker
import com.ixtenix.felis.core.analytics.tracker.external.ExternalTrackerId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.MarkerFactory
import video.count.VideoCounter

public class AnalyticsImpl(
    private val legacyMapper: LegacyEventMapper,
    private val defaultScope: CoroutineScope,
    private val externalTrackerRepository: VideoCounter,
) : Analytics {
    /**
     * EventDispatcher reads this on each command; while it is null, commands taken from the
     * channel are dropped rather than kept.
     */
    internal var listener: ContextRegistrar? = null
    private lateinit var externalTrackerList: List<ExternalAnalyticsTracker>
    private val logger: Logger = FelisLog.getLogger()
    /**
     * Unlimited capacity means send never suspends for space, so events logged before start stay
     * buffered until the collector runs.
     */
    private val eventChannel: Channel<Command> = Channel(Channel.UNLIMITED)

    override fun start(
        listener: ContextRegistrar?,
        externalTrackerList: List<ExternalAnalyticsTracker>
    ) {
        logger.debug(MarkerFactory.getMarker("Analytics"), "Start")
        logger.debug(MarkerFactory.getMarker("Analytics"), "Connect trackers ${externalTrackerList.joinToString(transform = TrackerNameFunction)}")
        this.listener = listener
        this.externalTrackerList = externalTrackerList
        // The collector runs for the life of defaultScope and hands each Command to
        // EventDispatcher in channel order.
        defaultScope.launch {
            eventChannel.receiveAsFlow().collect(EventDispatcher(this@AnalyticsImpl))
        }
    }

    override fun logEvent(event: AnalyticsEvent) {
        defaultScope.launch { eventChannel.send(Command.LogEventCommand(event)) }
    }

    override fun isGroupEnabled(groupId: String): Boolean? = listener?.isSupported(groupId)

    override fun logEvent(externalAnalyticsEvent: ExternalAnalyticsEvent) {
        defaultScope.launch {
            externalTrackerList.forEach { it.logEvent(externalAnalyticsEvent) }
            // Within one call, the view event reaches the trackers before the count is read. A
            // count of 10 then also sends RewardedVideoCountEvent(10), while 12 sends nothing
            // more.
            if (externalAnalyticsEvent is RewardedVideoViewEvent) {
                val rewardedCount = externalTrackerRepository.getRewardedVideoCount()
                if (rewardedCount in Analytics.Defaults.thresholds) {
                    externalTrackerList.forEach { it.logEvent(RewardedVideoCountEvent(rewardedCount)) }
                }
            }
        }
    }

    override fun logEventIfActive(event: AnalyticsEvent) {
        defaultScope.launch { eventChannel.send(Command.LogEventIfActiveCommand(event)) }
    }

    override fun logEvents(eventArray: Array<ByteArray>) {
        // Each array goes through logEvent(ByteArray), so every element is parsed in its own
        // coroutine and a bad element only logs errors.
        eventArray.map { logEvent(it) }
    }

    override fun getTrackerName(externalTrackerId: ExternalTrackerId): String? {
        // Returns getFirebaseInstanceId() of the first tracker whose id matches, or null when no
        // tracker matches.
        return externalTrackerList.firstOrNull { it.id == externalTrackerId }?.getFirebaseInstanceId()
    }

    override fun logEvent(event: ByteArray) {
        defaultScope.launch {
            val jsonStr = String(event, Charsets.UTF_8)
            // A parse exception is logged here and turns into null, so the else branch below logs
            // a second error.
            val event1 = runCatching {
                legacyMapper.jsonParser.get().fromJson(LegacyAnalyticsEventJson::class.java, jsonStr)
            }.onFailure {
                FelisLog.getLogger().error("Can't parse serialized event", it)
            }
                .getOrNull()
                ?.let { analyticsJson ->
                    AnalyticsEvent(
                        groupId = analyticsJson.gid,
                        eventId = analyticsJson.eid,
                        timeStamp = analyticsJson.rts ?: System.currentTimeMillis(),
                        elapsedTime = analyticsJson.res,
                        alwaysEnabled = !analyticsJson.ode,
                        counter = analyticsJson.usid,
                        data = analyticsJson.data,
                        param1 = analyticsJson.p1,
                        param2 = analyticsJson.p2,
                        param3 = analyticsJson.p3,
                        param4 = analyticsJson.p4,
                        param5 = analyticsJson.p5
                    )
                }
            if (event1 != null) {
                eventChannel.send(Command.LogEventCommand(event1))
            } else {
                logger.error("Can't deserialize event")
            }
        }
    }

    /**
     * These are the messages carried through eventChannel; EventDispatcher maps each subtype to
     * one listener call.
     */
    public sealed class Command {

        public class LogEventCommand(public val analyticsEvent: AnalyticsEvent) : Command()

        public class LogEventIfActiveCommand(public val analyticsEvent: AnalyticsEvent) : Command()

        public object FlushCommand : Command()
    }

    /**
     * Used only in the start debug log, naming each connected tracker by its class.
     */
    object TrackerNameFunction : (ExternalAnalyticsTracker) -> CharSequence {
        override fun invoke(tracker: ExternalAnalyticsTracker): CharSequence = tracker.javaClass.simpleName
    }
}
