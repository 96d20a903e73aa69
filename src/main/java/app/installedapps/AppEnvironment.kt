package app.installedapps

import com.ixtenix.felis.core.info.AppBuildType

/**
 * Read-only app, device and session details, plus suspending lookups that may need background
 * work.
 */
interface AppEnvironment {

    val appId: String
    val appToken: String
    val countryCode: String
    val appLanguage: String
    val platform: String
    val libraryVersion: String
    val osVersion: String
    val buildVersion: String
    val deviceModel: String
    val manufacturer: String
    val packageName: String
    val sessionId: String?
    val uid: String?
    val registrationId: String?
    val uptime: Long
    val internalStoragePath: String
    val buildType: AppBuildType
    val userAgentName: String
    val deviceInfo: DeviceInfo

    suspend fun isTrackingEnabled(): Boolean

    suspend fun getInstallId(): String?
}
