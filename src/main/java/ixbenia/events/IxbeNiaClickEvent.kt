package ixbenia.events

import analytics.event.AnalyticsEvent

/**
 * A tap on a game wall tile that opens a mini game or a promo offer: the app, the unit, its place
 * on the wall, the tile type and its configuration.
 */
class IxbeNiaClickEvent(
    unitType: String?,
    appId: String?,
    rowIdx: Int,
    colIdx: Int,
    itemType: String?,
    itemConf: String?
) : AnalyticsEvent("ixbenia", "click", data = itemConf, param1 = appId, param2 = unitType,
    param3 = rowIdx.toLong(), param4 = colIdx.toLong(), param5 = itemType)
