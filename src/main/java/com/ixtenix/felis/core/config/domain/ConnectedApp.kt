/*
 * Holds one connected app's id, icon URL, name and auto-connect flag, read and written as JSON by
 * Moshi.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedApp(
    val appId: String,
    val iconUrl: String,
    val name: String,
    val autoConnect: Boolean,
)
