/*
 * Accumulates elapsed milliseconds on the monotonic SystemClock.elapsedRealtime clock: start()
 * records a starting point, and each stop() adds the time since it to elapsedTime, the only
 * serialized field.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import android.os.SystemClock
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Tracker(@Json(name = "elapsedTime") var elapsedTime: Long = 0) { // Tracking the time in milliseconds
    @Transient
    var startTime = SystemClock.elapsedRealtime() // Tracking the time in milliseconds

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun stop() {
        elapsedTime += SystemClock.elapsedRealtime() - startTime
    }

    override fun toString(): String {
        return "elapsedTime=$elapsedTime"
    }
}
