/*
 * Config record pairing a date value with an optional minute cap and a list of play intervals.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameTimeRule(
    val date: Long,
    val maxInGameTimeMinutes: Int?,
    val playIntervals: List<PlayInterval>,
)
