/*
 * Produces a NetworkUpdateService from the Android application context, the configuration
 * provider, the app context service and a coroutine scope, all read from providers on each get
 * call.
 */
package app.ads.inject

import android.content.Context
import app.ads.persistence.ConfigProvider
import app.ads.persistence.NetworkUpdateService
import app.ads.spi.AppContextService

class PersistenceContextProvider(
    @JvmField val persistenceServiceProvider: javax.inject.Provider<ConfigProvider>,
    @JvmField val applicationContextProvider: javax.inject.Provider<Context>,
    @JvmField val appContextServiceProvider: javax.inject.Provider<AppContextService>,
    @JvmField val scopeProvider: javax.inject.Provider<kotlinx.coroutines.CoroutineScope>
) : dagger.internal.Factory<NetworkUpdateService> {

    override fun get(): NetworkUpdateService {
        // The Context goes first although the configuration provider is the first field; the order
        // follows the constructor.
        return NetworkUpdateService(
            applicationContextProvider.get(),
            persistenceServiceProvider.get(),
            appContextServiceProvider.get(),
            scopeProvider.get()
        )
    }

}
