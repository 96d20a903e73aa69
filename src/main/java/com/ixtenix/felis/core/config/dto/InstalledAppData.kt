package com.ixtenix.felis.core.config.dto

import wp.Json
import wp.JsonClass

/**
 * id must be non-null; buildName may be null.
 */
@JsonClass(generateAdapter = true)
data class InstalledAppData(
    @Json(name = "id")
    val id: String,
    @Json(name = "b")
    val buildName: String?
)
