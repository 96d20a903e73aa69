package app.ads.inject

import app.ads.AppServices
import app.ads.persistence.ConfigProvider
import app.runtime.TaskExecutor
import services.AdLoadListener
import services.AnalyticsService
import services.AppContextService
import services.LegislationService

/**
 * Groups six injected services into one AppServices object.
 */
class AdServicesProvider(
    @JvmField val persistenceServiceProvider: `as`.a_2<ConfigProvider>,
    @JvmField val legislationServiceProvider: `as`.a_2<LegislationService>,
    @JvmField val analyticsServiceProvider: `as`.a_2<AnalyticsService>,
    @JvmField val appContextServiceProvider: `as`.a_2<AppContextService>,
    @JvmField val adProviderServiceProvider: `as`.a_2<AdLoadListener>,
    @JvmField val taskExecutorServiceProvider: `as`.a_2<TaskExecutor>,
) : or.c_2<AppServices> {

    /**
     * Each call builds a new AppServices from current provider values.
     */
    override fun get(): AppServices {
        // reading the constants initializes the module interfaces
        val serviceBase = ServiceConstants.base
        val coreServiceBase = CoreServiceConstants.base
        // Argument order must match the AppServices constructor, since several parameters could
        // share types.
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
