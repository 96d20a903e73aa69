package app.session

import analytics.event.AnalyticsEvent

internal class SessionEvent : AnalyticsEvent {

        /**
         * The no-argument event is marked non-interactive and is sent immediately rather than
         * being batched.
         */
        constructor() : super(
            identifier = "session",
            triggerTime = "first-run",
            nonInteractionEvent = true,
            sendImmediately = true,
        )

        constructor(p1: String?, p2: String?) : super(
            identifier = "felis-activity",
            triggerTime = "finish",
            p1 = p1,
            p2 = p2,
        )

}
