/*
 * Builds analytics events asking for a new session; each constructor fixes the group and event ids
 * and maps its arguments onto numbered event parameters.
 */
package app.session2

import analytics.event.AnalyticsEvent

/**
 * Event notifying that a new session should be started.
 */
class SessionRequest : AnalyticsEvent {

    constructor(appServiceId: String?, appVersion: String?, packageNameHash: Long)
            : super(
        groupId = "vg",
        eventId = REQUEST_NEW_SESSION,
        param1 = appServiceId,
        param2 = appVersion,
        param3 = packageNameHash
    )

    /**
     * Variant under the "session-devel" group, flagged always enabled and immediate, carrying an
     * optional timeout in param4 instead of app details.
     */
    constructor(timeoutMillis: Long?, packageNameHash: Long?)
            : super(
        groupId = "session-devel",
        eventId = FAKEE_REQUEST_NEW_SESSION,
        param4 = timeoutMillis,
        alwaysEnabled = true,
        param3 = packageNameHash,
        immediate = true
    )

    private companion object {
        const val FAKEE_REQUEST_NEW_SESSION = "new-session"
        const val REQUEST_NEW_SESSION = "enter"
    }
}
