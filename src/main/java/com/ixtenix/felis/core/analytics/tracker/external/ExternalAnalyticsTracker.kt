/*
 * Defines the contract every outside tracker plug-in meets: an id, event delivery, and an instance
 * id that stays null unless a tracker overrides it.
 */
package com.ixtenix.felis.core.analytics.tracker.external

import android.content.Context
import app.event.AnalyticsEvent
import util.loader.Loader

/**
 * An outside analytics service, loaded as a plug-in, that receives the app's named events.
 */
interface ExternalAnalyticsTracker : Loader<Context> {
    val id: ExternalTrackerId

    fun logEvent(externalAnalyticsEvent: AnalyticsEvent)

    /**
     * The app instance id the service gave this install, when it has one.
     */
    fun getFirebaseInstanceId(): String? = null
}
