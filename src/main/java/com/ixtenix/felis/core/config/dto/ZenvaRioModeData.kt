/*
 * Holds one mode's limits: an age group type string, two Double maximums, an Int minute maximum
 * and a list of game time rules. Every field is non-null and has no default.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZenvaRioModeData(
    @Json(name = "aGT") val ageGroupType: String,
    @Json(name = "mIP") val maxIapPrice: Double,
    @Json(name = "mME") val maxMonthlyExpenditure: Double,
    @Json(name = "mIGTM") val maxInGameTimeMinutes: Int,
    @Json(name = "gTRs") val gameTimeRules: List<GameTimeRuleData>
)
