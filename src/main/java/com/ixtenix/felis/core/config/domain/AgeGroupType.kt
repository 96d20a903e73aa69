/*
 * Moshi-serialized age group with an id and an integer age range.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgeGroupType(
  val id: String,
  val minAge: Int,
  val maxAge: Int,
)
