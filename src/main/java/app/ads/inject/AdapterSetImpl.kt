/*
 * Dagger factory that finds adapter factories through service files and builds each one by
 * reflection, with fresh provider values.
 */
package app.ads.inject

import app.ads.AppServices
import app.ads3.AdFilterFactory
import app.ads3.AdapterFactory
import dagger.internal.Factory
import javax.inject.Provider

/**
 * The network adapter factories built into the app. Each network lists its factory class under
 * META-INF/services/app.ads3.AdapterFactory; the class takes the AppServices and the
 * AdFilterFactory. Every get() builds a new set.
 */
class AdapterSetImpl(
    private val appServicesProvider: Provider<AppServices>,
    private val filterFactoryProvider: Provider<AdFilterFactory>,
) : Factory<Set<AdapterFactory>> {

    override fun get(): Set<AdapterFactory> {
        // The !! throws if the class came from the bootstrap loader, which has no ClassLoader
        // object.
        val loader = AdapterFactory::class.java.classLoader!!
        // Reads every matching service file on the class path, drops the text after '#' and blank
        // lines, then loads and initializes each named class; a missing class or a missing
        // (AppServices, AdFilterFactory) constructor makes the whole call throw, and toSet removes
        // only entries that are equal under the factories' own equals.
        return loader.getResources("META-INF/services/" + AdapterFactory::class.java.name).asSequence()
            .flatMap { url -> url.openStream().bufferedReader().use { it.readLines() }.asSequence() }
            .map { it.substringBefore('#').trim() }
            .filter { it.isNotEmpty() }
            .map { className ->
                Class.forName(className, true, loader)
                    .getConstructor(AppServices::class.java, AdFilterFactory::class.java)
                    .newInstance(appServicesProvider.get(), filterFactoryProvider.get()) as AdapterFactory
            }
            .toSet()
    }
}
