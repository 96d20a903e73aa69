/*
 * Declares a Context-loaded component that logs analytics events, checks group support and sends
 * immediately.
 */
package app.context

import analytics.event.AnalyticsEvent
import android.content.Context
import util.loader.Loader

interface ContextRegistrar: Loader<Context> {
    fun sendImmediate()
    fun isSupported(groupId: String): Boolean
    fun logEvent(event: AnalyticsEvent)
    fun logEventIfActive(event: AnalyticsEvent)
}
