/*
 * Assembles an AppServices from six injected providers, one each for configuration, legislation,
 * analytics, app context, ad load listening and task execution. Each call to get asks every
 * provider again, so whether the parts are shared or fresh depends on how those providers are
 * scoped.
 */
package app.ads.inject

import app.ads.AppServices
import app.ads.persistence.ConfigProvider
import app.runtime.TaskExecutor
import app.ads.spi.AdLoadListener
import app.ads.spi.AnalyticsService
import app.ads.spi.AppContextService
import app.ads.spi.LegislationService

class AdServicesProvider(
    @JvmField val persistenceServiceProvider: javax.inject.Provider<ConfigProvider>,
    @JvmField val legislationServiceProvider: javax.inject.Provider<LegislationService>,
    @JvmField val analyticsServiceProvider: javax.inject.Provider<AnalyticsService>,
    @JvmField val appContextServiceProvider: javax.inject.Provider<AppContextService>,
    @JvmField val adProviderServiceProvider: javax.inject.Provider<AdLoadListener>,
    @JvmField val taskExecutorServiceProvider: javax.inject.Provider<TaskExecutor>,
) : dagger.internal.Factory<AppServices> {

    override fun get(): AppServices {
        // The providers are read in declaration order, persistence first and task executor last,
        // matching the positional AppServices parameters.
        return AppServices(
            persistenceServiceProvider.get(),
            legislationServiceProvider.get(),
            analyticsServiceProvider.get(),
            appContextServiceProvider.get(),
            adProviderServiceProvider.get(),
            taskExecutorServiceProvider.get(),
        )
    }

}
