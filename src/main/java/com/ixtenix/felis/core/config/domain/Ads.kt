/*
 * Moshi-serialized ad configuration in which only the quality tracking id is nullable.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ads(
  val adQualityTrackingId: String?,
  val interstitial: Interstitial,
  val rewarded: Rewarded,
  val splash: Splash,
)
