package app.errorreporting.bugsnag

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import app.analytics.category.EventCategory
import app.di.AppComponent2
import com.bugsnag.android.Breadcrumb
import com.bugsnag.android.BreadcrumbType
import com.ixtenix.felis.errorreporting.DecodeCounter
import com.ixtenix.hank2.R
import k3.o1_2
import k3.w_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BugsnagErrorReporting : DecodeCounter {

    /**
     * Built on first access; a failure yields null and is never retried.
     */
    val sessionLazy: Lazy<ReportingContext?> = lazy { initReportingContext() }

    val reportingContext: ReportingContext? by sessionLazy

    override fun leaveBreadcrumb(message: String, metadata: Map<String, Any>, type: EventCategory) {
        // The category name, uppercased, must match a BreadcrumbType constant, or valueOf throws
        // IllegalArgumentException.
        val breadcrumbType = BreadcrumbType.valueOf(type.toString().uppercase())
        k3.i_2.b().e(message, metadata, breadcrumbType)
    }

    override fun setMetadata(section: String, metadata: Map<String, Any>) {
        val client = k3.i_2.b()
        // Clears each key before adding the map, so a key given again replaces the old value.
        metadata.keys.forEach { key ->
            client.c(section, key)
        }
        client.b(section, metadata)
    }

    override fun setMetadataValue(section: String, key: String, metadata: Any) {
        val client = k3.i_2.b()
        client.c(section, key)
        k3.i_2.a(section, key, metadata)
    }

    override fun getSettings(): DecodeCounter.ErrorReportingSettings? = null

    override fun lastRunCrashed(): Boolean = k3.i_2.b().w?.b ?: false

    override fun updateSettings(errorReportingSettings: DecodeCounter.ErrorReportingSettings) {
    }

    override fun handleError(throwable: Throwable?, flag: Boolean, fragmentActivity: FragmentActivity) {
    }

    override fun load(arg: Context) {
        val context = arg

        val loadStartTime = SystemClock.elapsedRealtime()

        val configParser = o1_2()

        // A missing or unreadable manifest config stops loading with IllegalStateException.
        val config: w_2 = try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData.let { configParser.b(it, null) }
        } catch (e: Exception) {
            throw IllegalStateException("Bugsnag is unable to read config from manifest.", e)
        }

        // Load the native libraries of the NDK and ANR plugins; failures are ignored.
        try {
            i4.f_2()
                .c(context, "bugsnag-ndk", null, null)

            i4.f_2()
                .c(context, "bugsnag-plugin-android-anr", null, null)
        } catch (ignored: Throwable) {
        }

        context.resources.apply {
            config.a.m.a = getBoolean(R.bool.felis_error_reporting_bugsnag_report_anr)
            config.a.m.b = getBoolean(R.bool.felis_error_reporting_bugsnag_report_ndk_crashes)
            config.a.m.c =
                getBoolean(R.bool.felis_error_reporting_bugsnag_report_unhandled_exceptions)
        }

        // The breadcrumb limit comes from a resource, so each build can set its own.
        context.resources.getInteger(R.integer.felis_error_reporting_bugsnag_max_breadcrumbs)
            .apply(config::c)

        // Register the error callback.
        val callbackState = config.a.b
        // Registers the callback only if the set did not already hold it.
        if (callbackState.b.add(BugsnagErrorCallback(this))) {
            callbackState.a.d("onError")
        }

        // Only the first load creates the client; later calls are logged and ignored, so settings
        // from later loads are dropped.
        synchronized(k3.i_2.a) {
            if (k3.i_2.b == null) {
                k3.i_2.b = k3.l_2(context, config)
            } else {
                k3.i_2.b().q.g("Multiple Bugsnag.start calls detected. Ignoring.")
            }
        }

        val bugsnagLoadEndTime = SystemClock.elapsedRealtime()

        // Runs on the main thread after start; every value is optional and is skipped when the
        // context or field is null.
        GlobalScope.launch(Dispatchers.Main) {
            reportingContext?.metrics
                ?.putLong(
                    "BugsnagLoad",
                    bugsnagLoadEndTime - loadStartTime
                )

            reportingContext?.config?.apply {
                asLiveData { getReportingData()?.reportingId }?.e {
                    it?.also {
                        // Keeps only the part after the last dot, e.g. "a.b.c" gives "c"; a string
                        // with no dot is kept whole.
                        k3.i_2.a(FIELD_GROUP, ERROR_DATA_REPORTING_ID, it.split(".").last())
                    }
                }
            }

            reportingContext?.appInfo.apply {
                this?.getInstallId()?.also {
                    k3.i_2.a(FIELD_GROUP, ERROR_DATA_UID, it)
                }

                // Always set, even when null, unlike the fields around it.
                k3.i_2.a(FIELD_GROUP, ERROR_DATA_IS_H, reportingContext?.config?.getUserData()?.isHUser)

                this?.registrationId?.also {
                    k3.i_2.a(FIELD_GROUP, ERROR_DATA_CERTIFICATE_FINGERPRINT, it)
                }

                this?.deviceInfo?.getWebViewInfo()?.also {
                    k3.i_2.a(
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
        val client = k3.i_2.b()
        if (message != null) {
            client.l.add(Breadcrumb(message, client.q))
        } else {
            client.f("leaveBreadcrumb")
        }
    }

    override fun reportError(throwable: Throwable) {
        k3.i_2.b().g(throwable, null)
    }

    companion object {
        const val FIELD_GROUP = "O7"

        const val ERROR_DATA_UID = "uid"
        const val ERROR_DATA_IS_H = "isH"
        const val ERROR_DATA_REPORTING_ID = "reportingId"
        const val ERROR_DATA_CERTIFICATE_FINGERPRINT = "certificateFingerprint"

        const val ERROR_DATA_WEBVIEW = "webView"
    }

    // Returns null when the core services can't be created.
    private fun initReportingContext(): ReportingContext? {
        // Throwable is caught so that reporting still works without the context.
        return try {
            CoreServicesImpl(AppComponent2.getInstance(), null)
        } catch (e: Throwable) {
            null
        }
    }
}
