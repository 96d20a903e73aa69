/*
 * Describes one game-time rule: a date, an optional in-game minute cap and a list of play
 * intervals.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameTimeRuleData(
    @Json(name = "d")
    val date: Long,

    @Json(name = "mIGTM")
    val maxInGameTimeMinutes: Int?,

    @Json(name = "pIs")
    val playIntervals: List<PlayIntervalData>
)
