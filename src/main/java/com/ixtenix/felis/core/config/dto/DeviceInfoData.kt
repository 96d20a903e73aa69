package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class representing device information configuration.
 *
 * @property displayObstructionsInfo Display obstructions configuration (optional)
 * @property disableNotifications Notification-disabling setting (nullable)
 * @property batchBigQueryEvents Whether to enable BigQuery event batching (nullable)
 * @property anrWatchDog ANR watchdog configuration (optional)
 */
@JsonClass(generateAdapter = true)
data class DeviceInfoData(
    @Json(name = "dOI") val displayObstructionsInfo: DisplayObstructionsInfoData? = null,
    @Json(name = "dNs") val disableNotifications: String?,
    @Json(name = "sBEs") val batchBigQueryEvents: Boolean?,
    @Json(name = "aWD") val anrWatchDog: AnrWatchDogData? = null
)
