package app.inventory

import app.adlisteners.AdAdapter2
import android.content.Context
import com.ixtenix.inventory.api.o7.NetworkingService
import dagger.internal.Factory
import java.util.ServiceLoader
import javax.inject.Provider
import app.ads.spi.AdLoadListener
import app.ads.spi.AnalyticsService
import app.ads.spi.AppContextService
import app.ads.spi.LegislationService
import app.state.MetadataStore

/**
 * Provides the ad adapter for the Navidad SDK.
 * Bridges the Inventory SDK with app services like analytics, legislation, and network.
 */
class NavidadAdsProviderFactory(
    private val performanceTrackerProvider: Provider<MetadataStore>,
    private val contextProvider: Provider<Context>,
    private val networkingServiceProvider: Provider<NetworkingService>,
    private val legislationServiceProvider: Provider<LegislationService>,
    private val analyticsServiceProvider: Provider<AnalyticsService>,
    private val appContextServiceProvider: Provider<AppContextService>,
    private val adProviderServiceProvider: Provider<AdLoadListener>

) : Factory<AdAdapter2?> {
    /**
     * Loads the Navidad ad adapter through [ServiceLoader] under the key "ProvideNavidad".
     *
     * The first loaded [AdAdapter2] whose class is one of the Navidad implementations
     * is initialized with the app services.
     *
     * @return The initialized [AdAdapter2], or `null` if none is found or loading fails.
     */
    override fun get(): AdAdapter2? {
        // All providers are resolved before the cache lookup, even when a stored adapter makes
        // them unused.
        val performanceTracker = performanceTrackerProvider.get()
        val context = contextProvider.get()
        val networkingService = networkingServiceProvider.get()
        val legislationService = legislationServiceProvider.get()
        val analyticsService = analyticsServiceProvider.get()
        val appContextService = appContextServiceProvider.get()
        val adProviderService = adProviderServiceProvider.get()
        // The result is cached in the store under "ProvideNavidad", so loading and init run only
        // when no value is stored for that key; later calls return the stored adapter, possibly
        // null.
        return performanceTracker.getOrCompute("ProvideNavidad") {
            runCatching {
                // The adapter's own class loader is used so implementations visible to it are
                // found; any loading or instantiation failure becomes null through runCatching.
                ServiceLoader.load(AdAdapter2::class.java, AdAdapter2::class.java.classLoader).iterator()
                    .asSequence()
                    .firstOrNull {
                        // Only these two class names are accepted; other registered adapters are
                        // skipped, and the first match in iteration order wins.
                        it.javaClass.canonicalName == "com.ixtenix.inventory.navidad.O7AdsNavidadDebug" ||
                            it.javaClass.canonicalName == "com.ixtenix.inventory.navidad.O7AdsNavidad"
                    }
            }.getOrNull()?.also {
                // init runs outside runCatching, so an exception thrown by it propagates to the
                // caller instead of producing null.
                it.init(
                    context,
                    networkingService,
                    legislationService,
                    analyticsService,
                    appContextService,
                    adProviderService
                )
            }
        }
    }
}
