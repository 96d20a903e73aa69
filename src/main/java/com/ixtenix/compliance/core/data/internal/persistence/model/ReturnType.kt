/*
 * Three outcomes. The last is named break_ in Kotlin because break is a keyword, and @Json maps it
 * to "break".
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json

/**
 * How the compliance web app ended a preference collector ("rT").
 */
@Suppress("EnumEntryName")
enum class ReturnType {
    success,
    failed,
    @Json(name = "break")
    break_
}
