package ixbenia.events

import analytics.event.AnalyticsEvent

/**
 * A game wall tile seen on screen (an impression), or a claimed reward with its amount.
 */
class ItemEvent private constructor(
    eventId: String,
    appId: String?,
    unitType: String?,
    rowIdx: Long?,
    colIdx: Long?,
    itemConf: String?
) : AnalyticsEvent("ixbenia", eventId, data = itemConf, param1 = appId, param2 = unitType, param3 = rowIdx,
    param4 = colIdx) {

    constructor(unitType: String?, appId: String?, rowIdx: Int, colIdx: Int, itemConf: String?, unitConf: String?) :
        this("impression", appId, unitType, rowIdx.toLong(), colIdx.toLong(), itemConf ?: unitConf)

    constructor(rewardAmount: Int) : this("reward-claim", null, null, rewardAmount.toLong(), null, null)
}
