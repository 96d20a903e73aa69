/*
 * Settings analytics event reporting the selected country, always enabled regardless of settings.
 */
package analytics

import analytics.event.AnalyticsEvent

class CountrySelectEvent(country: String) :
    AnalyticsEvent(
        groupId = "settings",
        eventId = "country-select",
        param1 = country,
        alwaysEnabled = true
    )
