/*
 * JSON reply holding a required response code and a required long timestamp, neither of which may
 * be null or absent.
 */
package com.ixtenix.funnetworks.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SubscribeResponse(
    @Json(name = "responseCode")
    val responseCode: Int,
    @Json(name = "lastResponseTs")
    val lastResponseTs: Long
)
