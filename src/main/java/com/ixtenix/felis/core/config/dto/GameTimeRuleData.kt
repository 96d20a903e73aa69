package com.ixtenix.felis.core.config.dto

import wp.Json
import wp.JsonClass

/**
 * Only maxInGameTimeMinutes may be null; date and playIntervals are required.
 */
@JsonClass(generateAdapter = true)
data class GameTimeRuleData(
    @Json(name = "d")
    val date: Long,

    @Json(name = "mIGTM")
    val maxInGameTimeMinutes: Int?,

    @Json(name = "pIs")
    val playIntervals: List<PlayIntervalData>
)
