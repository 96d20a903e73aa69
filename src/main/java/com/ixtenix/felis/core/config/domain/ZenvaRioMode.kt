/*
 * Holds one mode's maximum purchase price, monthly spending and in-game minutes, plus its game
 * time rules.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ZenvaRioMode(
        val ageGroupType: String,
        val maxIapPrice: Double,
        val maxMonthlyExpenditure: Double,
        val maxInGameTimeMinutes: Int,
        val gameTimeRules: List<GameTimeRule>
)
