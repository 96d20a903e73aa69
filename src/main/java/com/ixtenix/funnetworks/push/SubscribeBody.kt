/*
 * JSON body carrying a required push token and a nullable notification state, stored under the
 * same key names.
 */
package com.ixtenix.funnetworks.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SubscribeBody(
    @Json(name = "pushToken")
    val pushToken: String,
    @Json(name = "pushNotificationState")
    val pushNotificationState: Int?
)
