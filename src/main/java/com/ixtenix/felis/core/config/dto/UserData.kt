package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Config data about the user
 * @property isPayingUser signifies if the user is a paying user
 */
@JsonClass(generateAdapter = true)
data class UserData(
    @Json(name = "iPU") val isPayingUser: Boolean?,
    @Json(name = "cC") val countryCode: String?,
    @Json(name = "aAUGD") val zenvaRioUserData: ZenvaRioUserData?,
)
