/*
 * Computes milliseconds from an hours-and-minutes pair, minus the device time-zone offset and plus
 * an extra duration, and parses such pairs from colon-separated text.
 */
package service.provider

import app.core.services.AnalyticsHub
import java.util.concurrent.TimeUnit

/**
 * With one element, its value counts as both hours and minutes; an empty array throws
 * NoSuchElementException.
 */
internal fun computeTimeoutMillis(makeValidFor: Long, hourMinute: IntArray): Long {
    // first entry is hours, last entry is minutes
    val hour = hourMinute.first().toLong() * TimeUnit.HOURS.toMinutes(1L) *
        TimeUnit.MINUTES.toSeconds(1L) * TimeUnit.SECONDS.toMillis(1L)
    // For [2, 30], the hours give 7,200,000 ms and the minutes give 1,800,000 ms.
    val minute = hourMinute.last().toLong() * TimeUnit.MINUTES.toSeconds(1L) * TimeUnit.SECONDS.toMillis(1L)
    return minute + hour - AnalyticsHub.getEnvironmentInfo().getDeviceInfo().timeZoneOffset + makeValidFor
}

/**
 * "9:15" gives [9, 15]; any piece that is not an integer throws NumberFormatException.
 */
internal fun parseColonSeparatedInts(text: String): IntArray {
    return text.split(":").map { it.toInt() }.toIntArray()
}
