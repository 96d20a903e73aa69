/*
 * Assembles an AppContextService on each get() call by resolving eight providers, one per
 * dependency, and passing the results to its constructor. Nothing is cached in this factory, so
 * every call asks each provider again.
 */
package app.inventory

import android.content.Context
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.session.Session
import dagger.internal.Factory
import app.installedapps.AppEnvironment
import javax.inject.Provider

/**
 * Provides the [AppContextService] for the Navidad SDK, built from the app's
 * connectivity, environment info, installed apps, compliance, config, billing and session.
 */
class NavidadConfigFactory(
    private val connectivityObserverProvider: Provider<ConnectivityObserver>,
    private val environmentInfoProvider: Provider<AppEnvironment>,
    private val complianceProvider: Provider<Compliance>,
    private val installedAppsProviderProvider: Provider<InstalledAppsProvider>,
    private val contextProvider: Provider<Context>,
    private val configProvider: Provider<Config>,
    private val billingProvider: Provider<Billing>,
    private val sessionProvider: Provider<Session>

) : Factory<AppContextService> {

    /**
     * Every provider is resolved before construction, so an exception from any provider.get() ends
     * the call before an AppContextService exists.
     */
    override fun get(): AppContextService {
        val connectivityObserver = connectivityObserverProvider.get()
        val environmentInfo = environmentInfoProvider.get()
        val compliance = complianceProvider.get()
        val installedAppsProvider = installedAppsProviderProvider.get()
        val context = contextProvider.get()
        val config = configProvider.get()
        val billing = billingProvider.get()
        val session = sessionProvider.get()
        // Arguments are positional and follow a different order than the resolution above, with
        // context first and connectivity second. Keep this order aligned with the
        // AppContextService constructor when adding or reordering dependencies.
        return AppContextService(
            context,
            connectivityObserver,
            installedAppsProvider,
            environmentInfo,
            compliance,
            config,
            billing,
            session
        )
    }
}
