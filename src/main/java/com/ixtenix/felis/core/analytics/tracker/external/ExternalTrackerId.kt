/*
 * Names each outside tracker; ExternalAnalyticsTracker.id returns one of these.
 */
package com.ixtenix.felis.core.analytics.tracker.external

/**
 * The outside analytics services the app reports to.
 */
enum class ExternalTrackerId {
    Firebase,
    AppsFlyer,
}
