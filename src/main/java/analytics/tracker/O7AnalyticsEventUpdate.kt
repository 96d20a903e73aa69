/*
 * Room row pairing a seqNum with an immediate flag that defaults to true and is marked transient.
 */
package analytics.tracker

import androidx.room.ColumnInfo

data class O7AnalyticsEventUpdate(
    @field:ColumnInfo(name = "seqNum")
    @JvmField val seqNum: Int,
    @Transient @field:ColumnInfo(name = "immediate")
    @JvmField val immediate: Boolean = true,
)
