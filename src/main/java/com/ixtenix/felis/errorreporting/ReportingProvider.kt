/*
 * Contract for one error-reporting backend, also a Loader of Context. FelisErrorReporting forwards
 * metadata, breadcrumbs, non-fatal errors, log sending and settings to each implementation.
 */
package com.ixtenix.felis.errorreporting

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.category.EventCategory
import util.loader.Loader

interface ReportingProvider: Loader<Context> {

    val errorReportingSettings: Settings?

    fun addMetadata(section: String, key: String, metadata: Any)

    /**
     * Null means no answer; FelisErrorReporting treats it as false.
     */
    fun isLastRunCrashed(): Boolean?

    fun reportNonFatalError(throwable: Throwable)

    fun reportBreadcrumb(message: String)

    fun reportBreadcrumbWithMetadata(message: String, metadata: Map<String, Any>, eventCategory: EventCategory)

    fun sendLogs(throwable: Throwable?, forceUI: Boolean, activity: FragmentActivity)

    data class Settings(val enabled: Boolean?, val debug: Boolean?)

    fun setErrorReportingSettings(errorReportingSettings: Settings)

    fun addMetadataMap(sectionName: String, metadata: Map<String, Any>)
}
