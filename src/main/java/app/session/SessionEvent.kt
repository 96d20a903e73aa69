/*
 * An analytics event whose two constructors fix different group and event ids.
 */
package app.session

import analytics.event.AnalyticsEvent

internal class SessionEvent : AnalyticsEvent {

        constructor() : super(
            groupId = "session",
            eventId = "first-run",
            alwaysEnabled = true,
            immediate = true,
        )

        /**
         * Finish event carrying the two given params, either of which may be null.
         */
        constructor(p1: String?, p2: String?) : super(
            groupId = "felis-activity",
            eventId = "finish",
            param1 = p1,
            param2 = p2,
        )

}
