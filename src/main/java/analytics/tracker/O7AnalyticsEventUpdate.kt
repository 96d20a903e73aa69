package analytics.tracker

import json.JsonName

internal data class O7AnalyticsEventUpdate(
    @field:JsonName(name = "seqNum")
    val sequenceNumber: Int,
    @Transient @field:JsonName(name = "immediate")
    val immediate: Boolean = true,
)
