/*
 * Holds one required long, loadFailDelay, which Moshi reads and writes through
 * RewardedJsonAdapter.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rewarded(
    val loadFailDelay: Long
)
