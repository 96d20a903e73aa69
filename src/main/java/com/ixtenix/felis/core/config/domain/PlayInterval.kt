/*
 * Holds a start and an end timestamp, mapped to JSON through Moshi.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayInterval(
    val startTimestamp: Long,
    val endTimestamp: Long,
)
