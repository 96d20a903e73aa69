package com.ixtenix.felis.videogallery.core.tracker

import analytics.event.AnalyticsEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class VideoGalleryEvents {

    /**
     * Constructor arguments map by position onto param1 to param5, so reordering them moves values into
     * different analytics slots. The JSON of FinishData goes in as the data string.
     */
    class Finish(
        timeStamp: Long,
        endReason: String,
        videoId: String,
        sequenceNumber: Long,
        duration: Long,
        completed: String,
        data: String
    ) : AnalyticsEvent(
        groupId = "vg-video",
        eventId = "finish",
        timeStamp = timeStamp,
        data = data,
        param1 = endReason,
        param2 = videoId,
        param3 = sequenceNumber,
        param4 = duration,
        param5 = completed,
    ) {

        /**
         * JSON keys differ from property names, and some contain hyphens. Renaming a property does
         * not change the key that is written.
         */
        @JsonClass(generateAdapter = true)
        data class FinishData(
            @Json(name = "pre-rolls")
            val preRolls: Long,
            @Json(name = "mid-rolls")
            val midRolls: Long,
            @Json(name = "post-roll")
            val postRoll: Long,
            @Json(name = "uniqueVideoSecondsPlayed")
            val uniqueVideoSecondsPlayed: Long,
        )
    }
}
