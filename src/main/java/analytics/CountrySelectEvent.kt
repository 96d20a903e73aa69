package analytics

import analytics.event.AnalyticsEvent

/**
 * The selected country is sent in the third custom field as a BI-only event.
 */
class CountrySelectEvent(country: String) :
    AnalyticsEvent(
        biCategory = "settings",
        biName = "country-select",
        biCustom3 = country,
        isBIOnly = true
    )
