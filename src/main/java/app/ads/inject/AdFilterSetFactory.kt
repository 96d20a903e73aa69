/*
 * Builds an ordered set of AdapterFactory objects. It loads each class named in
 * AdapterFactoryNames by reflection and calls that class's constructor taking AppServices and
 * AdFilterFactory. Both dependencies are fetched once per get call and passed to every factory
 * created in that call.
 */
package app.ads.inject

import android.support.v4.media.AdapterFactoryErrors
import app.ads.AppServices
import app.ads3.AdFilterFactory
import app.ads3.AdapterFactory
import dagger.internal.Factory
import java.lang.reflect.InvocationTargetException
import javax.inject.Provider

class AdFilterSetFactory(
    private val appServicesProvider: Provider<AppServices>,
    private val filterFactoryProvider: Provider<AdFilterFactory>,
) : Factory<Any> {

    override fun get(): Any {
        val appServices = appServicesProvider.get()
        val filterFactory = filterFactoryProvider.get()
        // Each factory is created by reflection; a failing one is reported and skipped.
        return AdapterFactoryNames.FACTORY_CLASS_NAMES.mapNotNullTo(LinkedHashSet()) {
            // runCatching catches any Throwable, including a ClassCastException from the cast
            // below. Only the five listed types are reported; any other failure is dropped without
            // a report.
            runCatching {
                Class.forName(it)
                    .getConstructor(
                        AppServices::class.java,
                        AdFilterFactory::class.java
                    )
                    .newInstance(
                        appServices,
                        filterFactory
                    ) as AdapterFactory
            }.onFailure { throwable ->
                when(throwable) {
                    is ClassNotFoundException -> AdapterFactoryErrors.report(appServices, throwable, it)
                    is NoSuchMethodException -> AdapterFactoryErrors.report(appServices, throwable, it)
                    is IllegalAccessException -> AdapterFactoryErrors.report(appServices, throwable, it)
                    is InvocationTargetException -> AdapterFactoryErrors.report(appServices, throwable, it)
                    is InstantiationException -> AdapterFactoryErrors.report(appServices, throwable, it)
                }
            }.getOrNull()
        }
    }
}
