package app.ads.inject

import com.ixtenix.inventory.api.o7.NetworkingService
import app.ads.persistence.ConfigProvider
import app.ads.persistence.RealtimeEventsService
import services.AppContextService

/**
 * Builds the RealtimeEventsService from networking, config, app context and scope.
 */
class NetworkingServiceProvider(
    @JvmField val persistenceServiceProvider: `as`.a_2<ConfigProvider>,
    @JvmField val networkingServiceProvider: `as`.a_2<NetworkingService>,
    @JvmField val appContextServiceProvider: `as`.a_2<AppContextService>,
    @JvmField val scopeProvider: `as`.a_2<kv.f0_2>
) : or.c_2<RealtimeEventsService> {

    override fun get(): RealtimeEventsService {
        // reading the constants initializes the module interfaces
        val serviceBase = ServiceConstants.base
        val coreServiceBase = CoreServiceConstants.base
        // The networking service comes first here, ahead of persistence, unlike the field order.
        return RealtimeEventsService(
            networkingServiceProvider.get(),
            persistenceServiceProvider.get(),
            appContextServiceProvider.get(),
            scopeProvider.get()
        )
    }
}
