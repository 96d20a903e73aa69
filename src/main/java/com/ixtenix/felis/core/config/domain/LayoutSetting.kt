/*
 * Holds one layout entry that LayoutSettingJsonAdapter reads from short JSON keys; maxPositions is
 * optional.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayoutSetting(
    @Json(name = "uT") val unitType: LayoutUnitType,
    @Json(name = "pP") val priorityPlan: List<PriorityPlan>,
    @Json(name = "mPs") val maxPositions: Int?
)
