package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Config data for user support
 * @property url signifies the url of the support
 * @property contactFormUrl signifies the url of the contact form of the support
 * @property newMessage signifies if the user has a new message
 */
@JsonClass(generateAdapter = true)
data class UserSupportData(
    @Json(name = "u") val url: String,
    @Json(name = "cFU") val contactFormUrl: String,
    @Json(name = "nMs") val newMessage: Boolean,
)
