/*
 * Bridges suspending config getters on AnalyticsHub to plain blocking calls, so callers outside
 * coroutines (Java included, under the fixed class name) wait on their own thread for each value.
 */
@file:JvmName("ConfigCompatKt")

package app.felis.bridge

import app.core.services.AnalyticsHub
import app.config.DeviceInfo
import app.config.General
import app.config.ServiceUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

// Blocking accessors for config values; each read is limited by a 2 second timeout.
fun getTimeStamp(): Long? = runBlockingWithTimeout { AnalyticsHub.getConfig().getTimeStamp() }

fun getServiceUrls(): ServiceUrls? = runBlockingWithTimeout { AnalyticsHub.getConfig().getServiceUrls() }

fun getDeviceInfo(): DeviceInfo? = runBlockingWithTimeout { AnalyticsHub.getConfig().getDeviceInfo() }

fun getRawData(): String? = runBlockingWithTimeout { AnalyticsHub.getConfig().getRawData() }

fun getGeneral(): General? = runBlockingWithTimeout { AnalyticsHub.getConfig().getGeneral() }

fun <T> runBlockingWithTimeout(block: suspend CoroutineScope.() -> T): T = runBlocking {
    // Past 2000 ms, withTimeout throws TimeoutCancellationException out of runBlocking rather than
    // returning null.
    withTimeout(2000) { block() }
}
