package app.errorreporting.bugsnag

import com.bugsnag.android.d_2
import k3.y1_2
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * Adds country and app store ids to every event and drops breadcrumbs with empty messages;
 * returning true lets every event be sent.
 */
class BugsnagErrorCallback(private val reporting: BugsnagErrorReporting) : y1_2 {
    override fun a(event: d_2): Boolean {
        // Falls back to the default locale's country when there is no reporting context, no client
        // info, or a blank code.
        val countryCode: String = runBlocking {
            reporting.reportingContext?.let { context ->
                context.config.getClientInfo()?.clientCountryCode?.takeIf(String::isNotBlank)
                    ?: Locale.getDefault().country
            } ?: Locale.getDefault().country
        }
        val appStoreId = reporting.reportingContext?.appInfo?.sessionId

        event.a.d.a("O7", "countryCode", countryCode)
        event.a.d.a("O7", "appStoreId", appStoreId)

        // Remove breadcrumbs with an empty message.
        for (breadcrumb in event.a.m) {
            if (breadcrumb.a.a.isEmpty()) {
                event.a.m.remove(breadcrumb)
            }
        }

        // Persists the session each time an event is reported.
        reporting.reportingContext?.session?.persist()

        return true
    }
}
