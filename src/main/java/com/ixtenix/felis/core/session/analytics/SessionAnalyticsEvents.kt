/*
 * Defines a time-summary analytics event with fixed "session-devel" and "time-summary" identifiers
 * and a string payload. It also defines a Moshi-serializable record of eight Long values whose
 * JSON keys match its property names.
 */
package com.ixtenix.felis.core.session.analytics

import analytics.event.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class SessionAnalyticsEvents {

    /**
     * The payload string goes to AnalyticsEvent unchanged, and alwaysEnabled and immediate are
     * true for every instance.
     */
    class TimeSummary(data: String) : AnalyticsEvent(
        "session-devel", "time-summary",
        alwaysEnabled = true,
        data = data,
        immediate = true
    ) {

        /**
         * generateAdapter = true pairs this class with
         * SessionAnalyticsEvents_TimeSummary_TimeSummaryDataJsonAdapter; all properties are
         * non-null Long, so each key must be present when parsing.
         */
        @JsonClass(generateAdapter = true)
        data class TimeSummaryData(@Json(name = "session") val session: Long,
                                   @Json(name = "video") val video: Long,
                                   @Json(name = "interstitial") val interstitial: Long,
                                   @Json(name = "ixbeNia") val ixbeNia: Long,
                                   @Json(name = "videoGallery") val videoGallery: Long,
                                   @Json(name = "crossPromo") val crossPromo: Long,
                                   @Json(name = "gameplay") val gameplay: Long,
                                   @Json(name = "splashAd") val splashAd: Long)
    }
}
