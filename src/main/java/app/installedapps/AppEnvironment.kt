/*
 * Declares the app, device and build details the rest of the program reads, from identifiers and
 * tokens to locale, storage path and a DeviceInfo. Session id, uid and certificate fingerprint may
 * be null.
 */
package app.installedapps

import com.ixtenix.felis.core.info.AppBuildType

interface AppEnvironment {

    fun getAppId(): String
    fun getAppToken(): String
    fun getCountryCode(): String
    fun getAppLanguage(): String
    fun getPlatform(): String
    fun getLibraryVersion(): String
    fun getOsVersion(): String
    fun getBuildVersion(): String
    fun getDeviceModel(): String
    fun getManufacturer(): String
    fun getPackageName(): String
    fun getSessionId(): String?
    fun getUid(): String?
    fun getCertificateFingerprint(): String?
    fun getVersionCode(): Long
    fun getInternalStoragePath(): String
    fun getBuildType(): AppBuildType
    fun getUserAgentName(): String
    fun getDeviceInfo(): DeviceInfo
    fun getAppVersion(): String
    fun getAppLocale(): String
    fun getCompactAppName(): String
    fun getStoreGroup(): String

    /**
     * The tracking flag and install id are suspend functions, so callers must be in a coroutine.
     */
    suspend fun isTrackingEnabled(): Boolean

    suspend fun getInstallId(): String
}
