/*
 * Holds session data: source, url, a uniqueVideos string set and the completedVideos and
 * totalPlayTime counters; the JsonClass annotation has Moshi generate its adapter.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Default arguments are evaluated on each call, so every Session built without uniqueVideos gets
 * its own empty set.
 */
@JsonClass(generateAdapter = true)
internal class Session(
    @Json(name = "source")
    var source: String? = null,
    @Json(name = "url")
    var url: String? = null,
    @Json(name = "uniqueVideos")
    var uniqueVideos: MutableSet<String> = mutableSetOf(),
    @Json(name = "completedVideos")
    var completedVideos: Long = 0,
    @Json(name = "totalPlayTime")
    var totalPlayTime: Long = 0,
) : Tracker() {

    override fun toString(): String {
        return "Session(${super.toString()}, " +
                "source=$source, " +
                "uniqueVideos=$uniqueVideos, " +
                "completedVideos=$completedVideos, " +
                "totalPlayTime=$totalPlayTime" +
                ")"
    }
}
