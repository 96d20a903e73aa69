/*
 * Holds per-video tracking state: the @Json properties are written under the given keys, with
 * videoId stored as id, while the @Transient ones (lastPosition, playlistId, playSource,
 * previousVideoId, playing) live only in memory and take their defaults when read back.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Video(
    @Json(name = "id") var videoId: String? = null,
    @Json(name = "duration") var duration: Long = 0,
    @Json(name = "secondsWatched") var secondsWatched: Long = 0,
    @Json(name = "maxPointsSeen") var maxPointsSeen: MutableSet<Int> = mutableSetOf(),
    @Transient var lastPosition: Long = Long.MAX_VALUE,
    @Transient var playlistId: String? = null,
    @Transient var playSource: VideoGalleryTracker.PlaySource = VideoGalleryTracker.PlaySource.PlayButton,
    @Transient var previousVideoId: String? = null,
    @Json(name = "playEventSent") var playEventSent: Boolean = false,
    @Json(name = "finishEventSent") var finishEventSent: Boolean = false,
    @Json(name = "completeEventSent") var completeEventSent: Boolean = false,
    @Transient var playing: Boolean = false
) {
    /**
     * Includes the transient fields too, so it shows more than the JSON holds, and prints playing
     * under the name isPlaying.
     */
    override fun toString(): String =
        "Video(id=$videoId, duration=$duration, secondsWatched=$secondsWatched, maxPointsSeen=$maxPointsSeen, "+
                "lastPosition=$lastPosition, playlistId=$playlistId, "+
                "playSource=$playSource,previousVideoId=$previousVideoId, " +
                "playEventSent=$playEventSent, finishEventSent=$finishEventSent, "+
                "completeEventSent=$completeEventSent, isPlaying=$playing)"
}
