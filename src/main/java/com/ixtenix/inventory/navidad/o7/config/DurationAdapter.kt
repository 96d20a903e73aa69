/*
 * Maps whole-second JSON integers to Kotlin Durations and back, passing null through unchanged;
 * Moshi finds these methods through their @FromJson and @ToJson annotations.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DurationAdapter {
    @FromJson
    fun fromJson(integer: Int?): Duration? = integer?.toDuration(DurationUnit.SECONDS)

    @ToJson
    fun toJson(duration: Duration?): Long? = duration?.toLong(DurationUnit.SECONDS)
}
