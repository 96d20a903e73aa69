/*
 * Fills a GpsTrackCtr with an ad event and optional click and video-completion events, and each
 * setter returns this for chaining.
 */
package tracking

import events.AdClickEvent
import events.AdEvent
import events.DecodeLock
import events.FelisHttpRequest
import events.GpsTrackCtr

open class EventBuilder {
    private val builder = GpsTrackCtr()

    fun withEvent(event: AdEvent): EventBuilder {
        // Any AdEvent that is not a FelisHttpRequest throws ClassCastException here.
        builder.event = event as FelisHttpRequest

        return this
    }

    /**
     * JvmOverloads gives Java callers a no-argument form stamped with the current time.
     */
    @JvmOverloads
    fun withAdClickEvent(
        timestamp: Long = System.currentTimeMillis()
    ) = this.apply {
        builder.adClickEvent = AdClickEvent(timestamp)
    }

    @JvmOverloads
    fun withVideoCompletedEvent(
        timestamp: Long = System.currentTimeMillis()
    ) = this.apply {
        builder.videoCompletedEvent = DecodeLock(timestamp)
    }


}
