package com.ixtenix.felis.core.analytics.tracker.o7

import com.squareup.moshi.JsonClass

/**
 * One queued row of the o7_analytics_events table, sent to the events backend as JSON by
 * O7AnalyticsEventJsonAdapter. seqNum 0 lets the database assign the next sequence number.
 */
@JsonClass(generateAdapter = true)
data class O7AnalyticsEvent(
    @JvmField var seqNum: Int = 0,
    @JvmField val gid: String,
    @JvmField val eid: String,
    @JvmField val rts: Long?,
    @JvmField val p1: String?,
    @JvmField val p2: String?,
    @JvmField val p3: Long?,
    @JvmField val p4: Long?,
    @JvmField val p5: String?,
    @JvmField val data: String?,
    @JvmField val reportingId: String?,
    @JvmField val res: Long?,
    @JvmField val appVersion: String,
    @JvmField val sid: Long,
    @JvmField val usid: Long?,
    @JvmField val wifi: Int,
    @JvmField val rtzo: Int,
    @JvmField val oDE: Boolean?,
    @Transient @JvmField val immediate: Boolean = false,
)
