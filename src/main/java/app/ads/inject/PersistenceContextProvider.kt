package app.ads.inject

import android.content.Context
import app.ads.persistence.ConfigProvider
import app.ads.persistence.NetworkUpdateService
import services.AppContextService

/**
 * Builds the NetworkUpdateService from context, config, app context and scope.
 */
class PersistenceContextProvider(
    @JvmField val persistenceServiceProvider: `as`.a_2<ConfigProvider>,
    @JvmField val applicationContextProvider: `as`.a_2<Context>,
    @JvmField val appContextServiceProvider: `as`.a_2<AppContextService>,
    @JvmField val scopeProvider: `as`.a_2<kv.f0_2>
) : or.c_2<NetworkUpdateService> {

    override fun get(): NetworkUpdateService {
        // reading the constants initializes the module interfaces
        val serviceBase = ServiceConstants.base
        val coreServiceBase = CoreServiceConstants.base
        // The context comes first here, ahead of the persistence service, unlike the field order.
        return NetworkUpdateService(
            applicationContextProvider.get(),
            persistenceServiceProvider.get(),
            appContextServiceProvider.get(),
            scopeProvider.get()
        )
    }

}
