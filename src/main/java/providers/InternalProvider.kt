/*
 * A pass-through Dagger factory: get() returns whatever the injected ServiceDiscovery provider
 * supplies, and adds no caching or wrapping.
 */
package providers

import app.servicediscovery.ServiceDiscovery
import dagger.internal.Factory
import javax.inject.Provider

class InternalProvider(
    private val internalProvider: Provider<ServiceDiscovery>,
) : Factory<ServiceDiscovery> {

    override fun get(): ServiceDiscovery {
        return internalProvider.get()
    }
}
