/*
 * Produces a RealtimeEventsService from the networking service, configuration provider, app
 * context service and a coroutine scope, each fetched from its provider on every get call.
 */
package app.ads.inject

import com.ixtenix.inventory.api.o7.NetworkingService
import app.ads.persistence.ConfigProvider
import app.ads.persistence.RealtimeEventsService
import app.ads.spi.AppContextService

class NetworkingServiceProvider(
    @JvmField val persistenceServiceProvider: javax.inject.Provider<ConfigProvider>,
    @JvmField val networkingServiceProvider: javax.inject.Provider<NetworkingService>,
    @JvmField val appContextServiceProvider: javax.inject.Provider<AppContextService>,
    @JvmField val scopeProvider: javax.inject.Provider<kotlinx.coroutines.CoroutineScope>
) : dagger.internal.Factory<RealtimeEventsService> {

    override fun get(): RealtimeEventsService {
        // The networking service is passed first, ahead of the configuration provider, which is
        // declared first among the fields.
        return RealtimeEventsService(
            networkingServiceProvider.get(),
            persistenceServiceProvider.get(),
            appContextServiceProvider.get(),
            scopeProvider.get()
        )
    }
}
