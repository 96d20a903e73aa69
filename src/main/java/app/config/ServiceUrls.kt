/*
 * Holds nullable service endpoints: lists of host and analytics URLs, plus push and receipt-notify
 * values.
 */
package app.config

data class ServiceUrls(
    val appHostnameProviderList: List<String>?,
    val analyticsUrlProviderList: List<String>?,
    val navidadAnalyticsUrlProviderList: List<String>?,
    val pushNotificationProvider: String?,
    val receiptNotifyPathProvider: String?
)
