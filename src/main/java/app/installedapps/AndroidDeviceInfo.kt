/*
 * Implements DeviceInfo from static Build fields, the current resources, TimeZone and the package
 * manager. Build-based values never touch the context. Screen, feature and WebView queries call
 * the Lazy context's get() on every read, so nothing is cached and each read reflects the current
 * configuration. The WebView lookup tries the androidx helper first and falls back to framework
 * reflection.
 */
package app.installedapps

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.graphics.Point
import felis.util.DisplayProvider
import java.lang.reflect.InvocationTargetException
import java.util.Date
import java.util.TimeZone
import dagger.Lazy
import androidx.webkit.WebViewCompat

class AndroidDeviceInfo(val context: Lazy<Context>) : DeviceInfo {
    override val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    override val screenSpec: ScreenProperties
        get() {
            val c = context.get()
            val metrics = c.resources.displayMetrics
            val config = c.resources.configuration
            val screenSize = config.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            // Width and height are swapped when not in portrait. A landscape reading of 2400 wide
            // by 1080 high is passed as 1080, 2400, the same order a portrait reading gives.
            // screenSize keeps only the SCREENLAYOUT_SIZE_MASK bits.
            return if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ScreenProperties(metrics.widthPixels, metrics.heightPixels, screenSize, metrics.densityDpi)
            } else {
                ScreenProperties(metrics.heightPixels, metrics.widthPixels, screenSize, metrics.densityDpi)
            }
        }

    override val osFullVersion: String
        get() = buildString {
            append("Android OS ")
            append(Build.VERSION.RELEASE)
            append(" / API-")
            append(Build.VERSION.SDK_INT)
            append(" (")
            append(Build.ID)
            append("/")
            append(Build.VERSION.INCREMENTAL)
            append(")")
        }

    override val osVersion: String
        get() = Build.VERSION.RELEASE

    override val model: String
        get() = Build.MODEL

    override val primaryAbi: String
        get() = Build.SUPPORTED_ABIS[0]

    override val manufacturer: String
        get() = Build.MANUFACTURER

    override val timeZoneOffset: Int
        get() {
            val tz = TimeZone.getDefault()
            // Offset from UTC in milliseconds at the current instant, so any daylight saving in
            // effect now is included.
            return tz.getOffset(Date().time)
        }

    override fun getDisplayScale(activity: Activity): Float {
        // Display.mode exists only from API 23, so older devices report no scaling.
        if (Build.VERSION.SDK_INT < 23)
            return 1f

        val display = DisplayProvider.getDisplay(activity)
        val mode = display.mode
        val phW = mode.physicalWidth
        val phH = mode.physicalHeight
        val maxPhysicalSize = phW.coerceAtLeast(phH)

        val dp = Point()
        @Suppress("DEPRECATION")
        display.getRealSize(dp)

        val maxSize = dp.x.coerceAtLeast(dp.y)

        // Compares the longest side of the display's current mode with the longest side of the
        // real size. A 3040 mode side over a 2280 real side gives about 1.333, and the result
        // never drops below 1.
        return if (maxPhysicalSize <= maxSize) 1f else maxPhysicalSize.toFloat() / maxSize.toFloat()
    }

    override fun hasFeature(feature: SensorType): Boolean {
        return when (feature) {
            SensorType.Gyroscope -> {
                val pm = context.get().packageManager
                pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
            }
            SensorType.Microphone -> context.get().packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
        }
    }


    override val webViewPackageInfo: WebViewInfo?
        get() {
            val context = this.context.get()
            var packageInfo: PackageInfo? = WebViewCompat.getCurrentWebViewPackage(context)
            if (packageInfo == null) {
                // WebView not loaded yet: ask the framework for the current WebView package by reflection
                val webViewPackageName = try {
                    // API 23 and below expose the name through WebViewFactory, newer releases
                    // through WebViewUpdateService. Both are static methods, hence invoke(null).
                    if (Build.VERSION.SDK_INT <= 23) {
                        Class.forName("android.webkit.WebViewFactory")
                            .getMethod("getWebViewPackageName").invoke(null) as String?
                    } else {
                        Class.forName("android.webkit.WebViewUpdateService")
                            .getMethod("getCurrentWebViewPackageName").invoke(null) as String?
                    }
                } catch (e: ClassNotFoundException) {
                    null
                } catch (e: IllegalAccessException) {
                    null
                } catch (e: InvocationTargetException) {
                    null
                } catch (e: NoSuchMethodException) {
                    null
                }
                packageInfo = if (webViewPackageName == null) {
                    null
                } else {
                    try {
                        context.packageManager.getPackageInfo(webViewPackageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }
                }
            }
            // Only the package name and versionName are kept. Null means no WebView package could
            // be found.
            return packageInfo?.let {
                WebViewInfo(it.packageName, it.versionName)
            }
        }

}
