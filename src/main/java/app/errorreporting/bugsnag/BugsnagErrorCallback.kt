/*
 * Enriches each Bugsnag error event before it is sent: it adds a country code and session id under
 * the "O7" section, drops breadcrumbs with empty messages, stops session tracking and returns true
 * so the event is kept.
 */
package app.errorreporting.bugsnag

import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import kotlinx.coroutines.runBlocking
import java.util.Locale

class BugsnagErrorCallback(private val reporting: BugsnagErrorReporting) : OnErrorCallback {
    override fun onError(event: Event): Boolean {
        // runBlocking waits on the calling thread for the config; a blank client country, or no
        // reporting context, falls back to the default locale's country.
        val countryCode: String = runBlocking {
            reporting.reportingContext?.let { context ->
                context.config.getGeneral()?.clientCountryCode?.takeIf(String::isNotBlank)
                    ?: Locale.getDefault().country
            } ?: Locale.getDefault().country
        }
        val appStoreId = reporting.reportingContext?.appInfo?.getSessionId()

        event.addMetadata("O7", "countryCode", countryCode)
        event.addMetadata("O7", "appStoreId", appStoreId)

        // Remove breadcrumbs with an empty message.
        event.breadcrumbs.removeAll { breadcrumb -> breadcrumb.message.isEmpty() }

        reporting.reportingContext?.session?.stopTracking()

        return true
    }
}
