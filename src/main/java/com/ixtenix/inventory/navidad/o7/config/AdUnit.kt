/*
 * Holds one ad unit's configuration as read from JSON, with defaults for every absent key:
 * selector configs by key, a display strategy, a display name, a retry interval and a label flag.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.api.core.AdUnits
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.MissingResourceException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@JsonClass(generateAdapter = true)
data class AdUnit(
    @Json(name = "aSCs") val adSelectorConfigs: Map<String, AdSelectorConfig> = emptyMap(),
    @Json(name = "dS") val displayStrategy: DisplayStrategy = DisplayStrategy(),
    @Json(name = "i") val displayName: String = "",
    @Json(name = "rLIS") val retryLoadInterval: Duration? = 2.toDuration(DurationUnit.MINUTES),
    @Json(name = "dAL") val disabledAdLabel: Boolean? = false
) {
  /**
   * Recomputed on every access from displayName; throws MissingResourceException when
   * AdUnits.findByName finds no matching item.
   */
  val adUnits: AdUnits
    get() {
      return AdUnits.findByName(displayName)
          ?: throw MissingResourceException(
              "AdUnit with name $displayName could not be mapped to AdUnits enum item.",
              null, null
          )
    }
}
