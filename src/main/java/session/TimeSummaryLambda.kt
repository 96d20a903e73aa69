/*
 * Serializes the time summary data to JSON with the session's parser, passes it as a TimeSummary
 * event to logEventIfActive, and then writes the raw data to the debug log.
 */
package session

import com.ixtenix.felis.core.session.SessionManager
import com.ixtenix.felis.core.session.analytics.SessionAnalyticsEvents.TimeSummary
import org.slf4j.MarkerFactory

suspend fun timeSummaryLambda(
    session: SessionManager,
    timeSummaryData: TimeSummary.TimeSummaryData,
) {
    val timeSummaryDataJson =
        session.jsonParser.toJson(TimeSummary.TimeSummaryData::class.java, timeSummaryData)

    session.analytics.logEventIfActive(TimeSummary(timeSummaryDataJson))

    session.logger.debug(
        MarkerFactory.getMarker("Session"),
        "$timeSummaryData"
    )
}
