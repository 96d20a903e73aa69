/*
 * Plain holder that implements NetworkServiceProvider from constructor values and also exposes a
 * SignatureGenerator that the interface does not declare.
 */
package app.core.services

import app.servicediscovery.ServiceDiscoveryUrls
import app.signature.SignatureGenerator
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver

class NetworkServiceProviderImpl(
        val signatureProvider: SignatureGenerator,
        override val serviceDiscovery: ServiceDiscoveryUrls,
        override val commonQueryParamsProvider: CommonQueryParamsProvider,
        override val connectivityObserver: ConnectivityObserver,
) : NetworkServiceProvider
