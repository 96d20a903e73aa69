/*
 * Holds one offer read from JSON: required id, name and URLs, optional video, badge, impression,
 * signature and payload fields, and videoCap defaulting to 2.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Offer(
    val id: Int,
    val appId: String,
    val advertisedAppIdPrefix: String,
    val actionUrl: String,
    val clickUrl: String,
    val iconUrl: String,
    val videoUrl: String?,
    val videoCap: Int? = 2,
    val videoCreativeUrl: String?,
    val name: String,
    val badgeType: String?,
    val impressionUrl: String?,
    val signature: String?,
    val payload: String?
)
