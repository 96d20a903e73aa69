package ixbenia.events

import analytics.event.AnalyticsEvent

/**
 * A game wall tile seen on screen (an impression), or a claimed reward with its amount.
 */
class ItemEvent(
    eventId: String,
    appId: String?,
    param2: String?,
    position: String?,
    itemConf: String?
) : AnalyticsEvent("ixbenia", eventId, param1 = appId, param2 = param2, param3 = position, data = itemConf) {

    constructor(unitType: String?, appId: String?, rowIdx: Int, colIdx: Int, itemConf: String?, unitConf: String?) :
        this("impression", appId, unitType, "$rowIdx,$colIdx", itemConf ?: unitConf)

    constructor(rewardAmount: Int) : this("reward-claim", null, rewardAmount.toString(), null, null)
}
