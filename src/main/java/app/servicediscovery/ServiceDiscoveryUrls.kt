/*
 * Read access to the app base URL and host list.
 */
package app.servicediscovery

import app.config.ServiceUrls

interface ServiceDiscoveryUrls {
    fun getBaseUrl(): String

    fun getHostNames(urls: ServiceUrls?): List<String>
}
