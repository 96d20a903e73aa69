/*
 * Analytics event that reports native loading time, with the span as its first parameter.
 */
package app.state

import analytics.event.AnalyticsEvent

class NativeLoadingTimeReport(span: String, performanceReport: String) : AnalyticsEvent(
    "performance",
    "native-loading-time",
    data = performanceReport,
    param1 = span
)
