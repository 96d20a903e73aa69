/*
 * Implements ReportingProvider on top of the Bugsnag client. load builds the configuration from
 * the manifest and resources, registers BugsnagErrorCallback and starts the client. The other
 * methods forward breadcrumbs, metadata and errors to that client, so load should run first. A
 * lazily built ReportingContext, shared with the callback, supplies config, session, app info and
 * metrics, and is null when core services can't be created.
 */
package app.errorreporting.bugsnag

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import app.analytics.category.EventCategory
import app.core.services.AnalyticsHub
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Configuration
import com.ixtenix.felis.errorreporting.ReportingProvider
import com.ixtenix.hank2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BugsnagErrorReporting : ReportingProvider {

    /**
     * Holding the Lazy lets code test isInitialized without building the context; the first read
     * of reportingContext runs initReportingContext once, and a null result is cached too, so a
     * failed build is not retried.
     */
    val sessionLazy: Lazy<ReportingContext?> = lazy { initReportingContext() }

    val reportingContext: ReportingContext? by sessionLazy

    override fun reportBreadcrumbWithMetadata(message: String, metadata: Map<String, Any>, eventCategory: EventCategory) {
        // Maps the category by upper-casing its toString, e.g. a category printing as "navigation"
        // becomes NAVIGATION; a name with no matching BreadcrumbType makes valueOf throw
        // IllegalArgumentException.
        val breadcrumbType = BreadcrumbType.valueOf(eventCategory.toString().uppercase())
        Bugsnag.getClient().leaveBreadcrumb(message, metadata, breadcrumbType)
    }

    override fun addMetadataMap(sectionName: String, metadata: Map<String, Any>) {
        val client = Bugsnag.getClient()
        // Clearing each key first means the stored value for it comes only from this map; other
        // keys already in the section are left as they are.
        metadata.keys.forEach { key ->
            client.clearMetadata(sectionName, key)
        }
        client.addMetadata(sectionName, metadata)
    }

    override fun addMetadata(section: String, key: String, metadata: Any) {
        val client = Bugsnag.getClient()
        client.clearMetadata(section, key)
        Bugsnag.addMetadata(section, key, metadata)
    }

    override val errorReportingSettings: ReportingProvider.Settings? = null

    override fun isLastRunCrashed(): Boolean = Bugsnag.getClient().lastRunInfo?.crashed ?: false

    override fun setErrorReportingSettings(errorReportingSettings: ReportingProvider.Settings) {
    }

    override fun sendLogs(throwable: Throwable?, forceUI: Boolean, activity: FragmentActivity) {
        // A null throwable sends nothing; otherwise it is reported as a non-fatal error.
        throwable?.let(::reportNonFatalError)
    }

    override fun load(arg: Context) {
        val context = arg

        val loadStartTime = SystemClock.elapsedRealtime()

        // Any failure reading the manifest settings is rethrown as IllegalStateException, so load
        // stops before the client is started.
        val config: Configuration = try {
            Configuration.load(context)
        } catch (e: Exception) {
            throw IllegalStateException("Bugsnag is unable to read config from manifest.", e)
        }

        // Load the native libraries of the NDK and ANR plugins; failures are ignored.
        try {
            System.loadLibrary("bugsnag-ndk")

            System.loadLibrary("bugsnag-plugin-android-anr")
        } catch (ignored: Throwable) {
        }

        // Resource booleans decide which error kinds are captured, replacing whatever the manifest
        // set for them.
        context.resources.apply {
            config.enabledErrorTypes.anrs = getBoolean(R.bool.felis_error_reporting_bugsnag_report_anr)
            config.enabledErrorTypes.ndkCrashes = getBoolean(R.bool.felis_error_reporting_bugsnag_report_ndk_crashes)
            config.enabledErrorTypes.unhandledExceptions =
                getBoolean(R.bool.felis_error_reporting_bugsnag_report_unhandled_exceptions)
        }

        config.maxBreadcrumbs = context.resources.getInteger(R.integer.felis_error_reporting_bugsnag_max_breadcrumbs)

        // Register the error callback.
        config.addOnError(BugsnagErrorCallback(this))

        // Only the first load creates the client; later calls are ignored, so settings from later
        // loads are dropped.
        Bugsnag.start(context, config)

        // Taken before the coroutine is launched, so BugsnagLoad covers config reading, library
        // loading and start only, e.g. a start at 1000 ms and an end at 1180 ms stores 180.
        val bugsnagLoadEndTime = SystemClock.elapsedRealtime()

        // Runs on the main thread after start, so the lazy context is first built there unless it
        // was read earlier; each step below checks for a null context.
        GlobalScope.launch(Dispatchers.Main) {
            reportingContext?.metrics
                ?.putLong(
                    "BugsnagLoad",
                    bugsnagLoadEndTime - loadStartTime
                )

            reportingContext?.config?.apply {
                // The observer updates the reporting id on every change; only the text after the
                // last dot is stored, e.g. "a.b.c" becomes "c", and an id without dots is stored
                // whole.
                getLiveData { getAnalytics()?.reportingId }.observeForever {
                    it?.also {
                        Bugsnag.addMetadata(FIELD_GROUP, ERROR_DATA_REPORTING_ID, it.split(".").last())
                    }
                }
            }

            reportingContext?.appInfo.apply {
                this?.getInstallId()?.also {
                    Bugsnag.addMetadata(FIELD_GROUP, ERROR_DATA_UID, it)
                }

                Bugsnag.addMetadata(FIELD_GROUP, ERROR_DATA_IS_H, reportingContext?.config?.getUserInfo()?.isH)

                this?.getCertificateFingerprint()?.also {
                    Bugsnag.addMetadata(FIELD_GROUP, ERROR_DATA_CERTIFICATE_FINGERPRINT, it)
                }

                this?.getDeviceInfo()?.webViewPackageInfo?.also {
                    Bugsnag.addMetadata(
                        FIELD_GROUP,
                        ERROR_DATA_WEBVIEW, mapOf(
                            "version" to it.version,
                            "package" to it.packageName
                        )
                    )
                }
            }
        }
    }

    override fun reportBreadcrumb(message: String) {
        Bugsnag.leaveBreadcrumb(message)
    }

    override fun reportNonFatalError(throwable: Throwable) {
        Bugsnag.notify(throwable)
    }

    companion object {
        /**
         * Section name and keys under which custom metadata is stored; BugsnagErrorCallback writes
         * to the same section using the literal string.
         */
        const val FIELD_GROUP = "O7"

        const val ERROR_DATA_UID = "uid"
        const val ERROR_DATA_IS_H = "isH"
        const val ERROR_DATA_REPORTING_ID = "reportingId"
        const val ERROR_DATA_CERTIFICATE_FINGERPRINT = "certificateFingerprint"

        const val ERROR_DATA_WEBVIEW = "webView"
    }

    // Returns null when the core services can't be created.
    private fun initReportingContext(): ReportingContext? {
        return try {
            CoreServicesImpl(AnalyticsHub.component, null)
        } catch (e: Throwable) {
            null
        }
    }
}
