package logging.reporting

import android.content.Context
import javax.inject.Provider
import dagger.internal.Factory
import util.loader.Loader

internal class PluginListProvider(
    private val contextProvider: Provider<Context>
) : Factory<ArrayList<Loader>> {
    override fun get(): ArrayList<Loader> {
        val context = contextProvider.get()
        // Each reporter is loaded with the context before it is collected.
        return LoggingUtils.loadErrorReporters()
            .asSequence()
            .map {
                // Throws ClassCastException if any reporter is not a Loader.
                val p = it as Loader
                p.load(context)
                p
            }.toCollection(ArrayList())
    }
}
