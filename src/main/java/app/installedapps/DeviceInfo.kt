/*
 * Read-only view of device facts.
 */
package app.installedapps

import android.app.Activity

/**
 * Device facts read from the OS: SDK level, screen, OS version, model, ABI, time zone, sensors and
 * the WebView package.
 */
interface DeviceInfo {
    val sdkVersion: Int
    val screenSpec: ScreenProperties
    val osFullVersion: String
    val osVersion: String
    val model: String
    val primaryAbi: String
    val manufacturer: String
    val timeZoneOffset: Int
    /**
     * Null when the WebView package is not known.
     */
    val webViewPackageInfo: WebViewInfo?

    fun getDisplayScale(activity: Activity): Float

    fun hasFeature(feature: SensorType): Boolean
}
