/*
 * Dagger factory that finds each ReportingProvider registered for ServiceLoader, calls load with
 * the context on it, and returns them all in a mutable list.
 */
package logging.reporting

import android.content.Context
import javax.inject.Provider
import dagger.internal.Factory
import com.ixtenix.felis.errorreporting.ReportingProvider
import java.util.ServiceLoader

class PluginListProvider(
    private val contextProvider: Provider<Context>
) : Factory<MutableList<ReportingProvider>> {
    override fun get(): MutableList<ReportingProvider> {
        val context = contextProvider.get()
        // Searches with the interface's own class loader; if no implementation is found, the list
        // is empty.
        return ServiceLoader.load(ReportingProvider::class.java, ReportingProvider::class.java.classLoader)
            .iterator()
            .asSequence()
            .map {
                // load runs while the sequence is collected, one provider at a time in discovery
                // order.
                it.load(context)
                it
            }.toCollection(ArrayList())
    }
}
