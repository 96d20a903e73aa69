/*
 * Forwards error-reporting calls to each ReportingProvider that an ErrorReporterRegistry supplies.
 * load must run first: it stores the registry and takes the provider list from its
 * reportersProvider. Until then the list is null, so forwarding calls do nothing and
 * isLastRunCrashed returns false. Most calls go to every provider in list order; the settings
 * getter stops at the first non-null answer.
 */
package com.ixtenix.felis.errorreporting

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.category.EventCategory
import logging.reporting.ErrorReporterRegistry

object FelisErrorReporting {
    private lateinit var component: ErrorReporterRegistry
    /**
     * Null until load runs; an empty list gives the same results as null for every call.
     */
    private var reportingProviders: List<ReportingProvider>? = null
    internal fun load(context: Context) {
        ErrorReporterRegistry(
            context,
        ).let {
            component = it
            reportingProviders = it.reportersProvider.get()
        }
    }

    @JvmStatic
    fun addMetadata(section: String, key: String, metadata: Any) {
        reportingProviders?.forEach { reportingProvider ->
            reportingProvider.addMetadata(section, key, metadata)
        }
    }

    @JvmStatic
    fun isLastRunCrashed() =
        reportingProviders?.any {
            // A provider that returns null counts as not crashed; true from any one provider is
            // enough.
            it.isLastRunCrashed() == true
        } ?: false

    @JvmStatic
    fun reportBreadcrumb(tag: String, message: String) {
        // Tag and message are joined as "[tag] message"; for example, tag "Net" and message
        // "timeout" give "[Net] timeout".
        reportBreadcrumb("[$tag] $message")
    }

    @JvmStatic
    fun reportBreadcrumb(message: String) {
        reportingProviders?.forEach { reportingProvider ->
            reportingProvider.reportBreadcrumb(message)
        }
    }

    @JvmStatic
    fun reportBreadcrumbWithMetadata(
        message: String,
        metadata: Map<String, Any>,
        type: EventCategory
    ) {
        reportingProviders?.forEach { reportingProvider ->
            reportingProvider.reportBreadcrumbWithMetadata(
                message, metadata, type
            )
        }
    }

    @JvmStatic
    fun reportNonFatalError(e: Throwable) {
        reportingProviders?.forEach { reportingProvider ->
            reportingProvider.reportNonFatalError(e)
        }
    }

    @JvmStatic
    fun sendLogs(throwable: Throwable?, forceUI: Boolean, fragmentActivity: FragmentActivity) {
        reportingProviders?.forEach { reportingProvider ->
            reportingProvider.sendLogs(throwable, forceUI, fragmentActivity)
        }
    }

    @JvmStatic
    fun addMetadata(section: String, metadata: Map<String, Any>) {
        reportingProviders?.forEach { reportingProvider ->
            reportingProvider.addMetadataMap(section, metadata)
        }
    }

    fun getErrorReportingSettings(): ReportingProvider.Settings? {
        // Returns the first non-null settings in list order; returns null if no provider has
        // settings or load has not run.
        reportingProviders?.forEach { reportingProvider ->
            reportingProvider.errorReportingSettings?.let { return it }
        }
        return null
    }

    fun setErrorReportingSettings(errorReportingSettings: ReportingProvider.Settings) {
        reportingProviders?.forEach { reportingProvider ->
            reportingProvider.setErrorReportingSettings(errorReportingSettings)
        }
    }

}
