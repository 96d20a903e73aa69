/*
 * Pairs two required strings, read from and written to JSON keys f and t.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Transition(
    @Json(name = "f")
    val from: String,
    @Json(name = "t")
    val to: String
)
