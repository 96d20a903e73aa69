/*
 * Holds an installer package name and optional certificate fingerprint under short JSON keys.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppData(
    @Json(name = "iPN")
    val installerPackageName: String,
    @Json(name = "cF")
    val certificateFingerprint: String?
)
