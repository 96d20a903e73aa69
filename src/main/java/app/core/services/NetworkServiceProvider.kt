/*
 * Groups the networking dependencies: connectivity observation, service discovery URLs and the
 * common query parameter provider.
 */
package app.core.services

import app.servicediscovery.ServiceDiscoveryUrls
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver

interface NetworkServiceProvider {

    val connectivityObserver: ConnectivityObserver

    val serviceDiscovery: ServiceDiscoveryUrls

    val commonQueryParamsProvider: CommonQueryParamsProvider

}
