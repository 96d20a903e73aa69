/*
 * Wraps an already serialized results string as an analytics event in the "connectivity" group,
 * flagged immediate, with a nested Data record holding one URL test outcome.
 */
package com.ixtenix.felis.core.config.testing

import analytics.event.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

internal class ConnectivityTestAnalyticsEvent(results: String) :
    AnalyticsEvent(groupId = "connectivity", eventId = "connectivity", data = results, immediate = true) {
        /**
         * Data is written under the short keys u, r and rT, which its JSON adapter must match.
         */
        @JsonClass(generateAdapter = true)
        internal class Data(
            @Json(name = "u")
            val url: String,
            @Json(name = "r")
            val response: String,
            @Json(name = "rT")
            val requestTime: Long,
        )
    }
