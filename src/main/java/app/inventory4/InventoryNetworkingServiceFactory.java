/*
 * Dagger factory that gives InventoryNetworkingService its networking dependency.
 */
package app.inventory4;

import com.ixtenix.felis.core.networking.ExternalNetworkingService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an InventoryNetworkingService over the app's networking service on each get call.
 */
public final class InventoryNetworkingServiceFactory implements Factory<InventoryNetworkingService> {
    public final Provider<ExternalNetworkingService> networkingServiceProvider;

    public InventoryNetworkingServiceFactory(Provider<ExternalNetworkingService> networkingServiceProvider) {
        this.networkingServiceProvider = networkingServiceProvider;
    }

    @Override
    public InventoryNetworkingService get() {
        // Returns a new service on every call and queries the provider each time, so two calls
        // share an underlying service only if the provider returns one.
        return new InventoryNetworkingService(networkingServiceProvider.get());
    }
}
