package analytics

import analytics.event.AnalyticsEvent

/**
 * A tap on a game wall app or offer: the app, the unit, its place on the wall, the tile type and
 * its configuration.
 */
class ClickEvent(
    unitType: String?,
    appId: String?,
    rowIdx: Int,
    colIdx: Int,
    itemType: String?,
    itemConf: String?
) : AnalyticsEvent("ixbenia", "offer-click", data = itemConf, param1 = appId, param2 = unitType,
    param3 = rowIdx.toLong(), param4 = colIdx.toLong(), param5 = itemType)
