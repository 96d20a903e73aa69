/*
 * Converts an optional interval count in the given unit to milliseconds; null stays null.
 */
package service.provider

import java.util.concurrent.TimeUnit

internal fun mapProvidersRefreshInterval(forSeconds: Number?, timeUnit: TimeUnit = TimeUnit.SECONDS): Long? =
    forSeconds?.let { timeUnit.toMillis(it.toLong()) }
