package analytics

import analytics.event.AnalyticsEvent

/**
 * A game wall offer tapped while offline: the reason, the app, its place, the tile type and its
 * configuration.
 */
class NoConnectionEvent(
    reason: String,
    appId: String?,
    rowIdx: Int,
    colIdx: Int,
    itemType: String?,
    itemConf: String?
) : AnalyticsEvent("ixbenia", reason, data = itemConf, param1 = appId, param3 = rowIdx.toLong(),
    param4 = colIdx.toLong(), param5 = itemType)
