/*
 * Holds an optional long, loadWaitTime, which is null when the JSON omits it or sets it to null.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Splash(
    val loadWaitTime: Long?
)
