package app.servicediscovery

import app.config.ServiceUrls

interface ServiceDiscovery: ServiceDiscoveryUrls {
    /**
     * Creates a fresh [HostnamePriorityListExecutor] over the app host names. The host that
     * responds is persisted as the app base URL.
     */
    fun createHostnameExecutor(urls: ServiceUrls?): HostnamePriorityListExecutor

    /**
     * Creates a fresh [AnalyticsUrlPriorityListExecutor] over the analytics event URLs, starting
     * at the first URL.
     */
    fun createAnalyticsExecutor(urls: ServiceUrls?): AnalyticsUrlPriorityListExecutor

    /**
     * Clears persisted state so the next base-URL request starts from the fallback lists.
     */
    fun clear()
}
