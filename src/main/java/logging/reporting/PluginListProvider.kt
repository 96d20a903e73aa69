package logging.reporting

import android.content.Context
import `as`.a_2
import or.c_2
import util.loader.Loader

internal class PluginListProvider(
    private val contextProvider: a_2<Context>
) : c_2<ArrayList<Loader>> {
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
